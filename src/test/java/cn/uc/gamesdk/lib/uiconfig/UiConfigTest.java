/*
 * Tests the annotation- and JSON-driven view configuration in detail. LoginView has one field for
 * each widget annotation, and two subclasses test inheritance. Tests write JSON with single quotes
 * into the files map; load swaps them for double quotes and serves the text through
 * JsonConfigLoader. apply then reads the class's ViewConfigInfo and runs ViewApplier. The
 * recording DrawableLoader names the paths it got in each Pic, so assertions can tell which paths
 * reached which drawable.
 */
package cn.uc.gamesdk.lib.uiconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.context.AppContext;
import cn.uc.gamesdk.lib.ui.widget.FormItemView;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ImageViewConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.info.ViewConfigInfo;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;
import cn.uc.gamesdk.lib.uiconfig.json.ConfigSource;
import cn.uc.gamesdk.lib.uiconfig.json.DrawableLoader;
import cn.uc.gamesdk.lib.uiconfig.json.JsonConfigLoader;
import cn.uc.gamesdk.lib.uiconfig.widget.ViewApplier;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UiConfigTest {
	/**
	 * A sorted set, so the order and repeats of callbacks do not matter. It is static because the
	 * static nested LoginView cannot reach instance fields, which is why setUp clears it before
	 * each test.
	 */
	static final TreeSet<String> told = new TreeSet<String>();

	@ViewConfig(name = "login", bgNormalPath = "root.png")
	public static class LoginView extends LinearLayout implements ViewConfigHandler {
		@TextConfig(name = "title", width = 80, height = 30)
		public TextView title;
		@EditTextConfig
		public EditText account;
		@ButtonConfig(name = "ok", textColor = "#00ff00", padding = 4)
		public Button ok;
		@CheckBoxConfig(name = "remember")
		public CheckBox remember;
		@ImageViewConfig(name = "logo")
		public ImageView logo;
		/**
		 * The nested annotation gives the form's input a height of 40 when the JSON sets none.
		 */
		@InputWidgetConfig(name = "form", inputEditTextConfig = @EditTextConfig(height = 40))
		public FormItemView form;
		/**
		 * The JSON uses the key "box" for this field, so an annotation without a name is matched
		 * by the field name.
		 */
		@ViewConfig
		public View box;

		public LoginView(Context c) {
			super(c);
			title = add(new TextView(c));
			account = add(new EditText(c));
			ok = add(new Button(c));
			remember = add(new CheckBox(c));
			logo = add(new ImageView(c));
			form = add(new FormItemView(c));
			box = add(new View(c));
		}

		<V extends View> V add(V v) {
			addView(v);
			return v;
		}

		public void onViewApplied(View view, ApplyContext context) {
			told.add("child " + view.getClass().getSimpleName());
			// When the title's JSON has tag "boom", this handler throws. visibilityAndHandlerRules
			// expects the apply to carry on and the exception to be logged under the tag
			// Preconditions.
			if (view == title && "boom".equals(ApplyContext.getValue("tag", context, ""))) {
				throw new IllegalStateException("handler fails");
			}
		}

		public void onApplied(ApplyContext context) {
			told.add("self");
		}
	}

	@ViewConfig(name = "sub")
	public static class SubLogin extends LoginView {
		/**
		 * Uses the parent's config name "title" on a field of another type. viewConfigInfoRules
		 * expects the parent's width of 80 to stay and its height to become 45, both on the
		 * parent's title view.
		 */
		@TextConfig(name = "title", height = 45)
		public CompositeView titleOverride;

		public SubLogin(Context c) {
			super(c);
		}
	}

	/**
	 * Has no name of its own, so its effective name is expected to be "sub", taken from SubLogin.
	 */
	@ViewConfig
	public static class Unnamed extends SubLogin {
		public Unnamed(Context c) {
			super(c);
		}
	}

	/** Draws nothing; tells which paths it was loaded from. */
	static class Pic extends ColorDrawable {
		final String paths;

		Pic(String paths) {
			this.paths = paths;
		}
	}

	final List<String> asked = new ArrayList<String>();
	final DrawableLoader loader = new DrawableLoader() {
		public Drawable load(String... paths) {
			asked.add(Arrays.toString(paths));
			// Each path list is recorded in asked. A first path starting with "missing" returns
			// null, which lets tests check what happens when an image fails to load.
			return paths[0].startsWith("missing") ? null : new Pic(Arrays.toString(paths));
		}
	};
	final Map<String, String> files = new HashMap<String, String>();
	Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppContext.setAppContext(app);
		told.clear();
	}

	List<JSONObject> load(String name) {
		return new JsonConfigLoader(new ConfigSource() {
			public InputStream openStream(String fileName) {
				String text = files.get(fileName);
				// Tests write single-quoted JSON to avoid escaping. A file missing from the map
				// gives null.
				return text == null ? null : new ByteArrayInputStream(text.replace('\'', '"').getBytes());
			}
		}).load(name);
	}

	<V extends View> V apply(V view, String json, DrawableLoader loader) {
		files.put("login.json", json);
		ViewConfigInfo info = ViewConfigInfo.forViewClass(view.getClass());
		// The JSON is always stored as login.json, which matches LoginView's name; SubLogin's
		// matchesSource also accepts login.json.
		new ViewApplier(null, info.getConfig()).apply(info, new ApplyContext(view, load("login"), loader));
		return view;
	}

	static String pic(Drawable d) {
		// A drawable that is not a Pic is shown through String.valueOf, which gives "null" when
		// there is none.
		return d instanceof Pic ? ((Pic) d).paths : String.valueOf(d);
	}

	@Test
	public void uiConfigJob() {
		// base.json sets width 60, which overrides the annotation's 80. Neither file sets a
		// height, so the annotation's 30 stays.
		files.put("base.json", "{'title': {'text': 'base', 'textSize': 20, 'width': 60},"
				+ "'form': {'labelTextViewConfig': {'text': 'base label'}}}");
		final List<String> formTold = new ArrayList<String>();
		LoginView view = new LoginView(app);
		view.form.setListener(new ViewConfigHandler() {
			public void onViewApplied(View v, ApplyContext context) {
				formTold.add(v.getClass().getSimpleName());
			}

			public void onApplied(ApplyContext context) {
				formTold.add("form");
			}
		});
		apply(view, "{'parent': 'base', 'title': {'text': 'Title'}, 'account': {'hint': 'Account'},"
				+ "'form': {'labelTextViewConfig': {'visible': true, 'text': 'Label'},"
				+ " 'inputEditTextConfig': {'hint': 'Pwd'}, 'rightButtonConfig': {'visible': true}}}", loader);

		assertEquals("Title", view.title.getText().toString());
		assertEquals(20f, view.title.getTextSize(), 0f);
		assertEquals(60, view.title.getLayoutParams().width);
		assertEquals(30, view.title.getLayoutParams().height);
		assertEquals("Account", view.account.getHint().toString());
		// The background comes from the class annotation. The loader got [root.png, null] because
		// no focus path was given.
		assertEquals("[root.png, null]", pic(view.getBackground()));

		FormItemView form = view.form;
		// The width of 410 and the input_bg.9.png background appear although the JSON sets
		// neither. At xhdpi the same width reads 820, so the width scales with density.
		assertEquals(410, form.getLayoutParams().width);
		assertEquals("[input_bg.9.png, null]", pic(form.getBackground()));
		assertEquals("Label", form.labelView.getText().toString());
		assertEquals(View.VISIBLE, form.labelView.getVisibility());
		assertEquals("Pwd", form.inputView.getHint().toString());
		assertEquals(40, form.inputView.getLayoutParams().height);
		// The JSON does not mention the check box, so it stays GONE. The right button is made
		// visible and is expected to get black text.
		assertEquals(View.GONE, form.checkBox.getVisibility());
		assertEquals("#000000", String.format("#%06x", form.rightButton.getCurrentTextColor() & 0xffffff));
		// The form's listener hears once per configured part type, and hears "form" when the form
		// itself has been applied; the TreeSet collapses any repeats.
		assertEquals(Arrays.asList("Button", "EditText", "TextView", "form"), new ArrayList<String>(new TreeSet<String>(formTold)));
		// LoginView's handler is expected to hear about exactly these seven children, by class
		// name.
		assertEquals("[child Button, child CheckBox, child EditText, child FormItemView, child ImageView, "
				+ "child TextView, child View]", told.toString());
	}

	@Test
	public void jsonConfigLoaderRules() {
		files.put("login.json", "{'parent': 'base', 'a': 1}");
		files.put("base.json", "{'b': 2}");
		// The name works with or without ".json". login plus its parent gives two objects.
		assertEquals(load("login").toString(), load("login.json").toString());
		assertEquals(2, load("login").size());
		// A missing file, a malformed parent or a missing parent each make the whole load return
		// null.
		assertNull(load("none"));
		files.put("base.json", "{'b': ");
		assertNull(load("login"));
		files.remove("base.json");
		assertNull(load("login"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void layoutRules() {
		// At hdpi (density 1.5), sizes scale: height 10 becomes 15, and margins 2, 4, 6, 8 become
		// 3, 6, 9, 12. The width -1 stays as it is. padding 2 becomes 3 on every side, and is
		// expected to win over leftPadding 9.
		LoginView view = apply(new LoginView(app), "{'box': {'width': -1, 'height': 10, 'topMargin': 2,"
				+ " 'leftMargin': 4, 'rightMargin': 6, 'bottomMargin': 8, 'padding': 2, 'leftPadding': 9},"
				+ "'account': {'leftPadding': 2, 'topPadding': 4, 'rightPadding': 6, 'bottomPadding': 8,"
				+ " 'layoutWeight': 2, 'enable': false}}", null);
		LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) view.box.getLayoutParams();
		assertEquals("-1 15 3 6 9 12", box.width + " " + box.height + " " + box.topMargin + " "
				+ box.leftMargin + " " + box.rightMargin + " " + box.bottomMargin);
		View b = view.box;
		assertEquals("3 3 3 3", b.getPaddingLeft() + " " + b.getPaddingTop() + " " + b.getPaddingRight() + " "
				+ b.getPaddingBottom());
		View a = view.account;
		assertEquals("3 6 9 12", a.getPaddingLeft() + " " + a.getPaddingTop() + " " + a.getPaddingRight() + " "
				+ a.getPaddingBottom());
		LinearLayout.LayoutParams account = (LinearLayout.LayoutParams) a.getLayoutParams();
		// layoutWeight 2 sets the weight and also sets the width to 0.
		assertEquals(2f, account.weight, 0f);
		assertEquals(0, account.width);
		assertFalse(a.isEnabled());
		// enable false disables only account; box stays enabled.
		assertTrue(view.box.isEnabled());
		// ok's annotation padding of 4 scales to 6 at hdpi.
		assertEquals(6, view.ok.getPaddingTop());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void wrapContentStaysAtAnyDensity() {
		LoginView view = apply(new LoginView(app), "{'form': {'rightButtonConfig': {'visible': true},"
				+ " 'rightLabelTextViewConfig': {'visible': true}}}", null);
		FormItemView form = view.form;
		// 410 doubles to 820 at xhdpi, while the wrap-content value -2 is left unscaled.
		assertEquals(820, form.getLayoutParams().width);
		assertEquals("-2 -2 -2", form.rightButton.getLayoutParams().width + " "
				+ form.rightButton.getLayoutParams().height + " " + form.rightLabelView.getLayoutParams().width);
	}

	@Test
	public void visibilityAndHandlerRules() {
		LoginView view = apply(new LoginView(app), "{'ok': {'visible': false, 'text': 'never'},"
				+ "'title': {'tag': 'boom', 'text': 'still'}, 'logo': {'src': 'logo.png'},"
				+ "'remember': {'text': 'Remember'}}", loader);
		// visible false hides ok and is expected to skip the rest of its config and its handler
		// callback. title's handler throws, yet its text is still set.
		assertEquals(View.GONE, view.ok.getVisibility());
		assertEquals("", view.ok.getText().toString());
		assertFalse(told.contains("child Button"));
		assertTrue(told.contains("child TextView"));
		assertEquals("still", view.title.getText().toString());
		assertEquals("[logo.png]", pic(view.logo.getDrawable()));
		assertEquals("Remember", view.remember.getText().toString());
		boolean reported = false;
		// ShadowLog captures Log calls. At least one entry under Preconditions must carry the
		// IllegalStateException thrown by the handler.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Preconditions")) {
			reported |= item.throwable instanceof IllegalStateException;
		}
		assertTrue(reported);
	}

	@Test
	public void contentRules() {
		LoginView view = new LoginView(app);
		// account's colour is kept so the test can check that the unparseable "redd" leaves it
		// unchanged.
		int before = view.account.getCurrentTextColor();
		view.remember.setChecked(true);
		apply(view, "{'title': {'textColor': '#ff0000', 'textPressColor': '#0000ff', 'gravity': 17,"
				+ " 'icon': 'i.png', 'iconDirection': 2},"
				+ "'ok': {'text': 'Go', 'disableTextColor': '#888888'},"
				+ "'account': {'textColor': 'redd', 'hintTextColor': '#00ff00', 'inputType': 2},"
				+ "'remember': {'textSize': 12}}", loader);
		int[] pressed = { android.R.attr.state_pressed, android.R.attr.state_enabled };
		int[] enabled = { android.R.attr.state_enabled };
		// textColor and textPressColor together make a state list: red when enabled, blue when
		// pressed.
		assertEquals(0xffff0000, view.title.getTextColors().getColorForState(enabled, 0));
		assertEquals(0xff0000ff, view.title.getTextColors().getColorForState(pressed, 0));
		assertEquals(17, view.title.getGravity());
		// iconDirection 2 puts the icon at index 2 of getCompoundDrawables, which is the right
		// side in left, top, right, bottom order.
		assertEquals("[i.png]", pic(view.title.getCompoundDrawables()[2]));
		assertEquals("Go", view.ok.getText().toString());
		// ok's pressed colour comes from the annotation's #00ff00. disableTextColor applies to the
		// empty state set.
		assertEquals(0xff00ff00, view.ok.getTextColors().getColorForState(pressed, 0));
		assertEquals(0xff888888, view.ok.getTextColors().getColorForState(new int[0], 0));
		assertEquals(before, view.account.getCurrentTextColor());
		assertEquals(0xff00ff00, view.account.getCurrentHintTextColor());
		assertEquals(2, view.account.getInputType());
		// JSON without "checked" leaves the state alone; an explicit false clears it.
		assertTrue(view.remember.isChecked());
		apply(view, "{'remember': {'checked': false}}", loader);
		assertFalse(view.remember.isChecked());
	}

	@Test
	public void backgroundRules() {
		LoginView view = apply(new LoginView(app), "{'box': {'bgNormalPath': 'n.png', 'bgFocusPath': 'f.png'},"
				+ "'title': {'bgNormalPath': 'missing.png', 'bgColor': '#ff0000'},"
				+ "'ok': {'bgNormalPath': 'b.png', 'bgFocusPath': 'bf.png', 'bgColor': '#0000ff'},"
				+ "'remember': {'bgNormalPath': 'c.png', 'bgFocusPath': 'cc.png'}}", loader);
		assertEquals("[n.png, f.png]", pic(view.box.getBackground()));
		// title's image fails to load, so its bgColor is used. ok is expected to show its blue
		// bgColor even though the loader was asked for its three paths.
		assertEquals(0xffff0000, ((ColorDrawable) view.title.getBackground()).getColor());
		assertEquals(0xff0000ff, ((ColorDrawable) view.ok.getBackground()).getColor());
		assertTrue(asked.contains("[b.png, null, bf.png]"));
		// For a check box, the two paths go to its button drawable as a checked-state list rather
		// than to its background: cc.png when checked, c.png otherwise.
		assertFalse(view.remember.getBackground() instanceof Pic);
		Drawable button = view.remember.getButtonDrawable();
		button.setState(new int[] { android.R.attr.state_checked });
		assertEquals("[cc.png]", pic(button.getCurrent()));
		button.setState(new int[0]);
		assertEquals("[c.png]", pic(button.getCurrent()));

		asked.clear();
		view = apply(new LoginView(app), "{'box': {'bgNormalPath': 'n.png', 'bgColor': '#00ff00'},"
				+ "'logo': {'src': 'logo.png'}, 'title': {'icon': 'i.png'}}", null);
		// With no loader, box falls back to its bgColor and logo gets no drawable.
		assertEquals(0xff00ff00, ((ColorDrawable) view.box.getBackground()).getColor());
		assertNull(view.logo.getDrawable());
		assertTrue(asked.isEmpty());
	}

	@Test
	public void viewConfigInfoRules() {
		SubLogin view = apply(new SubLogin(app), "{}", loader);
		assertEquals(80, view.title.getLayoutParams().width);
		assertEquals(45, view.title.getLayoutParams().height);

		ViewConfigInfo sub = ViewConfigInfo.forViewClass(SubLogin.class);
		ViewConfigInfo unnamed = ViewConfigInfo.forViewClass(Unnamed.class);
		// matchesSource is expected to accept login.json for LoginView and SubLogin, but not
		// other.json.
		assertTrue(ViewConfigInfo.forViewClass(LoginView.class).matchesSource("login.json"));
		assertTrue(sub.matchesSource("login.json"));
		assertFalse(sub.matchesSource("other.json"));
		assertEquals("sub", unnamed.getEffectiveName());
		// toString gives the simple class name and the name chain from the class up to the root,
		// with "{None}" for the unnamed level.
		assertEquals("[SubLogin, /sub/login]", sub.toString());
		assertEquals("[Unnamed, /{None}/sub/login]", unnamed.toString());
		// forViewClass is expected to return the same instance for the same class each time.
		assertSame(sub, ViewConfigInfo.forViewClass(SubLogin.class));
	}
}
