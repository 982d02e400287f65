/*
 * Marks methods for instrumentation. The mark is kept in class files but cannot be read by
 * reflection at run time.
 */
package com.melrono.mop.appliance.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InstrumentMOP {
	/**
	 * Mapping is the only kind available.
	 */
	MOPInstrumentationType type() default MOPInstrumentationType.MAPPING;
}
