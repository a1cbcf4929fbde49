/*
 * Applies text styling to a TextView from configuration keys: text color through a ColorStateList,
 * text, size in dp, a compound icon with padding and side, and gravity. Subclasses replace
 * applyTextColor, applyContent or the background step while sharing parseColorStateList and the
 * key names. ViewBinder.bind calls applyContent after the common layout properties.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import cn.uc.gamesdk.base.graphics.DisplayUtil;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewProperties;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用来对应@TextConfig
 */
public class TextBinder extends ViewBinder {
	/*
	 * text textSize textColor textPressColor bgNormalPath bgFocusPath icon
	 * iconPadding iconDirection gravity
	 */
	final static protected String TEXT_KEY = "text";
	final static protected String TEXT_SIZE_KEY = "textSize";
	final static protected String TEXT_COLOR_KEY = "textColor";
	final static protected String TEXT_PRESS_COLOR_KEY = "textPressColor";
	final static protected String FONT_PATH_KEY = "fontPath";
	final static protected String ICON_KEY = "icon";
	final static protected String ICON_PADDING_KEY = "iconPadding";
	final static protected String ICON_DIRECTION_KEY = "iconDirection";
	final static protected String GRAVITY_KEY = "gravity";

	/**
	 * Values of the iconDirection key are left 0, top 1, right 2 and bottom 3; any other value
	 * sets no icon.
	 */
	final static protected int DIRECTION_LEFT = 0;
	final static protected int DIRECTION_TOP = DIRECTION_LEFT + 1;
	final static protected int DIRECTION_RIGHT = DIRECTION_TOP + 1;
	final static protected int DIRECTION_BOTTOM = DIRECTION_RIGHT + 1;

	private void setCompoundDrawableAt(TextView tv, Drawable drawable,
			int direction) {
		if ((tv == null) || (drawable == null)) {
			return;
		}

		// Only one side gets the drawable, and the other three are set to null, removing any
		// compound drawables already there. setCompoundDrawables draws with the drawable's
		// existing bounds.
		switch (direction) {
		case TextBinder.DIRECTION_LEFT:
			tv.setCompoundDrawables(drawable, null, null, null);
			break;
		case TextBinder.DIRECTION_TOP:
			tv.setCompoundDrawables(null, drawable, null, null);
			break;
		case TextBinder.DIRECTION_RIGHT:
			tv.setCompoundDrawables(null, null, drawable, null);
			break;
		case TextBinder.DIRECTION_BOTTOM:
			tv.setCompoundDrawables(null, null, null, drawable);
			break;
		default:
			break;
		}
	}

	protected ColorStateList parseColorStateList(String normal,
			String disabled, String pressed) {
		ColorStateList cs = null;
		try {
			// ColorStateList uses the first state set that matches. Pressed is therefore tested
			// first, then not-enabled, and the empty set, which matches any state, comes last as
			// the normal color.
			int[][] states = new int[3][];
			states[0] = new int[] { android.R.attr.state_pressed };
			states[1] = new int[] { -android.R.attr.state_enabled };
			states[2] = new int[] {};

			int[] colors = new int[] { Color.parseColor(pressed),
					Color.parseColor(disabled), Color.parseColor(normal) };

			cs = new ColorStateList(states, colors);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return cs;
	}

	public TextBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		TextConfig b = (TextConfig) this.annotation;
		return b.name();
	}

	protected void applyTextColor(ApplyContext ctx) {

		String nDefaultValue = "@#$%%";
		String normal = (String) ApplyContext.getValue(TEXT_COLOR_KEY, ctx,
				nDefaultValue);
		if (ViewProperties.isValid(normal)) {
			String pressed = (String) ApplyContext.getValue(TEXT_PRESS_COLOR_KEY, ctx,
					nDefaultValue);

			// This base version has no disabled color of its own, so a disabled view shows the
			// normal color.
			String disabled = normal;

			// default
			if (!ViewProperties.isValid(pressed)) {
				pressed = normal;
			}

			ColorStateList cs = this
					.parseColorStateList(normal, disabled, pressed);
			if (cs != null) {
				((TextView) ctx.view).setTextColor(cs);
			}
		}
	}

	@Override
	protected void applyContent(ApplyContext ctx) {
		// Each key below is applied only when present and valid; a missing key leaves the view's
		// current value.
		if ((ctx.view == null) || (ctx.view instanceof TextView)) {
			TextView textView = (TextView) ctx.view;

			// textColor
			this.applyTextColor(ctx);

			// text
			String text = (String) ApplyContext.getValue(TEXT_KEY, ctx,
					"@#$%%");
			if (ViewProperties.isValid(text)) {
				textView.setText(text);
			}

			// textSize， dp
			int size = (Integer) ApplyContext.getValue(TEXT_SIZE_KEY, ctx,
					ViewBinder.UNSET_VALUE);
			if (size != ViewBinder.UNSET_VALUE) {
				// The dp value is converted to pixels and given with COMPLEX_UNIT_PX, so textSize
				// 14 becomes dipToPx(14) pixels.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dipToPx(size));
			}

			// iconPadding
			int padding = (Integer) ApplyContext.getValue(ICON_PADDING_KEY, ctx,
					ViewBinder.UNSET_VALUE);
			if (padding != ViewBinder.UNSET_VALUE) {
				// iconPadding is passed as is, without the dp conversion used for textSize.
				textView.setCompoundDrawablePadding(padding);
			}

			// icon
			String icon = (String) ApplyContext.getValue(ICON_KEY, ctx,
					"@#$%%");
			if (ViewProperties.isValid(icon)) {
				if (ctx.drawableLoader != null) {
					Drawable drawable = ctx.drawableLoader.load(icon);
					// The icon needs a valid path, a drawable loader and a non-null drawable. An
					// unset iconDirection stays UNSET_VALUE, which matches no case, so no icon is
					// shown.
					if (drawable != null) {
						// iconDirection
						int direction = (Integer) ApplyContext.getValue(
								ICON_DIRECTION_KEY, ctx, ViewBinder.UNSET_VALUE);
						this.setCompoundDrawableAt(textView, drawable,
								direction);
					}
				}
			}

			// gravity
			int gravity = (Integer) ApplyContext.getValue(GRAVITY_KEY, ctx,
					ViewBinder.UNSET_VALUE);
			if (gravity != ViewBinder.UNSET_VALUE) {
				// gravity is a raw Gravity flag value handed straight to setGravity.
				textView.setGravity(gravity);
			}
		}
	}
}
