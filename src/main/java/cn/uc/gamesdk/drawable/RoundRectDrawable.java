package cn.uc.gamesdk.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;

/**
 * 定义圆或者圆角矩形的Drawable。
 */
public class RoundRectDrawable extends ShapeBase {
	/**
	 * Compared by identity in draw: only this exact array takes the plain drawRect path, while a
	 * separate {0, 0} passed to setRadii goes through drawRoundRect.
	 */
	public static final float[] ZERO_RADII = new float[] { 0, 0 };

	/**
	 * Static and shared by every instance; draw overwrites it each time, so it holds nothing
	 * between draws.
	 */
	protected static final RectF sBounds = new RectF();

	/**
	 * Shared by every instance; each constructor resets anti-alias and join, and draw sets style,
	 * color, width and filter before each use.
	 */
	protected static final Paint sPaint = new Paint();

	protected Path path;

	/**
	 * The fill's shrunk copy of radii for an inset stroke, kept between draws like path.
	 */
	protected float[] fillRadii;

	protected boolean insetStroke = false;

	protected float[] radii = ZERO_RADII;

	public RoundRectDrawable() {
		sPaint.setAntiAlias(true);
		sPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public RoundRectDrawable(int fillColor) {
		sPaint.setAntiAlias(true);
		sPaint.setStrokeJoin(Paint.Join.ROUND);
		withFillColor(fillColor);
	}

	/**
	 * Reverse of RectF.inset: inset(2, 2) followed by inflate(rect, 2) gives back the original
	 * rect.
	 */
	private void inflate(RectF rect, float amount) {
		rect.set(rect.left - amount, rect.top - amount, rect.right + amount,
				rect.bottom + amount);
	}

	/**
	 * 缩小radii
	 * 
	 * @param radii
	 *            圆角矩形对应的radii。
	 * @param amount
	 *            缩小的量。
	 */
	private void shrinkRadii(float[] radii, float amount) {
		// Radii not larger than amount stay as they are; amount 3 turns {5, 2} into {2, 2}. The
		// array length must be even.
		for (int i = 0; i < radii.length; i += 2) {
			if (radii[i] > amount) {
				radii[i] -= amount;
			}
			if (radii[i + 1] > amount) {
				radii[i + 1] -= amount;
			}
		}
	}

	/**
	 * 设置描绘线条的宽度，默认值为0，单位为像素。
	 * 
	 * @param width
	 *            线条的宽度。
	 */
	public RoundRectDrawable withStrokeWidth(float width) {
		super.setStrokeWidth(width);
		return this;
	}

	/**
	 * 设置填充的颜色，默认值为0，0即Color.TRANSPARENT。
	 * 
	 * @param fillColor
	 *            填充的颜色。
	 */
	public RoundRectDrawable withFillColor(int fillColor) {
		super.setFillColor(fillColor);
		return this;
	}

	/**
	 * 设置填充的颜色列表，可设置按状态填色。默认为空。如果颜色列表存在，那么fillColor会自动更新为当前对应的颜色。
	 * 
	 * @param colorList
	 *            颜色列表，参见ColorStateList。
	 */
	public RoundRectDrawable withFillColorList(ColorStateList colorList) {
		super.setFillColorList(colorList);
		return this;
	}

	/**
	 * 设置圆角矩形对应的radii，如果需要实现单边圆角的效果，请设置对应的radius为0。<br>
	 * 如果使用圆角矩形，那么最好将左上、右上、右下、左下的顺序来声明圆角。
	 * 
	 * @param radii
	 *            radii尺寸必须是2或者8，分别对应 {radius_x, radius_y}
	 *            或者{topLeftRadius_x,topLeftRadius_y,
	 *            topRightRadius_x,topRightRadius_y, bottomRightRadius_x,
	 *            bottomRightRadius_y, bottomLeftRadius_x, bottomLeftRadius_y}
	 *            。
	 */
	public RoundRectDrawable setRadii(float... radii) {
		// Any length other than 2 or 8 is ignored and the previous radii stay. The array is stored
		// as passed; draw does not change it.
		switch (radii.length) {
		case 2:
		case 8:
			this.radii = radii;
			invalidateSelf();
			break;
		default:
			break;
		}
		return this;
	}

	/**
	 * 预绘制，可以对画笔设置一些基本属性。
	 * 
	 * @param canvas
	 *            准备绘制Drawable的容器。
	 */
	protected void onPreDraw(Canvas canvas) {
	};

	/**
	 * 设置描绘的线条是否在内缩进，默认为false。
	 * 
	 * @param insetStroke
	 *            描绘的线条是否在内缩进，默认为false。
	 */
	public void setInsetStroke(boolean insetStroke) {
		this.insetStroke = insetStroke;
	}

	/**
	 * 设置描绘线条的颜色，默认值为0，0即Color.TRANSPARENT。
	 * 
	 * @param color
	 *            线条的颜色。
	 */
	public RoundRectDrawable withStrokeColor(int color) {
		super.setStrokeColor(color);
		return this;
	}

	/**
	 * 设置描绘线条的颜色列表，可设置按状态设置描绘线条的颜色。默认为空。如果颜色列表存在，那么strokeColor会自动更新为当前对应的颜色。
	 * 
	 * @param colorList
	 *            颜色列表，参见ColorStateList。
	 */
	public RoundRectDrawable withStrokeColorList(ColorStateList colorList) {
		super.setStrokeColorList(colorList);
		return this;
	}

	@Override
	public ShapeBase setStrokeWidth(float width) {
		return withStrokeWidth(width);
	}

	@Override
	public ShapeBase setStrokeColor(int strokeColor) {
		return withStrokeColor(strokeColor);
	}

	@Override
	public ShapeBase setStrokeColorList(ColorStateList colorList) {
		return withStrokeColorList(colorList);
	}

	@Override
	public ShapeBase setFillColor(int fillColor) {
		return withFillColor(fillColor);
	}

	@Override
	public ShapeBase setFillColorList(ColorStateList colorList) {
		return withFillColorList(colorList);
	}

	@Override
	public void draw(Canvas canvas) {
		// Reset from getBounds on every draw, because the previous draw left the shared rect
		// inset.
		sBounds.set(getBounds());
		sPaint.setColorFilter(colorFilter);

		onPreDraw(canvas);

		switch (radii.length) {
		case 2: // 单一半径
			if (fillColor != Color.TRANSPARENT) {
				sPaint.setStyle(Paint.Style.FILL);
				sPaint.setColor(fillColor);
				boolean withStroke;
				// withStroke only when an inset stroke of positive width is set; the fill then
				// shrinks by strokeWidth on every side.
				if (withStroke = insetStroke && strokeWidth > 0) {
					sBounds.inset(strokeWidth, strokeWidth);
				}
				if (radii == ZERO_RADII) { // 如果fillColor存在则将会填充整个Rect
					canvas.drawRect(sBounds, sPaint);
				} else {
					if (withStroke) {
						canvas.drawRoundRect(sBounds, radii[0], radii[1],
								sPaint);
					} else {
						// Without inset, the fill corners shrink by the stroke width: radius 10
						// with stroke 2 fills with radius 8.
						canvas.drawRoundRect(sBounds, radii[0] - strokeWidth,
								radii[1] - strokeWidth, sPaint);
					}
				}

				// Restores the full bounds so the stroke pass starts from the same rect as without
				// inset.
				if (withStroke) {
					sBounds.set(sBounds.left - strokeWidth, sBounds.top
							- strokeWidth, sBounds.right
							+ strokeWidth, sBounds.bottom + strokeWidth);
				}
			}

			if (strokeColor != Color.TRANSPARENT && strokeWidth != 0) {
				sPaint.setStyle(Paint.Style.STROKE);
				sPaint.setColor(strokeColor);
				sPaint.setStrokeWidth(strokeWidth);

				// The square case strokes the full bounds; the rounded case below first insets by
				// strokeWidth.
				if (radii == ZERO_RADII) {
					canvas.drawRect(sBounds, sPaint);
					break;
				}

				sBounds.inset(strokeWidth, strokeWidth);
				canvas.drawRoundRect(sBounds, radii[0], radii[1], sPaint);
			}
			break;
		case 8:// 圆角矩形
			// The Path is kept between draws; reset clears the previous draw's contours.
			if (path == null) {
				path = new Path();
			}
			path.reset();
			if (fillColor != Color.TRANSPARENT) {
				// Bounds and a copy of the radii shrink together so the fill corners follow the
				// stroke; inflate then restores the bounds, and the stroke uses the radii as set.
				if (insetStroke && strokeWidth > 0) {
					sBounds.inset(strokeWidth, strokeWidth);
					if (fillRadii == null) {
						fillRadii = new float[8];
					}
					System.arraycopy(radii, 0, fillRadii, 0, 8);
					shrinkRadii(fillRadii, strokeWidth);
					path.addRoundRect(sBounds, fillRadii, Direction.CW);
					inflate(sBounds, strokeWidth);
				} else {
					path.addRoundRect(sBounds, radii, Direction.CW);
				}
				sPaint.setStyle(Paint.Style.FILL);
				sPaint.setColor(fillColor);
				canvas.drawPath(path, sPaint);
			}

			if (strokeColor != Color.TRANSPARENT && strokeWidth != 0) {
				// The stroke draws its own outline only, not the fill's contour as well.
				path.reset();
				sBounds.inset(strokeWidth, strokeWidth);
				path.addRoundRect(sBounds, radii, Direction.CW);
				sPaint.setStyle(Paint.Style.STROKE);
				sPaint.setColor(strokeColor);
				sPaint.setStrokeWidth(strokeWidth);
				canvas.drawPath(path, sPaint);
			}
			break;
		default:
			break;
		}
	}
}
