/*
 * Runs the whole UI-config path once, end to end. A ConfigSource serves JSON text from a map, and
 * JsonConfigLoader follows the "parent" key to load login.json and then base.json. ViewConfigInfo
 * reads LoginView's annotations, and ViewApplier applies configs and annotations to a real view,
 * with a DrawableLoader resolving the background path. The assertions show how values merge:
 * login.json wins over base.json, keys only in base.json still apply, and annotation values apply
 * where neither file has a value.
 */
package cn.uc.gamesdk.lib.uiconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.context.AppContext;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example, run as a caller runs it. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

	/**
	 * name ties the class to login.json, and bgNormalPath is the path handed to the DrawableLoader
	 * for the background.
	 */
	@ViewConfig(name = "login", bgNormalPath = "login_bg.png")
	public static class LoginView extends LinearLayout {
		/**
		 * Neither file sets a width, so the width of 120 comes only from this annotation.
		 */
		@TextConfig(width = 120)
		public TextView title;

		public LoginView(Context context) {
			super(context);
			title = new TextView(context);
			addView(title);
		}
	}

	@Test
	public void configuresViewFromJsonAnnotationsAndLoader() {
		final Map<String, String> files = new HashMap<String, String>();
		files.put("login.json", "{\"parent\": \"base\", \"title\": {\"text\": \"Sign in\", \"textColor\": \"#ff0000\"}}");
		files.put("base.json", "{\"title\": {\"textSize\": 18, \"text\": \"base\"}}");
		final Drawable background = new ColorDrawable(Color.BLUE);

		// README example starts
		Context app = RuntimeEnvironment.getApplication();
		AppContext.setAppContext(app);
		ConfigSource source = new ConfigSource() {
			@Override
			public InputStream openStream(String fileName) {
				String text = files.get(fileName);
				// Returning null tells the loader that the file does not exist.
				return text == null ? null : new ByteArrayInputStream(text.getBytes());
			}
		};
		DrawableLoader loader = new DrawableLoader() {
			@Override
			public Drawable load(String... paths) {
				// Any other path yields no drawable.
				return "login_bg.png".equals(paths[0]) ? background : null;
			}
		};
		List<JSONObject> configs = new JsonConfigLoader(source).load("login");
		LoginView view = new LoginView(app);
		ViewConfigInfo info = ViewConfigInfo.forViewClass(LoginView.class);
		new ViewApplier(null, info.getConfig()).apply(info, new ApplyContext(view, configs, loader));
		// README example ends

		assertEquals("Sign in", view.title.getText().toString());
		assertEquals(Color.RED, view.title.getCurrentTextColor());
		// textSize 18 comes from base.json and reads back as 18 at the default density.
		assertEquals(18f, view.title.getTextSize(), 0f);
		assertEquals(120, view.title.getLayoutParams().width);
		assertSame(background, view.getBackground());
	}
}
