/*
 * Runtime field annotation that holds only a config name for an image view field.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ImageView字段的外观配置，各元素的默认值表示未设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImageViewConfig {
	String name() default "";
}
