/*
 * Declares per-user collection operations: listing, creating, renaming and deleting categories,
 * and checking, fetching, adding, moving and deleting collected items; every method takes userId
 * first.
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

    List<DocumentCollectEntity> getCollectionByCategoryId(Integer userId, Integer categoryId);

    void updateCollectionCategory(Integer userId, Integer categoryId, String categoryName);

    void createCollectionCategory(Integer userId, String categoryName);

    void deleteCollectionCategory(Integer userId, Integer categoryId);

    /**
     * Checks by url, while getCollection looks an item up by type and documentId instead.
     */
    Boolean checkCollection(Integer userId, String url);

    DocumentCollectEntity getCollection(Integer userId, Integer type, Integer documentId);

    void createCollection(Integer userId, String url, Integer categoryId, String title);

    /**
     * Takes the item id and a target categoryId, not a url.
     */
    void updateCollection(Integer userId, Integer categoryId, Integer id);

    /**
     * Finds the collection by id, or by url when id is null.
     */
    void deleteCollection(Integer userId, Integer id, String url);
}
