package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * Maps instances to the CMS_OFFLINE_STRUCTURE table through MyBatis-Plus. Every field is a boxed
 * type, so an unset column stays null rather than becoming zero.
 */
@Data
@TableName("CMS_OFFLINE_STRUCTURE")
public class CmsOfflineStructureEntity implements Serializable {
	/**
	 * Keep this value fixed while the field set stays compatible, because changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String structureId;

	private String resourceId;

	private String parentId;

	private String resourcePath;

	private Integer structureState;

	private Long dateReleased;

	private Long dateExpired;

	private Integer structureVersion;
}
