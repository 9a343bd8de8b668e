package com.norvavel.bwplus.stubs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

    @PostMapping("register")
    public Map<String, Object> register(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                        String email, String mobile, String password) {
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (email == null || password == null) return answer(400, "email and password required", null);
        if (accounts.containsKey(email)) return answer(1005, "account exists", null);
        Account account = new Account();
        account.password = password;
        account.mobile = mobile;
        accounts.put(email, account);
        return answer(200, "ok", null);
    }

    @PostMapping("activate")
    public Map<String, Object> activate(@RequestHeader(value = "corporateId", required = false) String corporateId, String email) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null) return answer(1008, "no such account", null);
        account.active = true;
        return answer(200, "ok", null);
    }

    @PostMapping("login")
    public Map<String, Object> login(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                     String email, String mobile, String password) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null || !Objects.equals(account.password, password)) return answer(1013, "wrong account or password", null);
        return answer(200, "ok", loginResult(email, account));
    }

    @PostMapping("thirdLogin")
    public Map<String, Object> thirdLogin(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                          String email, String mobile, String thirdType, String thirdId, String bindEmail) {
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (email == null || thirdType == null) return answer(400, "email and thirdType required", null);
        Account account = accounts.computeIfAbsent(email, k -> new Account());
        account.active = true;
        account.thirds.put(thirdType, thirdId);
        return answer(200, "ok", loginResult(email, account));
    }

    @PostMapping("bindThirdUser")
    public Map<String, Object> bindThirdUser(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                             String email, String mobile, String thirdType, String thirdId) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null) return answer(1008, "no such account", null);
        account.thirds.put(thirdType, thirdId);
        return answer(200, "ok", null);
    }

    @PostMapping("checkUser")
    public Map<String, Object> checkUser(@RequestHeader(value = "corporateId", required = false) String corporateId, String email, String mobile) {
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        return answer(200, "ok", accounts.containsKey(String.valueOf(email)));
    }

    @PostMapping("updatePassword")
    public Map<String, Object> updatePassword(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                              String email, String mobile, String oldPassword, String newPassword) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null) return answer(1008, "no such account", null);
        if (!Objects.equals(account.password, oldPassword)) return answer(1012, "wrong old password", null);
        account.password = newPassword;
        return answer(200, "ok", null);
    }

    @PostMapping("forgetPassword")
    public Map<String, Object> forgetPassword(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                              String email, String mobile, String newPassword) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null) return answer(1008, "no such account", null);
        account.password = newPassword;
        return answer(200, "ok", null);
    }

    @PostMapping("bindMobile")
    public Map<String, Object> bindMobile(@RequestHeader(value = "corporateId", required = false) String corporateId, String email, String mobile) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null) return answer(1008, "no such account", null);
        account.mobile = mobile;
        return answer(200, "ok", null);
    }

    @PostMapping("getUserInfo")
    public Map<String, Object> getUserInfo(@RequestHeader(value = "corporateId", required = false) String corporateId, String email, String mobile) {
        Account account = accounts.get(String.valueOf(email));
        if (corporateId == null || corporateId.isEmpty()) return answer(401, "corporateId missing", null);
        if (account == null) return answer(1008, "no such account", null);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Email", email);
        result.put("Mobile", account.mobile);
        result.put("active", account.active);
        return answer(200, "ok", result);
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
