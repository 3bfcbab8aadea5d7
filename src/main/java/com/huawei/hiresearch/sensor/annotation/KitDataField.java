package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 研究套件数配置
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KitDataField {
    /**
     * 数据名定义
     **/
    int id() default 0;

    /**
     * 研究套件对应数据类型
     **/
    int dataType();

    /**
     * 数据关键字，存储时候使用
     **/
    String key() default "";
}
