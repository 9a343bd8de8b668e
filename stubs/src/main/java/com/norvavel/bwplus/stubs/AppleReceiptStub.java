package com.norvavel.bwplus.stubs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Apple's receipt check (verifyReceipt), not the real one. POST /apple/verifyReceipt
 * with {"receipt-data", "password", "exclude-old-transactions"}. It ALWAYS answers unpaid: status 0
 * with one subscription transaction (product bwplus_archive_1m) that has already expired.
 */
@RestController
public class AppleReceiptStub {

    @PostMapping("/apple/verifyReceipt")
    public Map<String, Object> verifyReceipt(@RequestBody Map<String, Object> body) {
        Object receiptData = body.get("receipt-data");
        long now = System.currentTimeMillis();
        String id = "1000000" + Math.abs(String.valueOf(receiptData).hashCode());
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("product_id", "bwplus_archive_1m");
        transaction.put("transaction_id", id);
        transaction.put("original_transaction_id", id);
        transaction.put("purchase_date_ms", String.valueOf(now - 40 * 86400000L));
        transaction.put("expires_date_ms", String.valueOf(now - 10 * 86400000L));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("environment", "Sandbox");
        answer.put("latest_receipt", receiptData);
        answer.put("latest_receipt_info", Collections.singletonList(transaction));
        return answer;
    }
}
