/*
 * Row of CMS_OFFLINE_STRUCTURE: a structure node with its resource, parent, path, state and
 * version.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("CMS_OFFLINE_STRUCTURE")
public class CmsOfflineStructureEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String structureId;

	private String resourceId;

	private String parentId;

	private String resourcePath;

	private Integer structureState;

	/**
	 * The release and expiry values are held as Long numbers, not Date objects.
	 */
	private Long dateReleased;

	private Long dateExpired;

	private Integer structureVersion;
}
