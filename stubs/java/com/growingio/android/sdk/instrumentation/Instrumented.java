/*
 * Stand-in for the GrowingIO analytics SDK's marker annotation (com.growingio.android.sdk.instrumentation.Instrumented),
 * put on classes and methods that carry VdsAgent hooks. It has no effect.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
