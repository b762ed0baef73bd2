/*
 * Uploads a cached log file from external storage on a background thread and deletes it once the
 * server reports success. The constructor stores the Context in a static field shared by every
 * instance. run uses that Context to build the file name from the package name.
 */
package com.tortemex.ums.dao;

import android.content.Context;
import android.os.Environment;

import com.tortemex.ums.common.NetworkUitlity;
import com.tortemex.ums.common.UmsConstants;
import com.tortemex.ums.objects.MyMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 从文件中读取录入的信息，并上传
 */
public class GetInfoFromFile extends Thread {
	public static Context context;

	public GetInfoFromFile(Context context) {
		GetInfoFromFile.context = context;
	}

	@Override
	public void run() {
		try {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/mobclick_agent_cached_" + context.getPackageName());
			// 获取文件地址输入流
			if (!file.exists())
				return;
			FileInputStream fis = new FileInputStream(file);
			// Copies the file in 4096-byte chunks into an in-memory buffer, so the whole file is
			// held in memory before the upload.
			byte[] data = new byte[4096];
			int count = 0;
			// 输入流转化为字符串
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				while ((count = fis.read(data)) != -1) {
					bytes.write(data, 0, count);
				}
			} finally {
				fis.close();
			}
			// 上传数据
			MyMessage myMessage = NetworkUitlity.post(UmsConstants.preUrl + "/ums/uploadLog", bytes.toString());
			// The file is deleted only when the upload reports success; on failure or any
			// exception it stays on disk.
			if (myMessage.isFlag()) {
				// 成功上传，删除文件
				file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/mobclick_agent_cached_" + context.getPackageName());
				file.delete();
			}
		} catch (Exception ex) {
			// 读取或上传出错
			ex.printStackTrace();
		}
	}
}
