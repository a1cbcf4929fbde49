/*
 * Checks ViewUtil helpers against real Android widgets under Robolectric, each built from the
 * application context held in app. The tests cover background and padding handling, swapping a
 * view inside its parent, building layouts and picking LayoutParams, compound drawable bounds,
 * colour strings, HTML text, context replacement and the scrollbar thumb. Where no public accessor
 * exists, private View fields are set or read through reflection.
 */
package cn.uc.gamesdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.context.AppContext;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Joins padding as "left top right bottom" so one string comparison covers all four sides.
	 */
	static String padding(View v) {
		return v.getPaddingLeft() + " " + v.getPaddingTop() + " " + v.getPaddingRight() + " " + v.getPaddingBottom();
	}

	@Test
	public void backgroundsAndReplace() {
		// Android can replace a view's padding with that of a padded background, so getting "1 2 3
		// 4" back shows setBackgroundKeepPadding keeps the view's own padding.
		ShapeDrawable padded = new ShapeDrawable();
		padded.setPadding(7, 7, 7, 7);
		View v = new View(app);
		v.setPadding(1, 2, 3, 4);
		ViewUtil.setBackgroundKeepPadding(v, padded);
		assertSame(padded, v.getBackground());
		assertEquals("1 2 3 4", padding(v));
		ViewUtil.setBackground(v, padded = new ShapeDrawable());
		assertSame(padded, v.getBackground());

		// The first wrapped child sits at index 0, putting v at index 1; replaceView must put next
		// at that same index, hand it v's LayoutParams instance and detach v.
		LinearLayout parent = new LinearLayout(app);
		ViewUtil.addViewWrapped(parent, new View(app));
		ViewUtil.addViewWrapped(parent, v);
		ViewGroup.LayoutParams params = v.getLayoutParams();
		View next = new TextView(app);
		ViewUtil.replaceView(v, next);
		assertSame(next, parent.getChildAt(1));
		assertSame(params, next.getLayoutParams());
		assertNull(v.getParent());
	}

	@Test
	public void layoutParamsAndHelpers() throws Exception {
		FrameLayout frame = new FrameLayout(app);
		RelativeLayout relative = new RelativeLayout(app);
		// The new layout is expected inside frame, so its params are FrameLayout.LayoutParams with
		// WRAP_CONTENT width.
		LinearLayout linear = ViewUtil.createLinearLayout(app, frame, LinearLayout.VERTICAL);
		assertEquals(LinearLayout.VERTICAL, linear.getOrientation());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, linear.getLayoutParams().width);
		assertTrue(linear.getLayoutParams() instanceof FrameLayout.LayoutParams);

		// parents and types pair by index: a child of each parent should get that parent's own
		// LayoutParams class.
		ViewGroup[] parents = { frame, linear, relative };
		Class<?>[] types = { FrameLayout.LayoutParams.class, LinearLayout.LayoutParams.class,
				RelativeLayout.LayoutParams.class };
		for (int i = 0; i < parents.length; i++) {
			View child = new View(app);
			parents[i].addView(child);
			// Clearing mLayoutParams after addView leaves a child in a parent with no params, the
			// case ensureLayoutParams must fill. The second call must return the same object, so
			// params are created only when absent.
			Field params = View.class.getDeclaredField("mLayoutParams");
			params.setAccessible(true);
			params.set(child, null);
			ViewGroup.LayoutParams made = ViewUtil.ensureLayoutParams(child);
			assertSame(types[i], made.getClass());
			assertSame(made, ViewUtil.ensureLayoutParams(child));
		}

		// Matched helpers use MATCH_PARENT for height or width, and createFrameLayout attaches the
		// new layout to linear.
		View matched = ViewUtil.addViewMatched(linear, new View(app));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, matched.getLayoutParams().height);
		FrameLayout inner = ViewUtil.createMatchedFrameLayout(app, linear);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, inner.getLayoutParams().width);
		assertSame(linear, ViewUtil.createFrameLayout(app, linear).getParent());
		assertEquals(LinearLayout.HORIZONTAL,
				ViewUtil.createMatchedLinearLayout(app, inner, LinearLayout.HORIZONTAL).getOrientation());
		// The argument is copied unchanged into gravity.
		assertEquals(5, ViewUtil.createGravityLinearParams(5).gravity);
	}

	@Test
	public void textHelpers() throws Exception {
		TextView text = new TextView(app);
		// Compound drawables are indexed left, top, right, bottom, so top is slot 1 and right is
		// slot 2.
		Drawable top = new ColorDrawable(), right = new ColorDrawable();
		text.setCompoundDrawables(null, top, right, null);
		// Only top is non-null before right, so it takes the 10 by 20 bounds; the right slot is
		// expected to be cleared afterwards.
		ViewUtil.setFirstDrawableBounds(text, 10, 20);
		assertEquals(20, top.getBounds().height());
		assertNull(text.getCompoundDrawables()[2]);
		// The drawables are set again because the previous call cleared right; index 2 targets
		// right and leaves it in place.
		text.setCompoundDrawables(null, top, right, null);
		ViewUtil.setDrawableBounds(text, 2, 30, 40);
		assertEquals(30, right.getBounds().width());
		assertSame(right, text.getCompoundDrawables()[2]);

		// Each setter gets a valid string and then an invalid one. The assertions show the invalid
		// string leaves the colour alone: "#ff0000" parses to 0xffff0000 with full alpha.
		ViewUtil.setTextColor(text, "#ff0000");
		ViewUtil.setTextColor(text, "nocolour");
		assertEquals(0xffff0000, text.getCurrentTextColor());
		ViewUtil.setHintTextColor(text, "#00ff00");
		ViewUtil.setHintTextColor(text, "nocolour");
		assertEquals(0xff00ff00, text.getCurrentHintTextColor());
		ViewUtil.setBackgroundColor(text, "#0000ff");
		ViewUtil.setBackgroundColor(text, "nocolour");
		assertEquals(0xff0000ff, ((ColorDrawable) text.getBackground()).getColor());

		// applyHtml reparses the current text, removing the tags and leaving "bold" as a Spanned.
		text.setText("<b>bold</b>");
		ViewUtil.applyHtml(text);
		assertEquals("bold", text.getText().toString());
		assertTrue(text.getText() instanceof Spanned);

		AppContext.setAppContext(app);
		LinearLayout tree = new LinearLayout(app);
		tree.addView(text);
		// Both the root and its child must report the wrapper, so setContext reaches the whole
		// tree.
		Context other = new ContextWrapper(app);
		ViewUtil.setContext(tree, other);
		assertSame(other, tree.getContext());
		assertSame(other, text.getContext());

		ListView list = new ListView(app);
		list.setVerticalScrollBarEnabled(true);
		Drawable thumb = new ColorDrawable();
		ViewUtil.setScrollBarThumb(list, thumb);
		// The chain mScrollCache, scrollBar, mVerticalThumb is read through reflection to confirm
		// the exact drawable instance was stored.
		Field cache = View.class.getDeclaredField("mScrollCache");
		cache.setAccessible(true);
		Object scrollCache = cache.get(list);
		Field bar = scrollCache.getClass().getDeclaredField("scrollBar");
		bar.setAccessible(true);
		Object scrollBar = bar.get(scrollCache);
		Field verticalThumb = scrollBar.getClass().getDeclaredField("mVerticalThumb");
		verticalThumb.setAccessible(true);
		assertSame(thumb, verticalThumb.get(scrollBar));
	}
}
