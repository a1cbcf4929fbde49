/*
 * Runtime field annotation for button appearance. ApplyContext.getValue skips any element still
 * equal to its default and falls through to the next source.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import cn.uc.gamesdk.lib.uiconfig.widget.ViewBinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Button字段的外观配置，各元素的默认值表示未设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ButtonConfig {
	String name() default "";
	int width() default ViewBinder.UNSET_VALUE;
	int height() default ViewBinder.UNSET_VALUE;
	/**
	 * Because the default is true, only visible = false counts as a setting.
	 */
	boolean visible() default true;
	int padding() default ViewBinder.UNSET_VALUE;
	/**
	 * The empty default string means no text colour is set.
	 */
	String textColor() default "";
}
