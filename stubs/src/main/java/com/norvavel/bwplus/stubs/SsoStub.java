/*
 * All handlers share one email-keyed map of accounts. checkCorporate runs first and throws
 * Refused, and refused() turns that into the Wrapper shape. account() does the same with code 1008
 * for an unknown email. login and thirdLogin hand out a fresh random token each time, but the stub
 * stores none of them. login does not check the active flag.
 */
package com.norvavel.bwplus.stubs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the SSO account server (not the real one), called by the user service's SsoApi:
 * POST /sso/user/{login,register,activate,thirdLogin,bindThirdUser,checkUser,updatePassword,
 * forgetPassword,bindMobile,getUserInfo}, form fields as SsoApi sends them, header corporateId
 * required. Accounts are kept in memory only (lost on restart). Answers in the Wrapper shape
 * {code, message, result}; code 200 is success; login/thirdLogin give result {Token, Email, Mobile}.
 */
@RestController
@RequestMapping("/sso/user")
public class SsoStub {

    static class Account {
        String password;
        String mobile;
        boolean active;
        final Map<String, String> thirds = new HashMap<>();
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    /** A refusal, answered in the Wrapper shape by {@link #refused}. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Runs before every handler: each SSO call must carry the corporateId header. */
    @ModelAttribute
    public void checkCorporate(@RequestHeader(value = "corporateId", required = false) String corporateId) {
        if (corporateId == null || corporateId.isEmpty()) throw new Refused(401, "corporateId missing");
    }

    @ExceptionHandler(Refused.class)
    public Map<String, Object> refused(Refused refused) {
        return answer(refused.code, refused.getMessage(), null);
    }

    @PostMapping("register")
    public Map<String, Object> register(String email, String mobile, String password) {
        if (email == null || password == null) return answer(400, "email and password required", null);
        if (accounts.containsKey(email)) return answer(1005, "account exists", null);
        Account account = new Account();
        account.password = password;
        account.mobile = mobile;
        accounts.put(email, account);
        return answer(200, "ok", null);
    }

    @PostMapping("activate")
    public Map<String, Object> activate(String email) {
        Account account = account(email);
        account.active = true;
        return answer(200, "ok", null);
    }

    @PostMapping("login")
    public Map<String, Object> login(String email, String mobile, String password) {
        Account account = accounts.get(String.valueOf(email));
        if (account == null || !Objects.equals(account.password, password)) return answer(1013, "wrong account or password", null);
        return answer(200, "ok", loginResult(email, account));
    }

    @PostMapping("thirdLogin")
    public Map<String, Object> thirdLogin(String email, String mobile, String thirdType, String thirdId, String bindEmail) {
        if (email == null || thirdType == null) return answer(400, "email and thirdType required", null);
        Account account = accounts.computeIfAbsent(email, k -> new Account());
        account.active = true;
        account.thirds.put(thirdType, thirdId);
        return answer(200, "ok", loginResult(email, account));
    }

    @PostMapping("bindThirdUser")
    public Map<String, Object> bindThirdUser(String email, String mobile, String thirdType, String thirdId) {
        Account account = account(email);
        account.thirds.put(thirdType, thirdId);
        return answer(200, "ok", null);
    }

    @PostMapping("checkUser")
    public Map<String, Object> checkUser(String email, String mobile) {
        return answer(200, "ok", accounts.containsKey(String.valueOf(email)));
    }

    @PostMapping("updatePassword")
    public Map<String, Object> updatePassword(String email, String mobile, String oldPassword, String newPassword) {
        Account account = account(email);
        if (!Objects.equals(account.password, oldPassword)) return answer(1012, "wrong old password", null);
        account.password = newPassword;
        return answer(200, "ok", null);
    }

    @PostMapping("forgetPassword")
    public Map<String, Object> forgetPassword(String email, String mobile, String newPassword) {
        Account account = account(email);
        account.password = newPassword;
        return answer(200, "ok", null);
    }

    @PostMapping("bindMobile")
    public Map<String, Object> bindMobile(String email, String mobile) {
        Account account = account(email);
        account.mobile = mobile;
        return answer(200, "ok", null);
    }

    @PostMapping("getUserInfo")
    public Map<String, Object> getUserInfo(String email, String mobile) {
        Account account = account(email);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Email", email);
        result.put("Mobile", account.mobile);
        result.put("active", account.active);
        return answer(200, "ok", result);
    }

    private Account account(String email) {
        Account account = accounts.get(String.valueOf(email));
        if (account == null) throw new Refused(1008, "no such account");
        return account;
    }

    private static Map<String, Object> loginResult(String email, Account account) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Token", UUID.randomUUID().toString().replace("-", ""));
        result.put("Email", email);
        result.put("Mobile", account.mobile);
        return result;
    }

    private static Map<String, Object> answer(int code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }
}
