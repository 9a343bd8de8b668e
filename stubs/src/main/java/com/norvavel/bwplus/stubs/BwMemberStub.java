package com.norvavel.bwplus.stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the BW member API (not the real one), called by the user service's BwApi:
 * GET /internal/api/external/bw/v1/user?email=&password=&ip= with header corporateId. Knows one
 * member, bwmember@example.com / bw123456 (BW id BW000001, BW level 7 for one more year), and
 * answers {code, message, data} with code 200 for it and 404 for anyone else.
 */
@RestController
public class BwMemberStub {

    public static final String EMAIL = "bwmember@example.com";
    public static final String PASSWORD = "bw123456";

    @GetMapping("/internal/api/external/bw/v1/user")
    public Map<String, Object> user(@RequestHeader(value = "corporateId", required = false) String corporateId,
                                    String email, String password, String ip) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (corporateId == null || corporateId.isEmpty()) {
            answer.put("code", 401);
            answer.put("message", "corporateId missing");
            return answer;
        }
        if (!EMAIL.equals(email) || !PASSWORD.equals(password)) {
            answer.put("code", 404);
            answer.put("message", "member not found");
            return answer;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long year = 365L * 24 * 60 * 60 * 1000;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", "BW000001");
        data.put("email", EMAIL);
        data.put("level", "7");
        data.put("levelStartDate", format.format(new Date(System.currentTimeMillis() - year)));
        data.put("levelEndDate", format.format(new Date(System.currentTimeMillis() + year)));
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }
}
