/*
 * Runtime-retained annotation for methods or constructors that carries counter settings: a
 * description and a tag array, both empty unless set.
 */
package io.github.elvero.metrics.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * counter统计配置
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CounterConfiguration {
    String description() default "";
    // An empty array by default, so leaving tags unset means no extra tags.
    String[] tags() default {};
}
