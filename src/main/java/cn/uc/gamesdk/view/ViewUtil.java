/*
 * Static helpers for building and adjusting Android views in code. The backgrounds, replaceView
 * and the attach helpers work on a view's position in its parent and on its layout params. The add
 * helpers pick wrap_content or match_parent params whose class matches the parent's type, and the
 * create and attach helpers build on them. Color setters turn strings into colors with
 * Color.parseColor, and the drawable helpers size a TextView's compound drawables.
 * setScrollBarThumb and setContext write view fields by reflection. Most methods return their
 * first argument so calls can be chained.
 */
package cn.uc.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.common.reflect.ReflectUtil;
import cn.uc.gamesdk.common.text.StringUtil;

import java.lang.reflect.Field;

public class ViewUtil {

	/**
	 * Values 0 and 1 match the first two slots of the left, top, right, bottom order that
	 * getCompoundDrawables and setCompoundDrawable use.
	 */
	public static final int LEFT = 0;
	public static final int TOP = 1;

	/**
	 * Set drawable as the background, keeping the padding of the View.
	 * 
	 * @param view
	 * @param d
	 * @return view
	 */
	@SuppressLint("NewApi")
	public static View setBackgroundKeepPadding(View view, Drawable d) {
		Preconditions.checkArgument(view != null);

		// Padding is saved before the background changes because a drawable with its own padding
		// can replace the view's padding; the setPadding call below puts the saved values back.
		final int paddingLeft = view.getPaddingLeft();
		final int paddingTop = view.getPaddingTop();
		final int paddingRight = view.getPaddingRight();
		final int paddingBottom = view.getPaddingBottom();

		// setBackground exists only from JELLY_BEAN (API 16); older devices take the
		// setBackgroundDrawable branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(d);
		} else {
			view.setBackgroundDrawable(d);
		}

		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		return view;
	}

	/**
	 * 兼容不同API版本的背景设置函数.
	 * 
	 * @param view
	 * @param d
	 * @return view
	 */
	@SuppressLint("NewApi")
	public static View setBackground(View view, Drawable d) {
		Preconditions.checkArgument(view != null);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(d);
		} else {
			view.setBackgroundDrawable(d);
		}
		return view;
	}

	/**
	 * 让一个已经添加进父ViewGroup的View被另一个View所替换.<br>
	 * 替换时尽可能透明的保证布局参数一致,<br>
	 * 当被替换View没有设置布局参数时,将不额外设置布局参数给替换View.<br>
	 * 
	 * @param target
	 * @param newView
	 * @return newView
	 */
	public static View replaceView(View target, View newView) {
		Preconditions.checkArgument(target != null && newView != null);
		// This null check lets the method return even when checkArgument lets a bad argument
		// through.
		if (target == null || newView == null) {
			return newView;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		Preconditions.checkArgument(parent != null, "target必须是已经添加进父view的视图");
		LayoutParams params = target.getLayoutParams();
		// The index is read before removal so newView takes the same slot; for example, a target
		// at index 2 of 4 children is removed and newView is inserted at index 2, and the siblings
		// keep their order.
		int index = parent.indexOfChild(target);
		parent.removeViewAt(index);
		// When target had no params, newView keeps its own and addView fills in the parent's
		// defaults.
		if (params != null) {
			// 需要判断空
			newView.setLayoutParams(params);
		}
		parent.addView(newView, index);
		return newView;
	}

	public static View setBackgroundColor(View view, String color) {
		Preconditions.checkArgument(view != null);
		Preconditions.checkArgument(!StringUtil.isEmpty(color));
		try {
			// parseColor throws on a string it cannot read; the catch logs it and leaves the
			// background unchanged.
			view.setBackgroundColor(Color.parseColor(color));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return view;
	}

	public static View addViewWrapped(ViewGroup parent, View child) {
		addViewsWrapped(parent, child);
		return child;
	}

	public static LayoutParams ensureLayoutParams(View target) {
		if (target == null) {
			Preconditions.checkArgument(false);
			return null;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		// Existing params are returned as they are; new wrap_content params are made only when
		// none are set.
		if (target.getLayoutParams() != null) {
			return target.getLayoutParams();
		} else {
			if (parent == null) {
				Preconditions.checkArgument(false, target);
				return null;
			}
			if (parent instanceof FrameLayout) {
				target.setLayoutParams(createWrapFrameParams());
			} else if (parent instanceof LinearLayout) {
				target.setLayoutParams(createWrapLinearParams());
			} else if (parent instanceof RelativeLayout) {
				target.setLayoutParams(createRelativeWrapParams());
			} else {
				// For any other parent type no params are set, so the return below yields null.
				Preconditions.checkArgument(false, "No implement yet.");
			}
			return target.getLayoutParams();
		}
	}

	public static FrameLayout.LayoutParams createWrapFrameParams() {
		return createFrameParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

	public static FrameLayout.LayoutParams createFrameParams(int width, int height) {
		return new FrameLayout.LayoutParams(width, height);
	}

	public static FrameLayout createFrameLayout(Context context, ViewGroup parent) {
		FrameLayout fl = new FrameLayout(context);
		addViewsWrapped(parent, fl);
		return fl;
	}

	/**
	 * The gravity sets where this wrap_content child sits within its LinearLayout slot.
	 */
	public static LinearLayout.LayoutParams createGravityLinearParams(int gravity) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        return params;
	}

	public static LinearLayout createLinearLayout(Context context, ViewGroup parent, int orientation) {
		LinearLayout ll = new LinearLayout(context);
		return attachLinearLayout(ll, parent, orientation);
	}

	/**
	 * The layout is added to the parent first and then gets its orientation; the same instance is
	 * returned.
	 */
	public static LinearLayout attachLinearLayout(LinearLayout linearLayout, ViewGroup parent, int orientation) {
		addViewsWrapped(parent, linearLayout);
		linearLayout.setOrientation(orientation);
		return linearLayout;
	}

	public static ListView setScrollBarThumb(ListView listView, Drawable d) {
		try {
			// Each lookup uses the type of the field just read to find the next one: View's
			// mScrollCache, then its scrollBar, then that object's mVerticalThumb. If any field is
			// missing or cannot be read, the catch runs and listView comes back unchanged.
			Field field = View.class.getDeclaredField("mScrollCache");
			field.setAccessible(true);
			Object scrollCache = field.get(listView);

			field = field.getType().getDeclaredField("scrollBar");
			field.setAccessible(true);
			Object scrollBar = field.get(scrollCache);

			field = field.getType().getDeclaredField("mVerticalThumb");
			field.setAccessible(true);
			field.set(scrollBar, d);
		} catch (Exception e) {
			Preconditions.checkArgument(false);
		}
		return listView;
	}

	public static TextView applyHtml(TextView textView) {
		// getText().toString() drops any spans already on the text, and Html.fromHtml then parses
		// the plain string again; empty text is left alone.
		String html = textView.getText().toString();
		if (!StringUtil.isEmpty(html)) {
			textView.setText(Html.fromHtml(html));
		}
		return textView;
	}

	/**
	 * 为上下左右四个方向的drawable中的第一个存在drawable设置宽高
	 * 
	 * @param textView
	 * @param width
	 * @param height
	 * @return textView
	 */
	public static TextView setFirstDrawableBounds(TextView textView, int width, int height) {
		Preconditions.checkArgument(textView != null && width > 0 && height > 0);
		Drawable[] ds = textView.getCompoundDrawables();
		Preconditions.checkArgument(ds != null && ds.length == 4);
		if (ds != null) {
			// The slots are scanned in left, top, right, bottom order, and only the first non-null
			// drawable is sized; if only the right drawable is set, i reaches 2 and that one gets
			// bounds (0, 0, width, height).
			for (int i = 0; i < ds.length; i++) {
				Drawable d = ds[i];
				if (d != null) {
					d.setBounds(0, 0, width, height);
					// The drawable is set again so the TextView takes up the new bounds;
					// setCompoundDrawable passes null for the other three slots.
					setCompoundDrawable(textView, d, i);
					break;
				}
			}
		}

		return textView;
	}

	/**
	 * 为上下左右四个方向的drawable中指定位置的drawable设置宽高
	 * 
	 * @param textView
	 * @param position
	 *            0-3 分别对应左、上、右、下
	 * @param width
	 * @param height
	 * @return textView
	 */
	public static TextView setDrawableBounds(TextView textView, int position, int width, int height) {
		Preconditions.checkArgument(textView != null && width > 0 && height > 0);
		Drawable[] ds = textView.getCompoundDrawables();
		Preconditions.checkArgument(ds != null && ds.length == 4);
		if (ds != null) {
			// position indexes the array directly, so a value outside 0 to 3 throws
			// ArrayIndexOutOfBoundsException before any bounds are set.
			if (ds[position] != null) {
				Drawable d = ds[position];
				d.setBounds(0, 0, width, height);
				setCompoundDrawable(textView, d, position);
			}
		}

		return textView;
	}

	private static TextView setCompoundDrawable(TextView textView, Drawable d, int position) {
		// A position outside 0 to 3 matches no case and leaves the TextView as it is.
		switch (position) {
			case 0:
				textView.setCompoundDrawables(d, null, null, null);
				break;
			case 1:
				textView.setCompoundDrawables(null, d, null, null);
				break;
			case 2:
				textView.setCompoundDrawables(null, null, d, null);
				break;
			case 3:
				textView.setCompoundDrawables(null, null, null, d);
				break;
		}
		return textView;
	}

	public static TextView setTextColor(TextView textView, String color) {
		Preconditions.checkArgument(textView != null && color != null && color.length() > 0);
		try {
			textView.setTextColor(Color.parseColor(color));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return textView;
	}

	public static void setContext(View view, Context context) {
		// Children are handled depth-first before the view itself, so the whole subtree gets the
		// same context.
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			final int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				setContext(vg.getChildAt(i), context);
			}
		}

		// The field name and the new value are passed to ReflectUtil.setField as an Object array
		// pair.
		ReflectUtil.setField(view, new Object[] { "mContext", context });
	}

	public static void addViewsWrapped(ViewGroup parent, View... children) {
		// The parent's type selects the params class; each child must have no parent, since
		// addView on an already attached child fails.
		Preconditions.checkArgument(children != null);
		if (parent instanceof FrameLayout) {
			for (View child : children) {
				Preconditions.checkArgument(child.getParent() == null);
				parent.addView(child, createWrapFrameParams());
			}
		} else if (parent instanceof LinearLayout) {
			for (View child : children) {
				Preconditions.checkArgument(child.getParent() == null);
				parent.addView(child, createWrapLinearParams());
			}
		} else {
			Preconditions.checkArgument(false, "not support yet");
		}
	}

	public static LinearLayout.LayoutParams createWrapLinearParams() {
		// These are ViewGroup.LayoutParams constants, which LinearLayout.LayoutParams inherits.
		return createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	public static View addViewMatched(ViewGroup parent, View child) {
		addViewsMatched(parent, child);
		return child;
	}

	public static FrameLayout.LayoutParams createMatchFrameParams() {
		return createFrameParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public static FrameLayout createMatchedFrameLayout(Context context, ViewGroup parent) {
		FrameLayout fl = new FrameLayout(context);
		addViewsMatched(parent, fl);
		return fl;
	}

	public static LinearLayout createMatchedLinearLayout(Context context, ViewGroup parent, int orientation) {
		LinearLayout ll = new LinearLayout(context);
		return attachMatchedLinearLayout(ll, parent, orientation);
	}

	public static LinearLayout attachMatchedLinearLayout(LinearLayout linearLayout, ViewGroup parent, int orientation) {
		addViewsMatched(parent, linearLayout);
		linearLayout.setOrientation(orientation);
		return linearLayout;
	}

	public static TextView setHintTextColor(TextView textView, String color) {
		Preconditions.checkArgument(textView != null && !StringUtil.isEmpty(color));
		try {
			textView.setHintTextColor(Color.parseColor(color));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return textView;
	}

	/**
	 * Mirrors addViewsWrapped with MATCH_PARENT params in both dimensions, with the same
	 * parent-type rules and the same no-parent check on each child.
	 */
	public static void addViewsMatched(ViewGroup parent, View... children) {
		Preconditions.checkArgument(children != null);
		if (parent instanceof FrameLayout) {
			for (View child : children) {
				Preconditions.checkArgument(child.getParent() == null);
				parent.addView(child, createMatchFrameParams());
			}
		} else if (parent instanceof LinearLayout) {
			for (View child : children) {
				Preconditions.checkArgument(child.getParent() == null);
				parent.addView(child, createMatchLinearParams());
			}
		} else {
			Preconditions.checkArgument(false, "not support yet");
		}
	}

	public static LinearLayout.LayoutParams createMatchLinearParams() {
		return createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public static RelativeLayout.LayoutParams createRelativeWrapParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

}
