/*
 * Runtime field annotation for check box appearance. Elements left at their defaults are treated
 * as unset.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import cn.uc.gamesdk.lib.uiconfig.widget.ViewBinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CheckBox字段的外观配置，各元素的默认值表示未设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckBoxConfig {
	String name() default "";
	/**
	 * Only false is picked up as a setting, because true equals the default.
	 */
	boolean visible() default true;
	int rightMargin() default ViewBinder.UNSET_VALUE;
}
