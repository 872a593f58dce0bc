/*
 * Stand-in for RapidORM's @Column: marks an entity field stored in a column, optionally the
 * primary key and unique. The table configs (*_RORM) carry the same facts for the database.
 */
package com.wangjie.rapidorm.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean primaryKey() default false;

    boolean unique() default false;
}
