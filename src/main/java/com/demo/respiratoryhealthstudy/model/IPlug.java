package com.demo.respiratoryhealthstudy.model;

/**
 * A plug-in for {@link Watch}
 */
public interface IPlug {
}
