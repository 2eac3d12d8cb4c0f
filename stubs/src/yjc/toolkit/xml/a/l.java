// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.xml.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A nested bean (d=false, from a JSON object) or an ArrayList of i (d=true, from a JSON array) under the JSON key e. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface l {

	boolean d();

	String e();

	Class<?> i();
}
