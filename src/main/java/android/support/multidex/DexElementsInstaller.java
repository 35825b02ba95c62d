/*
 * Reads the loader's pathList object, asks it to build dex elements from the given files, and
 * passes them to MultiDex.expandFieldArray, which places them after the existing dexElements. All
 * member lookups go through MultiDex, which searches superclasses and makes members accessible.
 * Any reflection failure reaches the caller as a checked exception from install.
 */
package android.support.multidex;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends dex elements built from extra files to a class loader's DexPathList through reflection
 * on its pathList and dexElements fields.
 */
final class DexElementsInstaller {

	/**
	 * Calls DexPathList.makeDexElements
	 *
	 * @param valueOfPathList    result of reading
	 *                           BaseDexClassLoader.pathList, which is a
	 *                           DexPathList
	 * @param files              a List of File objects to make dex elements of
	 * @param optimizedDirectory directory of the optimized dex files
	 */
	private static Object[] makeDexElements(Object valueOfPathList, ArrayList files, File optimizedDirectory) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The lookup matches the exact parameter types ArrayList and File, so callers must pass an
		// ArrayList.
		Method makeDexElements = MultiDex.findMethod(valueOfPathList, "makeDexElements", new Class[]{ArrayList.class, File.class});
		// The cast to Object[] takes the elements array that makeDexElements returns. Anything
		// that method throws arrives wrapped in an InvocationTargetException.
		return (Object[]) makeDexElements.invoke(valueOfPathList, files, optimizedDirectory);
	}

	/**
	 * pathList has to be read first, because makeDexElements is invoked on that object and
	 * dexElements is a field of it. The old elements keep their positions ahead of the new ones.
	 */
	static void install(ClassLoader classLoader, List files, File optimizedDirectory) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Field usedPathListField = MultiDex.findField(classLoader, "pathList");
		Object valueOfPathList = usedPathListField.get(classLoader);
		// The list is copied into an ArrayList because makeDexElements is found with an ArrayList
		// parameter, and invoking it with another List type would fail.
		ArrayList<Object> elements = new ArrayList<Object>(files);
		MultiDex.expandFieldArray(valueOfPathList, "dexElements", makeDexElements(valueOfPathList, elements, optimizedDirectory));
	}
}
