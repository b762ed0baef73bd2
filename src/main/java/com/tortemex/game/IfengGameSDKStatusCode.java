package com.tortemex.game;

/**
 * 
 * 游戏SDK。系统状态码定义。
 * 
 */
public class IfengGameSDKStatusCode {

    /**
     * 成功状态码
     */
    public static final int SUCCESS = 1;
    
    /**
     * 失败状态码
     */
    public static final int FAIL = -1;
    
    /**
     * 未初始化
     */
    public static final int NO_INIT = -2;
    
    /**
     * SDK初始化失败
     */
    public static final int INIT_FAIL = -3;
    
    /**
     * 签名异常
     */
    public static final int SIGN_EXCEPTION = -4;
    
    /**
     * 需要绑定该用户
     */
    public static final int USER_ASSOCIATE = -5;
    
    /**
     * 无登陆
     */
    public static final int NO_LOGIN = -100;

    /**
     * 登录的用户认证失败
     */
    public static final int LOGIN_USER_AUTH_FAIL = -101;

    /**
     * 注册的用户认证失败（特指：提供的用户名已存在）
     */
    public static final int REGISTER_USER_AUTH_FAIL_EXISTS = -102;
    
    /**
     * 登陆界面退出
     */
    public static final int LOGIN_EXIT = -103;
    
    /**
     * 恢复游戏
     */
    public static final int RESUME_GAME = -120;


    /**
     * 当前时间没有网络
     */
    public static final int NO_NETWORK = -50;
    
    /**
     * 已经绑定过手机
     */
    public static final int BIND_MOBILE_HAS = -200;
    
    /**
     * 该手机没有绑定过任何用户
     */
    public static final int BIND_MOBILE_UNBIND = -201;
    
    /**
     * 提供的用户名存在但与提供的密码不符
     */
    public static final int BIND_MOBILE_PASSWORD_MISMATCH = -202;
    
    /**
     * 该用户不存在
     */
    public static final int BIND_MOBILE_USER_NOT_EXIST = -203;
    
    /**
     * 验证码不正确
     */
    public static final int BIND_MOBILE_PASSWORD_CODE_MISMATCH = -204;
    
    /**
     * 需要修改一下密码的提示
     */
    public static final int PASSWORD_CHANGE_REMIND = -205;
    
    
    /**
     * 已经绑定过邮箱
     */
    public static final int BIND_EMAIL_HAS = -206;
    
    /**
     * 该邮箱没有绑定过任何用户
     */
    public static final int BIND_EMAIL_UNBIND = -207;
    
    /**
     * 提供的用户名存在但与提供的密码不符
     */
    public static final int BIND_EMAIL_PASSWORD_MISMATCH = -208;
    
    /**
     * 该用户不存在
     */
    public static final int BIND_EMAIL_USER_NOT_EXIST = -209;
    
    /**
     * 显示快捷支付安装包地址
     */
    public static final int SHOW_SECURITY_PAY_APK_URL = -300;
    
}
