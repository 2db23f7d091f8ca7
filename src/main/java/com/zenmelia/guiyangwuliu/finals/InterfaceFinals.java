/*
 * Defines the server base URLs and the integer interface codes that BaseAsyncTask switches on to
 * choose a request path. HOST is read once, when the class initializes, from the gywl.host system
 * property with a fallback, so both URL prefixes stay fixed for the life of the process. Every
 * INF_ code appears as a case label in that switch, so each value must stay unique or the switch
 * will not compile. Codes 1 to 33 run in order, while the GPS-info and bid-list codes use 50 and
 * 51.
 */
package com.zenmelia.guiyangwuliu.finals;

public class InterfaceFinals {
    // 服务器地址，可由系统属性 gywl.host 指定
    public static final String HOST = System.getProperty("gywl.host", "203.0.113.10:8080");
    // 当前访问请求根目录
    public static final String URL_HEAD = "http://" + HOST + "/guiyangwuliu";
    /**
     * Differs from URL_HEAD only by its trailing slash, so a path appended here must not begin
     * with one; the request paths in BaseAsyncTask begin with a slash and are joined to URL_HEAD
     * instead.
     */
    public static final String URL_FILE_HEAD = "http://" + HOST + "/guiyangwuliu/";

    //1.登录
    public static final int INF_LOGIN = 1;
    //2.注册
    public static final int INF_REGIST = 2;
    //3.获取注册验证码
    public static final int INF_GETREGISTCODE = 3;
    //4.根据Code重置密码
    public static final int INF_RESETNEWPWDBYCODE = 4;
    //5.当用户填写完托运人基本信息或者货主填写完基本信息、车主补全车辆信息之后修改密码
    public static final int INF_REGISTSTEP = 5;
    //6.获取消息列表<调转另一个借口>
    public static final int INF_FINDMESSAGELIST = 6;
    //7.保存货源
    public static final int INF_SAVEGOODS = 7;
    //8.获取省列表
    public static final int INF_PROVINCE = 8;
    //9.获取市列表
    public static final int INF_CITY = 9;
    //10.获取地区列表
    public static final int INF_DISTINCT = 10;
    //11.获取个人用户信息
    public static final int INF_FINDCONSUMERBYID = 11;
    //12.个人信息认证(选择货主类型后)
    public static final int INF_SAVEPERSONAUTHORIZED = 12;
    //13.上传图片
    public static final int INF_PHOTOUPLOAD = 13;
    //14.获取货源列表
    public static final int INF_FINDGOODSLIST = 14;
    //15.获取货源信息
    public static final int INF_FINDGOODSVOBYID = 15;
    //16.车辆认证
    public static final int INF_SAVECARAUTHORIZED = 16;
    //17.保存银行卡信息
    public static final int INF_SAVEBANK = 17;
    //18.获取订单评论信息
    public static final int INF_FINDCOMMENTSBYID = 18;
    //19.查看发车历史真实信息
    public static final int INF_FINDBILLDETAILLIST = 19;
    //20.获取我的货源列表
    public static final int INF_FINDMYGOODSLIST = 20;
    //21.获取消息列表
    public static final int INF_FINDMESSAGELIST1 = 21;
    //22.获取消息详情
    public static final int INF_FINDMESSAGEBYID = 22;
    //23.获取我的投标列表
    public static final int INF_FINDBIDBYCONSUMERID = 23;
    //24.获取我的订单列表
    public static final int INF_FINDMYORDERLIST = 24;
    //25.货主出价
    public static final int INF_GOODSBIDING = 25;
    //26.取消货源
    public static final int INF_CANCLEGOODS = 26;
    //27.取消订单
    public static final int INF_CANCLEORDER = 27;
    //28.查看订单信息
    public static final int INF_FINDORDERBYID = 28;
    //29.发车
    public static final int INF_SENDORDER = 29;
    //30.签收
    public static final int INF_SIGNORDER = 30;
    //31.评论
    public static final int INF_CREATECOMMENTS = 31;
    //32.获取通知消息
    public static final int INF_FINDMESSAGEBYCONSUMERID = 32;
    //33.余额转出
    public static final int INF_WITHDRAW = 33;
    //获取货源的投标列表
    public static final int INF_FINDBIDBYGOODIDLIST = 51;
    //获取订单GPS信息
    public static final int INF_FINDORDERGPSINFO = 50;
}
