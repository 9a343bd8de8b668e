/*
 * Holds the data extracted when verifying an Apple subscription receipt; Lombok @Data generates
 * its accessors, equals, hashCode and toString.
 */
package com.norvavel.bwplus.user.vo;

import java.util.Date;

import lombok.Data;

/**
 * APPLE 구독 결제 검증 추출 DATA
 */
@Data
public class AppleSubscriptionPurchase {
    private String environment;
    private String receipt;
    /**
     * This and the following receipt fields are held as plain strings, so any nested structure
     * must be parsed by the reader.
     */
    private String in_app;
    private String latest_receipt_info;
    private String latest_receipt;
    private String pending_renewal_info;

    /**
     * A non-static inner class, so each instance needs an enclosing AppleSubscriptionPurchase.
     */
    @Data
    class Receipt {
        private String receipt_type;
        private Integer adam_id;
        private Integer app_item_id;
        private String bundle_id;
        private String application_version;
        private Integer download_id;
        private Integer version_external_identifier;
        private Date receipt_creation_date;
    }
}
