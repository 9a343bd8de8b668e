package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * APPLE 인앱 결제 검증 추출 DATA
 */
@Data
public class AppleInappPurchases {
    /**
     * Lombok derives getReceipt_data and setReceipt_data from these snake_case names.
     */
    private String receipt_data;
    private String product_id;
}
