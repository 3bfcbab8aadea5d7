/*
 * Fixes ListConvert's element type to Double and adds no members.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

public class DoubleConvert extends ListConvert<Double> {
}
