/*
 * Creates a new object for the field that backs a getter, setter or is-accessor name, and stores
 * it into the given instance. A non-static nested type is built through its enclosing-instance
 * constructor using context. Any other type is built through its no-argument constructor.
 */
package com.melrono.mop.appliance.util;

import java.beans.Introspector;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class ReflUtil {

	public static boolean initField(Object context, Object current, String methodName) {
		try {
			boolean initFieldStatus = true;
			// strip the "is" / "get" / "set" prefix to get the property name
			String propertyName = Introspector.decapitalize(methodName.substring(methodName.startsWith("is") ? 2 : 3));
			// Only fields declared on current's own class are searched, not inherited ones.
			Field[] fields = current.getClass().getDeclaredFields();
			Field fieldFound = Arrays.asList(fields).stream()
					.filter(field -> field.getName().equals(propertyName)).findFirst().orElse(null);
			// A missing field leaves the status true, so true means nothing failed, not that a
			// field was set.
			if (null != fieldFound && fieldFound.getName().equals(propertyName)) {
				fieldFound.setAccessible(true);
				try {
					// inner types need the enclosing instance passed to their constructor
					fieldFound.set(current,
							fieldFound.getType().getName().contains("$") && !Modifier.isStatic(fieldFound.getType().getModifiers())
									? createInnerClassInstance(context, fieldFound)
									: fieldFound.getType().newInstance());
				} catch (IllegalArgumentException | IllegalAccessException | InstantiationException e) {
					initFieldStatus = false;
				}
			}
			return initFieldStatus;
		} catch (Exception e) {
			// Reflection errors outside the inner catch, such as those from
			// createInnerClassInstance, are printed and also give false.
			e.printStackTrace();
			return false;
		}
	}

	private static Object createInnerClassInstance(final Object context, final Field fieldFound)
			throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Needs a constructor taking the enclosing class as its only parameter.
		Constructor<?> declaredConstructor = fieldFound.getType().getDeclaredConstructor(fieldFound.getType().getEnclosingClass());
		declaredConstructor.setAccessible(true);
		return declaredConstructor.newInstance(context);
	}

}
