package com.calrevan.client.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The older message tables' column of a field: its name and its SQL type (read by reflection, so kept
 * at run time).
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbColumn {

    String name();

    String type();
}
