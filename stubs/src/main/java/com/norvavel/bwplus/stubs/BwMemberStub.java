package com.norvavel.bwplus.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the BW member API (not the real one), called by the user service's BwApi:
 * POST /internal/api/external/bw/v1/user, form fields email, password, ip, with header corporateId. Knows one
 * member, bwmember@example.com / bw123456 (BW id BW000001, BW level 7 for one more year), and
 * answers {code, message, data} with code 200 for it and 404 for anyone else. It also takes the
 * BW/BW+ id mapping that the user service posts after a BW login (POST /n/AccountApi/BWPlusMapping,
 * form fields bw_id, bwplus_id), records it, and GET /n/AccountApi/BWPlusMapping lists the records
 * (newest last).
 */
@RestController
public class BwMemberStub {

    public static final String EMAIL = "bwmember@example.com";
    public static final String PASSWORD = "bw123456";

    private final List<Map<String, Object>> mappings = new ArrayList<>();

    @PostMapping("/internal/api/external/bw/v1/user")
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

    @PostMapping("/n/AccountApi/BWPlusMapping")
    public synchronized String mapping(@RequestParam Map<String, String> form) {
        Map<String, Object> record = new LinkedHashMap<>(form);
        record.put("time", new Date());
        mappings.add(record);
        return "OK";
    }

    @GetMapping("/n/AccountApi/BWPlusMapping")
    public synchronized List<Map<String, Object>> mappings() {
        return new ArrayList<>(mappings);
    }
}
