/*
 * Integer codes one to three for the gold, platinum and diamond user levels.
 */
package com.norvavel.bwplus.common.core.constant.user;

public interface LevelType {
    Integer LEVEL_GOLD = 1;
    Integer LEVEL_PLATINUM = 2;
    Integer LEVEL_DIAMOND = 3;
}
