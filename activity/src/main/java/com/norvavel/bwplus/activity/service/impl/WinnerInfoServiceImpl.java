/*
 * Records the delivery details that a lucky-draw winner submits for an activity and emails them to
 * an administrator. uploadWinnerInfo checks the input, confirms the win in the user's draw records
 * and rejects a second claim for the same user and activity. It then follows the activity to its
 * draw to enforce a configured claim deadline, saves the record, and can copy the address into the
 * user's address book. When an admin address is configured, getUserInfo fetches the user's real
 * name through UserApi and makeEmailRegisterMember builds the mail body that NotifyService sends.
 * getWinnerInfo reads back the stored claim by the same user and activity key.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.activity.api.UserApi;
import com.norvavel.bwplus.activity.dao.ActiveListDao;
import com.norvavel.bwplus.activity.dao.LuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.UserAddressDao;
import com.norvavel.bwplus.activity.dao.UserLuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.WinnerInfoDao;
import com.norvavel.bwplus.activity.entity.ActiveListEntity;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserAddressEntity;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.WinnerInfoEntity;
import com.norvavel.bwplus.activity.exceptions.ActivityBizException;
import com.norvavel.bwplus.activity.service.WinnerInfoService;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.notify.NotifyService;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;
import com.norvavel.bwplus.common.core.utils.RegexUtil;
import com.norvavel.bwplus.common.util.DateUtil;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.vo.UserInfo;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "winnerInfoService"; getOne and saveOrUpdate come from the
 * MyBatis-Plus ServiceImpl base over WinnerInfoDao and the winner info table.
 */
@Service("winnerInfoService")
public class WinnerInfoServiceImpl extends ServiceImpl<WinnerInfoDao, WinnerInfoEntity> implements WinnerInfoService {

    /**
     * Holds the per-user draw entries that prove a caller actually won before a claim is accepted.
     */
    @Autowired
    private UserLuckyDrawListDao userLuckyDrawListDao;

    @Autowired
    private ActiveListDao activeListDao;

    @Autowired
    private LuckyDrawListDao luckyDrawListDao;

    @Autowired
    private BusinessConfigService businessConfigService;

    @Autowired
    private UserAddressDao userAddressDao;

    /**
     * Used only by getUserInfo to fetch the real name shown in the admin email.
     */
    @Autowired
    private UserApi userApi;

    @Autowired
    private NotifyService notifyService;

    @Override
    public WinnerInfoEntity getWinnerInfo(Integer userId, Integer activeId) {
        // Matches on user and activity together, the same key uploadWinnerInfo uses for its
        // duplicate check; MyBatis-Plus getOne(wrapper) throws if more than one row matches.
        return this.getOne(Wrappers.lambdaQuery(WinnerInfoEntity.class)
                .eq(WinnerInfoEntity::getUserId, userId)
                .eq(WinnerInfoEntity::getActiveId, activeId));
    }

    @Override
    public void uploadWinnerInfo(Integer userId, WinnerInfoEntity winnerInfo, Boolean syncUserCenterAddress) {
        // Every format check runs before any database access, so bad input fails with an
        // IllegalArgumentException carrying the quoted message and nothing is read or written.
        Preconditions.checkArgument(StringUtils.isNotBlank(winnerInfo.getAddress()), "地址未填寫，請重新填寫");
        Preconditions.checkArgument(StringUtils.isNotBlank(winnerInfo.getName()), "姓名未填寫，請重新填寫");
        Preconditions.checkArgument(RegexUtil.isTaiwanMobileExact(winnerInfo.getPhone()), "手機填寫有誤，請重新填寫");
        Preconditions.checkArgument(winnerInfo.getActiveId() != null, "活動信息有誤，請聯繫管理員");
        // isDigits is false for null or empty, so the length call is only reached for a digit
        // string; "100" passes, while "10-0" and the seven-digit "1000000" fail.
        Preconditions.checkArgument(NumberUtils.isDigits(winnerInfo.getPostalCode()) && winnerInfo.getPostalCode().length() <= 6, "郵編區號有誤，請重新填寫");

        //只能本人認領
        List<UserLuckyDrawListEntity> userWinners = userLuckyDrawListDao.selectList(Wrappers.lambdaQuery(UserLuckyDrawListEntity.class)
                .eq(UserLuckyDrawListEntity::getUid, userId)
                .eq(UserLuckyDrawListEntity::getRedeemActiveId, winnerInfo.getActiveId())
                .eq(UserLuckyDrawListEntity::getStatus, 2)//已中獎
                .eq(UserLuckyDrawListEntity::getType, 0));
        // Only the claimant's own entries are searched, so a user cannot claim another user's
        // prize; any matching row, even several, counts as a win.
        Boolean isWinner = userWinners != null && userWinners.size() > 0;
        if (!isWinner) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3014);
        }

        //重複認領
        WinnerInfoEntity winner = this.getOne(Wrappers.lambdaQuery(WinnerInfoEntity.class).
                eq(WinnerInfoEntity::getUserId, userId)
                .eq(WinnerInfoEntity::getActiveId, winnerInfo.getActiveId()));

        // One claim per user and activity: once a row exists, later submissions are refused here
        // rather than overwriting the stored details.
        if (winner != null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3015);
        }

        ActiveListEntity activeList = activeListDao.selectById(winnerInfo.getActiveId());
        // The activity's goods id is used as the lucky draw id; the draw's date anchors the
        // deadline and its name appears in the admin email.
        LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(activeList.getGoodsId());

        //驗證中獎時效
        LocalDateTime endTime = this.businessConfigService.getTimeValidity("activeWinnerValidity", DateUtil.dateToLocalDateTime(luckyDraw.getLuckyDrawDate()));
        // A null end time means no deadline is enforced; otherwise a submission made after the
        // computed end time is rejected before anything is saved.
        if (endTime != null && LocalDateTime.now().isAfter(endTime)) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3016);
        }

        if (winner != null) {
            if (winnerInfo.getId() != null && !winnerInfo.getId().equals(winner.getId())) {
                //驗證中獎領獎人
                throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3017);
            }
            if (winnerInfo.getId() == null) {
                winnerInfo.setId(winner.getId());
            }
        } else {
            // Clearing any id sent by the client makes saveOrUpdate insert a new row instead of
            // updating whatever row that id named.
            winnerInfo.setId(null);
        }

        // One timestamp is shared by the claim's create and update times and by the copied
        // address, so the records written in this call carry matching times.
        Date date = new Date();
        if (winnerInfo.getId() == null) {
            winnerInfo.setUserId(userId);
            winnerInfo.setCreateTime(date);
            winnerInfo.setUpdateTime(date);
        } else {
            winnerInfo.setUserId(userId);
            winnerInfo.setUpdateTime(date);
        }
        this.saveOrUpdate(winnerInfo);

        // A null flag is treated as false, so the address book is only touched when the caller
        // explicitly asks for it.
        if (syncUserCenterAddress != null && syncUserCenterAddress) {
            //新增會員中心用戶地址
            UserAddressEntity userAddress = new UserAddressEntity();
            userAddress.setUserId(userId);
            userAddress.setAddressDetail(winnerInfo.getAddress());
            userAddress.setAddTime(date);
            userAddress.setUpdateTime(date);
            // The copy is inserted as a new row each time, with its deleted and default flags set
            // to 0, rather than replacing an existing address.
            userAddress.setDeleted(0);
            userAddress.setIsDefault(0);
            userAddress.setName(winnerInfo.getName());
            userAddress.setTel(winnerInfo.getPhone());
            userAddress.setPostalCode(winnerInfo.getPostalCode());
            userAddressDao.insert(userAddress);
        }

        //通知管理員
        String adminNotifyAddress = businessConfigService.getValueByName("activeWinnerAdminNotify");
        if (StringUtils.isNotBlank(adminNotifyAddress)) {
            UserInfo.Info user = getUserInfo(userId);
            String emailHtml = makeEmailRegisterMember(user.getRealname(), luckyDraw, winnerInfo);
            // The subject repeats the title built in the HTML: the real name and the prize name
            // joined by hyphens.
            notifyService.notifyMail("中獎用戶信息-" + user.getRealname() + "-" + luckyDraw.getName(), adminNotifyAddress, emailHtml);
        }
    }

    /**
     * Converts the remote user service response into the Info section of UserInfo, and throws
     * USER1008 when the call reports failure or carries no result.
     */
    public UserInfo.Info getUserInfo(Integer userId) {
        Preconditions.checkArgument(userId != null, "用戶ID不能為空");
        Wrapper wrapper = userApi.getUserInfo(userId);
        if (!wrapper.success()) {
            throw new ActivityBizException(ErrorCodeEnum.USER1008);
        }

        Object result = wrapper.getResult();
        if (result == null) {
            throw new ActivityBizException(ErrorCodeEnum.USER1008);
        }

        try {
            // The result arrives as an untyped object, so it is serialised to JSON and parsed back
            // as UserInfo to get a typed view.
            UserInfo userInfo = JacksonUtil.parseJson(JacksonUtil.toJson(result), UserInfo.class);
            return userInfo.getInfo();
        } catch (IOException e) {
            // A JSON conversion failure returns null instead of throwing.
            return null;
        }
    }

    /**
     * Builds a complete XHTML email containing the prize name and the claimant's recipient name,
     * phone, address and postal code.
     */
    public String makeEmailRegisterMember(String realName, LuckyDrawListEntity luckyDrawList, WinnerInfoEntity winnerInfo) {
        // The real name, recipient name and address are HTML-escaped. Phone and postal code go in
        // as given; on the path from uploadWinnerInfo, the mobile-number regex and the digits-only
        // check have already limited them.
        String html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\" />\n" +
                "    <title>中獎用戶信息-"+ StringEscapeUtils.escapeHtml4(realName) +"-"+ luckyDrawList.getName() +"</title>\n" +
                "</head>\n" +
                "<body bgcolor=\"#f3f3f3\" style=\"font-family: Microsoft JhengHei, MingLiU, sans-serif\">\n" +
                "    <!-- wrap-->\n" +
                "    <!-- *** 2/17 table 新增 style=\"background: #FFF\"-->\n" +
                "    <table width=\"700\" cellpadding=\"2\" cellspacing=\"2\" border=\"0\" bgcolor=\"#fff\" align=\"center\" style=\"max-width: 700px; font-family: Microsoft JhengHei, MingLiU, sans-serif; background: #FFF;\">\n" +
                "        <tr>\n" +
                "            <!-- header-->\n" +
                "            <td width=\"700\" height=\"106\" bgcolor=\"#cd0505\" valign=\"middle\" align=\"center\">\n" +
                "                <img src=\"https://static.example/assets/library/member/email-logo-2018.png\" width=\"311\" height=\"42\" alt=\"範例集團會員中心\" />\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <!-- name-->\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 35px 35px 8px; font-size: 18px; line-height: 1;\">親愛的 管理員 您好：</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 15px 35px; font-size: 18px; line-height: 1;\">"+ StringEscapeUtils.escapeHtml4(realName) +" 用戶中獎信息已填寫。</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 15px 35px; font-size: 18px; line-height: 1;\">獎品："+ luckyDrawList.getName() +"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 15px 35px; font-size: 18px; line-height: 1;\">收件人："+ StringEscapeUtils.escapeHtml4(winnerInfo.getName()) +"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 15px 35px; font-size: 18px; line-height: 1;\">手機號碼："+ winnerInfo.getPhone() +"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 15px 35px; font-size: 18px; line-height: 1;\">郵寄地址："+ StringEscapeUtils.escapeHtml4(winnerInfo.getAddress()) +"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 15px 35px; font-size: 18px; line-height: 1;\">郵遞區號："+ winnerInfo.getPostalCode() +"</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <!-- btw-->\n" +
                "            <td width=\"700\" height=\"18\" valign=\"middle\" style=\"padding: 8px 35px 35px; text-align: right; font-size: 18px; line-height: 1;\">範例集團會員中心　敬上</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"padding: 0 20px 20px\">\n" +
                "                <div style=\"display: block; width: 300px; border-bottom :#CCC 1px solid; margin: 0 auto; padding-bottom: 20px;\"></div>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td width=\"700\" style=\"padding: 20px 20px 30px; text-align: center; color:#555; font-size: 13px;\">\n" +
                "                客服信箱：\n" +
                "                <a style=\"line-height: 24px; color: #000;\" href=\"https://www.service.example/Service\">\n" +
                "                    https://www.service.example/Service\n" +
                "                </a>\n" +
                "                <p style=\"margin-top: 0; margin-bottom: 0; line-height: 24px; font-size: 13px;\">客服電話：(02) 1234-5678，服務時間：週一至週五 08：30 - 18：30</p>\n" +
                "                <p style=\"margin-top: 0; margin-bottom: 0; line-height: 24px; font-size: 13px;\">地址：100範例市範例區範例路1號</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</body>\n" +
                "</html>";

        return html;
    }

}
