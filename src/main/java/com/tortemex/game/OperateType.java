package com.tortemex.game;

/**
 * 某些操作时界面显示的时机
 */
public class OperateType {
    /**
     * 初始化
     */
    public static final int INIT = 0;
    /**
     * 登陆
     */
    public static final int LOGIN = 1;
    /**
     * 注册
     */
    public static final int REG = 2;
    /**
     * 支付
     */
    public static final int PAY = 3;
    
    /**
     * 登陆游戏
     */
    public static final int LOGIN_GAME = 4;
    
    /**
     * 显示操作界面
     */
    public static final int SHOW_UI = 5;
    
    /**
     * 展示登陆历史
     */
    public static final int SHOW_LOGIN_HISTORY = 6;
    
    /**
     * 绑定前简单用户显示绑定第一步
     */
    public static final int SHOW_BIND_STEP = 7;
    
    /**
     * 通过已有帐号绑定界面
     */
    public static final int SHOW_BIND = 8;
    
    /**
     * 绑定第一步重设密码第一步
     */
    public static final int SHOW_BIND_PASSWORD_STEP = 9;
    
    /**
     * 绑定第一步重设密码第二步
     */
    public static final int SHOW_BIND_PASSWORD_CHECKCODE_SUCCESS = 10;
    
    /**
     * 绑定第一步重设密码第三步
     */
    public static final int SHOW_BIND_PASSWORD_SET_PASSWORD = 11;
    
    /**
     * 帮助与反馈界面
     */
    public static final int SHOW_FEEDBACK = 12;
    
    /**
     * 没有临时账号的显示下登陆后的显示方法
     */
    public static final int TEMP_ACCOUNT_LOGIN = 13;
    
    /**
     * 账户体系设置密码
     */
    public static final int ACCOUNT_SET_PASSWORD = 14;
    
    /**
     * 绑定邮箱第一步界面
     */
    public static final int SHOW_BIND_EMAIL_STEP = 15;
    
    /**
     * 绑定邮箱第二步界面
     */
    public static final int SHOW_BIND_EMAIL = 16;
    
    /**
     * 显示确认用户已知密码
     */
    public static final int SHOW_CONFIRM_INFO = 17;
    
    /**
     * 显示快捷支付确认界面
     */
    public static final int SHOW_SECURITY_PAY = 18;

    /**
     * 需要绑定该用户
     */
    public static final int USER_ASSOCIATE = 19;

	/**
	 * 显示手机号码确认界面
	 */
	public static final int SHOW_CONFIRM_BIND_MOBILE = 20;

	/**
	 * 显示邮箱号码确认界面
	 */
	public static final int SHOW_CONFIRM_BIND_EMAIL = 21;
	
	/**
	 * 显示web页面的高度,设置setTop时用到
	 */
	public static final int SHOW_WEB_CONTENT_HEIGHT = 22;
	
	/**
	 * 显示设置密码界面
	 */
	public static final int SHOW_SET_PASSWORD = 23;
    
    /**
     * 连接错误时提示信息
     */
    public final static int CONNECTION_ERROR_PROMPT = -1;
}
