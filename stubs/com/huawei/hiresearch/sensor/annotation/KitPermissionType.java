// Stand-in for the research-platform SDK's KitPermissionType (not served).
package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Health-app permission codes a config switch asks for: permission for both sides, read and
 * write for one side.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KitPermissionType {
    int[] permission() default {};

    int[] read() default {};

    int[] write() default {};
}
