/*
 * Registers a game account with a remote service by posting a signed form, then records the
 * outcome in static state on Config. register_Ifeng gathers game parameters from Config.GAME_PARAM
 * and device details from Common and getDeviceId, signs a fixed concatenation of them, posts
 * everything as UTF-8 form data and parses the JSON reply. On success it sets
 * Config.USER_REG_IN_GAME and Config.ASSOC_USER_NAME and, unless binding happens in the game
 * screen, Config.USER_CURRENT. Callers should read those only after a success code comes back.
 */
package com.tortemex.game.user;

import static com.tortemex.game.IfengGameSDKStatusCode.USER_ASSOCIATE;

import com.tortemex.config.Config;
import com.tortemex.game.Common;
import com.tortemex.game.IfengGameCallbackListenerNullException;
import com.tortemex.game.info.User;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 游戏用户注册类
 */
public class Register
{
	private String account;	// 用户账号
	private String password; // 用户密码
	private String user_type; // 用户注册类型，默认 0 - 普通用户注册
	private String active; //游客激活用户帐号
	private String n_bind;//是否游戏界面进行绑定：0-是，1-否
	            
	/**
	 * Defaults to user_type "0", an empty active value and n_bind "1", so a successful
	 * register_Ifeng stores the new user in Config.USER_CURRENT.
	 */
	public Register(String account, String password)
	{
		this.account = account;
		this.password = password;
		user_type = "0";
		active = "";
		n_bind = "1";
	}

	/**
	 * Same defaults except n_bind, which the caller chooses; passing "0" makes register_Ifeng skip
	 * building the User.
	 */
	public Register(String account, String password,String n_bind)
	{
		this.account = account;
		this.password = password;
		user_type = "0";
		active = "";
		this.n_bind = n_bind;
	}
	/**
	 * 设置用户注册类型：
	 * 0 -普通用户注册
	 */
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	
	/**
	 * 返回游客激活用户帐号
	 */
	public String getActive() {
		return active;
	}
	/**激活游客用户帐号
	 */
	public void setActive(String active) {
		this.active = active;
	}

	/**
	 * 注册Ifeng账号
	 *
	 * @return 服务器返回的 code：
	 * 0 -请求或解析失败
	 * 1 -注册成功
	 * -5 -游客用户激活成功
	 */
	public int register_Ifeng()
	{
		String url = "http://union.play.example/mservice2?service=user.register";
		HttpPost request = new HttpPost(url);
		// Stays 0 unless a reply is parsed, so any JSON, parse or I/O exception below makes the
		// method return 0.
		int intRet = 0;
		List<NameValuePair> list = null;
		try
		{
			String partner_id = String.valueOf(Config.GAME_PARAM.getPartnerID());
			String game_id = String.valueOf(Config.GAME_PARAM.getGameID());
			String server_id = String.valueOf(Config.GAME_PARAM.getServerID());
			String adult = "1";
			String client_ip = Common.getLocalIpAddress();
			String phone_info = Common.getPhoneInfo();
			String phone_number = Config.PHONE_NUMBER;
			String phone_imei = getDeviceId();
			String channel_id = String.valueOf(Config.GAME_PARAM.getChannelID());
			// Only the signed string uses this encoded account; the account form field below
			// carries the raw value, which UrlEncodedFormEntity encodes.
			String enAccount = URLEncoder.encode(this.account);
			// The sign input is seven values joined with no separators in exactly this order. For
			// example, partner 1, game 2, server 3, account a, password p, adult 1 and ip x give
			// "123ap1x". channel_id and the phone fields are sent but not signed.
			String sign_before = new StringBuilder(partner_id)
					.append(game_id).append(server_id).append(enAccount)
					.append(password).append(adult).append(client_ip)
					.toString();
			String sign = Common.getServiceSign(sign_before);
			
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("partner_id", partner_id));
			list.add(new BasicNameValuePair("game_id", game_id));
			list.add(new BasicNameValuePair("server_id", server_id));
			list.add(new BasicNameValuePair("channel_id", channel_id));
			list.add(new BasicNameValuePair("adult", adult));
			list.add(new BasicNameValuePair("client_ip", client_ip));
			list.add(new BasicNameValuePair("account", account));
			list.add(new BasicNameValuePair("password", password));
			list.add(new BasicNameValuePair("phone_number", phone_number));
			list.add(new BasicNameValuePair("phone_imei", phone_imei));
			// phone_info is URL-encoded here and encoded again by UrlEncodedFormEntity, so a space
			// goes out as %2B rather than +.
			list.add(new BasicNameValuePair("phone_info", URLEncoder.encode(phone_info)));
			list.add(new BasicNameValuePair("user_type", user_type));
			list.add(new BasicNameValuePair("active", active));
			list.add(new BasicNameValuePair("sign", sign));
			list.add(new BasicNameValuePair("v", "3.0.9"));
			list.add(new BasicNameValuePair("n_bind", n_bind));

			request.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(request);

			String retSrc = EntityUtils.toString(response.getEntity());
			JSONObject jsons = (JSONObject) new JSONTokener(retSrc).nextValue();
			String code = jsons.getString("code");
			if (code.equals("1"))
			{
				JSONObject datas = jsons.getJSONObject("data");
				// With n_bind "0", binding happens in the game screen and no User is built here.
				// Any other value, such as the default "1", fills Config.USER_CURRENT from the
				// reply's data object.
				Config.USER_REG_IN_GAME = "0".equals(n_bind);
				if(!Config.USER_REG_IN_GAME){
					User user = new User();
					user.setUserID(datas.getInt("user_id"));
					user.setNickName(datas.getString("nick_name"));
					if (datas.getString("adult").equals("1"))
						user.setAdult(true);
					else
						user.setAdult(false);
					if (datas.getString("bind").equals("1"))
						user.setBind(true);
					else
						user.setBind(false);
					user.setTicket(datas.getString("ticket"));
					Config.USER_CURRENT = user;
				}
				// A casual value of 1 replaces the success code with USER_ASSOCIATE and remembers
				// the account for association. Otherwise the association name is cleared, so a
				// value from an earlier registration is not carried over.
				if(1 == datas.getInt("casual")){
					Config.ASSOC_USER_NAME = account;
					code =  String.valueOf(USER_ASSOCIATE);
				}else{
					Config.ASSOC_USER_NAME = "";
				}
			} 			
			// A non-success reply returns the server's code unchanged; for example, a reply code
			// of "-2" gives -2.
			intRet = Integer.valueOf(code);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		} catch (ParseException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
		return intRet;
	}
	
	/**
	 * Returns an empty string when Common.getDeviceId throws
	 * IfengGameCallbackListenerNullException, so the request still goes out with a blank
	 * phone_imei.
	 */
	public String getDeviceId()
	{
		String phone_imei = "";

		try
		{
			phone_imei = Common.getDeviceId(Config.CONTEXT);
		} catch (IfengGameCallbackListenerNullException e)
		{
			e.printStackTrace();
		}
		return phone_imei;
	}

}
