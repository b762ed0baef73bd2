/*
 * Bridges the game engine to an account and payment SDK. The static Ifeng* entry points and the
 * platHelper imp_* overrides lead to the same private methods (create, login, enterGame, logout,
 * bind, center, pay), and most calls are posted to the UI thread through platHelper.run. Results
 * arrive later through SDK callbacks, which pass outcomes to the Unity objects "Root" and "Store"
 * with UnitySendMessage. init must run first: it builds the single instance, which also becomes
 * platHelper's instance, and starts SDK initialization.
 */
package com.renrotec.ifeng;

import static com.tortemex.game.IfengGameSDKStatusCode.FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.INIT_FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.NO_INIT;
import static com.tortemex.game.IfengGameSDKStatusCode.SIGN_EXCEPTION;
import static com.tortemex.game.IfengGameSDKStatusCode.SUCCESS;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tortemex.game.IfengGameCallbackListener;
import com.tortemex.game.IfengGameCallbackListenerNullException;
import com.tortemex.game.IfengGameSDK;
import com.tortemex.game.info.GameParam;
import com.tortemex.game.info.PaymentParam;
import com.tortemex.game.info.User;
import com.renrotec.cardcore.BuildSetting;
import com.renrotec.platform.platHelper;
import com.renrotec.utils.Utility;
import com.unity3d.player.UnityPlayer;

public final class IfengHelper extends platHelper
{
	private final static String TAG = "ifeng";
	private Context context;
	/**
	 * Hides platHelper.instance; after init both refer to the same object, because the super()
	 * call registers it there too. The static Ifeng* methods use this without a null check, so
	 * init must run before any of them.
	 */
	private static IfengHelper instance;
	
	//------------
	// Static
	
	public static void IfengBind()
	{
		// Runs on the UI thread; the outcome comes back later through bindCallbackListener.
		run(new Runnable(){public void run(){
				instance.bind();
			}});
	}
	
	public static void IfengCenter()
	{
		run(new Runnable(){public void run(){
				instance.center();
			}});
	}
	
	public static void IfengEnterGame()
	{
		run(new Runnable(){public void run(){
			instance.enterGame();
		}});
	}
	
	/**
	 * The three queries below run on the calling thread instead of being posted.
	 */
	public static String IfengGetUserName()
	{
		return instance.getAccountName();	
	}
	
	public static boolean IfengIsBind()
	{
		boolean bret = false;
		// Reads the SDK's current user directly rather than going through instance; with no user
		// yet the result is false.
		User gameUser = IfengGameSDK.init().getUser();
		if(gameUser != null)
		{
			bret = gameUser.isBind();
		}
		return bret;
	}

	public static boolean IfengIsLogin()
	{
		return instance.isLogin();
	}
	
	public static void IfengLogin()
	{
		run(new Runnable(){public void run(){
				instance.login();
			}});
	}
	
	public static void IfengLogout()
	{
		run(new Runnable(){public void run(){
				instance.logout();
			}});
	}

	public static void IfengPay(final int serverID, final String orderSerial, final String productName, final int money)
	{
		run(new Runnable(){public void run(){
				// Arguments are reordered to fit pay's signature, which takes the order serial
				// first and then the server ID.
				instance.pay(orderSerial, serverID, productName, money);
			}});
	}
	
	public static void init(Context context)
	{
		// Construction registers this object as platHelper.instance as well; create then starts
		// SDK initialization on the calling thread.
		instance = new IfengHelper(context);
		instance.create();
	}
	
	//---------------
	// IfengHelper
	
	private IfengHelper(Context context)
	{
		this.context = context;
	}
	
	//---------------
	// platHelper
	
	protected void imp_InitSDK()
	{
		// Runs the same initialization as init again, with a new GameParam.
		create();
	}
	
	protected void imp_Login(boolean bRelogin)
	{
		// true opens the SDK login flow and false calls enterGame; both report through
		// loginCallbackListener, so Unity receives the same OnLogin message either way.
		if( bRelogin )
		{
			login();
		}
		else
		{
			enterGame();
		}
	}
	
	protected void imp_Logout()
	{
		logout();
	}
	
	protected String imp_GetSessionId()
	{
		// The session ID is the current user's ticket, or an empty string while no user exists.
		User gameUser = IfengGameSDK.init().getUser();
		return gameUser != null ? gameUser.getTicket() : "";
	}
	
	protected void imp_EnterUserCenter()
	{
		center();
	}
	
	/**
	 * Server ID 0 lets PaymentParam fall back to the game's own server.
	 */
	protected void imp_Buy(String CustomData, float amount)
	{
		// The cast truncates, so an amount of 6.99 becomes 6; the product name is empty on this
		// path.
		pay(CustomData, 0, "", (int) amount);
	}
	
	protected boolean imp_GetDebugMode()
	{
		return BuildSetting.IsDebugMode();
	}
	
	private void bind()
	{
		try 
		{
			logd("bind");
			IfengGameSDK.init().bind(context, bindCallbackListener);
		} 
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}	
	}
	
	private void center()
	{
		try 
		{
			IfengGameSDK.init().center(context,new IfengGameCallbackListener<String>(){
				public void callback(int code,String msg)
				{
					logd("IfengCenter接口返回数据 msg:"+msg+",code:"+code);
					
					switch (code)
					{
						case SUCCESS : logd("code"+code);break;
						default : break;
					}
					
				}});
		} 
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void create()
	{
		// The game, partner and server IDs are fixed; only the channel changes, and it is read
		// from assets by Utility.getChannelId.
		GameParam gp=new GameParam();   
		gp.setGameID(100603);
		gp.setPartnerID(1060);
		gp.setServerID(1);
		
		// This is 0 when channel.txt is missing or not a plain integer, or when Utility.setContext
		// has not run, because getChannelId catches the resulting exception.
		int channelID = Utility.getChannelId();
		logd("channelID = "+channelID);
	    gp.setChannelID(channelID);
		
		gp.setPartnerKey("YOUR_PARTNER_KEY");
		boolean orientationSwitch=true;
		try 
		{  
		  IfengGameSDK.init().initSDK(context, gp, new IfengGameCallbackListener<String>(){  
		
		  public void callback(int code, String msg)  
		  {   
			   logd("IfengGameSDK初始化接口返回msg: "+msg+", code: "+code);	   
			   // Every result code is only logged; no outcome of initialization reaches Unity.
			   switch (code)
			   {
					case SUCCESS : break;
					case FAIL : break;
					case NO_INIT : break; 
					case INIT_FAIL : break;
					case SIGN_EXCEPTION : break;
					default : break;
			   }
		  }
		  }, orientationSwitch); 
				}	
		catch (IfengGameCallbackListenerNullException e)
		{  
			e.printStackTrace();  
		}
	}
	
	private void enterGame() 
	{
		try 
		{
			logd("enterGame");
			IfengGameSDK.init().enterGame(context, loginCallbackListener);
		}
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取已登录的账号的用户名
	*/
	private String getAccountName()
	{
		// Starts as "" so that both the exception path and a null from the SDK return an empty
		// name.
		String accountName = "";
		try
		{
			accountName = IfengGameSDK.init().getLoginAccountName(context);
			logd("accountName: " + accountName);
			if( accountName == null)
			{
				accountName = "";
			}
		}
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}
		
		logd("accountName: " + accountName );
		return accountName;
	}
	
	/**
	 * 当前是否已登录
	*/
	private boolean isLogin()
	{
		logd("isLogin");
		boolean isLogin = false;
		try 
		{
			String accountName = IfengGameSDK.init().getLoginAccountName(context);
			logd("accountName: " + accountName);
			// Any non-null name, even an empty one, counts as logged in; an exception leaves the
			// result false.
			if( accountName == null)
			{
				isLogin = false;
			}
			else
			{
				isLogin = true;
			}
		} 
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}
		logd("isLogin: " + isLogin);
		return isLogin;
	}
	
	private void logd(String message)
	{
		// Logging depends on the build setting, so release builds log nothing through this method.
		if(BuildSetting.IsDebugMode())
		{
			Log.d(TAG, message);
		}
	}
	
	private void login()
	{
		try 
		{
			logd("login");
			IfengGameSDK.init().login(context, loginCallbackListener);
		}
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void logout()
	{
		try 
		{
			logd("logout");
			IfengGameSDK.init().logout(context, logoutCallbackListener);
		} 
		catch (IfengGameCallbackListenerNullException e) 
		{
			e.printStackTrace();
		}

	}

	private void pay(final String orderSerial, int serverID, final String productName, int money)
	{
		// Debug builds always charge 1 whatever the caller asked, so IfengPay(1, "A1", "Gems", 30)
		// sends a money value of 1.
		if( BuildSetting.IsDebugMode() )
		{
			money = 1;
		}
		PaymentParam payParam = new PaymentParam();  
		payParam.setPartnerBillNo(orderSerial);  
		
		int channelID = Utility.getChannelId();
		logd("channelID = " + channelID);
		payParam.setChannelID(channelID);
		
		payParam.setExtra("");  
		payParam.setPartnerBillMoney(money);  
		payParam.setProductName(productName);  
		payParam.setServerID(serverID);  
		logd("ServerID: " + serverID + " OrderSerial: " + orderSerial + " ProductName: " + productName + " Money: " + money);
		try 
		{   
			IfengGameSDK.init().pay(context,new IfengGameCallbackListener<String>(){   
				public void callback(int code,String msg)  
				{  
					logd("IfengPay接口返回数据 msg:"+msg+",code:"+code);  
					
					// The order serial is sent back so the Store object can match the result to
					// its order; every code other than SUCCESS reports OnCheckFailed.
					if( code == SUCCESS)
					{
						UnityPlayer.UnitySendMessage("Store", "OnCheckSucceed", orderSerial);
					}
					else
					{
						UnityPlayer.UnitySendMessage("Store", "OnCheckFailed", orderSerial);
					}	
				}},payParam);  
		}  
		catch (IfengGameCallbackListenerNullException e)  
		{  
			e.printStackTrace();  
		}
	}
	
	/**
	 * Instance field initializers run during construction, so this listener exists before create
	 * or any later call uses it.
	 */
	IfengGameCallbackListener<String> bindCallbackListener = new IfengGameCallbackListener<String>() 
	{  
		public void callback(int code, String msg)  
		{    
			logd("bindCallbackListener msg:"+msg+",code:"+code); 
		    User user =IfengGameSDK.init().getUser();
		    // Because of short-circuit evaluation, user is only dereferenced on SUCCESS; OnBind is
		    // sent only when the SDK also reports the account as bound.
		    if(code == SUCCESS && user.isBind())
		    {
		    	UnityPlayer.UnitySendMessage("Root", "OnBind", "");
		    }
		    
			switch (code)  
			{   
				case FAIL : break;    
				case SUCCESS : break;  
				case  11 : break;
				case  12 : break;
				case  13 : break;
				default  : break;
			}
		}};
		
	IfengGameCallbackListener<String> loginCallbackListener = new IfengGameCallbackListener<String>()
	{
		public void callback(int code, String msg)  
		{   
			logd("loginCallbackListener msg:"+msg+",code:"+code);  
			switch (code)  
			{   
			     case SUCCESS :
				    // The ticket comes straight from the SDK here, while imp_GetSessionId reads it
				    // from getUser().
				    String ticket =IfengGameSDK.init().getTicket();
				    logd("ticket = " + ticket);
				    UnityPlayer.UnitySendMessage("Root", "OnLogin", ticket.toString());
				    break;
			     default : 
			    	 // Any code other than SUCCESS shows a long toast on the helper's context, and
			    	 // no message is sent to Unity.
			    	 Toast.makeText(context, "进入游戏失败，请重新进行登录", Toast.LENGTH_LONG).show();
			     
			}  
		}
	};
	
	IfengGameCallbackListener<String> logoutCallbackListener = new IfengGameCallbackListener<String>()
	{
		public void callback(int code, String msg)
		{   
			logd("logoutCallbackListener msg:"+msg+",code:"+code);  
			switch (code)  
			{  
			     // Only SUCCESS reaches Unity; the other listed codes, and any unlisted code, do
			     // nothing.
			     case SUCCESS : UnityPlayer.UnitySendMessage("Root", "OnLogout", "");break;
			     case FAIL : break;    
			     case 11 : break;    
			     case 12 : break; 
			     case  0 : break;
			}           
		}
	};
}
