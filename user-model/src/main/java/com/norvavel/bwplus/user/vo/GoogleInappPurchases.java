package com.norvavel.bwplus.user.vo;

import java.util.List;

import lombok.Data;

/**
 * GOOGLE 구독, 인앱 결제 복원 추출 DATA
 */
@Data
public class GoogleInappPurchases {

    private String adid;
    private String bw_id;
    private List<GoogleInappPurchasesVo> purchases_list;

    @Data
    public static class GoogleInappPurchasesVo {
        private String orderId; // 주문번호
        private String packageName; // 패키지명
        private String productId; // 상품번호
        private Long purchaseTime; // Unix 형식의 구매 시작 시간
        private Integer purchaseState;
        // 0 : 구매됨
        // 1 : 취소됨
        // 2 : 보류중
        private String purchaseToken; // 구매 시 생성되는 서명된 데이터 요청
        private Boolean autoRenewing; // 구매를 자동으로 갱신하는지 여부
        private Boolean acknowledged; // 앱이 구독을 부여했는지 여부
    }
}
