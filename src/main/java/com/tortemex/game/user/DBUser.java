/*
 * Names the columns of the account table used by DBHelper. UserSave also inherits _ID from
 * BaseColumns, which DBHelper makes the integer primary key.
 */
package com.tortemex.game.user;

import android.provider.BaseColumns;

public final class DBUser {
	
	// column names of the user table
	public static final class UserSave implements BaseColumns{
		public static final String USERNAME = "username";
		public static final String PASSWORD = "password";
		public static final String ISSAVED = "issaved";
		public static final String REMIND = "remind";
		public static final String ISLOGIN = "islogin";
		public static final String TIMESTAMP = "timestamp";
	}
}
