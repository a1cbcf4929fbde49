/*
 * CheckBox that paints only its button drawable, stretched to the full view size, and skips the
 * normal drawing of text and button.
 */
package cn.uc.gamesdk.lib.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

/**
 * 将按钮图片拉伸绘制到整个控件区域的CheckBox
 * 
 * 
 */
public class DrawableCheckBox extends CheckBox {
	private Drawable background;

	@SuppressLint("RtlHardcoded")
	public DrawableCheckBox(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = background;
		if (drawable != null) {
			// Bounds are set on every draw, so the drawable follows size changes.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
		}
		// 只绘制按钮图片，不调用super.onDraw(canvas)
	}

	/*
	 * 记录按钮图片，以便在onDraw中绘制
	 */
	@Override
	public void setButtonDrawable(Drawable d) {
		background = d;
		super.setButtonDrawable(d);
	}
}
