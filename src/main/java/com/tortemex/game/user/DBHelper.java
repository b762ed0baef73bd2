/*
 * Stores the accounts remembered on the device in one SQLite table, one row per username, with a
 * password, saved flag, remind flag, login flag and timestamp. The constructor opens a writable
 * database once and keeps it in db until cleanup closes it. Each insertOrUpdate overload looks the
 * name up through queryAllUserName and then either calls the matching update overload or inserts a
 * new row, stamping the current time. The query methods read single columns back by username, and
 * queryAllUsers returns every account, newest first.
 */
package com.tortemex.game.user;

import static com.tortemex.game.user.DBUser.UserSave.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DBHelper
{
	public static final String DB_NAME = "IfengGame.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	public static final int DB_VERSION = 3;
	public static final String USER_TABLE_NAME = "user_table";
	public static final String[] USER_COLS = {USERNAME, PASSWORD, ISSAVED, REMIND, TIMESTAMP};
	
	private SQLiteDatabase db;
	private DBOpenHelper dbOpenHelper;

	/**
	 * The database is opened here on the calling thread, so construction may do disk I/O;
	 * establishDb is not called anywhere else.
	 */
	public DBHelper(Context context)
	{
		dbOpenHelper = new DBOpenHelper(context);
		establishDb();
	}

	// 创建数据库
	private void establishDb()
	{
		if (db == null)
		this.db = this.dbOpenHelper.getWritableDatabase();
	}
	
	// 数据库辅助处理
	private static class DBOpenHelper extends SQLiteOpenHelper
	{
		public DBOpenHelper(Context context)
		{
			super(context, DB_NAME, null, DB_VERSION);
		}

	// 数据库创建
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// TIMESTAMP is declared with no type, so SQLite keeps values as they are put. The flag
			// columns are text, so the int that insertOrUpdate puts into ISSAVED is stored as
			// text.
			db.execSQL("CREATE TABLE IF NOT EXISTS  " + USER_TABLE_NAME + " (" + DBUser.UserSave._ID + " integer primary key," +
						USERNAME + " text, " + 
						PASSWORD + " text, " + 
						ISSAVED + " text, " +
						REMIND + " text, " +
						ISLOGIN + " text, " +
						TIMESTAMP + ")");
		}
	
	// 数据库更新
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Re-runs the create statement; because it uses IF NOT EXISTS, an existing table and
			// its rows are left as they are.
			onCreate(db);
		}
	}
	
	/**
	 * Returns the insert's row id, the update's affected-row count, or -1 when the name is new and
	 * db is null. username must be non-null, because equals is called on it. This overload leaves
	 * REMIND alone on update but sets it to "0" on insert, and it never writes ISLOGIN.
	 */
	public long insertOrUpdate(String username, String password, int isSaved){
		boolean repeat = false;
		// yyMMddHHmmss gives a 12-digit string with the year first, so within one century a later
		// stamp also sorts later as text; queryAllUsers depends on that order.
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE);
		String date = format.format(Calendar.getInstance().getTime());
		// A null db gives an empty array here, so a new name then falls through to -1.
		String[] users = queryAllUserName();
		for (int i = 0; i < users.length ; i++){
			if (username.equals(users[i])){
				repeat = true;
				break;
			}
		}
		long result = -1; 
		if (repeat){
			result = update(username, password, isSaved, date);
		} else if (db != null){
			ContentValues values = new ContentValues();  
			values.put(USERNAME, username);  
			values.put(PASSWORD, password);  
			values.put(ISSAVED, isSaved); 
			values.put(REMIND, "0");
			values.put(TIMESTAMP, date);
			result = db.insert(USER_TABLE_NAME, null, values);
		}
		return result;
	}
	
	/**
	 * Same as the three-argument form, except that REMIND is written from remindStatus on both
	 * insert and update.
	 */
	public long insertOrUpdate(String username, String password, int isSaved, String remindStatus){
		boolean repeat = false;
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE);
		String date = format.format(Calendar.getInstance().getTime());
		String[] users = queryAllUserName();
		for (int i = 0; i < users.length ; i++){
			if (username.equals(users[i])){
				repeat = true;
				break;
			}
		}
		long result = -1; 
		if (repeat){
			result = update(username, password, isSaved, remindStatus, date);
		} else if (db != null){
			ContentValues values = new ContentValues();  
			values.put(USERNAME, username);  
			values.put(PASSWORD, password);  
			values.put(ISSAVED, isSaved);  
			values.put(REMIND, remindStatus);
			values.put(TIMESTAMP, date);
			result = db.insert(USER_TABLE_NAME, null, values);
		}
		return result;
	}
	/**
	 * Same again, and ISLOGIN is also written from isLogin on both paths; queryIsLogin matches
	 * rows whose value is the text "1".
	 */
	public long insertOrUpdate(String username, String password, int isSaved, String remindStatus, String isLogin){
		boolean repeat = false;
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINESE);
		String date = format.format(Calendar.getInstance().getTime());
		String[] users = queryAllUserName();
		for (int i = 0; i < users.length ; i++){
			if (username.equals(users[i])){
				repeat = true;
				break;
			}
		}
		long result = -1; 
		if (repeat){
			result = update(username, password, isSaved, remindStatus, isLogin, date);
		} else if (db != null){
			ContentValues values = new ContentValues();  
			values.put(USERNAME, username);  
			values.put(PASSWORD, password);  
			values.put(ISSAVED, isSaved);  
			values.put(REMIND, remindStatus);
			values.put(ISLOGIN, isLogin);
			values.put(TIMESTAMP, date);
			result = db.insert(USER_TABLE_NAME, null, values);
		}
		return result;
	}
	
	/**
	 * Removes every row with that username and returns how many were removed. String.valueOf turns
	 * a null name into the text "null", which matches only a row stored under that text.
	 */
	public long delete(String username){
		return db.delete(USER_TABLE_NAME, USERNAME + " = ?", new String[]{String.valueOf(username)});
	}
	
	/**
	 * Overwrites the given columns on the rows matching username and returns the affected-row
	 * count, which is 0 when no row matches; REMIND and ISLOGIN keep their values.
	 */
	public long update(String username, String password, int isSaved, String timestamp){
		ContentValues values = new ContentValues();  
		values.put(USERNAME, username);  
		values.put(PASSWORD, password);  
		values.put(ISSAVED, isSaved);  
		values.put(TIMESTAMP, timestamp);
		return db.update(USER_TABLE_NAME, values, USERNAME + " = ?", new String[]{String.valueOf(username)});
	}
	
	public long update(String username, String password, int isSaved, String remindStatus, String timestamp){
		ContentValues values = new ContentValues();  
		values.put(USERNAME, username);  
		values.put(PASSWORD, password);  
		values.put(ISSAVED, isSaved);  
		values.put(REMIND, remindStatus);
		values.put(TIMESTAMP, timestamp);
		return db.update(USER_TABLE_NAME, values, USERNAME + " = ?", new String[]{String.valueOf(username)});
	}
	public long update(String username, String password, int isSaved, String remindStatus, String isLogin, String timestamp){
		ContentValues values = new ContentValues();  
		values.put(USERNAME, username);  
		values.put(PASSWORD, password);  
		values.put(ISSAVED, isSaved);  
		values.put(REMIND, remindStatus);
		values.put(ISLOGIN, isLogin);
		values.put(TIMESTAMP, timestamp);
		return db.update(USER_TABLE_NAME, values, USERNAME + " = ?", new String[]{String.valueOf(username)});
	}
	
	/**
	 * Partial update: a null string or an isSaved of -1 leaves that column unchanged, and a null
	 * or empty username returns -1 without touching the database. At least one column must be
	 * given, because SQLiteDatabase.update rejects empty values with IllegalArgumentException.
	 */
	public long updateAccountByName(String username, String password, int isSaved, String remindStatus, String timestamp){
		long result = -1;
		if (username != null && !username.isEmpty()){
			ContentValues values = new ContentValues();  
			if (password != null){
				values.put(PASSWORD, password); 
			} 
			if (isSaved != -1){
				values.put(ISSAVED, isSaved);
			}
			if (remindStatus != null){
				values.put(REMIND, remindStatus);
			} 
			if (timestamp != null){
				values.put(TIMESTAMP, timestamp);
			}
			result = db.update(USER_TABLE_NAME, values, USERNAME + " = ?", new String[]{username});
		} 
		return result; 
	}
	/**
	 * The same partial update, with ISLOGIN also optional.
	 */
	public long updateAccountByName(String username, String password, int isSaved, String remindStatus, String isLogin, String timestamp){
		long result = -1;
		if (username != null && !username.isEmpty()){
			ContentValues values = new ContentValues();  
			if (password != null){
				values.put(PASSWORD, password); 
			} 
			if (isSaved != -1){
				values.put(ISSAVED, isSaved);
			}
			if (remindStatus != null){
				values.put(REMIND, remindStatus);
			} 
			if (timestamp != null){
				values.put(TIMESTAMP, timestamp);
			}
			if (isLogin != null){
				values.put(ISLOGIN, isLogin);
			}
			result = db.update(USER_TABLE_NAME, values, USERNAME + " = ?", new String[]{username});
		} 
		return result; 
	}
	
	/**
	 * Clears the login flag on every row by writing "0" with no where clause, and returns the
	 * number of rows changed.
	 */
	public int deleteLoginStatus(){
		ContentValues values = new ContentValues();  
		values.put(ISLOGIN, "0");
		return db.update(USER_TABLE_NAME, values, null, null);
	}
	/**
	 * 通过用户名查找密码
	 * @param username 用户名
	 * @return 密码
	 */
	public String queryPasswordByName(String username) {
		String sql = "select * from " + USER_TABLE_NAME + " where " + USERNAME + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username)});
		// Gives the first matching row's password, or "" when no row matches.
		String password = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			password = cursor.getString(cursor.getColumnIndex(PASSWORD));
		}
		cursor.close();
		return password;
	}
	
	/**
	 * Returns the first matching row's ISSAVED read as an int, or 0 when no row matches; getInt
	 * converts the stored text back to the number.
	 */
	public int queryIsSavedByName(String username) {
		String sql = "select * from " + USER_TABLE_NAME + " where " + USERNAME + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username)});
		int isSaved = 0;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			isSaved = cursor.getInt(cursor.getColumnIndex(ISSAVED));
		}
		if (cursor != null){
			cursor.close();
		}
		return isSaved;
	}
	/**
	 * Returns the first matching row's REMIND text, or "" when no row matches.
	 */
	public String queryRemindByName(String username){
		String sql = "select * from " + USER_TABLE_NAME + " where " + USERNAME + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(username)});
		String remindStatus = "";
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			remindStatus = cursor.getString(cursor.getColumnIndex(REMIND));
		}
		if (cursor != null){
			cursor.close();
		}
		return remindStatus;
	} 
	
	/**
	 * Returns {username, password} from the first row whose ISLOGIN is "1", or {"", ""} when no
	 * row is flagged.
	 */
	public String[] queryIsLogin(){
		String sql = "select * from " + USER_TABLE_NAME + " where " + ISLOGIN + " = '1'";
		Cursor cursor = db.rawQuery(sql, null);
		String[] login = new String[]{"",""};
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			login[0] = cursor.getString(cursor.getColumnIndex(USERNAME));
			login[1] = cursor.getString(cursor.getColumnIndex(PASSWORD));
		}
		if (cursor != null){
			cursor.close();
		}
		return login;
	}
	
	/**
	 * 查找所有用户名
	 * @return 所有用户名
	 */
	public String[] queryAllUserName() {
		String[] names;
		// Both a null db and any exception during the query give an empty array instead of
		// throwing.
		try{
			if (db != null){
				Cursor cursor = db.query(USER_TABLE_NAME, null, null, null, null, null, null);
				int length = cursor.getCount();
				names = new String[length];
				if (length > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < length; i++) {
						names[i] = cursor.getString(cursor.getColumnIndex(USERNAME));
						cursor.moveToNext();
					}
				}
				if (cursor != null){
					cursor.close();
				}
			} else {
				names = new String[0];
			}
		} catch (Exception e) {
			names = new String[0];
		}
		return names;
	}
	
	/**
	 * 查找所有用户信息
	 * @return 所有用户信息
	 */
	public List<PasswordItem> queryAllUsers(){
		List<PasswordItem> user = new ArrayList<PasswordItem>();
		// A null or closed db gives an empty list.
		if (db != null && db.isOpen()){
			String[] columns = {USERNAME, PASSWORD, ISSAVED, REMIND, TIMESTAMP, ISLOGIN};
			String orderByStr = TIMESTAMP + " desc";
			// Ordering by the yyMMddHHmmss text descending puts the most recent save first.
			Cursor cursor = db.query(USER_TABLE_NAME, columns, null, null, null, null, orderByStr);
			int length = cursor.getCount();
			if (length > 0) {
				cursor.moveToFirst();
				
				for (int i = 0; i < length; i++) {
					// PasswordItem takes the password first and the username second.
					PasswordItem ct = new PasswordItem(
							cursor.getString(cursor.getColumnIndex(PASSWORD)), 
							cursor.getString(cursor.getColumnIndex(USERNAME)));
					user.add(ct);
					cursor.moveToNext();
				}
			}
			if (cursor != null){
				cursor.close();
			}
		}
		return user;
	}
	
	/**
	 * Closes the database and clears db. Since only the constructor opens it, methods that use db
	 * without a null check throw afterwards, and a new DBHelper is needed to reopen it.
	 */
	public void cleanup()
	{
		if (db != null)
		{
			db.close();
			db = null;
		}
	}
}
