/*
 * Expects ReflUtil.initField to return true for getStreet and getNested (the latter with a null
 * context) but false for getNames, using this test object as target.
 */
package com.melrono.mop.appliance.util;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class ReflUtilTest {

	static class Nested {
	}

	List<String> names;
	Nested nested;

	@Test
	public void answersWhetherItFillsTheField() {
		assertTrue(ReflUtil.initField(this, this, "getStreet"));
		assertFalse(ReflUtil.initField(this, this, "getNames"));
		assertTrue(ReflUtil.initField(null, this, "getNested"));
	}
}
