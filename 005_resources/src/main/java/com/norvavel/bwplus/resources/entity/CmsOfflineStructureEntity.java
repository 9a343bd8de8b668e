/*
 * Holds one row of the CMS_OFFLINE_STRUCTURE table as a plain bean, which MyBatis-Plus binds to
 * that table through the class annotation. The eight fields are reached through their getters and
 * setters, and equals, hashCode and toString all read the fields through those getters. Because of
 * that, two instances with the same field values compare equal, hash alike and print alike. The
 * class carries no logic beyond value comparison, and it is serializable so instances can be
 * turned into bytes.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

/**
 * MyBatis-Plus takes the table name from this annotation, so renaming the class does not point it
 * at another table.
 */
@TableName("CMS_OFFLINE_STRUCTURE")
public class CmsOfflineStructureEntity implements Serializable {
	/**
	 * Java serialization checks this fixed value, so bytes written before a field was added still
	 * read back, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String structureId;

	private String resourceId;

	private String parentId;

	private String resourcePath;

	private Integer structureState;

	/**
	 * Release and expiry are held as Long values, so equals compares them as exact numbers, and a
	 * null value matches only another null.
	 */
	private Long dateReleased;

	private Long dateExpired;

	private Integer structureVersion;

	public String getStructureId() {
		return structureId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public Integer getStructureState() {
		return structureState;
	}

	public Long getDateReleased() {
		return dateReleased;
	}

	public Long getDateExpired() {
		return dateExpired;
	}

	public Integer getStructureVersion() {
		return structureVersion;
	}

	public void setStructureId(final String structureId) {
		this.structureId = structureId;
	}

	public void setResourceId(final String resourceId) {
		this.resourceId = resourceId;
	}

	public void setParentId(final String parentId) {
		this.parentId = parentId;
	}

	public void setResourcePath(final String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public void setStructureState(final Integer structureState) {
		this.structureState = structureState;
	}

	public void setDateReleased(final Long dateReleased) {
		this.dateReleased = dateReleased;
	}

	public void setDateExpired(final Long dateExpired) {
		this.dateExpired = dateExpired;
	}

	public void setStructureVersion(final Integer structureVersion) {
		this.structureVersion = structureVersion;
	}

	/**
	 * Two entities are equal only when all eight fields match in the order listed, and a null
	 * field matches only another null. The first mismatch returns false without reading the
	 * remaining fields.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CmsOfflineStructureEntity)) return false;
		final CmsOfflineStructureEntity other = (CmsOfflineStructureEntity) o;
		// Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
		// canEqual to reject this class makes the comparison false from both sides.
		if (!other.canEqual(this)) return false;
		final Object this$structureId = this.getStructureId();
		final Object other$structureId = other.getStructureId();
		if (this$structureId == null ? other$structureId != null : !this$structureId.equals(other$structureId)) return false;
		final Object this$resourceId = this.getResourceId();
		final Object other$resourceId = other.getResourceId();
		if (this$resourceId == null ? other$resourceId != null : !this$resourceId.equals(other$resourceId)) return false;
		final Object this$parentId = this.getParentId();
		final Object other$parentId = other.getParentId();
		if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
		final Object this$resourcePath = this.getResourcePath();
		final Object other$resourcePath = other.getResourcePath();
		if (this$resourcePath == null ? other$resourcePath != null : !this$resourcePath.equals(other$resourcePath)) return false;
		final Object this$structureState = this.getStructureState();
		final Object other$structureState = other.getStructureState();
		if (this$structureState == null ? other$structureState != null : !this$structureState.equals(other$structureState)) return false;
		final Object this$dateReleased = this.getDateReleased();
		final Object other$dateReleased = other.getDateReleased();
		if (this$dateReleased == null ? other$dateReleased != null : !this$dateReleased.equals(other$dateReleased)) return false;
		final Object this$dateExpired = this.getDateExpired();
		final Object other$dateExpired = other.getDateExpired();
		if (this$dateExpired == null ? other$dateExpired != null : !this$dateExpired.equals(other$dateExpired)) return false;
		final Object this$structureVersion = this.getStructureVersion();
		final Object other$structureVersion = other.getStructureVersion();
		if (this$structureVersion == null ? other$structureVersion != null : !this$structureVersion.equals(other$structureVersion)) return false;
		return true;
	}

	/**
	 * A subclass that adds fields to equals should override this to accept only its own type, so a
	 * base instance is never equal to a subclass instance.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof CmsOfflineStructureEntity;
	}

	/**
	 * Folds the same eight fields in the same order as equals, so equal entities always get equal
	 * hashes. A null field adds 43: with structureId null the first step gives 1 * 59 + 43 = 102.
	 * The int arithmetic wraps silently on overflow, which only spreads the hash values.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $structureId = this.getStructureId();
		result = result * PRIME + ($structureId == null ? 43 : $structureId.hashCode());
		final Object $resourceId = this.getResourceId();
		result = result * PRIME + ($resourceId == null ? 43 : $resourceId.hashCode());
		final Object $parentId = this.getParentId();
		result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
		final Object $resourcePath = this.getResourcePath();
		result = result * PRIME + ($resourcePath == null ? 43 : $resourcePath.hashCode());
		final Object $structureState = this.getStructureState();
		result = result * PRIME + ($structureState == null ? 43 : $structureState.hashCode());
		final Object $dateReleased = this.getDateReleased();
		result = result * PRIME + ($dateReleased == null ? 43 : $dateReleased.hashCode());
		final Object $dateExpired = this.getDateExpired();
		result = result * PRIME + ($dateExpired == null ? 43 : $dateExpired.hashCode());
		final Object $structureVersion = this.getStructureVersion();
		result = result * PRIME + ($structureVersion == null ? 43 : $structureVersion.hashCode());
		return result;
	}

	/**
	 * Null fields print as the word null through string concatenation, so an empty entity still
	 * produces a full field list.
	 */
	@Override
	public String toString() {
		return "CmsOfflineStructureEntity(structureId=" + this.getStructureId() + ", resourceId=" + this.getResourceId() + ", parentId=" + this.getParentId() + ", resourcePath=" + this.getResourcePath() + ", structureState=" + this.getStructureState() + ", dateReleased=" + this.getDateReleased() + ", dateExpired=" + this.getDateExpired() + ", structureVersion=" + this.getStructureVersion() + ")";
	}
}
