/*
 * Binds an ImageView: on top of ViewBinder's common properties, it loads the image at the src path
 * and sets it as the view's drawable.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.uc.gamesdk.lib.uiconfig.annotations.ImageViewConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewProperties;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用来对应@ImageViewConfig
 */
public class ImageViewBinder extends ViewBinder {

	private static final String SRC_KEY = "src";

	@Override
	protected void applyContent(ApplyContext ctx) {
		String nDefaultValue = "@#$%%";

		String src = (String) ApplyContext.getValue(SRC_KEY, ctx, nDefaultValue);

		// Nothing changes when src is not valid or no drawable loader is present; otherwise the
		// loader's result is set directly.
		if (!ViewProperties.isValid(src) || ctx.drawableLoader == null) {
			return;
		}

		Drawable drawable = ctx.drawableLoader.load(src);
		((ImageView) ctx.view).setImageDrawable(drawable);
	}

	public ImageViewBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		ImageViewConfig b = (ImageViewConfig) this.annotation;
		return b.name();
	}

}
