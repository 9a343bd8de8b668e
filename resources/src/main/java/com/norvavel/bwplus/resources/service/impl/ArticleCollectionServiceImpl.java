/*
 * Manages a user's article bookmarks and the named categories that group them, reading and writing
 * two tables through MyBatis-Plus lambda wrappers. Rows are never removed: bookmarks and
 * categories are switched between CommonStatus.ENABLE and DISABLE, and the create methods revive a
 * matching disabled row instead of inserting a second one. A bookmark whose category id is null
 * belongs to the default group, which callers address as category id 0. processDocumentUrl reduces
 * an article URL to a type and document id, and that pair plus the user id is the key for finding,
 * checking, creating and deleting bookmarks by URL.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.constant.resources.CommonStatus;
import com.norvavel.bwplus.common.core.constant.resources.DocumentType;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.resources.dao.sso.DocumentCollectCategoryDao;
import com.norvavel.bwplus.resources.dao.sso.DocumentCollectDao;
import com.norvavel.bwplus.resources.entity.DocumentCollectCategoryEntity;
import com.norvavel.bwplus.resources.entity.DocumentCollectEntity;
import com.norvavel.bwplus.resources.exceptions.ResourcesBizException;
import com.norvavel.bwplus.resources.service.ArticleCollectionService;
import com.norvavel.bwplus.resources.vo.DocumentCollectCategoryResult;
import com.norvavel.bwplus.resources.vo.DocumentCollectCategoryVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ArticleCollectionServiceImpl implements ArticleCollectionService {

  private static final Logger log = LoggerFactory.getLogger(ArticleCollectionServiceImpl.class);

  /**
   * Bookmark rows; each holds a user id, document type and id, an optional category id and a
   * status.
   */
  @Autowired
  private DocumentCollectDao documentCollectDao;

  /**
   * Category rows; every lookup here filters by user id as well as id or name.
   */
  @Autowired
  private DocumentCollectCategoryDao documentCollectCategoryDao;

  /**
   * Builds the sidebar-style summary: each enabled category with its own enabled bookmark count,
   * plus the default-group count and the overall count.
   */
  @Override
  public DocumentCollectCategoryResult collectionCategoryList(Integer userId) {

    DocumentCollectCategoryResult documentCollectCategoryResult = new DocumentCollectCategoryResult();
    List<DocumentCollectCategoryEntity> documentCollectCategoryEntities = documentCollectCategoryDao.selectList(Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
        .eq(DocumentCollectCategoryEntity::getUserId, userId)
        .eq(DocumentCollectCategoryEntity::getStatus, CommonStatus.ENABLE));

    List<DocumentCollectCategoryVo> collectCategoryVos = new ArrayList<>();
    if (documentCollectCategoryEntities != null && documentCollectCategoryEntities.size() > 0) {
      for (DocumentCollectCategoryEntity category : documentCollectCategoryEntities) {
        try {
          // The entity is copied into the view object by a JSON round trip; if that throws
          // IOException the category is logged and left out of the list rather than failing the
          // whole call.
          DocumentCollectCategoryVo documentCollectCategoryVo = JacksonUtil.parseJson(JacksonUtil.toJson(category), DocumentCollectCategoryVo.class);
          Integer categoryId = category.getId();
          // One count query per category, keyed by category id only, so the list costs one query
          // per enabled category.
          Integer docc = documentCollectDao.selectCount(Wrappers.lambdaQuery(DocumentCollectEntity.class)
              .eq(DocumentCollectEntity::getCollectCategoryId, categoryId)
              .eq(DocumentCollectEntity::getStatus, CommonStatus.ENABLE));

          documentCollectCategoryVo.setTotalDocument(docc);
          collectCategoryVos.add(documentCollectCategoryVo);
        } catch (IOException e) {
          log.error("收藏分类转换异常,category:{}", category, e);
        }
      }
    }

    documentCollectCategoryResult.setCategoryList(collectCategoryVos);

    // Default group means enabled bookmarks of this user whose category id is null.
    Integer defultCount = documentCollectDao.selectCount(Wrappers.lambdaQuery(DocumentCollectEntity.class)
        .eq(DocumentCollectEntity::getUserId, userId)
        .isNull(DocumentCollectEntity::getCollectCategoryId)
        .eq(DocumentCollectEntity::getStatus, CommonStatus.ENABLE));

    documentCollectCategoryResult.setDefultTotalDocument(defultCount);

    // The total counts every enabled bookmark regardless of category, so with 3 bookmarks in one
    // category and 2 uncategorized, the default count is 2 and the total is 5.
    Integer totalCount = documentCollectDao.selectCount(Wrappers.lambdaQuery(DocumentCollectEntity.class)
        .eq(DocumentCollectEntity::getUserId, userId)
        .eq(DocumentCollectEntity::getStatus, CommonStatus.ENABLE));

    documentCollectCategoryResult.setTotalDocument(totalCount);
    return documentCollectCategoryResult;
  }

  @Override
  public List<DocumentCollectEntity> getCollectionByCategoryId(Integer userId, Integer categoryId) {
    List<DocumentCollectEntity> documentCollectEntities = null;
    // Id 0 selects the default group (null category id); any other value is matched directly, with
    // no check that the category is enabled.
    if (categoryId.equals(0)) {
      documentCollectEntities = documentCollectDao.selectList(Wrappers.lambdaQuery(DocumentCollectEntity.class)
          .eq(DocumentCollectEntity::getUserId, userId)
          .isNull(DocumentCollectEntity::getCollectCategoryId)
          .eq(DocumentCollectEntity::getStatus, CommonStatus.ENABLE));
    } else {
      documentCollectEntities = documentCollectDao.selectList(Wrappers.lambdaQuery(DocumentCollectEntity.class)
          .eq(DocumentCollectEntity::getUserId, userId)
          .eq(DocumentCollectEntity::getCollectCategoryId, categoryId)
          .eq(DocumentCollectEntity::getStatus, CommonStatus.ENABLE));
    }
    return documentCollectEntities;
  }

  @Override
  public void updateCollectionCategory(Integer userId, Integer categoryId, String categoryName) {
    // Renames an enabled category owned by the user; the duplicate-name check runs before the
    // ownership check.
    Preconditions.checkArgument(categoryId != null, "分類ID不能為空");
    Preconditions.checkArgument(StringUtils.isNotBlank(categoryName), "分類內容不能為空");

    // This name lookup has no status filter, so a name held by a disabled category, or by this
    // same category, also raises RESOURCES5013.
    DocumentCollectCategoryEntity documentCollectCategoryEntity = documentCollectCategoryDao.selectOne(
        Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
            .eq(DocumentCollectCategoryEntity::getUserId, userId)
            .eq(DocumentCollectCategoryEntity::getCategoryName, categoryName));
    if (documentCollectCategoryEntity != null) {
      throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5013);
    }

    DocumentCollectCategoryEntity categoryEntity = documentCollectCategoryDao.selectOne(
        Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
            .eq(DocumentCollectCategoryEntity::getId, categoryId)
            .eq(DocumentCollectCategoryEntity::getUserId, userId)
            .eq(DocumentCollectCategoryEntity::getStatus, CommonStatus.ENABLE));

    if (categoryEntity == null) {
      throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5014);
    }

    categoryEntity.setCategoryName(categoryName);
    categoryEntity.setUpdateTime(new Date());
    // updateById writes the loaded entity back, keeping its id, user and status.
    documentCollectCategoryDao.updateById(categoryEntity);
  }

  @Override
  public void createCollectionCategory(Integer userId, String categoryName) {
    Preconditions.checkArgument(StringUtils.isNotBlank(categoryName), "分類內容不能為空");

    DocumentCollectCategoryEntity documentCollectCategoryEntity = documentCollectCategoryDao.selectOne(
        Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
            .eq(DocumentCollectCategoryEntity::getUserId, userId)
            .eq(DocumentCollectCategoryEntity::getCategoryName, categoryName));

    // Only an enabled category with the same name is a conflict; a disabled one falls through and
    // is revived below.
    if (documentCollectCategoryEntity != null && CommonStatus.ENABLE.equals(documentCollectCategoryEntity.getStatus())) {
      throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5013);
    }
    Date date = new Date();
    // A new name inserts a fresh enabled row with matching create and update times; an existing
    // disabled row is re-enabled in place, keeping its id and create time.
    if (documentCollectCategoryEntity == null) {
      documentCollectCategoryEntity = new DocumentCollectCategoryEntity();
      documentCollectCategoryEntity.setCategoryName(categoryName);
      documentCollectCategoryEntity.setCreateTime(date);
      documentCollectCategoryEntity.setUpdateTime(date);
      documentCollectCategoryEntity.setUserId(userId);
      documentCollectCategoryEntity.setStatus(CommonStatus.ENABLE);
      documentCollectCategoryDao.insert(documentCollectCategoryEntity);
    } else {
      documentCollectCategoryEntity.setStatus(CommonStatus.ENABLE);
      documentCollectCategoryEntity.setUpdateTime(date);
      documentCollectCategoryDao.updateById(documentCollectCategoryEntity);
    }

  }

  /**
   * The category disable and the detaching of its bookmarks run in one transaction, so a failure
   * in either rolls back both.
   */
  @Transactional(rollbackFor = Exception.class)
  @Override
  public void deleteCollectionCategory(Integer userId, Integer categoryId) {

    Preconditions.checkArgument(categoryId != null, "分類ID不能為空");

    DocumentCollectCategoryEntity categoryEntity = documentCollectCategoryDao.selectOne(
        Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
            .eq(DocumentCollectCategoryEntity::getId, categoryId)
            .eq(DocumentCollectCategoryEntity::getUserId, userId)
            .eq(DocumentCollectCategoryEntity::getStatus, CommonStatus.ENABLE));

    if (categoryEntity == null) {
      throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5014);
    }

    // Soft delete: the row stays and only its status changes.
    categoryEntity.setStatus(CommonStatus.DISABLE);
    categoryEntity.setUpdateTime(new Date());
    documentCollectCategoryDao.updateById(categoryEntity);

    // Every bookmark in the deleted category is moved to the default group by clearing its
    // category id; the bookmarks themselves stay enabled.
    documentCollectDao.update(null, Wrappers.lambdaUpdate(DocumentCollectEntity.class)
        .set(DocumentCollectEntity::getCollectCategoryId, null)
        .eq(DocumentCollectEntity::getCollectCategoryId, categoryId));
  }

  /**
   * Derives type and document id from an article URL ending in ".html";
   * a file name containing "_" marks a prime document, otherwise a free one.
   */
  public DocumentCollectEntity processDocumentUrl(String documentUrl) {

    Integer type = 0;
    Integer documentId = 0;

    DocumentCollectEntity documentCollectEntity = new DocumentCollectEntity();

    String regex = "^(.*)\\/(.+?).(\\.html)";

    Pattern pattern = Pattern.compile(regex);

    Matcher matcher = pattern.matcher(documentUrl);

    // With no match, type and documentId stay 0, which every caller treats as an unusable URL.
    if (matcher.find()) {

      // Replacing the URL with the matched text drops anything after ".html", such as a query
      // string, before it is stored.
      documentUrl = matcher.group();
      String[] urlSplit = matcher.group().split("/");
      String target = urlSplit[urlSplit.length - 1];

      if (target.indexOf("_") > -1) {
        type = DocumentType.PRIME;
        // For "456_abc.html" the part before the first underscore gives id 456 with type PRIME; a
        // non-numeric prefix makes Integer.parseInt throw NumberFormatException.
        documentId = Integer.parseInt(target.split("_")[0]);
      } else {
        type = DocumentType.FREE;
        // split takes a regex here and keeps the text before the first ".html".
        documentId = Integer.parseInt(target.split(".html")[0]);
      }
    }

    // The entity is not saved here; callers set user, category and status before inserting it.
    documentCollectEntity.setUrl(documentUrl);
    documentCollectEntity.setType(type);
    documentCollectEntity.setDocumentId(documentId);
    return documentCollectEntity;
  }

  @Override
  public Boolean checkCollection(Integer userId, String url) {
    Preconditions.checkArgument(StringUtils.isNotBlank(url), "文章鏈接不能為空");

    DocumentCollectEntity documentCollectEntity = processDocumentUrl(url);

    // A URL that yields no type or id counts as not bookmarked instead of raising an error.
    if (documentCollectEntity.getType() > 0 && documentCollectEntity.getDocumentId() > 0) {
      DocumentCollectEntity collectEntity = this.getCollection(userId, documentCollectEntity.getType(), documentCollectEntity.getDocumentId());
      if (collectEntity != null) {
        return true;
      }
    }
    return false;
  }

  @Override
  public DocumentCollectEntity getCollection(Integer userId, Integer type, Integer documentId) {
    Preconditions.checkArgument(type != null, "類型不能為空");
    Preconditions.checkArgument(documentId != null, "文章ID不能為空");

    DocumentCollectEntity collectEntity = this.getCollectionByTypeAndDocumentId(userId, type, documentId);
    // A disabled row is treated the same as no row, so a removed bookmark reads as not collected.
    if (collectEntity != null && !CommonStatus.DISABLE.equals(collectEntity.getStatus())) {
      return collectEntity;
    }
    return null;
  }

  /**
   * Returns the row in any status, which lets create and delete see disabled rows that
   * getCollection hides.
   */
  public DocumentCollectEntity getCollectionByTypeAndDocumentId(Integer userId, Integer type, Integer documentId) {
    DocumentCollectEntity collectEntity = documentCollectDao.selectOne(Wrappers.lambdaQuery(DocumentCollectEntity.class)
        .eq(DocumentCollectEntity::getUserId, userId)
        .eq(DocumentCollectEntity::getDocumentId, documentId)
        .eq(DocumentCollectEntity::getType, type));
    return collectEntity;
  }

  @Override
  public void createCollection(Integer userId, String url, Integer categoryId, String title) {
    Preconditions.checkArgument(StringUtils.isNotBlank(url), "文章鏈接不能為空");

    DocumentCollectEntity documentCollectEntity = processDocumentUrl(url);

    // Unparseable URLs are ignored silently here, whereas deleteCollection raises RESOURCES5016
    // for them.
    if (documentCollectEntity.getType() <= 0 || documentCollectEntity.getDocumentId() <= 0) {
      return;
    }

    // Looked up in any status so a previously removed bookmark can be revived instead of
    // duplicated.
    DocumentCollectEntity collectEntity = this.getCollectionByTypeAndDocumentId(userId, documentCollectEntity.getType(), documentCollectEntity.getDocumentId());
    Date date = new Date();

    documentCollectEntity.setUserId(userId);
    // As in updateCollection, category id 0 is the default group (no category), and any other id
    // must be an enabled category of this user.
    if (categoryId != null && !categoryId.equals(0)) {
      DocumentCollectCategoryEntity categoryEntity = documentCollectCategoryDao.selectOne(Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
          .eq(DocumentCollectCategoryEntity::getId, categoryId)
          .eq(DocumentCollectCategoryEntity::getUserId, userId)
          .eq(DocumentCollectCategoryEntity::getStatus, CommonStatus.ENABLE));
      if (categoryEntity == null) {
        throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5014);
      }
      // A null or 0 category id leaves the category unset, placing the bookmark in the default
      // group.
      documentCollectEntity.setCollectCategoryId(categoryId);
    }
    documentCollectEntity.setCollectTime(date);
    documentCollectEntity.setStatus(CommonStatus.ENABLE);
    documentCollectEntity.setTitle(title);
    documentCollectEntity.setUpdateTime(date);
    // No row inserts a new bookmark; a disabled row is overwritten with the new title, category
    // and times while keeping its id and create time; an enabled row is left untouched, so
    // bookmarking twice is a no-op.
    if (collectEntity == null) {
      documentCollectEntity.setCreateTime(date);
      documentCollectDao.insert(documentCollectEntity);
    } else {
      if (CommonStatus.DISABLE.equals(collectEntity.getStatus())) {
        documentCollectEntity.setId(collectEntity.getId());
        documentCollectEntity.setCreateTime(collectEntity.getCreateTime());
        documentCollectDao.updateById(documentCollectEntity);
      }
    }
  }

  @Override
  public void updateCollection(Integer userId, Integer categoryId, Integer id) {
    Preconditions.checkArgument(id != null, "ID不能為空");

    DocumentCollectEntity documentCollectEntity = documentCollectDao.selectOne(
        Wrappers.lambdaQuery(DocumentCollectEntity.class)
            .eq(DocumentCollectEntity::getId, id)
            .eq(DocumentCollectEntity::getUserId, userId));

    // Missing and disabled bookmarks both raise RESOURCES5015.
    if (documentCollectEntity == null || CommonStatus.DISABLE.equals(documentCollectEntity.getStatus())) {
      throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5015);
    }

    // Cleared first so that category id 0 moves the bookmark to the default group.
    documentCollectEntity.setCollectCategoryId(null);
    if (!categoryId.equals(0)) {
      DocumentCollectCategoryEntity categoryEntity = documentCollectCategoryDao.selectOne(Wrappers.lambdaQuery(DocumentCollectCategoryEntity.class)
          .eq(DocumentCollectCategoryEntity::getId, categoryId)
          .eq(DocumentCollectCategoryEntity::getUserId, userId)
          .eq(DocumentCollectCategoryEntity::getStatus, CommonStatus.ENABLE));
      if (categoryEntity == null) {
        throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5014);
      }
      // Any other id must name an enabled category of this user, otherwise RESOURCES5014.
      documentCollectEntity.setCollectCategoryId(categoryId);
    }
    documentCollectEntity.setUpdateTime(new Date());
    documentCollectDao.updateById(documentCollectEntity);
  }

  @Override
  public void deleteCollection(Integer userId, Integer id, String url) {
    Preconditions.checkArgument(id != null || StringUtils.isNotBlank(url), "ID或者鏈接不能為空");

    DocumentCollectEntity documentCollectEntity = null;
    // An id takes priority; the URL is only parsed when no id is given.
    if (id != null) {
      documentCollectEntity = documentCollectDao.selectOne(
          Wrappers.lambdaQuery(DocumentCollectEntity.class)
              .eq(DocumentCollectEntity::getId, id)
              .eq(DocumentCollectEntity::getUserId, userId));
    } else if (StringUtils.isNotBlank(url)) {
      DocumentCollectEntity collectEntity = processDocumentUrl(url);
      // A URL that yields type or id 0 is rejected with RESOURCES5016 before any lookup.
      if (collectEntity.getType().equals(0) || collectEntity.getDocumentId().equals(0)) {
        throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5016);
      }

      documentCollectEntity = this.getCollectionByTypeAndDocumentId(userId, collectEntity.getType(), collectEntity.getDocumentId());
    }

    if (documentCollectEntity == null || CommonStatus.DISABLE.equals(documentCollectEntity.getStatus())) {
      throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5015);
    }
    // Soft delete keeps the row so createCollection can later revive it with its original create
    // time.
    documentCollectEntity.setStatus(CommonStatus.DISABLE);
    documentCollectEntity.setUpdateTime(new Date());

    documentCollectDao.updateById(documentCollectEntity);
  }
}
