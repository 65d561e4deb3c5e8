/*
 * Runtime field annotation giving the database column a field maps to, plus a label;
 * OrderMessageStore reads the column through reflection when it builds row values.
 */
package com.calrevan.common.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbColumn {

    String label();

    String column();

}
