/*
 * Stand-in for Alipay's secure-payment app (a billing service, not rebuilt here): the interface of
 * its payment service, and in Stub the app's side, which answers every order unpaid with result
 * status 6001 (the user cancelled). A test that installs the app binds this Stub to the intent.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
	String Pay(String orderInfo) throws RemoteException;

	class Stub extends Binder implements IAlixPay {
		public static IAlixPay asInterface(IBinder binder) {
			return (IAlixPay) binder;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public String Pay(String orderInfo) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
	}
}
