/*
 * Reports an SDK start event to a remote statistics service. OpenSDK posts the partner, game,
 * server and channel ids from Config.GAME_PARAM, together with the client IP and the phone number,
 * IMEI and info, as a UTF-8 form. It treats a JSON reply whose code is "1" as success.
 */
package com.tortemex.game.user;

import com.tortemex.config.Config;
import com.tortemex.game.Common;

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
 * 统计类
 */
public class Stat
{
	/**
	 * 开启sdk统计
	 * @return true -开启服务成功
	 * false -开启服务失败
	 */
	public boolean OpenSDK()
	{
		String url = "http://union.play.example/mservice2?service=stat.open";
		HttpPost request = new HttpPost(url);
		// Remains false on any JSON, parse or I/O exception and on any reply code other than "1".
		boolean bRet = false;
		List<NameValuePair> list = null;
		try
		{
			list = new ArrayList<NameValuePair>();
			
			list.add(new BasicNameValuePair("partner_id", String.valueOf(Config.GAME_PARAM.getPartnerID())));
			String client_ip = Common.getLocalIpAddress();
			list.add(new BasicNameValuePair("client_ip", client_ip));
			list.add(new BasicNameValuePair("game_id", String.valueOf(Config.GAME_PARAM.getGameID())));
			list.add(new BasicNameValuePair("server_id", String.valueOf(Config.GAME_PARAM.getServerID())));
			list.add(new BasicNameValuePair("server_id", String.valueOf(Config.GAME_PARAM.getServerID())));
			String	phone_number = Config.PHONE_NUMBER;
			// Read from Config.PHONE_IMEI as already stored, unlike Register, which queries the
			// device id through Common for each request.
			String phone_imei = Config.PHONE_IMEI;
			String channel_id = String.valueOf(Config.GAME_PARAM.getChannelID());
			
			String phone_info = Common.getPhoneInfo();
			list.add(new BasicNameValuePair("phone_number", phone_number));
			list.add(new BasicNameValuePair("phone_imei", phone_imei));
			// Encoded once here and once more by UrlEncodedFormEntity, so a space in phone_info
			// goes out as %2B.
			list.add(new BasicNameValuePair("phone_info", URLEncoder.encode(phone_info)));
			list.add(new BasicNameValuePair("channel_id", channel_id));

			request.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(request);

			String retSrc = EntityUtils.toString(response.getEntity());
			JSONTokener jsonParser = new JSONTokener(retSrc);
			JSONObject result = (JSONObject) jsonParser.nextValue();
			String code = result.getString("code");
			if(code.equals("1"))
				 bRet = true;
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
		return bRet;
	}

}
