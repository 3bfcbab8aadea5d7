/*
 * Runs a signature check before each execution of a method annotated with SignatureTrace. It asks
 * the executing object to verify itself when that object implements Signable.
 */
package com.huawei.hiresearch.common.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 方法注解鉴权
 *
 */
@Aspect
public class SignatureAspect {
    @Pointcut("execution(@com.huawei.hiresearch.common.annotation.SignatureTrace * *(..))")
    public void onSignVerify() {
    }

    @Before("onSignVerify()")
    public void onSignVerifyMethod(JoinPoint joinPoint) {
        onSignVerifyByJoinPoint(joinPoint);
    }

    private void onSignVerifyByJoinPoint(JoinPoint joinPoint) {
        Object obj = joinPoint.getThis();
        // Static methods have no this object, so they are skipped, and so are objects that do not
        // implement Signable.
        if (obj == null) {
            return;
        }

        if (obj instanceof Signable) {
            ((Signable) obj).signatureVerify();
        }
    }
}
