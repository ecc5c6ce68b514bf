/*
 * Names an analytics screen on a type, method or constructor; CLASS retention keeps it out of
 * runtime reflection.
 */
package com.daltenix.ga_annotations.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface TrackScreen {
    String name() default "screen";

    String trackerId() default "";
}
