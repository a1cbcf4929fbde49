/*
 * Extends TextBinder's content step for an EditText. After the inherited text, color, size, icon
 * and gravity, it applies the hint, the hint color and the input type.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.widget.EditText;

import cn.uc.gamesdk.view.ViewUtil;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewProperties;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用来对应@EditTextConfig
 */
public class EditTextBinder extends TextBinder {
	private static final String HINT_TEXT_COLOR_KEY = "hintTextColor";

	private static final String INPUT_TYPE_KEY = "inputType";

	private static final String HINT_KEY = "hint";

	public EditTextBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		EditTextConfig e = (EditTextConfig) this.annotation;
		return e.name();
	}

	@Override
	protected void applyContent(ApplyContext ctx) {
		super.applyContent(ctx);

		// The cast requires the bound view to be an EditText, which is stricter than the TextView
		// the superclass accepts.
		EditText textView = (EditText) ctx.view;

		// hint
		String hint = (String) ApplyContext.getValue(HINT_KEY, ctx,
				"@#$%%");
		if (ViewProperties.isValid(hint)) {
			textView.setHint(hint);
		}

		// hintTextColor
		hint = (String) ApplyContext.getValue(HINT_TEXT_COLOR_KEY, ctx,
				"@#$%%");
		// The hint variable is reused here and now holds the hintTextColor string, which is handed
		// to ViewUtil.setHintTextColor.
		if (ViewProperties.isValid(hint)) {
			ViewUtil.setHintTextColor(textView, hint);
		}

		// inputType
		int inputType = (Integer) ApplyContext.getValue(INPUT_TYPE_KEY, ctx,
				ViewBinder.UNSET_VALUE);
		// The raw integer goes straight to setInputType, so the config must hold Android InputType
		// flag values.
		if (inputType != ViewBinder.UNSET_VALUE) {
			textView.setInputType(inputType);
		}
	}
}
