package com.demo.respiratoryhealthstudy.model.db.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an {@link IUpgradeCommand} with the schema version it upgrades to. Read at run time by
 * UpgradeCommandFactory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DatabaseVersion {
    int version();

    /**
     * True skips the step.
     */
    boolean ignore() default false;
}
