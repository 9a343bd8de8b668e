package com.norvavel.bwplus.stubs;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Google Play's subscription check (androidpublisher v3 purchases.subscriptions.get),
 * not the real one. The user service's root URL setting points at /google/. It ALWAYS answers
 * unpaid: paymentState 0 (pending) and an expiry already past, for any token.
 */
@RestController
public class GooglePlayStub {

    @GetMapping("/google/androidpublisher/v3/applications/{packageName}/purchases/subscriptions/{subscriptionId}/tokens/{token}")
    public Map<String, Object> subscription(@PathVariable String packageName, @PathVariable String subscriptionId, @PathVariable String token) {
        long now = System.currentTimeMillis();
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("kind", "androidpublisher#subscriptionPurchase");
        purchase.put("orderId", "GPA.STUB-" + Math.abs(token.hashCode()));
        purchase.put("startTimeMillis", String.valueOf(now - 2 * 86400000L));
        purchase.put("expiryTimeMillis", String.valueOf(now - 86400000L));
        purchase.put("autoRenewing", false);
        purchase.put("paymentState", 0);
        purchase.put("acknowledgementState", 0);
        return purchase;
    }
}
