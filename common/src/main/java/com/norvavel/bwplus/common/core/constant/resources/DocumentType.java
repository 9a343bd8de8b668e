/*
 * Integer codes for document tiers: free 1, prime 2, sponsor 3.
 */
package com.norvavel.bwplus.common.core.constant.resources;

/**
 * 文档类型
 *
 */
public interface DocumentType {
    Integer FREE= 1;
    Integer PRIME=2;
    Integer SPONSOR=3;
}
