/*
 * Resolves a configured value for a type and partner id through BusinessConfigService, passes it
 * with the row argument to the BW content API, and returns the result's jData. Blank arguments
 * fail the Guava precondition checks with IllegalArgumentException. A blank configured value
 * raises ResourcesBizException with RESOURCES5002, and an unsuccessful API result gives null.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;
import com.norvavel.bwplus.resources.api.BwContentApi;
import com.norvavel.bwplus.resources.exceptions.ResourcesBizException;
import com.norvavel.bwplus.resources.service.BwContentService;
import com.norvavel.bwplus.resources.vo.BwContentResult;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BwContentServiceImpl implements BwContentService {
    private static final Logger log = LoggerFactory.getLogger(BwContentServiceImpl.class);

    @Autowired
    private BwContentApi bwContentApi;

    @Autowired
    private BusinessConfigService businessConfigService;

    @Override
    public Object getTitleUrlList(String type, String partnerId, String row) {
        Preconditions.checkArgument(StringUtils.isNotBlank(type), "類型不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(partnerId), "ID不能為空");

        String value = businessConfigService.getValueByNameAndType(type, partnerId);
        if (StringUtils.isBlank(value)) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5002);
        }

        BwContentResult bwContentResult = bwContentApi.getTitleUrlList(value, row);
        // A failed call is not thrown the way a missing configuration is. A null result, a null
        // code or a code other than 1 is logged and null is returned, so callers must handle null.
        if (bwContentResult == null || bwContentResult.getErrorCode() == null || !bwContentResult.getErrorCode().equals(1)) {
            log.error("获取bw内容失败,bwContentResultMap:{}", bwContentResult);
            return null;
        }

        return bwContentResult.getJData();
    }
}
