/*
 * Carries everything needed to configure one view: the view itself, JSON configs ordered from most
 * to least specific, annotations as a lower-priority fallback, and an optional drawable loader.
 * collectConfigs derives the config list for a named child from the current configs. getValue
 * resolves one key by searching the configs first and then the annotations. Values found are
 * converted to the type of the caller's default, so typed lookups such as getBoolean reduce to a
 * cast.
 */
package cn.uc.gamesdk.lib.uiconfig.json;

import android.view.View;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次配置过程的上下文：当前View、按优先级排列的Json配置与注解，以及图片加载器
 */
public class ApplyContext {
	/**
	 * The view being configured.
	 */
	public View view;
	/**
	 * 自身的配置在前，父配置在后
	 */
	public List<JSONObject> configs;
	/**
	 * 优先级低于configs，靠前的优先
	 */
	public List<Annotation> annotations;
	/**
	 * 可以为null，此时不加载任何图片
	 */
	public DrawableLoader drawableLoader;

	/**
	 * The configs list is stored as given, and annotations starts empty for the caller to fill.
	 */
	public ApplyContext(View view, List<JSONObject> configs, DrawableLoader drawableLoader) {
		this.view = view;
		this.configs = configs;
		this.annotations = new ArrayList<Annotation>();
		this.drawableLoader = drawableLoader;
	}

	/**
	 * 按顺序把每个配置中name对应的Json对象加入out
	 */
	public void collectConfigs(String name, List<JSONObject> out) {
		// Keeps the order of configs, so the child list is also ordered from most to least
		// specific.
		for (JSONObject config : configs) {
			JSONObject child = config.optJSONObject(name);
			if (child != null) {
				out.add(child);
			}
		}
	}

	/**
	 * 依次在configs、annotations中查找key的第一个值，找不到时返回defaultValue；注解中等于元素默认值的不算。
	 * defaultValue为Integer、Double或String时，找到的值转为同一类型
	 */
	public static Object getValue(String key, ApplyContext ctx, Object defaultValue) {
		for (JSONObject config : ctx.configs) {
			// A key that is present but set to JSON null is skipped, and the search moves on to
			// the next config.
			if (config.has(key) && !config.isNull(key)) {
				// The first config holding the key wins. Later configs and all annotations are not
				// consulted.
				return convert(config.opt(key), defaultValue);
			}
		}
		for (Annotation annotation : ctx.annotations) {
			Method element;
			try {
				// Annotation element names double as JSON keys. Annotations without an element of
				// that name are skipped.
				element = annotation.annotationType().getMethod(key);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				Object value = element.invoke(annotation);
				// Values equal to the element's default count as unset. For example, width at
				// UNSET_VALUE or visible = true is passed over, so the search moves on to the next
				// annotation.
				if (!value.equals(element.getDefaultValue())) {
					return convert(value, defaultValue);
				}
			} catch (Exception e) {
				// 读取失败的注解不算
			}
		}
		// Reached when no config and no annotation supplies the key, including when both lists are
		// empty.
		return defaultValue;
	}

	public static Boolean getBoolean(String key, ApplyContext ctx, Boolean defaultValue) {
		// Relies on the found value already being a Boolean, because convert passes non-numeric
		// values through unchanged for a Boolean default.
		return (Boolean) getValue(key, ctx, defaultValue);
	}

	private static Object convert(Object value, Object defaultValue) {
		// A JSON 12.7 looked up with an Integer default becomes 12, since intValue truncates.
		if (defaultValue instanceof Integer && value instanceof Number) {
			return ((Number) value).intValue();
		} else if (defaultValue instanceof Double && value instanceof Number) {
			return ((Number) value).doubleValue();
		} else if (defaultValue instanceof String) {
			// Any found value becomes text, so a JSON 5 with a String default yields "5".
			return String.valueOf(value);
		}
		// For other defaults, including null, or for a non-numeric value with a numeric default,
		// the value is returned unconverted.
		return value;
	}
}
