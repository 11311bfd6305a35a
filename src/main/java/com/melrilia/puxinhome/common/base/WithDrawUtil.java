/*
 * Declares an empty public class with no fields or methods.
 */
package com.melrilia.puxinhome.common.base;

public class WithDrawUtil {
}
