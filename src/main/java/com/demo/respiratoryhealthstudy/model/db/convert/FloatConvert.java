/*
 * Fixes ListConvert's element type to Float and adds no members.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

public class FloatConvert extends ListConvert<Float> {
}
