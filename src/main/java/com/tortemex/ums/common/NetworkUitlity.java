/*
 * Posts a string as the form field content through Apache HttpClient and reports whether the
 * server's JSON reply accepted it.
 */
package com.tortemex.ums.common;

import android.util.Log;

import com.tortemex.ums.objects.MyMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetworkUitlity {
	/**
	 * 以表单字段 content 提交数据；服务器应答 flag 大于 0 表示已接收
	 */
	public static MyMessage post(String url, String data) {
		try {
			HttpPost request = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("content", data));
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(request);
			// Only HTTP 200 reads the body; other status codes, exceptions and unparsable JSON all
			// give a false result.
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject result = new JSONObject(EntityUtils.toString(response.getEntity()));
				// optInt gives 0 for a missing or non-numeric flag, so a reply of {"flag":1} is
				// accepted and {} is not.
				return new MyMessage(result.optInt("flag") > 0);
			}
		} catch (Exception e) {
			Log.d("UmsAgent", "post failed: " + e);
		}
		return new MyMessage(false);
	}
}
