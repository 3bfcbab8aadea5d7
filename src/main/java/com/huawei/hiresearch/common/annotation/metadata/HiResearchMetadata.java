package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 研究组件元模型注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchMetadata {
    /**
     * 元模型名称
     *
     * @return 元模型名称
     */
    String name();

    /**
     * 元模型版本
     *
     * @return 元模型版本
     */
    String version() default "1";

    /**
     * 内置基类兼容类型
     */
    String metaType() default "";

    /**
     * 是否系统类型
     */
    boolean isSystemMeta() default false;
}
