/*
 * Client calls for the game SDK's account web service. Each public request method builds a
 * URL-encoded form from the partner, game, server and channel IDs in Config.GAME_PARAM, a device
 * ID and its own fields. It posts the form to one fixed service endpoint, parses the JSON reply
 * and turns its "code" field into an int, boolean or string. Most requests add a "sign" computed
 * by Common.getServiceSign over a fixed concatenation of some of those fields. Successful
 * login-type replies build a User and publish it in Config.USER_CURRENT, which
 * confirm_info_account later reads, so a login must succeed first. Errors inside each request's
 * try block are printed and mapped to a fallback value, not thrown.
 */
package com.tortemex.game.user;

import static com.tortemex.game.IfengGameSDKStatusCode.USER_ASSOCIATE;

import com.tortemex.config.Config;
import com.tortemex.game.Common;
import com.tortemex.game.IfengGameCallbackListenerNullException;
import com.tortemex.game.info.User;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * An instance holds one account's credentials plus two flags for Set_Account_Password. Apart from
 * the Config fields its methods write, no state carries over between calls.
 */
public class Login {

	/**
	 * Sent as entered by most requests and URL-encoded before it goes into a signature.
	 * Send_Message, the Bind_ methods, the password-reset methods and Post_Feedback take their own
	 * account argument and ignore this field.
	 */
	private String account;
	/**
	 * Posted as a plain form field by Login_Ifeng, user_gameassociate and Set_Account_Password,
	 * and also part of the signed text in the first two. Set_Password takes its new password as an
	 * argument instead.
	 */
	private String password;
	/**
	 * Starts as "" and is sent only by Set_Account_Password, so setUser_type must run before that
	 * request for a non-empty value to reach the server.
	 */
	private String user_type;
	/**
	 * Same rule as user_type: only Set_Account_Password posts it, and it stays "" unless setActive
	 * is called first.
	 */
	private String active;
	/**
	 * The constructor does not set this field, so getLevel returns null until setLevel runs;
	 * confirm_info_account writes the server's level to Config.USER_CURRENT, not here.
	 */
	private String level;

	public Login(String account, String password) {
		this.account = account;
		this.password = password;
		// The two request flags start empty rather than null, so Set_Account_Password always has a
		// string to post for them.
		this.user_type = "";
		this.active = "";
	}

	/**
	 * Affects only the next Set_Account_Password request; no other method reads user_type.
	 */
	public void setUser_type(String type) {
		this.user_type = type;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	/**
	 * 账号登录，返回服务器的 code；临时账号返回 -5，出错返回 -1
	 */
	public int Login_Ifeng() {
		// Only the service query parameter differs between the endpoints of this class; every
		// other value travels in the POST body.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login";
		HttpPost httpPost = new HttpPost(serverurl);
		// Read once before the try block and reused both as a form field and inside the signature;
		// getDeviceId yields "" when the device lookup reports a missing listener.
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			String phone_info = Common.getPhoneInfo();
			String client_ip = Common.getLocalIpAddress();
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));

			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("password", password));
			loginParams.add(new BasicNameValuePair("client_ip", client_ip));
			// phone_info is percent-encoded here and then again by UrlEncodedFormEntity: "Model X"
			// becomes "Model+X" here and goes on the wire as "Model%2BX".
			loginParams.add(new BasicNameValuePair("phone_info", URLEncoder
					.encode(phone_info, "utf-8")));
			loginParams.add(new BasicNameValuePair("v", "3.0.9"));
			// The signature covers the URL-encoded account while the form field above carries it
			// unencoded; for account "a b" the signed text contains "a+b".
			String enAccount = URLEncoder.encode(account, "utf-8");
			// Starting with String.valueOf makes every + a string concatenation even for numeric
			// IDs. Partner 10, game 20, server 3, account "bob", password "pw" and device "123"
			// give "10203bobpw123"; reordering the parts changes the signature.
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID())
					+ Config.GAME_PARAM.getGameID()
					+ Config.GAME_PARAM.getServerID()
					+ enAccount + password + phone_imei;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			// UrlEncodedFormEntity percent-encodes every name and value as UTF-8 into an
			// application/x-www-form-urlencoded body.
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			// A fresh DefaultHttpClient per call, so nothing such as cookies is shared between
			// requests; execute blocks the calling thread until the reply arrives or fails.
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			// The whole body is read into memory; the reply is expected to be a single JSON
			// object.
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			// A body that parses to a JSON array or bare value makes this cast throw
			// ClassCastException, which the generic catch turns into -1.
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			// getString throws JSONException when "code" is absent, so a reply without it returns
			// -1 rather than a server code.
			String code = jsons.getString("code");
			// Only code "1" is expected to carry a data object; any other code is returned as its
			// number with Config.USER_CURRENT left unchanged.
			if (code.equals("1")) {
				// A success reply without "data" throws here and ends in -1, before any User is
				// built.
				JSONObject datas = jsons.getJSONObject("data");
				User user = new User();
				// org.json getInt also accepts a numeric string such as "42", and throws for
				// anything non-numeric.
				user.setUserID(datas.getInt("user_id")); // 用户ID
				user.setNickName(datas.getString("nick_name"));// 昵称
				// The flag arrives as a string; any value other than exactly "1" counts as false.
				if (datas.getString("adult").equals("1")) {
					user.setAdult(true);// 是否成年
				} else {
					user.setAdult(false);
				}
				if (datas.getString("bind").equals("1")) {
					user.setBind(true);// 是否绑定
				} else {
					user.setBind(false);
				}
				user.setTicket(datas.getString("ticket"));// 门票
				// The User is published before the casual check, so a temporary account becomes
				// the current user even though the caller gets the association code.
				Config.USER_CURRENT = user;
				// 判断是否为临时帐号
				if (1 == datas.getInt("casual")) {
					// ASSOC_USER_NAME remembers which account needs association; it is written
					// only on this temporary-account path.
					Config.ASSOC_USER_NAME = account;
					// Round-tripping through String lets the single parseInt below return either
					// the server code or this constant.
					code = String.valueOf(USER_ASSOCIATE); // 表示临时帐号
				}
			}
			// A non-numeric code such as "ok" makes parseInt throw NumberFormatException, caught
			// below, so the method returns -1.
			return Integer.parseInt(code);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception; a server code of "-1" would also come back as -1, so
		// the two cannot be told apart.
		return -1;
	}

	/**
	 * Unlike Login_Ifeng, this call sends no password or device ID, signs the adult flag and
	 * client IP, and reports only success or failure.
	 */
	@Deprecated
	public boolean Login_Game() {
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.logingame";
		HttpPost httpPost = new HttpPost(serverurl);
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			String partner_id = String.valueOf(Config.GAME_PARAM.getPartnerID());
			String game_id = String.valueOf(Config.GAME_PARAM.getGameID());
			String server_id = String.valueOf(Config.GAME_PARAM.getServerID());
			// Always posted as "1"; the same value also feeds the signature, so changing it
			// changes both.
			String adult = "1";
			String client_ip = Common.getLocalIpAddress();
			// This URLEncoder.encode overload uses the platform default charset, unlike the
			// explicit "utf-8" used elsewhere in this class.
			String enAccount = URLEncoder.encode(this.account);
			// With IDs 10, 20, 3, account "bob" and client IP "X" the signed text is "10203bob1X",
			// because the adult flag "1" sits between account and IP.
			String sign = Common.getServiceSign(partner_id + game_id + server_id + enAccount + adult + client_ip);
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", partner_id));
			loginParams.add(new BasicNameValuePair("game_id", game_id));
			loginParams.add(new BasicNameValuePair("server_id", server_id));
			loginParams.add(new BasicNameValuePair("adult", adult));
			loginParams.add(new BasicNameValuePair("client_ip", client_ip));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("sign", sign));
			loginParams.add(new BasicNameValuePair("v", "3.0.9"));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");
			// No bind flag is read on this path, so the new User keeps whatever default User gives
			// it.
			if (code.equals("1")) {
				JSONObject datas = jsons.getJSONObject("data");
				User user = new User();
				user.setUserID(datas.getInt("user_id")); // 用户ID
				user.setNickName(datas.getString("nick_name"));// 昵称
				if (datas.getString("adult").equals("1"))
					user.setAdult(true);// 是否成年
				else
					user.setAdult(false);
				user.setTicket(datas.getString("ticket"));// 门票
				Config.USER_CURRENT = user;
				return true;
			} else {
				// Any code but "1" is false; errors reach the same false at the end, so the caller
				// cannot tell them apart.
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 游客模式接口
	 */
	public int user_casul(String phone_imei) {
		// The device ID comes from the caller rather than getDeviceId, and no account is sent. The
		// signature covers only the three IDs and that device ID, for example "10203" + "123" =
		// "10203123".
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.casual";
		HttpPost httpPost = new HttpPost(serverurl);
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			// 获取机型
			String phone_info = Common.getPhoneInfo();
			// 客户机器ip地址
			String client_ip = Common.getLocalIpAddress();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("client_ip", client_ip));
			loginParams.add(new BasicNameValuePair("phone_info", URLEncoder
					.encode(phone_info, "utf-8")));
			loginParams.add(new BasicNameValuePair("v", "3.0.9"));
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID())
					+ Config.GAME_PARAM.getGameID()
					+ Config.GAME_PARAM.getServerID() + phone_imei;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			// Same code handling as Login_Ifeng, but without a casual check, so success returns 1.
			String code = jsons.getString("code");
			if (code.equals("1")) {
				JSONObject datas = jsons.getJSONObject("data");
				User user = new User();
				user.setUserID(datas.getInt("user_id")); // 用户ID
				user.setNickName(datas.getString("nick_name"));// 昵称
				if (datas.getString("adult").equals("1")) {
					user.setAdult(true);// 是否成年
				} else {
					user.setAdult(false);
				}
				if (datas.getString("bind").equals("1")) {
					user.setBind(true);// 是否绑定
				} else {
					user.setBind(false);
				}
				user.setTicket(datas.getString("ticket"));// 门票
				Config.USER_CURRENT = user;

				// Read after Config.USER_CURRENT is set; if "user_name" is missing the
				// JSONException returns -1 while the new User stays published.
				Config.USER_NAME = datas.getString("user_name"); // 用户名
			}

			// Non-numeric codes and every caught exception give -1.
			return Integer.parseInt(code);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 账号关联，返回服务器的 code，出错返回 -1
	 */
	public int user_associate() {
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.associate";
		HttpPost httpPost = new HttpPost(serverurl);
		// Taken before the try block, as in every method here that calls getDeviceId.
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			// 对关联账号进行转码
			String enAccount = URLEncoder.encode(account, "utf-8");
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			// The form carries the already-encoded account and UrlEncodedFormEntity encodes it
			// again: "a b" becomes "a+b" here and "a%2Bb" on the wire.
			loginParams.add(new BasicNameValuePair("account", enAccount));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("v", "3.0.9"));
			// Signed text for IDs 10, 20, 3, account "a b" and device "123" is "10203a+b123"; the
			// password is not part of this request.
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID())
					+ Config.GAME_PARAM.getGameID()
					+ Config.GAME_PARAM.getServerID() + enAccount + phone_imei;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();
			String code = jsons.getString("code");
			// Only code "1" builds and publishes a User and may touch the local database; every
			// other code is returned untouched.
			if (code.equals("1")) {
				JSONObject datas = jsons.getJSONObject("data");
				User user = new User();
				user.setUserID(datas.getInt("user_id")); // 用户ID
				user.setNickName(datas.getString("nick_name"));// 昵称
				if (datas.getString("adult").equals("1")) {
					user.setAdult(true);// 是否成年
				} else {
					user.setAdult(false);
				}
				if (datas.getString("bind").equals("1")) {
					user.setBind(true);// 是否绑定
				} else {
					user.setBind(false);
				}
				user.setTicket(datas.getString("ticket"));// 门票
				Config.USER_CURRENT = user;
				// 关联成功后，若当前是游戏内注册的临时用户名，则更新本地数据库
				if (Config.USER_REG_IN_GAME && Config.USER_NAME != null
						&& Config.USER_NAME.contains("|")) {
					// USER_NAME is replaced first so the update below receives the associated
					// account name instead of the old name containing "|".
					Config.USER_NAME = account;
					// The helper is opened on Config.ACTIVITY and released by cleanup after both
					// calls.
					DBHelper db = new DBHelper(Config.ACTIVITY);
					// The stored login status is removed before the account row is updated; keep
					// this order when changing the update.
					db.deleteLoginStatus();
					db.updateAccountByName(Config.USER_NAME, null, -1, null,
							"1", null);
					db.cleanup();
				}
			}
			// Integer.valueOf is unboxed to int; a non-numeric code fails the same way as in
			// Login_Ifeng and yields -1.
			return Integer.valueOf(code);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 游戏账号关联，返回服务器的 code，出错返回 -1
	 */
	public int user_gameassociate() {
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.gameassociate";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			// Account and password go into the form unencoded, while the signature below uses the
			// encoded account.
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("password", password));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("v", "3.0.9"));
			String enAccount = URLEncoder.encode(account, "utf-8");
			// The only signature in this class that appends the channel ID: IDs 10, 20, 3, account
			// "bob", password "pw", device "123" and channel 7 give "10203bobpw1237".
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID())
					+ Config.GAME_PARAM.getGameID()
					+ Config.GAME_PARAM.getServerID() + enAccount + password
					+ phone_imei + String.valueOf(Config.GAME_PARAM.getChannelID());
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();
			String code = jsons.getString("code");
			// Same User fields as the other login calls, without a casual check, so a successful
			// association returns 1.
			if (code.equals("1")) {
				JSONObject datas = jsons.getJSONObject("data");
				User user = new User();
				user.setUserID(datas.getInt("user_id")); // 用户ID
				user.setNickName(datas.getString("nick_name"));// 昵称
				user.setTicket(datas.getString("ticket"));// 门票
				if (datas.getString("adult").equals("1")) {
					user.setAdult(true);// 是否成年
				} else {
					user.setAdult(false);
				}
				if (datas.getString("bind").equals("1")) {
					user.setBind(true);// 是否绑定
				} else {
					user.setBind(false);
				}
				Config.USER_CURRENT = user;
			}
			return Integer.valueOf(code);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 发送手机绑定验证码
	 */
	public boolean Send_Message(String account, String mobile) {
		// Returns true only for code "1"; false covers a rejection as well as any failure to reach
		// the service or parse its reply.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.sendcode";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			String partner_id = String.valueOf(Config.GAME_PARAM.getPartnerID());
			String game_id = String.valueOf(Config.GAME_PARAM.getGameID());
			String server_id = String.valueOf(Config.GAME_PARAM.getServerID());
			String channel_id = String.valueOf(Config.GAME_PARAM.getChannelID());

			// Signed over the raw account and phone number with no URL encoding, unlike the login
			// calls: IDs 10, 20, 3, account "bob", phone "555" give "10203bob555".
			String paramsstr = partner_id + game_id + server_id + account + mobile;
			String sign = Common.getServiceSign(paramsstr);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("partner_id", partner_id));
			params.add(new BasicNameValuePair("game_id", game_id));
			params.add(new BasicNameValuePair("server_id", server_id));
			params.add(new BasicNameValuePair("channel_id", channel_id));
			params.add(new BasicNameValuePair("phone_imei", phone_imei));
			params.add(new BasicNameValuePair("account", account));
			params.add(new BasicNameValuePair("phone_number", mobile));
			params.add(new BasicNameValuePair("sign", sign));

			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");
			return code.equals("1") ? true : false;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean Send_Email_Message(String account, String email) {
		// Mirrors Send_Message on the email endpoint; the email takes the phone number's place in
		// both the form and the signed text.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.email.sendcode";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			String partner_id = String.valueOf(Config.GAME_PARAM.getPartnerID());
			String game_id = String.valueOf(Config.GAME_PARAM.getGameID());
			String server_id = String.valueOf(Config.GAME_PARAM.getServerID());
			String channel_id = String.valueOf(Config.GAME_PARAM.getChannelID());

			// Example: IDs 10, 20, 3, account "bob" and email "e" sign "10203bobe".
			String paramsstr = partner_id + game_id + server_id + account + email;
			String sign = Common.getServiceSign(paramsstr);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("partner_id", partner_id));
			params.add(new BasicNameValuePair("game_id", game_id));
			params.add(new BasicNameValuePair("server_id", server_id));
			params.add(new BasicNameValuePair("channel_id", channel_id));
			params.add(new BasicNameValuePair("phone_imei", phone_imei));
			params.add(new BasicNameValuePair("account", account));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("sign", sign));

			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");
			return code.equals("1") ? true : false;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 绑定手机号
	 */
	public int Bind_Mobile(String account, String mobile, String bindcode) {
		// Delegates with an empty binded_mobile, so callers without a previous number need not
		// supply one.
		return this.Bind_Mobile(account, mobile, bindcode, "");
	}

	/**
	 * 绑定手机号
	 * 
	 * @return 1 成功，-1 服务器返回 18，-2 服务器返回 20，其余为 0
	 */
	public int Bind_Mobile(String account, String mobile, String bindcode,
			String binded_mobile) {
		// This request carries the verification code but no sign field.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.mobile";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("phone_number", mobile));
			loginParams.add(new BasicNameValuePair("code", bindcode));
			loginParams.add(new BasicNameValuePair("binded_mobile",
					binded_mobile));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");

			// The mapping is checked on the exact string, so code "5" gives 0. Exceptions also
			// give 0, so 0 cannot tell an unmapped server code from a network or parse error.
			return code.equals("1") ? 1 : (code.equals("18") ? -1
					: (code.equals("20") ? -2 : 0));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 绑定邮箱
	 */
	public int Bind_Email(String account, String email, String bindcode,
			String binded_email) {
		// Same form layout and result mapping as Bind_Mobile with email fields; there is no short
		// overload, so callers always pass binded_email.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.email";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("email", email));
			loginParams.add(new BasicNameValuePair("code", bindcode));
			loginParams.add(new BasicNameValuePair("binded_email", binded_email));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");

			return code.equals("1") ? 1 : (code.equals("18") ? -1
					: (code.equals("20") ? -2 : 0));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 忘记密码，发送手机验证码
	 * 
	 * @param mobile
	 * @return 1 成功，-1 服务器返回 19，-2 服务器返回 20，-3 服务器返回 8，其余为 0
	 */
	public int Send_Password_Message(String account, String mobile) {
		// Sent without a sign field; the account and phone are the only caller-supplied values.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.sendpasswordcode";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("phone_number", mobile));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");
			// The chain tests "1", "19", "8", then "20" on whole strings, so "18" falls through to
			// 0, and an exception also ends in 0.
			return code.equals("1") ? 1 : (code.equals("19") ? -1
					: (code.equals("8") ? -3 : (code.equals("20") ? -2 : 0)));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 验证密码验证码
	 */
	public int Check_Message_Code(String account, String mobile,
			String message_code) {
		// Verifies message_code for the account and phone; sent without a sign field.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.checkmobile";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("code", message_code));
			loginParams.add(new BasicNameValuePair("phone_number", mobile));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");

			// Here "20" maps to -1, whereas Bind_Mobile and Send_Password_Message map "20" to -2,
			// so each caller must use the mapping of the method it calls.
			return code.equals("1") ? 1 : (code.equals("20") ? -1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 重设密码
	 */
	public int Set_Password(String account, String mobile,
			String message_code, String password) {
		// Sends the same account, phone and code as Check_Message_Code plus the new password,
		// which is the argument and not this object's password field.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.bind.setpassword";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("code", message_code));
			loginParams.add(new BasicNameValuePair("phone_number", mobile));
			loginParams.add(new BasicNameValuePair("password", password));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");

			// Same mapping as Check_Message_Code: "1" gives 1, "20" gives -1, anything else or an
			// error gives 0.
			return code.equals("1") ? 1 : (code.equals("20") ? -1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 反馈
	 */
	public int Post_Feedback(String account, String parterid, String content) {
		// Posts free-text content; the result is 1 only for code "1" and 0 for every other code
		// and for transport or parse errors.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.feedback";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("partner_id", parterid));
			loginParams.add(new BasicNameValuePair("content", content));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			String code = jsons.getString("code");

			return code.equals("1") ? 1 : 0;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 确认临时账号
	 */
	public String confirm_temp_account() {
		// The three confirm_*_account methods differ only in their endpoint. They return the raw
		// code string, or "" on any failure, so callers compare strings.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login.temp.confirm";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			// The account is signed without URL encoding here: IDs 10, 20, 3 and account "bob"
			// give "10203bob".
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID()) + 
					Config.GAME_PARAM.getGameID() + 
					Config.GAME_PARAM.getServerID() + account;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			// Returned as received; the method does not interpret the code.
			return jsons.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 确认邮箱账号
	 */
	public String confirm_email_account() {
		// Same request and signing as confirm_temp_account against the email endpoint.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login.email.confirm";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID()) + 
					Config.GAME_PARAM.getGameID() + 
					Config.GAME_PARAM.getServerID() + account;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			return jsons.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 确认手机账号
	 */
	public String confirm_mobile_account() {
		// Same request and signing as confirm_temp_account against the mobile endpoint.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login.mobile.confirm";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID()) + 
					Config.GAME_PARAM.getGameID() + 
					Config.GAME_PARAM.getServerID() + account;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			return jsons.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取账号等级与游戏名称
	 */
	public boolean confirm_info_account() {
		// Needs Config.USER_CURRENT from an earlier successful login; if it is null, setLevel
		// throws NullPointerException, which is caught, and the method returns false.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login.info.confirm";

		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei;
		phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID())
					+ Config.GAME_PARAM.getGameID()
					+ Config.GAME_PARAM.getServerID() + account;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();

			if ("1".equals(jsons.getString("code"))) {
				JSONObject datas = jsons.getJSONObject("data");
				// The level goes to the shared User rather than this object's level field, and the
				// game name into Config.GAME_PARAM, so both are visible to other code.
				Config.USER_CURRENT.setLevel(datas.getString("user_level"));
				Config.GAME_PARAM.setGame_name(datas.getString("game_name"));
				// Any other code, or a missing user_level or game_name, ends at the false below.
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 临时账号登录
	 */
	public String login_temp_account() {
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login.temp";
		// The device ID is read before any request object is built, so no network call happens
		// without one.
		String phone_imei = getDeviceId();
		// 没有有效的设备标识时不请求
		if (phone_imei == "" || phone_imei.matches("^[0]*$")) {
			// Same value as the failure return below, so callers cannot tell a skipped request
			// from a failed one.
			return "";
		}
		HttpPost httpPost = new HttpPost(serverurl);
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String
					.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String
					.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String
					.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			// Same signing as user_casul: the three IDs followed by the device ID.
			String paramsstr = String.valueOf(Config.GAME_PARAM.getPartnerID())
					+ Config.GAME_PARAM.getGameID()
					+ Config.GAME_PARAM.getServerID() + phone_imei;
			String sign = Common.getServiceSign(paramsstr);
			loginParams.add(new BasicNameValuePair("sign", sign));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();
			// On "1" the result is the user name chosen by the server; a success reply without
			// data.user_name throws and also ends in "".
			return jsons.getString("code").equals("1") ? jsons.getJSONObject(
					"data").getString("user_name") : "";
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 设置账号密码
	 * return 1成功 0失败
	 */
	public int Set_Account_Password() {
		// Sends no sign. user_type and active come from the setters, so set them on this object
		// before calling.
		String serverurl = "http://union.play.tortemex.com/mservice2?service=user.login.password";
		HttpPost httpPost = new HttpPost(serverurl);
		String phone_imei = getDeviceId();
		HttpResponse httpResponse;
		HttpEntity httpEntity;
		try {
			List<NameValuePair> loginParams = new ArrayList<NameValuePair>();
			loginParams.add(new BasicNameValuePair("partner_id", String
					.valueOf(Config.GAME_PARAM.getPartnerID())));
			loginParams.add(new BasicNameValuePair("game_id", String.valueOf(Config.GAME_PARAM.getGameID())));
			loginParams.add(new BasicNameValuePair("server_id", String.valueOf(Config.GAME_PARAM.getServerID())));
			loginParams.add(new BasicNameValuePair("channel_id", String.valueOf(Config.GAME_PARAM.getChannelID())));
			loginParams.add(new BasicNameValuePair("phone_imei", phone_imei));
			loginParams.add(new BasicNameValuePair("account", account));
			loginParams.add(new BasicNameValuePair("password", password));
			loginParams.add(new BasicNameValuePair("user_type", user_type));
			loginParams.add(new BasicNameValuePair("active", active));
			httpPost.setEntity(new UrlEncodedFormEntity(loginParams, HTTP.UTF_8));
			httpResponse = (new DefaultHttpClient()).execute(httpPost);
			httpEntity = httpResponse.getEntity();
			String retSrc = EntityUtils.toString(httpEntity);
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject jsons = (JSONObject) jsonParser.nextValue();
			// Any code other than "1" falls through to the shared return of 0, as do all errors.
			if (jsons.getString("code").equals("1")) {
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取imei手机标识
	 */
	public String getDeviceId() {
		// Starts empty so a failed lookup returns "" rather than null.
		String phone_imei = "";
		try {
			// Only the missing-listener exception is caught. Any other exception from the lookup
			// reaches the caller, and every method here calls getDeviceId before its try block, so
			// such an exception escapes those methods too.
			phone_imei = Common.getDeviceId(Config.CONTEXT);
		} catch (IfengGameCallbackListenerNullException e) {
			e.printStackTrace();
		}
		return phone_imei;
	}

}
