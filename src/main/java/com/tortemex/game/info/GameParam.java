/*
 * Holds the game-wide settings as plain fields with getters and setters: partner, game, server and
 * channel ids, a partner key and a game name. No values are checked, so unset ints read as 0 and
 * unset strings as null.
 */
package com.tortemex.game.info;

public class GameParam {
	private int partner_id;
	private int game_id;
	private int server_id;
	private int channel_id;
	private String partner_key;
	private String game_name;

	public void setPartnerID(int partnerID) {
		this.partner_id = partnerID;
	}

	public int getPartnerID() {
		return this.partner_id;
	}

	public void setGameID(int gameID) {
		this.game_id = gameID;
	}

	public int getGameID() {
		return this.game_id;
	}

	/**
	 * PaymentParam.getServerID falls back to this value when its own server id is 0 or less.
	 */
	public void setServerID(int serverID) {
		this.server_id = serverID;
	}

	public int getServerID() {
		return this.server_id;
	}

	public void setChannelID(int channelID) {
		this.channel_id = channelID;
	}

	public int getChannelID() {
		return this.channel_id;
	}

	public void setPartnerKey(String partnerKey) {
		this.partner_key = partnerKey;
	}

	public String getPartnerKey() {
		return this.partner_key;
	}
	
	public String getGame_name() {
		return game_name;
	}
	
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	
}
