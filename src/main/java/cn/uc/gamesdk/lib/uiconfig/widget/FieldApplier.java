/*
 * Describes one annotated field by its config name, its reflective Field and the annotation found
 * on it.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 一个带配置注解的字段
 */
public interface FieldApplier {
	String getName();

	Field getField();

	Annotation getAnnotation();
}
