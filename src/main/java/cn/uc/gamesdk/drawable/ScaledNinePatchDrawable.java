package cn.uc.gamesdk.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import cn.uc.gamesdk.context.Preconditions;

/**
 * 可以缩放的NinePatch。
 */
public class ScaledNinePatchDrawable extends NinePatchDrawable {
	private String assertMessage;
	/**
	 * Applied at draw time; the bounds handed to the NinePatch are stored divided by this factor.
	 */
	private final float scale;

	public ScaledNinePatchDrawable(Bitmap bitmap, byte[] chunk, Rect padding,
			float scale) {
		super(null, bitmap, chunk, padding, null);

		this.scale = scale;
		// Bitmap filtering is only turned on when the image is actually scaled.
		if (scale != 1) {
			getPaint().setFilterBitmap(true);
		}
	}

	public ScaledNinePatchDrawable setDebugLabel(String message) {
		Preconditions.assertTrue(false, "not support yet");

		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		// Stays true unless super.draw returns normally; any exception is reported by the
		// assertion below with assertMessage.
		boolean error = true;
		if (scale != 1f) {
			canvas.save();
			canvas.scale(scale, scale);

			try {
				super.draw(canvas);
				error = false;
			} catch (Exception e) {
				// 绘制失败由下方的断言报告
			} finally {
				// Restored in finally so a failed draw does not leave the canvas scaled for later
				// drawing.
				canvas.restore();
			}
		} else {
			try {
				super.draw(canvas);
				error = false;
			} catch (Exception e) {
				// 绘制失败由下方的断言报告
			}
		}

		Preconditions.assertTrue(!error, assertMessage);
	}

	@Override
	public int getIntrinsicHeight() {
		// Rounds up so the reported size covers the scaled image: 25 px at scale 1.5 is 37.5,
		// reported as 38. Drawable's getMinimumHeight and getMinimumWidth derive from these two,
		// so the minimum sizes are scaled once as well.
		return (int) Math.ceil(super.getIntrinsicHeight() * scale);
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) Math.ceil(super.getIntrinsicWidth() * scale);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Converts bounds into unscaled space, flooring the start and ceiling the end: 0..100 at
		// scale 1.5 becomes 0..67, drawn out to 100.5.
		if (scale != 1f) {
			super.setBounds((int) Math.floor(left / scale),
					(int) Math.floor(top / scale),
					(int) Math.ceil(right / scale),
					(int) Math.ceil(bottom / scale));
		} else {
			super.setBounds(left, top, right, bottom);
		}
	}
}
