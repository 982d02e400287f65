/*
 * Lists the kinds of instrumentation a method may request.
 */
package com.melrono.mop.appliance.annotations;

public enum MOPInstrumentationType {
	MAPPING
}
