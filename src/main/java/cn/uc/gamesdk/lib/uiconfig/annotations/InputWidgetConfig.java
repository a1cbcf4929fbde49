/*
 * Runtime field annotation that bundles the settings for a form item's sub-controls as nested
 * annotations, which override the sub-controls' own annotations.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FormItemView字段的外观配置，各子配置覆盖其子控件自身的注解，各元素的默认值表示未设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InputWidgetConfig {
	String name() default "";
	/**
	 * A nested annotation left at all its defaults equals its default value, so
	 * ApplyContext.getValue skips it like any other unset element.
	 */
	TextConfig labelTextViewConfig() default @TextConfig;
	TextConfig rightLabelTextViewConfig() default @TextConfig;
	EditTextConfig inputEditTextConfig() default @EditTextConfig;
	ButtonConfig rightButtonConfig() default @ButtonConfig;
	CheckBoxConfig checkBoxConfig() default @CheckBoxConfig;
}
