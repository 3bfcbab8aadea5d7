// Stand-in for the research-platform SDK's SignatureTrace (not served).
package com.huawei.hiresearch.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider method that SignatureAspect precedes with Signable.signatureVerify().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SignatureTrace {
}
