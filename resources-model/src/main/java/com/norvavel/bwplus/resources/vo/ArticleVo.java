/*
 * Carries one article response: a result code and message, the article text and type, an unlock
 * reason, point records for the article, member and redemption, and article and user point
 * amounts; Lombok @Data adds accessors.
 */
package com.norvavel.bwplus.resources.vo;

import com.norvavel.bwplus.resources.entity.ArchivePointEntity;
import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;
import com.norvavel.bwplus.resources.entity.UserPointEntity;
import lombok.Data;

@Data
public class ArticleVo {
    private Integer resultCode;
    private String resultMessage;
    private ArchivePointEntity archivePoint;
    private String unlock_reason;
    private String article_type;
    private UserPointEntity membershipPointUser;
    private String articleText;
    private ArchiveRedeemListEntity archivePayList;
    private Integer article_point;
    private Integer user_point;
}
