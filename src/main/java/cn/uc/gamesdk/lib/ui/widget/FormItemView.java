/*
 * Single form row built in code as a horizontal LinearLayout: label, single-line input, button,
 * check box and right-hand label, each centred vertically. Widths, heights, visibility and
 * backgrounds are declared in the annotations rather than set here. The two ViewConfigHandler
 * callbacks are passed on to listener when one is set. getInputText returns the trimmed input.
 */
package cn.uc.gamesdk.lib.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.view.ViewUtil;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.ViewConfigHandler;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

/**
 * 基础的表单元素容器，里面包含了一个标签可显示文字、一个可以输入文字的输入框、一个按钮 也包含了一个复选框
 * 
 * 
 */
@ViewConfig(width = 410, height = 60,
		bgFocusPath = "input_bg.9.png", bgNormalPath = "input_bg.9.png")
public final class FormItemView extends LinearLayout implements
		ViewConfigHandler {
	/**
	 * 输入框左边的标签
	 */
	@TextConfig(name = "labelTextViewConfig", width = 100, height = -1, visible = false)
	public TextView labelView;

	/**
	 * 输入框控件
	 */
	@EditTextConfig(name = "inputEditTextConfig", width = 100, layoutWeight = 1f, height = -1)
	public EditText inputView;

	/**
	 * 输入框右边的标签
	 */
	@TextConfig(name = "rightLabelTextViewConfig", width = -2, height = -1, visible = false)
	public TextView rightLabelView;

	/**
	 * 输入框右边的按钮
	 */
	@ButtonConfig(name = "rightButtonConfig", width = -2, height = -2, visible = false, padding = 0, textColor = "#000000")
	public Button rightButton;
	/**
	 * 复选框
	 */
	@CheckBoxConfig(name = "checkBoxConfig", visible = false, rightMargin = 10)
	public CheckBox checkBox;

	/**
	 * 事件监听，外观配置的回调会转发给它
	 */
	public ViewConfigHandler listener;

	/**
	 * 基础的表单元素容器
	 * 
	 * @param context
	 */
	public FormItemView(Context context) {
		super(context);
		// The public child fields stay null until initViews has run.
		initViews(context);
	}

	private void initViews(Context context) {
		// Children appear left to right in addView order (label, input, button, check box, right
		// label), which differs from the field declaration order.
		setOrientation(HORIZONTAL);

		labelView = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// params.gravity centres the view within the row, while setGravity below centres its text
		// inside the view.
		params.gravity = Gravity.CENTER_VERTICAL;
		labelView.setGravity(Gravity.CENTER_VERTICAL);
		addView(labelView, params);

		inputView = new EditText(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		inputView.setGravity(Gravity.CENTER_VERTICAL);
		inputView.setCursorVisible(true);
		inputView.setSingleLine();
		// The input draws no background of its own; the class annotation names input_bg.9.png for
		// the row instead.
		ViewUtil.setBackground(inputView, null);
		addView(inputView, params);

		rightButton = new Button(context);
		rightButton.setSingleLine();
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		rightButton.setGravity(Gravity.CENTER);
		addView(rightButton, params);

		// A DrawableCheckBox, so the button image fills the check box instead of the usual layout.
		checkBox = new DrawableCheckBox(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(checkBox, params);

		rightLabelView = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		rightLabelView.setGravity(Gravity.CENTER_VERTICAL);
		addView(rightLabelView, params);
	}

	public void setListener(ViewConfigHandler handler) {
		// May be null; both forwarding callbacks then do nothing.
		listener = handler;
	}

	/**
	 * 返回文本输入框中输入的内容
	 * 
	 * @return 文本输入框中输入的内容
	 */
	@SuppressWarnings("all")
	public String getInputText() {
		// Leading and trailing whitespace is removed: "  abc " becomes "abc".
		return inputView.getText().toString().trim();
	}


	@Override
	public void onViewApplied(View view, ApplyContext context) {
		if (listener != null) {
			listener.onViewApplied(view, context);
		}
	}

	@Override
	public void onApplied(ApplyContext context) {
		if (listener != null) {
			listener.onApplied(context);
		}

	}
}
