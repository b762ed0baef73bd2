/*
 * Wraps whether the statistics server accepted a post.
 */
package com.tortemex.ums.objects;

/**
 * 统计服务器的应答
 */
public class MyMessage {
	private boolean flag;

	public MyMessage(boolean flag) {
		this.flag = flag;
	}

	// 服务器是否已接收
	public boolean isFlag() {
		return flag;
	}
}
