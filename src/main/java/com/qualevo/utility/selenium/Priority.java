/*
 * A method annotation that carries one int and is kept at runtime, so reflection can read it.
 */
package com.qualevo.utility.selenium;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Priority {
	int value();
}
