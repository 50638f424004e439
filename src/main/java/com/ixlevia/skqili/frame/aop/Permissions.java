/*
 * Runtime-retained method annotation holding a required string array that reflective code can read
 * from the annotated method.
 */
package com.ixlevia.skqili.frame.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限申请
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permissions {
    String[] value();
}
