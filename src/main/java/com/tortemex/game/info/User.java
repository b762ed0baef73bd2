/*
 * Holds the signed-in user's id, nickname, adult flag, ticket, level and bind flag as plain
 * fields. Level starts as "0" and bind as false; the rest start at Java defaults (0, false, null).
 */
package com.tortemex.game.info;

public class User {
	private int user_id;
	private String nick_name;
	private boolean is_adult;
	private String ticket;
	private String level = "0";
	private boolean bind=false;

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	public int getUserID() {
		return user_id;
	}

	public void setUserID(int userID) {
		this.user_id = userID;
	}

	public String getNickName() {
		return nick_name;
	}

	public void setNickName(String nickName) {
		this.nick_name = nickName;
	}

	/**
	 * A boolean getter named getAdult rather than isAdult.
	 */
	public boolean getAdult() {
		return is_adult;
	}

	public void setAdult(boolean adult) {
		this.is_adult = adult;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
