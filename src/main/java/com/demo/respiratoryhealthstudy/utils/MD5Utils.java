/*
 * Declares an empty abstract class named MD5Utils, with no members.
 */
package com.demo.respiratoryhealthstudy.utils;

public abstract class MD5Utils {
}
