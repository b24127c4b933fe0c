/*
 * Stand-in for the framework annotation INAnnClass, written from the app's uses. On a field it
 * says whether and how the records layer stores it (type 0 int, 1 long, 2 varchar(size),
 * 3 date millis, 5 boolean, 6 long text, 9 double, 10 decimal); on a method, exposeOnWeb marks it
 * as callable from outside the app. The real framework is not available here.
 */
package com.inceptium.core.classtodb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface INAnnClass {
    String save() default "0";
    int type() default 2;
    int size() default 0;
    String json_Include() default "0";
    boolean search_Include() default false;
    boolean createIndex() default false;
    String defaultValue() default "";
    boolean exposeOnWeb() default false;
}
