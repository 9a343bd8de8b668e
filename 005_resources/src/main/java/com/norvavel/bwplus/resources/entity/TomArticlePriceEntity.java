/*
 * Holds one row of the tom_article_price table as a plain bean, which MyBatis-Plus binds to that
 * table through the class annotation. The nine fields are reached through their getters and
 * setters, and equals, hashCode and toString all read the fields through those getters. Because of
 * that, two instances with the same field values compare equal, hash alike and print alike. Only
 * the release time is a mutable object. The getter hands out the stored Date itself and the setter
 * keeps the caller's Date, so a change to that Date anywhere shows up in this entity.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

/**
 * MyBatis-Plus takes the table name from this annotation, so renaming the class does not point it
 * at another table.
 */
@TableName("tom_article_price")
public class TomArticlePriceEntity implements Serializable {
	/**
	 * Java serialization checks this fixed value, so bytes written before a field was added still
	 * read back, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer apiId;

	private String articleId;

	private Integer contentJsonId;

	/**
	 * Point and level are compared as exact text in equals, so "10" and "10.0" count as different
	 * values.
	 */
	private String point;

	private String level;

	/**
	 * The Date is stored and returned by reference, so changing it after the entity is put in a
	 * hash-based collection changes the entity's hash.
	 */
	private Date releaseTime;

	private Integer journalNum;

	/**
	 * Held as an Integer, so equals tells apart every stored number and null, not just two states.
	 */
	private Integer isWeekly;

	private String magazinepageno;

	public Integer getApiId() {
		return apiId;
	}

	public String getArticleId() {
		return articleId;
	}

	public Integer getContentJsonId() {
		return contentJsonId;
	}

	public String getPoint() {
		return point;
	}

	public String getLevel() {
		return level;
	}

	public Date getReleaseTime() {
		return releaseTime;
	}

	public Integer getJournalNum() {
		return journalNum;
	}

	public Integer getIsWeekly() {
		return isWeekly;
	}

	public String getMagazinepageno() {
		return magazinepageno;
	}

	public void setApiId(final Integer apiId) {
		this.apiId = apiId;
	}

	public void setArticleId(final String articleId) {
		this.articleId = articleId;
	}

	public void setContentJsonId(final Integer contentJsonId) {
		this.contentJsonId = contentJsonId;
	}

	public void setPoint(final String point) {
		this.point = point;
	}

	public void setLevel(final String level) {
		this.level = level;
	}

	public void setReleaseTime(final Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	public void setJournalNum(final Integer journalNum) {
		this.journalNum = journalNum;
	}

	public void setIsWeekly(final Integer isWeekly) {
		this.isWeekly = isWeekly;
	}

	public void setMagazinepageno(final String magazinepageno) {
		this.magazinepageno = magazinepageno;
	}

	/**
	 * Two entities are equal only when all nine fields match in the order listed, and a null field
	 * matches only another null. The release times are compared by Date.equals, which compares
	 * their millisecond values.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof TomArticlePriceEntity)) return false;
		final TomArticlePriceEntity other = (TomArticlePriceEntity) o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
		// canEqual to reject this class makes the comparison false from both sides.
		if (!other.canEqual(this)) return false;
		final Object this$apiId = this.getApiId();
		final Object other$apiId = other.getApiId();
		if (this$apiId == null ? other$apiId != null : !this$apiId.equals(other$apiId)) return false;
		final Object this$articleId = this.getArticleId();
		final Object other$articleId = other.getArticleId();
		if (this$articleId == null ? other$articleId != null : !this$articleId.equals(other$articleId)) return false;
		final Object this$contentJsonId = this.getContentJsonId();
		final Object other$contentJsonId = other.getContentJsonId();
		if (this$contentJsonId == null ? other$contentJsonId != null : !this$contentJsonId.equals(other$contentJsonId)) return false;
		final Object this$point = this.getPoint();
		final Object other$point = other.getPoint();
		if (this$point == null ? other$point != null : !this$point.equals(other$point)) return false;
		final Object this$level = this.getLevel();
		final Object other$level = other.getLevel();
		if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
		final Object this$releaseTime = this.getReleaseTime();
		final Object other$releaseTime = other.getReleaseTime();
		if (this$releaseTime == null ? other$releaseTime != null : !this$releaseTime.equals(other$releaseTime)) return false;
		final Object this$journalNum = this.getJournalNum();
		final Object other$journalNum = other.getJournalNum();
		if (this$journalNum == null ? other$journalNum != null : !this$journalNum.equals(other$journalNum)) return false;
		final Object this$isWeekly = this.getIsWeekly();
		final Object other$isWeekly = other.getIsWeekly();
		if (this$isWeekly == null ? other$isWeekly != null : !this$isWeekly.equals(other$isWeekly)) return false;
		final Object this$magazinepageno = this.getMagazinepageno();
		final Object other$magazinepageno = other.getMagazinepageno();
		if (this$magazinepageno == null ? other$magazinepageno != null : !this$magazinepageno.equals(other$magazinepageno)) return false;
		return true;
	}

	/**
	 * A subclass that adds fields to equals should override this to accept only its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof TomArticlePriceEntity;
	}

	/**
	 * Folds the same nine fields in the same order as equals, so equal entities always get equal
	 * hashes. For example, apiId 5 gives 1 * 59 + 5 = 64 after the first step, while a null apiId
	 * gives 1 * 59 + 43 = 102. The int arithmetic wraps silently on overflow.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $apiId = this.getApiId();
		result = result * PRIME + ($apiId == null ? 43 : $apiId.hashCode());
		final Object $articleId = this.getArticleId();
		result = result * PRIME + ($articleId == null ? 43 : $articleId.hashCode());
		final Object $contentJsonId = this.getContentJsonId();
		result = result * PRIME + ($contentJsonId == null ? 43 : $contentJsonId.hashCode());
		final Object $point = this.getPoint();
		result = result * PRIME + ($point == null ? 43 : $point.hashCode());
		final Object $level = this.getLevel();
		result = result * PRIME + ($level == null ? 43 : $level.hashCode());
		final Object $releaseTime = this.getReleaseTime();
		result = result * PRIME + ($releaseTime == null ? 43 : $releaseTime.hashCode());
		final Object $journalNum = this.getJournalNum();
		result = result * PRIME + ($journalNum == null ? 43 : $journalNum.hashCode());
		final Object $isWeekly = this.getIsWeekly();
		result = result * PRIME + ($isWeekly == null ? 43 : $isWeekly.hashCode());
		final Object $magazinepageno = this.getMagazinepageno();
		result = result * PRIME + ($magazinepageno == null ? 43 : $magazinepageno.hashCode());
		return result;
	}

	/**
	 * The release time prints through Date.toString, which formats it in the JVM's default time
	 * zone, and null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "TomArticlePriceEntity(apiId=" + this.getApiId() + ", articleId=" + this.getArticleId() + ", contentJsonId=" + this.getContentJsonId() + ", point=" + this.getPoint() + ", level=" + this.getLevel() + ", releaseTime=" + this.getReleaseTime() + ", journalNum=" + this.getJournalNum() + ", isWeekly=" + this.getIsWeekly() + ", magazinepageno=" + this.getMagazinepageno() + ")";
	}
}
