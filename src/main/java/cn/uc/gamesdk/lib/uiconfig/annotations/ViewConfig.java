/*
 * Runtime annotation for a view's size and background images, usable on a view class or on a view
 * field. Elements left at their defaults are treated as unset.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import cn.uc.gamesdk.lib.uiconfig.widget.ViewBinder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View类或View字段的外观配置，各元素的默认值表示未设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface ViewConfig {
	String name() default "";
	int width() default ViewBinder.UNSET_VALUE;
	int height() default ViewBinder.UNSET_VALUE;
	// Empty means no background path is set for that state.
	String bgNormalPath() default "";
	String bgFocusPath() default "";
}
