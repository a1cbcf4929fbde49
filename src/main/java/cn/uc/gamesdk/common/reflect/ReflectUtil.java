/*
 * Writes and reads object fields by reflection, so private fields and fields inherited from
 * superclasses can be reached by name. setField walks an array of name and value pairs and uses
 * findField to look each name up from the target's class upward. Failures are logged through
 * Preconditions and the loop goes on, so callers get no exception.
 */
package cn.uc.gamesdk.common.reflect;

import cn.uc.gamesdk.context.Preconditions;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class ReflectUtil {

	/**
	 * 按名字与值成对设置target的字段，字段在target的类或其父类中查找；找不到的字段只报告
	 * 
	 * @param namesAndValues
	 *            {name1, value1, name2, value2, ...}
	 */
	public static void setField(Object target, Object[] namesAndValues) {
		// The i + 1 bound drops a trailing name that has no value, so a five-element array sets
		// only its first two pairs.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			String name = (String) namesAndValues[i];
			Field field = findField(target.getClass(), name);
			if (field == null) {
				// Preconditions only logs, so a missing field is reported and the remaining pairs
				// are still applied.
				Preconditions.checkWithMessage(false, "no field " + name + " in " + target.getClass());
				continue;
			}
			try {
				// Lets private and protected fields be written as well as public ones.
				field.setAccessible(true);
				field.set(target, namesAndValues[i + 1]);
			} catch (Exception e) {
				Preconditions.report(e);
			}
		}
	}

	/**
	 * 读取target上field的值，无法读取时返回null
	 */
	public static Object getFieldValue(Object target, Field field) {
		try {
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			return null;
		}
	}

	private static Field findField(Class<?> clz, String name) {
		// Returns the first declaration found, so a subclass field hides a superclass field of the
		// same name; after Object the loop ends and null is returned.
		for (; clz != null; clz = clz.getSuperclass()) {
			try {
				return clz.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			}
		}
		return null;
	}
}
