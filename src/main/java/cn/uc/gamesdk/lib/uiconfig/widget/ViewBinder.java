/*
 * Base binder for any View. bind first applies the common properties (enabled state, size,
 * margins, layout weight, background, padding) and then the subclass hook applyContent. Each
 * property is read with ApplyContext.getValue against a default, and an integer key still equal to
 * UNSET_VALUE is skipped. Sizes, margins and padding are converted from dp with
 * DisplayUtil.dipToPx.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.base.graphics.DisplayUtil;
import cn.uc.gamesdk.view.ViewUtil;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewProperties;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用来对应@ViewConfig
 */
public class ViewBinder extends FieldBinder {
	/**
	 * Default returned for integer keys that are not configured, so a configured Integer.MIN_VALUE
	 * would look unset.
	 */
	final static public int UNSET_VALUE = Integer.MIN_VALUE;

	public ViewBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		// Every subclass shown overrides getName, so this precondition is reached only on plain
		// ViewBinder instances.
		Preconditions.checkArgument(this.annotation instanceof ViewConfig);

		ViewConfig b = (ViewConfig) this.annotation;
		return b.name();
	}

	protected void applyBackground(ApplyContext ctx) {
		String nDefaultValue = "@#$%%";
		if (ctx.drawableLoader != null) {
			String normal = (String) ApplyContext.getValue(
					"bgNormalPath", ctx, nDefaultValue);
			String focus = (String) ApplyContext.getValue(
					"bgFocusPath", ctx, nDefaultValue);
			// An image background is tried only when there is a drawable loader and a valid
			// bgNormalPath.
			if (ViewProperties.isValid(normal)) {
				// 焦点图与普通图相同时不单独设置
				focus = (ViewProperties.isValid(focus) && !normal.equals(focus)) ? focus
						: null;
				String[] paths = { normal, focus };

				Drawable drawable = ctx.drawableLoader.load(paths);
				// A loaded drawable ends the method, so bgColor serves only as a fallback. That
				// covers three cases: no loader, no valid normal path, or a null drawable.
				if (drawable != null) {
					ViewUtil.setBackground(ctx.view, drawable);
					return;
				}
			}
		}

		// bgColor
		String bg_color = (String) ApplyContext.getValue(
				"bgColor", ctx, nDefaultValue);
		if (ViewProperties.isValid(bg_color)) {
			ViewUtil.setBackgroundColor(ctx.view, bg_color);
		}
	}

	/**
	 * Hook for subclasses; a plain view has no content to set.
	 */
	protected void applyContent(ApplyContext ctx) {
		return;
	}

	@Override
	public void bind(ApplyContext ctx) {
		this.applyCommonProperties(ctx);

		this.applyContent(ctx);

	}

	/**
	 * Order matters here. applyLayoutWeight runs after applySize and sets width to 0 whenever a
	 * weight is given, overriding any configured width. Padding is written after the background.
	 */
	public void applyCommonProperties(ApplyContext ctx) {
		// common property
		View view = ctx.view;

		// enable
		Boolean enable = (Boolean) ApplyContext.getValue("enable",
				ctx, null);
		// A missing enable key means enabled, so every bound view is set enabled unless the config
		// says false.
		view.setEnabled((enable == null) || enable.booleanValue());

		// size
		this.applySize(ctx);

		// margin
		this.applyMargins(ctx);

		// weight
		this.applyLayoutWeight(ctx);

		// bg
		this.applyBackground(ctx);

		// padding
		this.applyPadding(ctx);
	}

	protected void applySize(ApplyContext ctx) {
		// width, dp
		int value = (Integer) ApplyContext.getValue("width", ctx,
				UNSET_VALUE);
		if (value != UNSET_VALUE) {
			ViewGroup.LayoutParams params = ViewUtil
					.ensureLayoutParams(ctx.view);
			// FILL_PARENT (-1) and WRAP_CONTENT (-2) are kept as is; other values are dp. For
			// example, 100 becomes dipToPx(100).
			params.width = (value == ViewGroup.LayoutParams.FILL_PARENT
					|| value == ViewGroup.LayoutParams.WRAP_CONTENT) ? value
					: DisplayUtil.dipToPx(value);
		}

		// height, dp
		value = (Integer) ApplyContext.getValue("height", ctx,
				UNSET_VALUE);
		if (value != UNSET_VALUE) {
			ViewGroup.LayoutParams params = ViewUtil
					.ensureLayoutParams(ctx.view);
			// Height follows the same rule as width: -1 and -2 pass through, and other values are
			// dp.
			params.height = (value == ViewGroup.LayoutParams.FILL_PARENT
					|| value == ViewGroup.LayoutParams.WRAP_CONTENT) ? value
					: DisplayUtil.dipToPx(value);
		}
	}

	protected void applyMargins(ApplyContext ctx) {
		// Each margin side is set independently, and the cast requires the view's layout params to
		// be MarginLayoutParams, or a ClassCastException follows. For example, leftMargin 8 sets
		// params.leftMargin to dipToPx(8) and leaves the other sides unchanged.
		ViewGroup.MarginLayoutParams params = null;

		int value = (Integer) ApplyContext.getValue(
				"topMargin", ctx, UNSET_VALUE);
		if (value != UNSET_VALUE) {
			params = (ViewGroup.MarginLayoutParams) ViewUtil
					.ensureLayoutParams(ctx.view);
			params.topMargin = DisplayUtil.dipToPx(value);
		}

		// left
		value = (Integer) ApplyContext.getValue(
				"leftMargin", ctx, UNSET_VALUE);
		if (value != UNSET_VALUE) {
			params = (ViewGroup.MarginLayoutParams) ViewUtil
					.ensureLayoutParams(ctx.view);
			params.leftMargin = DisplayUtil.dipToPx(value);
		}

		// right
		value = (Integer) ApplyContext.getValue("rightMargin",
				ctx, UNSET_VALUE);
		if (value != UNSET_VALUE) {
			params = (ViewGroup.MarginLayoutParams) ViewUtil
					.ensureLayoutParams(ctx.view);
			params.rightMargin = DisplayUtil.dipToPx(value);
		}

		// bottom
		value = (Integer) ApplyContext.getValue(
				"bottomMargin", ctx, UNSET_VALUE);
		if (value != UNSET_VALUE) {
			params = (ViewGroup.MarginLayoutParams) ViewUtil
					.ensureLayoutParams(ctx.view);
			params.bottomMargin = DisplayUtil.dipToPx(value);
		}
	}

	protected void applyPadding(ApplyContext ctx) {
		View view = ctx.view;

		int value = (Integer) ApplyContext.getValue("padding",
				ctx, UNSET_VALUE);
		// A uniform padding value wins, and the per-side keys are then ignored; padding 4 sets all
		// four sides to dipToPx(4).
		if (value != UNSET_VALUE) {
			value = DisplayUtil.dipToPx(value);
			view.setPadding(value, value, value, value);
		} else {
			// left
			value = (Integer) ApplyContext.getValue("leftPadding",
					ctx, UNSET_VALUE);
			// Each side is written while keeping the other three at their current values, so sides
			// set earlier in this block survive.
			if (value != UNSET_VALUE) {
				view.setPadding(DisplayUtil.dipToPx(value), view.getPaddingTop(),
						view.getPaddingRight(), view.getPaddingBottom());
			}

			// top
			value = (Integer) ApplyContext.getValue(
					"topPadding", ctx, UNSET_VALUE);
			if (value != UNSET_VALUE) {
				view.setPadding(view.getPaddingLeft(), DisplayUtil.dipToPx(value),
						view.getPaddingRight(), view.getPaddingBottom());
			}

			// right
			value = (Integer) ApplyContext.getValue(
					"rightPadding", ctx, UNSET_VALUE);
			if (value != UNSET_VALUE) {
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
						DisplayUtil.dipToPx(value), view.getPaddingBottom());
			}

			// bottom
			value = (Integer) ApplyContext.getValue(
					"bottomPadding", ctx, UNSET_VALUE);
			if (value != UNSET_VALUE) {
				view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
						view.getPaddingRight(), DisplayUtil.dipToPx(value));
			}
		}
	}

	protected void applyLayoutWeight(ApplyContext ctx) {
		View view = ctx.view;

		double lw = (Double) ApplyContext.getValue(
				"layoutWeight", ctx, -9999.0);
		// -9999 marks an unset weight, and the value must be stored as a Double or the cast fails.
		if (lw != -9999) {
			ViewGroup.LayoutParams params = ViewUtil.ensureLayoutParams(view);
			// Width 0 with a weight lets the parent LinearLayout size the view by weight alone.
			// Any other kind of layout params fails the precondition.
			if (params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).weight = (float) lw;
				((LinearLayout.LayoutParams) params).width = 0;
			} else {
				Preconditions.checkArgument(false);
			}
		}
	}

}
