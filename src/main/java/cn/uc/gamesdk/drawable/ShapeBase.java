/*
 * Base Drawable for shapes that stores fill and stroke colors, stroke width and a color filter,
 * and leaves draw to subclasses. Each color is either a fixed int or comes from a ColorStateList.
 * When a list is set, onStateChange copies its color for the current state into fillColor or
 * strokeColor, so subclasses only read plain ints. Setters invalidate only on a real change, and
 * opacity is derived from the alpha bytes of the two colors.
 */
package cn.uc.gamesdk.drawable;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Shape辅助类。
 */
public abstract class ShapeBase extends Drawable {
	/**
	 * Packed ARGB; the default 0 is fully transparent.
	 */
	protected int fillColor, strokeColor;
	/**
	 * A non-null list makes the drawable stateful and overwrites the matching int on every state
	 * change.
	 */
	private ColorStateList fillColorList, strokeColorList;

	/**
	 * 取得Fill颜色，注意使用setFillColorList则返回值不准确。
	 * 
	 * @return 返回fillColor
	 */
	public int getFillColor() {
		return fillColor;
	}

	/**
	 * 取得Stroke颜色，注意使用setStrokeColorList则返回值不准确。
	 * 
	 * @return 返回strokeColor
	 */
	public int getStrokeColor() {
		return strokeColor;
	}

	/**
	 * 设置描绘线条的宽度，默认值为0，单位为像素。
	 * 
	 * @param strokeWidth
	 *            线条的宽度。
	 */
	public ShapeBase setStrokeWidth(float strokeWidth) {
		if (this.strokeWidth != strokeWidth) {
			this.strokeWidth = strokeWidth;
			invalidateSelf();
		}
		return this;
	}

	/**
	 * 描绘线条的宽度。
	 */
	protected float strokeWidth;

	/**
	 * ColorFilter。
	 */
	protected ColorFilter colorFilter;
	
	/**
	 * 设置描绘线条的颜色，默认值为0，0即Color.TRANSPARENT。
	 * 
	 * @param strokeColor
	 *            线条的颜色。
	 */
	public ShapeBase setStrokeColor(int strokeColor) {
		// Setting a fixed color always drops an existing list, even when the int already matches,
		// so later state changes stop overriding it.
		if (strokeColorList != null || this.strokeColor != strokeColor) {
			strokeColorList = null;
			this.strokeColor = strokeColor;
			invalidateSelf();
		}
		return this;
	}

	/**
	 * 设置描绘线条的颜色列表，可设置按状态设置描绘线条的颜色。默认为空。如果颜色列表存在，那么strokeColor会自动更新为当前对应的颜色。
	 * 
	 * @param colorList
	 *            颜色列表，参见ColorStateList。
	 */
	public ShapeBase setStrokeColorList(ColorStateList colorList) {
		if (strokeColorList != colorList) {
			strokeColorList = colorList;
			if (colorList == null) {
				// Clearing the list resets the color to 0, not to a previously set fixed color.
				strokeColor = 0;
				invalidateSelf();
			} else
				onStateChange(getState());
		}
		return this;
	}

	/**
	 * 设置填充的颜色，默认值为0，0即Color.TRANSPARENT。
	 * 
	 * @param fillColor
	 *            填充的颜色。
	 */
	public ShapeBase setFillColor(int fillColor) {
		// Drops the list first but invalidates only when the int differs, so going from a list to
		// the color it currently shows causes no redraw.
		fillColorList = null;
		if (this.fillColor != fillColor) {
			this.fillColor = fillColor;
			invalidateSelf();
		}
		return this;
	}

	/**
	 * 设置填充的颜色列表，可设置按状态填色。默认为空。如果颜色列表存在，那么fillColor会自动更新为当前对应的颜色。
	 * 
	 * @param colorList
	 *            颜色列表，参见ColorStateList。
	 */
	public ShapeBase setFillColorList(ColorStateList colorList) {
		if (fillColorList != colorList) {
			fillColorList = colorList;
			if (colorList == null) {
				fillColor = 0;
				invalidateSelf();
			} else
				onStateChange(getState());
		}
		return this;
	}

	/**
	 * Alpha comes only from the two colors; this setting is ignored.
	 */
	@Override
	public void setAlpha(int alpha) {
		// nothing
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (colorFilter != cf) {
			colorFilter = cf;
			invalidateSelf();
		}
	}

	@Override
	public int getOpacity() {
		// The unsigned shift extracts each alpha (0 to 255). For example, fill 0xFF000000 and
		// stroke 0x80FFFFFF give 255 + 128 = 383, which is TRANSLUCENT. Stroke width is not
		// considered.
		int res = (fillColor >>> 24) + (strokeColor >>> 24);
		switch (res) {
		case 0:
			res = PixelFormat.TRANSPARENT;
			break;
		case 0xff + 0xff:
			res = PixelFormat.OPAQUE;
			break;
		default:
			res = PixelFormat.TRANSLUCENT;
		}

		return res;
	}

	@Override
	public boolean isStateful() {
		return fillColorList != null || strokeColorList != null;
	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		boolean ret = false;
		if (fillColorList != null) {
			// A state the list does not cover falls back to 0, so that color becomes transparent.
			int tmp = fillColorList.getColorForState(stateSet, 0);
			if (fillColor != tmp) {
				fillColor = tmp;
				ret = true;
			}
		}

		if (strokeColorList != null) {
			int tmp = strokeColorList.getColorForState(stateSet, 0);
			if (strokeColor != tmp) {
				strokeColor = tmp;
				ret = true;
			}
		}

		// Invalidates once even when both colors change; the return value tells Drawable.setState
		// whether the appearance changed.
		if (ret) {
			invalidateSelf();
		}

		return ret;
	}
}
