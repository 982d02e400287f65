package com.melrono.mop.appliance.util;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class ReflUtilTest {

	List<String> names;

	@Test
	public void answersForFieldsItCannotFill() {
		assertTrue(ReflUtil.initField(this, this, "getStreet"));
		assertFalse(ReflUtil.initField(this, this, "getNames"));
	}
}
