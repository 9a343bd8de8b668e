package com.norvavel.bwplus.stubs;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the SMS gateway (not a real one), called by common's HttpSmsSender: POST /sms/send
 * with form fields (mobile, content or templateCode/params). It sends nothing; it records what
 * arrives, and GET /sms/sent lists the records (newest last).
 */
@RestController
public class SmsGatewayStub {

    private final List<Map<String, Object>> sent = new ArrayList<>();

    @PostMapping("/sms/send")
    public synchronized String send(@RequestParam Map<String, String> form) {
        Map<String, Object> record = new LinkedHashMap<>(form);
        record.put("time", new Date());
        sent.add(record);
        return "OK";
    }

    @GetMapping("/sms/sent")
    public synchronized List<Map<String, Object>> sent() {
        return new ArrayList<>(sent);
    }
}
