/*
 * Styles a CheckBox by setting its text, text color, text size and checked state. The bgNormalPath
 * and bgFocusPath images become the box's button drawable rather than a view background.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.CheckBox;

import cn.uc.gamesdk.base.graphics.DisplayUtil;
import cn.uc.gamesdk.base.graphics.DrawableUtil;
import cn.uc.gamesdk.common.text.StringUtil;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewProperties;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用来对应@CheckBoxConfig
 */
public class CheckBoxBinder extends TextBinder {

	private static final String CHECKED_KEY = "checked";

	public CheckBoxBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		CheckBoxConfig b = (CheckBoxConfig) this.annotation;
		return b.name();
	}

	@Override
	protected void applyBackground(ApplyContext ctx) {
		// Left empty, so neither the background paths nor bgColor reach the view background;
		// applyCheckedDrawable uses the paths instead.
		return;
	}

	/**
	 * bgNormalPath，bgFocusPath要么都配置，要么都不配置
	 * 
	 * @param ctx
	 */
	private void applyCheckedDrawable(ApplyContext ctx) {
		if (ctx.drawableLoader == null) {
			return;
		}
		String nDefaultValue = "@#$%%";

		String normal = (String) ApplyContext.getValue(
				"bgNormalPath", ctx, nDefaultValue);
		String checked = (String) ApplyContext.getValue("bgFocusPath",
				ctx, nDefaultValue);

		// Both paths must be valid and both loads must succeed. If any step fails, the button
		// drawable stays as it was.
		if (!ViewProperties.isValid(normal) || !ViewProperties.isValid(checked)) {
			return;
		}

		Drawable ndw = ctx.drawableLoader.load(normal);
		if (ndw == null) {
			return;
		}

		Drawable cdw = ctx.drawableLoader.load(checked);
		if (cdw == null) {
			return;
		}

		CheckBox cb = (CheckBox) ctx.view;

		Drawable sList = DrawableUtil.createSelector(ndw, cdw);
		cb.setButtonDrawable(sList);
	}

	@Override
	protected void applyContent(ApplyContext ctx) {
		// Replaces TextBinder.applyContent without calling it, so icon, iconPadding and gravity
		// are not applied to a check box.
		String nDefaultValue = "@#$%%";

		CheckBox checkBoxView = (CheckBox) ctx.view;

		// text
		String text = (String) ApplyContext.getValue(TEXT_KEY, ctx, nDefaultValue);
		if (ViewProperties.isValid(text)) {
			// Blank text is skipped, so configuration cannot clear the label.
			if (!StringUtil.isBlank(text)) {
				checkBoxView.setText(text);
			}
		}

		// textColor
		this.applyTextColor(ctx);

		// textSize， dp
		int size = (int) ApplyContext.getValue(TEXT_SIZE_KEY, ctx,
				ViewBinder.UNSET_VALUE);
		if (size != ViewBinder.UNSET_VALUE) {
			// The dp size is converted to pixels here and passed with COMPLEX_UNIT_PX, so it is
			// not scaled again.
			checkBoxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dipToPx(size));
		}

		// checked
		Boolean checked = (Boolean) ApplyContext.getValue(CHECKED_KEY, ctx, null);
		if (checked != null) {
			checkBoxView.setChecked(checked.booleanValue());
		}

		// checked drawable
		this.applyCheckedDrawable(ctx);

	}
}
