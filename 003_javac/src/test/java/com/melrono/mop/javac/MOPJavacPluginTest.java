/*
 * Compiles an InstrumentMOP method through the plugin and checks that a null getter chain is
 * filled on first use and left as it is afterwards.
 */
package com.melrono.mop.javac;

import static org.junit.Assert.*;

import com.melrono.mop.appliance.annotations.InstrumentMOP;
import org.junit.Test;

public class MOPJavacPluginTest {

	class Target {
		Address address;

		Address getAddress() {
			return address;
		}
	}

	class Address {
		StringBuilder street;

		StringBuilder getStreet() {
			return street;
		}
	}

	@InstrumentMOP
	void map(Target target, String street) {
		target.getAddress().getStreet().append(street);
	}

	@Test
	public void fillsTheNullLinksOfAGetterChain() {
		Target target = new Target();
		// Address and street both start null, so both inserted checks must fill them before append
		// runs.
		new MOPJavacPluginTest() {}.map(target, "Main ");
		Address address = target.address;
		map(target, "Street");
		// The second call finds the links set and must not replace them.
		assertSame(address, target.address);
		assertEquals("Main Street", address.street.toString());
	}
}
