/*
 * Contract for a user's article bookmarks, which are grouped into named categories that can be
 * created, renamed and deleted alongside the bookmarks themselves.
 */
package com.norvavel.bwplus.resources.service;

import com.norvavel.bwplus.resources.entity.DocumentCollectEntity;
import com.norvavel.bwplus.resources.vo.DocumentCollectCategoryResult;

import java.util.List;

/**
 * 收藏表
 *
 */
public interface ArticleCollectionService {

    DocumentCollectCategoryResult collectionCategoryList(Integer userId);

    List<DocumentCollectEntity> getCollectionByCategoryId(Integer id, Integer userId);

    void updateCollectionCategory(Integer categoryId, Integer userId, String updateName);

    void createCollectionCategory(Integer userId, String createName);

    void deleteCollectionCategory(Integer userId, Integer id);

    /**
     * Returns a boxed Boolean, so callers should allow for a null result.
     */
    Boolean checkCollection(Integer userId, String articleId);

    DocumentCollectEntity getCollection(Integer userId, Integer categoryId, Integer collectionId);

    /**
     * collectionId is a String here, while the update and delete methods identify a bookmark by an
     * Integer id.
     */
    void createCollection(Integer userId, String collectionId, Integer categoryId, String title);

    void updateCollection(Integer userId, Integer categoryId, Integer id);

    /**
     * Takes both the numeric collection id and the article id.
     */
    void deleteCollection(Integer userId, Integer collectionId, String articleId);
}
