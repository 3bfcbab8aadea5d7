/*
 * Declares an empty public class with no members or behavior.
 */
package com.demo.respiratoryhealthstudy;

public class DataBindingInfo {
}
