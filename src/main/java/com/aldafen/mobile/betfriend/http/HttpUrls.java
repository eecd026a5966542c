/*
 * Holds the server endpoint addresses as constants, each built by joining the fixed domain, or the
 * API path under it, with a path per operation. Also holds a rewrite hook that AgHttp installs in
 * its request queue. The constants are fixed when the class loads, while the rewrite is applied to
 * each request URL as it is sent.
 */
package com.aldafen.mobile.betfriend.http;

/**
 * 
 * URL
 */
public class HttpUrls {
    // 域名
	public static final String DOMAIN = "http://203.0.113.10:808";
	
	/**
	 * Nearly every endpoint below sits under API; WELCOME_PAGE, PROTOCAL and FEEDBACK are joined
	 * directly to DOMAIN and so are outside the API path.
	 */
	public static final String API = DOMAIN + "/aapi";

	/**
	 * The setting "betfriend.server" (a system property such as http://127.0.0.1:8808) points the
	 * code's fixed server addresses at another server; without it they stay as written.
	 */
	public static String local(String url) {
		// The property is read on every call, so a value set after startup takes effect for the
		// next request; a null property or a null url returns the url unchanged.
		String server = System.getProperty("betfriend.server");
		// Only the leading host is replaced, and only when it ends at a slash or at the end of the
		// string. The fixed host followed by '/aapi/login' becomes the property value followed by
		// '/aapi/login'. The same host with the port written as '8080' is left alone, because the
		// lookahead after '808' sees '0' rather than '/' or the end.
		return server == null || url == null ? url
				: url.replaceFirst("^(http://203\\.0\\.113\\.\\d+:808|https://service\\.example)(?=/|$)", server);
	}
	
    //登录
    public static final String LOGIN = API + "/login";

    //注册
    public static final String REGISTER = API + "/reg";

    //获取验证码
    public static final String OBTAIN_VERIFY_CODE = API + "/getcode";

    //验证码验证
    public static final String VERIFING_CODE = API + "/checkcode";

    //修改用户信息
    public static final String MODIFY_USER_INFO = API + "/upother";

    //忘记密码
    public static final String FORGOT_PWD = API + "/uppwd";

    //附近的人
    public static final String NEARBY_LIST = API + "/fjuserlist";

    //关注
    public static final String ATTR = API + "/about";
    //关注及取消关注
    public static final String ATTENTION_USER = API + "/about";

    //关注列表
    public static final String ATTR_LIST = API + "/aboutlist";
    
    //消息列表
    public static final String MSG_LIST = API+"/mynotice";

    //未读消息
    public static final String MESSAGE_UNREAD = API +"/notread";

    //消息操作
    public static final String OP_MSG = API +"/mynoticedo";
    
    public static final String DO_MSG_OPT = API + "/mymessagenoticedo";
    
    // 聊天会话列表
    public static final String CHAT_LIST = API + "/chatnotice";
    
    // 发送聊天消息
    public static final String SEND_CHAT_MSG = API + "/sendchatnotice";
    
    //升级
    public static final String UPDATE_VERSION = API + "/ver";
    
    //获取欢迎页
    public static final String WELCOME_PAGE = DOMAIN
            +"/Public/Uploads/Ad/kj.jpg";

    //获取用户信息
    public static final String USER_INFO = API + "/userinfo";
    
    /**
     * 获取其他用户信息、
     */
    
    public static final String OTHER_USER_INFO = API + "/otheruser";
    
    //获取作品列表
    public static final String PRODUCTION_LIST = API + "/zplist";

    
    /**
     * This has the same path as OTHER_USER_INFO, just as ATTR and ATTENTION_USER share one path,
     * so either name in each pair reaches the same endpoint.
     */
    public static final String OBTAIN_OTHER_USERINFO = API + "/otheruser";

    //获取作品详情
    public static final String PRODUCTION_DETAIL = API + "/zpdetail";

    public static final String ADD_PERSON_PRODUCT = API + "/addzp";
    public static final String GET_PERSON_PRODUCT = API + "/personzp";
    public static final String MY_PRODUCT_LIST = API + "/myzp";
    public static final String DO_LIKE_PRODUCT = API + "/adduserfav";
    public static final String LIKE_LIST = API + "/favlist";


    //获取摄影师列表
    public static final String CAMERAMAN_LIST = API + "/syslist";
    
    //获取实时订单列表
    public static final String ORDER_LIST = API + "/yplist";
    
    //发布原始单
    public static final String PUBLISH_ORDER = API + "/ypadd";

    //获取活动列表
    public static final String ACTIVITY_LIST = API + "/activelist";

    //获取实时订单详情
    public static final String ORDER_DETAIL = API + "/ypdetail";

    //取消原始单
    public static final String ORDER_DELETE = API + "/ypdel";

    //用户报名原始单
    public static final String SUBSCRIBE = API + "/ypbm";
    
    //获取我的原始单
    public static final String MY_ORDER_LIST = API + "/myyp";
    
    //实施约单
    public static final String DO_ORI_ORDER = API + "/myypnoticedo";
    
    //取消实时单
    public static final String CANCEL_REALTIME_ORDER = API + "/ypclose";
    
    //获取我的活动列表
    public static final String MY_ACTIVITY_LIST = API + "/myactive";

    //获取活动详情
    public static final String ACTIVITY_DETAIL = API + "/activedetail";

    //发布活动
    public static final String PUBLISH_ACTIVITY = API + "/activeadd";

    //删除活动
    public static final String ACTIVITY_DELETE = API + "/activedel";

    //结束活动
    public static final String ACTIVITY_FINISH = API + "/activeclose";

    //报名活动
    public static final String ACTIVITY_SUBSCRIBE = API + "/activebm";

    //第三方登录
    public static final String THIRD_LOGIN = API + "/otherlogin";

    //检查第三方手机号是否注册
    public static final String THIRD_CHECKE_MOBILE = API + "/checkmobile";

    //用户协议
    public static final String PROTOCAL = DOMAIN + "/wapapp/xieyi";

    //发送推送服务id
    public static final String JPUSH_SEND_REGISTER_ID = API + "/upjpush";

    //意见反馈
    public static final String FEEDBACK = DOMAIN + "/wapapp/jy";

}
