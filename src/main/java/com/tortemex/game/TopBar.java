/*
 * Builds a bar in code with a left button, a centred title and a right button, and routes both
 * button clicks to the one TopBarClickListener given to setTopBarClickListener.
 */
package com.tortemex.game;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SDK界面的顶部条：返回按钮、标题、关闭按钮。
 */
public class TopBar extends RelativeLayout implements View.OnClickListener {
	// 返回按钮的id
	public static final int LEFT_BTN_ID = 1;

	private TopBarClickListener listener;

	public TopBar(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#2b5f8a"));
		addButton(context, LEFT_BTN_ID, "返回", ALIGN_PARENT_LEFT);

		TextView title = new TextView(context);
		title.setText("示例手游中心");
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(title, titleParams);

		// The right button keeps View.NO_ID, so onClick treats any view whose id is not
		// LEFT_BTN_ID as the right button.
		addButton(context, View.NO_ID, "关闭", ALIGN_PARENT_RIGHT);
	}

	/**
	 * Both buttons use this instance as their click listener, so every click passes through
	 * onClick.
	 */
	private void addButton(Context context, int id, String text, int side) {
		Button button = new Button(context);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(side);
		params.addRule(CENTER_VERTICAL);
		addView(button, params);
	}

	public void setTopBarClickListener(TopBarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set are dropped.
		if (listener == null) {
			return;
		}
		if (v.getId() == LEFT_BTN_ID) {
			listener.leftBtnClick();
		} else {
			listener.rightBtnClick();
		}
	}
}
