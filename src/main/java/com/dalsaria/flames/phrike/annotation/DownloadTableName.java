/*
 * Class annotation kept at run time for reflection; when omitted, tableName defaults to empty and
 * daoClass to Void.class.
 */
package com.dalsaria.flames.phrike.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DownloadTableName {
    String tableName() default "";

    Class<?> daoClass() default Void.class;
}
