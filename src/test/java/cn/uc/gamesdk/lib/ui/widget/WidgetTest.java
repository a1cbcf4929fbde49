/*
 * Tests two widgets on Robolectric's application. For FormItemView it checks the child order, the
 * trimmed input text, the forwarding of config callbacks to a listener, and the vertical centring
 * of every child. For DrawableCheckBox it checks that drawing paints only the button drawable,
 * stretched to the box's bounds.
 */
package cn.uc.gamesdk.lib.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.uc.gamesdk.lib.uiconfig.ViewConfigHandler;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void formItemViewJob() {
		FormItemView form = new FormItemView(app);
		// The five parts are expected as direct children in exactly this order.
		View[] order = { form.labelView, form.inputView, form.rightButton, form.checkBox, form.rightLabelView };
		assertEquals(order.length, form.getChildCount());
		for (int i = 0; i < order.length; i++) {
			assertSame(order[i], form.getChildAt(i));
		}
		form.inputView.setText("  secret \n");
		// getInputText trims leading and trailing whitespace, including the newline.
		assertEquals("secret", form.getInputText());

		// With no listener set, these callbacks are expected not to throw. Only the two calls
		// after setListener reach the listener, which gives two entries.
		form.onViewApplied(form.inputView, null);
		form.onApplied(null);
		final List<Object> told = new ArrayList<Object>();
		form.setListener(new ViewConfigHandler() {
			public void onViewApplied(View view, ApplyContext context) {
				told.add(view);
			}

			public void onApplied(ApplyContext context) {
				told.add("applied");
			}
		});
		form.onViewApplied(form.inputView, null);
		form.onApplied(null);
		assertEquals(2, told.size());
		assertSame(form.inputView, told.get(0));
	}

	@Test
	public void formItemViewCentresEveryChild() {
		FormItemView form = new FormItemView(app);
		for (int i = 0; i < form.getChildCount(); i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) form.getChildAt(i).getLayoutParams();
			assertEquals(Gravity.CENTER_VERTICAL, params.gravity);
		}
	}

	@Test
	public void drawableCheckBoxDrawsOnlyItsPicture() {
		DrawableCheckBox box = new DrawableCheckBox(app);
		final int[] drawn = new int[1];
		ColorDrawable picture = new ColorDrawable(0xff00ff00) {
			@Override
			public void draw(Canvas canvas) {
				drawn[0]++;
			}
		};
		box.setButtonDrawable(picture);
		// After layout at 40x30, onDraw is expected to set the picture's bounds to the whole view
		// and draw it exactly once; the subclass counts the draw calls.
		box.layout(0, 0, 40, 30);
		box.onDraw(new Canvas());
		assertEquals(new Rect(0, 0, 40, 30), picture.getBounds());
		assertEquals(1, drawn[0]);

		// With no drawable set, onDraw draws nothing and the count stays at 1.
		box.setButtonDrawable(null);
		box.onDraw(new Canvas());
		assertEquals(1, drawn[0]);
	}
}
