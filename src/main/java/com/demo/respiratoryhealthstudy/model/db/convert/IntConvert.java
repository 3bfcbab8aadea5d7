/*
 * Fixes ListConvert's element type to Integer and adds no members.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

public class IntConvert extends ListConvert<Integer> {
}
