/*
 * Keeps each user's paid membership level and expiry on their passport user row, and logs every
 * coupon grant as a change record. updateBwplusLevel resolves the coupon and maps its type to a
 * level. It raises or renews the stored level through getMemberUserByUid and updateMemberUser,
 * queues a change record after any still-running period of that level, and then asks the coupon
 * service to issue the coupon. bwNotifyUpdateLevel applies batches of external level notices to
 * the bind table and the membership level. getExpireTime does all the date arithmetic.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.api.CouponApi;
import com.norvavel.bwplus.user.dao.BwBwplusUserBindDao;
import com.norvavel.bwplus.user.dao.MemberChangeRecordDao;
import com.norvavel.bwplus.user.dao.PassportVerifyUserDao;
import com.norvavel.bwplus.user.entity.BwBwplusUserBindEntity;
import com.norvavel.bwplus.user.entity.MemberChangeRecordEntity;
import com.norvavel.bwplus.user.entity.PassportVerifyUserEntity;
import com.norvavel.bwplus.user.exceptions.UserBizException;
import com.norvavel.bwplus.user.service.MemberLevelService;
import com.norvavel.bwplus.user.vo.BwUserInfo;
import com.norvavel.bwplus.user.vo.MemberUser;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberLevelServiceImpl implements MemberLevelService {

	@Autowired
	private PassportVerifyUserDao passportVerifyUserDao;
	@Autowired
	private MemberChangeRecordDao memberChangeRecordDao;
	@Autowired
	private BwBwplusUserBindDao bwBwplusUserBindDao;
	@Autowired
	private CouponApi couponApi;

	/**
	 * Returns null both when no passport row exists and when its level is blank, so callers treat
	 * either case as "not a member".
	 */
	@Override
	public MemberUser getMemberUserByUid(Integer userId) {
		PassportVerifyUserEntity passportVerifyUser = passportVerifyUserDao.selectById(userId);
		if (passportVerifyUser != null && StringUtils.isNotBlank(passportVerifyUser.getLevel())) {
			MemberUser memberUser = new MemberUser();
			memberUser.setExpireTime(passportVerifyUser.getLevelExpireTime());
			memberUser.setLevel(passportVerifyUser.getLevel());
			memberUser.setUid(passportVerifyUser.getId());
			return memberUser;
		}
		return null;
	}

	/**
	 * Copies only the id, level and expiry into a fresh entity and updates by id, so it never
	 * creates a row and the passport row must already exist. Returns the affected row count.
	 */
	@Override
	public int updateMemberUser(MemberUser memberUser) {
		PassportVerifyUserEntity user = new PassportVerifyUserEntity();
		user.setId(memberUser.getUid());
		user.setLevelExpireTime(memberUser.getExpireTime());
		user.setLevel(memberUser.getLevel());
		return passportVerifyUserDao.updateById(user);
	}
	
	/**
	 * A non-null detaileId wins: the coupon is loaded from the coupon service and replaces the
	 * coupon argument. Database writes made here roll back together if any exception escapes.
	 */
	@Transactional(rollbackFor = {Exception.class})
	@Override
	public void updateBwplusLevel(Integer userId, Integer detaileId, CouponDetailsEntity coupon, String ticketNumber) {
		if(detaileId != null) {
			Wrapper<CouponDetailsEntity> couponDetailsEntityWrapper = couponApi.getCouponDetails(detaileId);
			if(!couponDetailsEntityWrapper.success()) {
				throw new UserBizException(ErrorCodeEnum.ACTIVITY3001);
			}
			coupon = couponDetailsEntityWrapper.getResult();
		}
		String level;
		// Coupon type 3 grants level "2", type 5 grants "3", and any other type grants "1".
		switch (coupon.getType()) {
		case 3:
			level = "2";
			break;
		case 5:
			level = "3";
			break;
		default:
			level = "1";
		}
		Date today = new Date();
		// The effect is a numeric string giving how many effectUnit units the grant lasts.
		int membersTime = Integer.valueOf(coupon.getEffect());
		MemberUser memberUser = this.getMemberUserByUid(userId);
		Date expireTime = getExpireTime(coupon.getEffectUnit(), new Date(), membersTime);
		if(memberUser != null && !StringUtils.isBlank(memberUser.getLevel())) {
			// Levels compare numerically, so a lower-level coupon leaves the stored level and
			// expiry untouched. The change record and coupon issue below still happen.
			if(Integer.valueOf(level) >= Integer.valueOf(memberUser.getLevel())) {
				// Renewing the same unexpired level stacks onto the old expiry. For example, level
				// "2" ending in ten days plus a one-month coupon now ends one month after that
				// date, not one month from today.
				if(StringUtils.equals(level, memberUser.getLevel()) && memberUser.getExpireTime() != null && memberUser.getExpireTime().after(today)) {
					expireTime = getExpireTime(coupon.getEffectUnit(), memberUser.getExpireTime(), membersTime);
				}
				memberUser.setLevel(level);
				memberUser.setExpireTime(expireTime);
				this.updateMemberUser(memberUser);
			}
		}else {
			// A user without a level gets the new level counted from now. The write goes through
			// updateMemberUser, so it updates the existing row.
			memberUser = new MemberUser();
			memberUser.setUid(userId);
			memberUser.setLevel(level);
			memberUser.setExpireTime(expireTime);
			this.updateMemberUser(memberUser);
		}

		//合约开始日期
		MemberChangeRecordEntity lastLevelEndDate = memberChangeRecordDao.selectOne(
				Wrappers.<MemberChangeRecordEntity>lambdaQuery()
						.eq(MemberChangeRecordEntity::getUid, userId)
						.eq(MemberChangeRecordEntity::getLevel, level)
						.orderByDesc(MemberChangeRecordEntity::getLevelEndDate).last(" limit 1"));
		
		// The period starts today, or at this user's latest end date for the same level when that
		// date is still in the future, so back-to-back purchases form consecutive periods. The end
		// is the start plus the coupon duration.
		MemberChangeRecordEntity memberChangeRecord = new MemberChangeRecordEntity();
		if (StringUtils.isNotBlank(ticketNumber))
			memberChangeRecord.setSerialNumber(ticketNumber);
		memberChangeRecord.setUid(userId);
		memberChangeRecord.setLevel(level);
		memberChangeRecord.setLevelStartDate(today);
		memberChangeRecord.setCreateTime(today);
		if(lastLevelEndDate != null && lastLevelEndDate.getLevelEndDate().after(today))
			memberChangeRecord.setLevelStartDate(lastLevelEndDate.getLevelEndDate());
		memberChangeRecord.setDescription(coupon.getGoodsDetails());
		memberChangeRecord.setTitle(coupon.getProductname());
		memberChangeRecord.setLevelEndDate(getExpireTime(coupon.getEffectUnit(), memberChangeRecord.getLevelStartDate(), membersTime));
		memberChangeRecordDao.insert(memberChangeRecord);

		// The activity service adds one to the stored count, so concurrent redemptions all count.
		Wrapper wrapper = couponApi.issueCouponDetails(coupon.getId());

		// A failed issue throws after the level update and the record insert, and the transaction
		// rollback undoes both.
		if(!wrapper.success()) {
			throw new UserBizException(ErrorCodeEnum.ACTIVITY3002);
		}
	}

	/**
	 * Entries without a bind row are skipped. Any exception, such as a malformed date or a
	 * non-numeric level, becomes USER1021, stops the loop and rolls back the entries already
	 * applied.
	 */
	@Transactional(rollbackFor = {Exception.class})
	@Override
	public void bwNotifyUpdateLevel(List<BwUserInfo> bwUserInfos) {
		for (BwUserInfo bwUserInfo: bwUserInfos){
			try {
				BwBwplusUserBindEntity bwplusUser = bwBwplusUserBindDao.selectByBwUserId(bwUserInfo.getId());
				if(bwplusUser != null){
					int currentBwLevel = bwplusUser.getBwMemeberLevel();
					Date currentLevelEndDate = bwplusUser.getLevelEndDate();
					// Dates must use the yyyy-MM-dd HH:mm:ss form. A null date keeps the bind
					// row's existing value.
					Date levelStartDate = bwUserInfo.getLevelStartDate() == null ? null : DateUtils.parseDate(bwUserInfo.getLevelStartDate(), "yyyy-MM-dd HH:mm:ss");
					Date levelEndDate = bwUserInfo.getLevelEndDate() == null ? null : DateUtils.parseDate(bwUserInfo.getLevelEndDate(), "yyyy-MM-dd HH:mm:ss");
					if(levelStartDate != null)
						bwplusUser.setLevelStartDate(levelStartDate);
					if(levelEndDate != null)
						bwplusUser.setLevelEndDate(levelEndDate);
					bwplusUser.setBwMemeberLevel(Integer.valueOf(bwUserInfo.getLevel()));
					bwBwplusUserBindDao.updateById(bwplusUser);
					int level = Integer.valueOf(bwUserInfo.getLevel());
					// External levels 6 through 9 map to membership level "3"; every other value,
					// including 10 and above, maps to "1".
					String bwLevel = "1";
					if (level >= 6 && level < 10){
						bwLevel = "3";
					}
					MemberUser memberUser = getMemberUserByUid(bwplusUser.getUserId());
					if (memberUser == null) {
						memberUser = new MemberUser();
						memberUser.setUid(bwplusUser.getUserId());
					}
					memberUser.setLevel(bwLevel);
					memberUser.setExpireTime(levelEndDate);
					updateMemberUser(memberUser);
				}
			}catch (Exception e){
				throw new UserBizException(ErrorCodeEnum.USER1021);
			}
		}
	}

	/**
	 * Only records with a title are returned, oldest start first. updateBwplusLevel sets the title
	 * from the coupon's product name.
	 */
	@Override
	public List<MemberChangeRecordEntity> getMemberChangeRecords(Integer userId) {
		List<MemberChangeRecordEntity> memberChangeRecordEntities = memberChangeRecordDao.selectList(
				Wrappers.<MemberChangeRecordEntity>lambdaQuery()
						.eq(MemberChangeRecordEntity::getUid, userId)
						.isNotNull(MemberChangeRecordEntity::getTitle)
						.orderByAsc(MemberChangeRecordEntity::getLevelStartDate));
		return memberChangeRecordEntities;
	}
	
	/**
	 * Falls back to "1" for a null id, a missing row or a blank level, so callers always get a
	 * level string.
	 */
	@Override
	public String getMemberLevelByUserId(Integer userId) {
		String level = "1";
		if(userId == null)
			return level;
		MemberUser memberUser = this.getMemberUserByUid(userId);
		if(memberUser != null && StringUtils.isNotBlank(memberUser.getLevel()))
			level = memberUser.getLevel();
		return level;
	}

	/**
	 * Adds count units of "y", "m" or "d" to startTime. A blank unit, a null argument or any other
	 * unit yields the current time. DateUtils clamps month ends, so Jan 31 plus one month lands on
	 * the last day of February.
	 */
	private Date getExpireTime(String timeType, Date startTime, Integer count) {
		if(StringUtils.isBlank(timeType) || startTime == null || count == null)
			return new Date();
		Date expireTime;
		switch(timeType) {
			case "y":
				expireTime = DateUtils.addYears(startTime, count);
				break;
			case "m":
				expireTime = DateUtils.addMonths(startTime, count);
				break;
			case "d":
				expireTime = DateUtils.addDays(startTime, count);
				break;
			default:
				expireTime = new Date();
				break;
		}
		return expireTime;
	}
}
