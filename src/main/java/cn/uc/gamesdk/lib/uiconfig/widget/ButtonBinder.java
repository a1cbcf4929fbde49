/*
 * Styles a button-like TextView from values read through ApplyContext.getValue, keeping
 * TextBinder's flow but widening two steps. Text color gains a third, disabled color. The
 * background takes three image paths instead of two, and an optional bgColor is still applied
 * afterwards.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.uc.gamesdk.view.ViewUtil;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewProperties;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用来对应@ButtonConfig
 */
public class ButtonBinder extends TextBinder {
	private static final String BG_DISABLE_PATH_KEY = "bgDisablePath";
	private static final String DISABLE_TEXT_COLOR_KEY = "disableTextColor";

	public ButtonBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		ButtonConfig b = (ButtonConfig) this.annotation;
		return b.name();
	}

	@Override
	protected void applyTextColor(ApplyContext ctx) {
		/*
		 * textColor; textPressColor; disableTextColor;
		 */
		String nDefaultValue = "@#$%%";
		String normal = (String) ApplyContext.getValue(TEXT_COLOR_KEY, ctx,
				nDefaultValue);
		// Nothing happens unless textColor is valid. The pressed and disabled colors each fall
		// back to it, so textColor "#FFFFFF" alone gives white in every state.
		if (ViewProperties.isValid(normal)) {
			String pressed = (String) ApplyContext.getValue(TEXT_PRESS_COLOR_KEY, ctx,
					nDefaultValue);

			String disabled = (String) ApplyContext.getValue(DISABLE_TEXT_COLOR_KEY,
					ctx, nDefaultValue);

			// default
			if (!ViewProperties.isValid(pressed)) {
				pressed = normal;
			}

			if (!ViewProperties.isValid(disabled)) {
				disabled = normal;
			}

			// A null result means a color string failed to parse, and the view's current text
			// color is then left unchanged.
			ColorStateList cs = this.parseColorStateList(normal, disabled,
					pressed);

			if (cs != null) {
				((TextView) ctx.view).setTextColor(cs);
			}
		}
	}

	/**
	 * 设置背景图
	 * 
	 * @param ctx
	 */
	@Override
	protected void applyBackground(ApplyContext ctx) {
		if (ctx.drawableLoader != null) {
			String nDefaultValue = "@#$%%";
			// view的背景：normal; focused; disabled
			String normal = (String) ApplyContext.getValue(
					"bgNormalPath", ctx, nDefaultValue);
			String focused = (String) ApplyContext
					.getValue("bgFocusPath", ctx, nDefaultValue);
			String disabled = (String) ApplyContext.getValue(BG_DISABLE_PATH_KEY, ctx,
					nDefaultValue);

			// 路径顺序：normal, disabled, focused
			if (ViewProperties.isValid(normal)) {
				// The order is fixed as normal, disabled, focused, with null in any slot whose
				// path is not valid, so the loader always receives a three-element array.
				String[] paths = { normal,
						(ViewProperties.isValid(disabled)) ? disabled : null,
						(ViewProperties.isValid(focused)) ? focused : null };
				Drawable drawable = ctx.drawableLoader.load(paths);

				ViewUtil.setBackground(ctx.view, drawable);
			}

			// bgColor
			String bgStr = (String) ApplyContext.getValue(
					"bgColor", ctx, nDefaultValue);
			// Unlike ViewBinder, this runs even after a background image was set, so a valid
			// bgColor is the last background written.
			if (ViewProperties.isValid(bgStr)) {
				ViewUtil.setBackgroundColor(ctx.view, bgStr);
			}
		}
	}
}
