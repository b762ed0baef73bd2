/*
 * Gives a game one shared entry point for account, payment and statistics screens, with all state
 * held in static fields of Config rather than in the instance. Each public call checks its context
 * and listener, stores them in Config, and opens WebActivity with a page name built by
 * showActivity. When Config.USER_CURRENT is null, center, pay and bind open the login page instead
 * and record their own page in Config.GO_BACK. enterGame checks the stored login on a worker
 * thread and polls it for up to ten seconds. EntryThreadTask reads Config.CONTEXT, so a call that
 * sets it must run before enterGame.
 */
package com.tortemex.game;

import static com.tortemex.game.IfengGameSDKStatusCode.FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.LOGIN_USER_AUTH_FAIL;
import static com.tortemex.game.IfengGameSDKStatusCode.SUCCESS;
import static com.tortemex.game.IfengGameSDKStatusCode.USER_ASSOCIATE;

import android.content.Context;
import android.content.Intent;

import com.tortemex.config.Config;
import com.tortemex.game.info.GameParam;
import com.tortemex.game.info.PaymentParam;
import com.tortemex.game.info.User;
import com.tortemex.game.user.DBHelper;
import com.tortemex.game.user.Login;
import com.tortemex.ums.UmsAgent;
import com.tortemex.ums.common.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 游戏SDK。主类。
 */
public class IfengGameSDK{
    
    /**
     * Lazily created single instance; init() is the only code here that assigns it.
     */
    private static IfengGameSDK SDK = null;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances;
     * every later call returns the same object.
     */
    public static synchronized IfengGameSDK init(){
        if(SDK == null){
            SDK = new IfengGameSDK();
        }

        return SDK;
    }
    
    /**
     * 初始化SDK
     * @param ctx           activity实例
     * @param gameParams    游戏相关参数
     * @param listener      提供初始化信息返回结果的回调函数
     * @throws IfengGameCallbackListenerNullException 回调监听器为空
     */
    public void initSDK( Context ctx,  GameParam gameParams,final IfengGameCallbackListener<String> listener ) throws IfengGameCallbackListenerNullException{
        if( ctx == null ){// 判断sdk上下文是否为空
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if(listener == null){// 判断初始化回调是否为空
            
            throw new IfengGameCallbackListenerNullException("初始化回函数不能为空！");
        }
        // 设置全局变量
        Config.CONTEXT = ctx;
        // 非竖屏
        this.setScreenVertical(false);
        // 设置游戏参数
        Config.GAME_PARAM = gameParams;
            // 设置统计的appkey
            CommonUtil.UMS_APPKEY =  Config.GAME_PARAM.getGameID() + "_" + Config.GAME_PARAM.getChannelID();
            // Statistics setup runs only after UMS_APPKEY is built from the game and channel IDs,
            // e.g. game 12 and channel 3 give "12_3"; gameParams must be non-null for that line to
            // run.
            UmsAgent.setBaseURL("http://stats.example/mstat/index.php?");
            UmsAgent.setAutoLocation(false);
            UmsAgent.onError(ctx);
            UmsAgent.setDefaultReportPolicy(ctx , 1);
            // SUCCESS is sent after these calls with no check of their outcome, so returning
            // without an exception always means the listener heard SUCCESS.
            UmsAgent.postClientData(ctx);
            
            // 调用回函数
            listener.callback(SUCCESS, "");
    }
    
    /**
     * 初始化SDK
     * @param ctx           activity实例
     * @param gameParams    游戏相关参数
     * @param listener      提供初始化信息返回结果的回调函数
     * @param isScreenVertical 是否为竖屏
     * @throws IfengGameCallbackListenerNullException 回调监听器为空
     */
    public void initSDK( Context ctx,  GameParam gameParams,final IfengGameCallbackListener<String> listener, boolean isScreenVertical) throws IfengGameCallbackListenerNullException{
        if( ctx == null ){// 判断sdk上下文是否为空
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if(listener == null){// 判断初始化回调是否为空
            
            throw new IfengGameCallbackListenerNullException("初始化回函数不能为空！");
        }
        // Unlike the three-argument overload, orientation comes from the caller and is set before
        // Config is touched; the remaining steps match it.
        this.setScreenVertical(isScreenVertical);
        // 设置全局变量
        Config.CONTEXT = ctx;
        // 设置游戏参数
        Config.GAME_PARAM = gameParams;
            // 设置统计的appkey
            CommonUtil.UMS_APPKEY =  Config.GAME_PARAM.getGameID() + "_" + Config.GAME_PARAM.getChannelID();
            UmsAgent.setBaseURL("http://stats.example/mstat/index.php?");
            UmsAgent.setAutoLocation(false);
            UmsAgent.onError(ctx);
            UmsAgent.setDefaultReportPolicy(ctx , 1);
            UmsAgent.postClientData(ctx);
            
            // 调用回函数
            listener.callback(SUCCESS, "");
    }
    
    /**
     * 登陆接口
     * @param ctx Activity.this
     * @param listener 回调函数
     * @throws IfengGameCallbackListenerNullException 回调函数为空
     */
    public void login(final Context ctx ,final IfengGameCallbackListener<String> listener) throws IfengGameCallbackListenerNullException{
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;
        // 重置标志
        Config.GO_BACK = "";
        // ISFASTREGISTER and GAMELOGIN are left as earlier calls set them, so a prior deprecated
        // login overload still shapes the login URL built here.
        showActivity(ctx, "login");
    }
    
    /**
     * 登陆接口,运行快速注册
     * @param isFastRegister 是否运行快速注册
     */
    @Deprecated
    public void login(final Context ctx ,final IfengGameCallbackListener<String> listener ,boolean isFastRegister) throws IfengGameCallbackListenerNullException{
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;
        Config.ISFASTREGISTER = isFastRegister;
        // Orientation is forced to not vertical here, replacing whatever initSDK stored.
        Config.IS_SCREEN_VERTICAL  = false;
        // 重置标志
        Config.GO_BACK = "";
        showActivity(ctx, "login");
    }
    
    /**
     * 登陆接口,运行快速注册
     * @param isFastRegister 是否运行快速注册
     * @param isScreenVertical 是否为竖屏
     */
    @Deprecated
    public void login(final Context ctx ,final IfengGameCallbackListener<String> listener ,boolean isFastRegister, boolean isScreenVertical) throws IfengGameCallbackListenerNullException{
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;
        Config.ISFASTREGISTER = isFastRegister;
        Config.IS_SCREEN_VERTICAL  = isScreenVertical;
        // 重置标志
        Config.GO_BACK = "";
        showActivity(ctx, "login");
    }
    
    /**
     * 登陆接口，运行游戏登录验证和用户快速注册
     * @param gamelogin 游戏登录验证回调函数
     * @param title 设置页面标题
     * @param isFastRegister 快速注册标识
     */
    @Deprecated
    public void login(final Context ctx ,final IfengGameCallbackListener<String> listener ,IfengGameLogin gamelogin,String title,boolean isFastRegister) throws IfengGameCallbackListenerNullException{
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        if (gamelogin == null) {
            throw new IfengGameCallbackListenerNullException("需要有游戏验证回掉函数");
        }
        
        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;
        // A null title is stored as an empty string so that showActivity can always pass GAMETITLE
        // to URLEncoder.encode.
        Config.GAMETITLE = title == null ? "" : title;
        // A non-null GAMELOGIN makes every later login page carry the gamelogin flag and
        // GAMETITLE, which is empty when no title is given.
        Config.GAMELOGIN = gamelogin;
        Config.ISFASTREGISTER = isFastRegister;
        // 重置标志
        Config.GO_BACK = "";
        showActivity(ctx, "login");
    }

    /**
     * 用户中心接口
     * @param ctx Activity.this
     * @param listener 回调函数
     * @throws IfengGameCallbackListenerNullException 回调函数为空
     */
    public void center(final Context ctx ,final IfengGameCallbackListener<String> listener) throws IfengGameCallbackListenerNullException{
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;

        // SUCCESS is reported as soon as the page is launched, not when the user leaves it, since
        // startActivity returns at once.
        if(Config.USER_CURRENT != null){// 有用户登陆
            showActivity(ctx, "center");
            // 将用户中心回调返回结果
            Config.LISTENER.callback(SUCCESS, "");
        }else{// 无用户登陆
            // 重置标志
            Config.GO_BACK = "center";
            // GO_BACK records "center" as the page the login was reached from; this branch makes
            // no callback of its own.
            showActivity(ctx, "login");
        }
    }
    
    /**
     * 支付接口
     * @param ctx Activity.this
     * @param listener 回调函数
     * @param paymentParams 支付所需要的相关参数信息
     * @throws IfengGameCallbackListenerNullException 回调函数为空
     */
    public void pay(final Context ctx ,final IfengGameCallbackListener<String> listener ,PaymentParam paymentParams) throws IfengGameCallbackListenerNullException{
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if(paymentParams == null){
            throw new IfengGameCallbackListenerNullException("需要支付参数");
        }

        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;
        // Payment parameters are stored before the branch, so they are in Config whether the pay
        // page or the login page opens.
        Config.PAYMENT_PARAM = paymentParams;

        if(Config.USER_CURRENT != null){// 有用户登陆
            showActivity(ctx, "pay");
            // 将支付回调结果返回成功
            Config.LISTENER.callback(SUCCESS, "");
        }else{// 无用户登陆
            // 重置标志
            Config.GO_BACK = "pay";
            showActivity(ctx, "login");
        }
    }
    
    /**
     * 绑定接口
     * @param ctx Activity.this
     * @param listener 回调函数
     * @throws IfengGameCallbackListenerNullException 回调函数为空
     */
    public void bind(final Context ctx ,final IfengGameCallbackListener<String> listener ) throws IfengGameCallbackListenerNullException{
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        // 设置回调函数
        Config.LISTENER = listener;
        Config.CONTEXT = ctx;

        if(Config.USER_CURRENT != null){// 有用户登陆
            // An already bound user gets FAIL at once and no page opens.
            if (Config.USER_CURRENT.isBind()) {// 已经绑定
                Config.LISTENER.callback(FAIL, "");
                return;
            }
            showActivity(ctx, "binding");
        }else{// 无用户登陆
            // 重置标志
            Config.GO_BACK = "binding";
            showActivity(ctx, "login");
        }
    }
    
    /**
     * 自动登陆接口
     * @param ctx Activity.this
     * @param listener 回调函数
     * @throws IfengGameCallbackListenerNullException 回调函数为空
     */
    public void enterGame(final Context ctx ,final IfengGameCallbackListener<String> listener) throws IfengGameCallbackListenerNullException{
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        // retCode starts at FAIL, so a timeout or an exception inside the task
        // reports FAIL to the game.
        EntryThreadTask login = new EntryThreadTask();
        // 启动判断用户是否可以成功的自动登陆线程
        login.start();
        // 超时不执行
        int timeout = 1000 * 10;
        // Polls every 500 ms against a 10 000 ms budget, so the caller's thread blocks for at most
        // 20 sleeps, about ten seconds. On timeout the worker keeps running and whatever retCode
        // holds at that moment is reported.
        while(true){
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            timeout -= 500;
            // 如果运行结束，跳出循环
            if (! login.isRunning) {
                break;
            }
            // 如果超时，跳出循环
            if (timeout <= 0) {
                break;
            }
        }

        // 将结果返回给调用的游戏
        listener.callback(login.retCode, "");
    }
    /**
     * 获取用户登录名称
     * @param ctx Activity.this
     */
    public String getLoginAccountName(final Context ctx)throws IfengGameCallbackListenerNullException {
        
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        String accountName = null;
        final DBHelper dbHelper = new DBHelper(ctx);
        final String[] login = dbHelper.queryIsLogin();
        // An empty first entry from queryIsLogin leaves the result null; the helper is closed on
        // both paths.
        if(!"".equals(login[0])){
            accountName = login[0];
          }
        //关闭数据库
        dbHelper.cleanup();
        return accountName;
    }
    /**
     * 注销接口
     * @param ctx Activity.this
     * @param listener 监听器
     * @throws IfengGameCallbackListenerNullException 回调函数为空
     */
    public void logout(final Context ctx ,final IfengGameCallbackListener<String> listener) throws IfengGameCallbackListenerNullException {
        
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }
        
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        final DBHelper dbHelper = new DBHelper(ctx);
        // 更新用户是非登陆状态
        int num = dbHelper.deleteLoginStatus();
        // 清除内存中已登录的用户
        Config.USER_CURRENT = null;
        // USER_CURRENT is cleared even when no row was deleted; a count of 0 only turns the
        // reported code into FAIL.
        int code = SUCCESS;
        if (num <= 0) {
            code = FAIL;
        }
        // 关闭数据库
        dbHelper.cleanup();

        // 调用回函数
        listener.callback(code, "");
    }
    
    /**
     * 支付历史记录
     */
    public void payHistory(final Context ctx ,final IfengGameCallbackListener<String> listener) throws IfengGameCallbackListenerNullException {
        if (ctx == null) {
            throw new IfengGameCallbackListenerNullException("需要应用程序上下文");
        }
        
        if (listener == null) {
            throw new IfengGameCallbackListenerNullException("需要有回掉函数");
        }

        Config.LISTENER = listener;
        Config.CONTEXT = ctx;
        
        if(Config.USER_CURRENT != null){// 有用户登陆
            showActivity(ctx, "payhistory");
            // 将支付回调结果返回成功
            Config.LISTENER.callback(SUCCESS, "");
        }else{
            // Unlike center and pay, this branch leaves GO_BACK as an earlier call left it.
            showActivity(ctx, "login");
        }
    }
    
    /**
     * 获取tickets
     */
    public String getTicket(){
        // Requires a logged-in user, since USER_CURRENT is dereferenced directly.
        return Config.USER_CURRENT.getTicket();
    }

    /**
     * 获取已经登陆的用户
     */
    public User getUser(){
        // Null when no user is logged in, including right after logout.
        return Config.USER_CURRENT;
    }
    
    /**
     * 显示某个功能界面
     */
    public void showActivity(final Context ctx, String uiname){
        // For "login" the name grows to "login.html?1=41", then "&ifr=true" when ISFASTREGISTER is
        // set, then "&gamelogin=true&title=..." when GAMELOGIN is set, in that order. Any other
        // name just gets ".html".
        final Intent it = new Intent(ctx, WebActivity.class);
        // html文件后缀
        if (uiname.equals("login")) {// 如果是登录界面
            uiname = uiname + ".html?1=41";
            //判断是否运行快速注册
            if(Config.ISFASTREGISTER){
                uiname = uiname + "&ifr=true";
            }
            
            if (Config.GAMELOGIN != null) {
                try {
                    // The title is URL-encoded so spaces and non-ASCII text survive in the query,
                    // e.g. a space becomes "+".
                    uiname = uiname + "&gamelogin=true&title=" + URLEncoder.encode(Config.GAMETITLE, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
            it.putExtra("uiName", uiname);
        }else if (uiname.equals("login_old")){   // 显示游戏名
            try {
                it.putExtra("uiName", uiname+".html?title=" + URLEncoder.encode(Config.GAMETITLE, "UTF-8"));
            } catch (final java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (uiname.equals("center") || uiname.equals("binding")) {// 如果是用户中心界面或者绑定界面
            it.putExtra("uiName", uiname + ".html");
        } else {
            it.putExtra("uiName", uiname + ".html");
        }

        ctx.startActivity(it);
    }
    
    /**
     * Worker that decides whether the stored credentials still log in. enterGame reads its two
     * fields from another thread, and volatile makes the worker's writes visible to that polling
     * loop.
     */
    class EntryThreadTask extends Thread{
        public volatile boolean isRunning = true;
        public volatile int retCode = FAIL;

        @Override
        public void run() {
            // The database is read and closed before Login runs, so the helper is not held open
            // during the login check.
            DBHelper dbHelper = new DBHelper(Config.CONTEXT);
            String[] login = dbHelper.queryIsLogin();
            dbHelper.cleanup();
            
            try{
                // 获得手机唯一标识
                String phone_imei = Common.getDeviceId(Config.CONTEXT);

                
                // An empty name or second field means no saved account, and the device ID goes to
                // user_casul, whose code passes through unchanged. Otherwise the saved pair is
                // checked, and SUCCESS or USER_ASSOCIATE both become SUCCESS while any other code
                // becomes LOGIN_USER_AUTH_FAIL.
                if("".equals(login[0]) || "".equals(login[1])){
                    retCode = new Login("", "").user_casul(phone_imei);
                }else{
                    retCode = new Login(login[0], login[1]).Login_Ifeng();
                    // 如果返回是成功或者需要关联用户
                    if (retCode == SUCCESS || retCode == USER_ASSOCIATE) {
                        retCode = SUCCESS;
                        // Only a successful check records the account name in Config.USER_NAME.
                        Config.USER_NAME = login[0];
                        
                    } else {
                        retCode = LOGIN_USER_AUTH_FAIL;
                    }
                }
            }catch (Exception e) {
                // An exception leaves retCode as last assigned, FAIL if nothing was assigned, and
                // control still reaches the line that clears isRunning.
                e.printStackTrace();
            }
            
            // Cleared only after retCode is written, so once the loop sees false the code it reads
            // is final.
            isRunning = false;
        }
        
    }
    
    /**
     * 设置是否为竖屏
     * @param isScreenVertical 是否为竖屏
     * @return IfengGameSDK
     */
    public IfengGameSDK setScreenVertical(boolean isScreenVertical){
        // Returns this so calls can chain, e.g. init().setScreenVertical(true).
        Config.IS_SCREEN_VERTICAL = isScreenVertical;
        return this;
    }
}
