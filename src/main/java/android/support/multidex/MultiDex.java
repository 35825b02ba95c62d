/*
 * Walks from an object's runtime class up through each superclass to find a declared field or
 * method by name, so members declared private in a parent class are reachable. expandFieldArray
 * builds on findField to grow an array field. Both lookups call setAccessible before returning, so
 * callers can read, write or invoke at once.
 */
package android.support.multidex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflection helpers used by DexElementsInstaller: member lookup through the class hierarchy and
 * growing an array field in place.
 */
final class MultiDex {

	/**
	 * Finds a declared field of instance's class or one of its superclasses and makes it accessible.
	 */
	static Field findField(Object instance, String name) throws NoSuchFieldException {
		// getDeclaredField only sees members declared on c itself, hence the climb. The first
		// match, nearest the runtime class, wins over any same-named field higher up.
		for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
			}
		}
		// Reached only after every class up to Object was tried.
		throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
	}

	/**
	 * Finds a declared method with exactly these parameter types in instance's class or one of its
	 * superclasses and makes it accessible.
	 */
	static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
		for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, parameterTypes);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
			}
		}
		throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes)
				+ " not found in " + instance.getClass());
	}

	/**
	 * Replaces the array field fieldName of instance by a new array holding its elements followed
	 * by extraElements.
	 */
	static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
			throws NoSuchFieldException, IllegalAccessException {
		Field field = findField(instance, fieldName);
		Object[] original = (Object[]) field.get(instance);
		// The new array takes the original's runtime component type rather than Object, so the
		// field still accepts it. For example, 3 originals plus 2 extras give length 5, with the
		// originals at 0 to 2 and the extras at 3 and 4.
		Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
				original.length + extraElements.length);
		System.arraycopy(original, 0, combined, 0, original.length);
		System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
		// Java arrays cannot grow, so a new one is swapped in. A null original or null
		// extraElements throws NullPointerException before this set.
		field.set(instance, combined);
	}
}
