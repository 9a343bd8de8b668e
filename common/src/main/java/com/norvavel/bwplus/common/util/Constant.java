/*
 * Declares no fields or methods, so it carries no behavior.
 */
package com.norvavel.bwplus.common.util;

public class Constant {

}
