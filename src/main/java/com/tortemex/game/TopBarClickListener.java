package com.tortemex.game;

/**
 * 顶部条按钮的点击事件
 */
public interface TopBarClickListener {
	// 返回按钮
	void leftBtnClick();

	// 关闭按钮
	void rightBtnClick();
}
