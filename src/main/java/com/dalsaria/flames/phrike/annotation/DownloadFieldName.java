/*
 * Field annotation kept at run time so it can be read by reflection; both members have defaults,
 * so it can be applied with no arguments.
 */
package com.dalsaria.flames.phrike.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解类(放在成员属性上)
 * !使用混淆器后!!!!!!!
 * (请注意保持实体类中的成员完全不被混淆)
 * columnName有值表示自定义的字段名字,
 * id标识是否作为主键一般msg_id/task_id为主键
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DownloadFieldName {
    String columnName() default "";
    boolean id() default false;
}
