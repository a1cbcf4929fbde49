/*
 * Robolectric tests for RoundRectDrawable and ScaledNinePatchDrawable that check what they draw
 * through a canvas that records calls instead of painting. The RoundRectDrawable tests show when
 * fill and stroke passes are drawn, which rectangles and radii each pass uses, and how they switch
 * between rect, rounded rect and path drawing. Further tests cover colour state lists,
 * invalidation and opacity. The nine-patch test compares scaled sizes and bounds with a plain
 * NinePatchDrawable and checks the save, scale and restore sequence, including when drawing the
 * patch fails.
 */
package cn.uc.gamesdk.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableTest {

	/** Records what is drawn: the call, its rectangle or path bounds, the paint's style and colour. */
	public static class RecordingCanvas extends Canvas {
		public final List<String> calls = new ArrayList<String>();
		/**
		 * When set, drawPatch throws after recording the call.
		 */
		boolean failPatch;

		void add(String what, RectF r, Paint p) {
			// A call is recorded as, for example, "rect [0.0,0.0][100.0,50.0] FILL ff112233".
			calls.add(what + " " + r.toShortString() + " " + p.getStyle() + " "
					+ Integer.toHexString(p.getColor()));
		}

		@Override
		public void drawRect(RectF r, Paint p) {
			add("rect", r, p);
		}

		@Override
		public void drawRoundRect(RectF r, float rx, float ry, Paint p) {
			// The x radius is cast to int for the label, so a radius of 8.0 is recorded as
			// "round8".
			add("round" + (int) rx, r, p);
		}

		@Override
		public void drawPath(Path path, Paint p) {
			RectF r = new RectF();
			// Records the exact bounds of the path, not the control-point bounds.
			path.computeBounds(r, true);
			add("path", r, p);
		}

		@Override
		public void drawPatch(NinePatch patch, Rect dst, Paint p) {
			calls.add("patch " + dst.toShortString());
			if (failPatch) throw new IllegalStateException("draw fails");
		}

		@Override
		public int save() {
			calls.add("save");
			return super.save();
		}

		@Override
		public void scale(float sx, float sy) {
			// Records only the x factor and applies no scaling.
			calls.add("scale " + sx);
		}

		@Override
		public void restore() {
			calls.add("restore");
		}
	}

	/**
	 * Draws once on a fresh recording canvas and returns the recorded calls.
	 */
	static List<String> draw(Drawable d) {
		RecordingCanvas canvas = new RecordingCanvas();
		d.draw(canvas);
		return canvas.calls;
	}

	@Test
	public void roundRectJob() {
		RoundRectDrawable d = new RoundRectDrawable(0xff112233).withStrokeColor(0xff445566).withStrokeWidth(2);
		d.setRadii(10, 10);
		d.setBounds(0, 0, 100, 50);
		// With stroke width 2 and radius 10, the fill covers the full 100x50 bounds with radius 8
		// (10 minus 2), while the stroke is inset 2 on each side and keeps radius 10.
		assertEquals("[round8 [0.0,0.0][100.0,50.0] FILL ff112233, "
				+ "round10 [2.0,2.0][98.0,48.0] STROKE ff445566]", draw(d).toString());
	}

	@Test
	public void roundRectPasses() {
		RoundRectDrawable d = new RoundRectDrawable(0xff112233);
		d.setBounds(0, 0, 100, 50);
		// With no radius and no stroke, there is a single rect fill pass.
		assertEquals("[rect [0.0,0.0][100.0,50.0] FILL ff112233]", draw(d).toString());
		d.withFillColor(0).withStrokeColor(0xff445566).withStrokeWidth(2);
		// A fill colour of 0 skips the fill pass. Without radii the stroke uses the full bounds.
		assertEquals("[rect [0.0,0.0][100.0,50.0] STROKE ff445566]", draw(d).toString());

		d.withFillColor(0xff112233).setRadii(10, 10);
		d.setInsetStroke(true);
		// With an inset stroke, both passes share the rectangle inset by 2 and radius 10.
		assertEquals("[round10 [2.0,2.0][98.0,48.0] FILL ff112233, "
				+ "round10 [2.0,2.0][98.0,48.0] STROKE ff445566]", draw(d).toString());

		d.setRadii(10, 10, 10, 10, 10, 10, 10, 10);
		// Eight radii switch both passes to path drawing.
		assertEquals("[path [2.0,2.0][98.0,48.0] FILL ff112233, path [2.0,2.0][98.0,48.0] STROKE ff445566]",
				draw(d).toString());
		d.setInsetStroke(false);
		// Without an inset stroke, the fill path returns to the full bounds while the stroke path
		// stays inset.
		assertEquals("[path [0.0,0.0][100.0,50.0] FILL ff112233, path [2.0,2.0][98.0,48.0] STROKE ff445566]",
				draw(d).toString());
		d.withStrokeWidth(0);
		// A stroke width of 0 drops the stroke pass.
		assertEquals("[path [0.0,0.0][100.0,50.0] FILL ff112233]", draw(d).toString());
		d.setRadii(1, 2, 3);
		// A three-element radii array still yields a single draw call.
		assertEquals(1, draw(d).size());
		d.setRadii(RoundRectDrawable.ZERO_RADII);
		// ZERO_RADII goes back to a plain rect.
		assertEquals("[rect [0.0,0.0][100.0,50.0] FILL ff112233]", draw(d).toString());
	}

	@Test
	public void colourListsAndOpacity() {
		final int[] invalidated = new int[1];
		RoundRectDrawable d = new RoundRectDrawable();
		d.setCallback(new Drawable.Callback() {
			public void invalidateDrawable(Drawable who) {
				invalidated[0]++;
			}

			public void scheduleDrawable(Drawable who, Runnable what, long when) {
			}

			public void unscheduleDrawable(Drawable who, Runnable what) {
			}
		});
		// With no colours set, the drawable reports TRANSPARENT.
		assertEquals(PixelFormat.TRANSPARENT, d.getOpacity());
		int[] pressed = { android.R.attr.state_pressed };
		int[] focused = { android.R.attr.state_focused };
		// Pressed maps to red. The empty state set matches everything else, giving green.
		d.withFillColorList(new ColorStateList(new int[][] { pressed, {} }, new int[] { 0xffff0000, 0xff00ff00 }));
		d.withStrokeColorList(new ColorStateList(new int[][] { {} }, new int[] { 0x80000000 }));
		assertTrue(d.isStateful());
		// Before any setState, the fill takes the colour for the empty state.
		assertEquals(0xff00ff00, d.getFillColor());
		invalidated[0] = 0;
		assertTrue(d.setState(pressed));
		assertEquals(0xffff0000, d.getFillColor());
		// A state change that alters the colour returns true and invalidates once.
		assertEquals(1, invalidated[0]);
		assertTrue(d.setState(new int[0]));
		// The focused state resolves to the same colours as the empty state, so setState returns
		// false and does not invalidate, leaving the count at 2.
		assertFalse(d.setState(focused));
		assertEquals(2, invalidated[0]);
		// The stroke colour's 0x80 alpha makes the drawable TRANSLUCENT.
		assertEquals(PixelFormat.TRANSLUCENT, d.getOpacity());
		d.withStrokeColor(0xff000000);
		// With both the fill and the stroke fully opaque, it reports OPAQUE.
		assertEquals(PixelFormat.OPAQUE, d.getOpacity());
	}

	/**
	 * Returns a new array of the same nine-patch chunk bytes, in native byte order, on every call,
	 * so each drawable gets its own copy.
	 */
	static byte[] chunk() {
		ByteBuffer b = ByteBuffer.allocate(52).order(ByteOrder.nativeOrder());
		b.put((byte) 0).put((byte) 2).put((byte) 2).put((byte) 1);
		b.putInt(0).putInt(0);
		b.putInt(0).putInt(0).putInt(0).putInt(0);
		b.putInt(0);
		b.putInt(1).putInt(2).putInt(1).putInt(2).putInt(1);
		return b.array();
	}

	@Test
	public void scaledNinePatchJob() {
		Bitmap bitmap = Bitmap.createBitmap(25, 11, Bitmap.Config.ARGB_8888);
		NinePatchDrawable plain = new NinePatchDrawable(null, bitmap, chunk(), new Rect(), null);
		ScaledNinePatchDrawable d = new ScaledNinePatchDrawable(bitmap, chunk(), new Rect(), 1.5f);
		// Each size is the plain nine-patch value times 1.5, rounded up.
		assertEquals((int) Math.ceil(plain.getIntrinsicWidth() * 1.5f), d.getIntrinsicWidth());
		assertEquals((int) Math.ceil(plain.getIntrinsicHeight() * 1.5f), d.getIntrinsicHeight());
		assertEquals((int) Math.ceil(plain.getMinimumWidth() * 1.5f), d.getMinimumWidth());
		assertEquals((int) Math.ceil(plain.getMinimumHeight() * 1.5f), d.getMinimumHeight());

		d.setBounds(1, 2, 100, 50);
		// Bounds are divided by 1.5, rounding left and top down and right and bottom up: 1 becomes
		// 0, 2 becomes 1, 100 becomes 67 and 50 becomes 34.
		assertEquals(new Rect(0, 1, 67, 34), d.getBounds());
		RecordingCanvas canvas = new RecordingCanvas();
		d.draw(canvas);
		// Draws inside save and restore, scaling by 1.5 and drawing the patch in scaled
		// coordinates.
		assertEquals("[save, scale 1.5, patch [0,1][67,34], restore]", canvas.calls.toString());
		canvas.calls.clear();
		canvas.failPatch = true;
		d.draw(canvas);
		// When the patch draw throws, restore still runs and the exception does not reach the
		// caller.
		assertEquals("[save, scale 1.5, patch [0,1][67,34], restore]", canvas.calls.toString());
	}

	@Test
	public void insetStrokeKeepsTheSetRadii() {
		// An asymmetric array, so any change to the caller's values would show up in the check
		// below.
		float[] radii = { 2, 2, 10, 10, 3, 1, 0, 0 };
		RoundRectDrawable d = new RoundRectDrawable(0xff112233).withStrokeColor(0xff445566).withStrokeWidth(3);
		d.setRadii(radii);
		d.setInsetStroke(true);
		d.setBounds(0, 0, 100, 50);
		draw(d);
		// Drawing twice would expose a change that builds up across draws.
		draw(d);
		assertEquals("[2.0, 2.0, 10.0, 10.0, 3.0, 1.0, 0.0, 0.0]", Arrays.toString(radii));
	}
}
