/*
 * Two import operations that the scheduled article job calls.
 */
package com.norvavel.bwplus.resources.service;

public interface ArticleJobService {

    void importIconNews();

    void importLBT();
}
