/*
 * Marks a type, method or constructor with analytics event fields. CLASS retention records it in
 * class files but keeps it out of runtime reflection.
 */
package com.daltenix.ga_annotations.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface TrackEvent {
    String action() default "action";

    String category() default "category";

    String label() default "label";

    String trackerId() default "";

    long value() default 0;
}
