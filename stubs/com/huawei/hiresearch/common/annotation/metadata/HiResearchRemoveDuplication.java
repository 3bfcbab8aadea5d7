// Stand-in for the research-platform SDK's HiResearchRemoveDuplication (not served).
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives each uploaded record a uniqueid built from the primary key fields (and the health code).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HiResearchRemoveDuplication {
    String primaryKey() default "";

    boolean useHealthCode() default false;
}
