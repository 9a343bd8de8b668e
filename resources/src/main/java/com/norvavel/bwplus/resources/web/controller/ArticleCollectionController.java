/*
 * Manages a user's collected articles and the categories that group them under /articleCollection.
 * It lists, creates, renames and deletes categories, and checks, reads, adds, moves and removes
 * collected items. Every endpoint first rejects a null login user with the UNLOGIN error code, so
 * ArticleCollectionService is only called with a non-null userId. After that check, each method
 * forwards its parameters unchanged to one service call and wraps the outcome with handleResult.
 * Mutating endpoints report true once the service returns.
 */
package com.norvavel.bwplus.resources.web.controller;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.entity.DocumentCollectEntity;
import com.norvavel.bwplus.resources.service.ArticleCollectionService;
import com.norvavel.bwplus.resources.vo.DocumentCollectCategoryResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("articleCollection")
public class ArticleCollectionController extends BaseController {

    @Autowired
    private ArticleCollectionService articleCollectionService;

    @GetMapping("/collectionCategoryList")
    public Wrapper collectionCategoryList(@LoginUser Integer userId) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        DocumentCollectCategoryResult documentCollectCategoryResult = articleCollectionService.collectionCategoryList(userId);
        return handleResult(documentCollectCategoryResult);
    }

    /**
     * categoryId defaults to 0 when the parameter is missing, so a bare request asks the service
     * for category 0 rather than passing null.
     */
    @GetMapping("/getCollectionByCategoryId")
    public Wrapper getCollectionByCategoryId(@LoginUser Integer userId, @RequestParam(defaultValue = "0") Integer categoryId) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        List<DocumentCollectEntity> documentCollectEntities = articleCollectionService.getCollectionByCategoryId(userId, categoryId);
        return handleResult(documentCollectEntities);
    }

    /**
     * categoryName is not validated here, so empty, null or duplicate names are left to the
     * service to accept or reject.
     */
    @PostMapping("/createCollectionCategory")
    public Wrapper createCollectionCategory(@LoginUser Integer userId, String categoryName) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        articleCollectionService.createCollectionCategory(userId, categoryName);
        return handleResult(true);
    }

    /**
     * Neither categoryId nor categoryName has a default, so either reaches the service as null if
     * omitted.
     */
    @PostMapping("/updateCollectionCategory")
    public Wrapper updateCollectionCategory(@LoginUser Integer userId, Integer categoryId, String categoryName) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        articleCollectionService.updateCollectionCategory(userId, categoryId, categoryName);
        return handleResult(true);
    }

    /**
     * Only the category ID is sent; what happens to collections inside that category is decided by
     * the service.
     */
    @PostMapping("/deleteCollectionCategory")
    public Wrapper deleteCollectionCategory(@LoginUser Integer userId, Integer categoryId) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        articleCollectionService.deleteCollectionCategory(userId, categoryId);
        return handleResult(true);
    }

    /**
     * The lookup is keyed by URL alone, and the Boolean the service returns becomes the response
     * result.
     */
    @PostMapping("/checkCollection")
    public Wrapper checkCollection(@LoginUser Integer userId, String url) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        Boolean check = articleCollectionService.checkCollection(userId, url);
        return handleResult(check);
    }

    /**
     * Unlike checkCollection, this lookup is keyed by type and documentId rather than by URL, and
     * whatever entity the service yields is returned as is.
     */
    @PostMapping("/getCollection")
    public Wrapper getCollection(@LoginUser Integer userId, Integer type, Integer documentId) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        DocumentCollectEntity documentCollectEntity = articleCollectionService.getCollection(userId, type, documentId);
        return handleResult(documentCollectEntity);
    }

    /**
     * categoryId has no default here, unlike updateCollection, so omitting it passes null to the
     * service.
     */
    @PostMapping("/createCollection")
    public Wrapper createCollection(@LoginUser Integer userId, String url, Integer categoryId, String title) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        articleCollectionService.createCollection(userId, url, categoryId, title);
        return handleResult(true);
    }

    /**
     * An omitted categoryId becomes 0, the same value getCollectionByCategoryId uses by default,
     * so moving an item without a category and listing without one address the same category.
     */
    @PostMapping("/updateCollection")
    public Wrapper updateCollection(@LoginUser Integer userId, @RequestParam(defaultValue = "0") Integer categoryId, Integer id) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        articleCollectionService.updateCollection(userId, categoryId, id);
        return handleResult(true);
    }

    /**
     * Both id and url are forwarded, and either may be null when its parameter is omitted.
     */
    @PostMapping("/deleteCollection")
    public Wrapper deleteCollection(@LoginUser Integer userId, Integer id, String url) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        articleCollectionService.deleteCollection(userId, id, url);
        return handleResult(true);
    }

}
