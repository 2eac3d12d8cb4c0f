// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.data.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The SQLite table (b) of a bean class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface b {

	String b();
}
