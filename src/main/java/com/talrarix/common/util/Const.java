/*
 * Holds the app's server endpoints as compile-time constants, plus a few mutable static fields
 * that act as process-wide shared state.
 */
package com.talrarix.common.util;

/**
 * URL常量
 * 
 */
public class Const {
    /**
     * The flight, check-in and date-change endpoints below repeat this prefix in full rather than
     * building on it.
     */
    public final static String BASE_URL = "https://m.carrier.example/ac/";


    /*服务器地址*/
    public final static String SERVICE_URL = "https://m.carrier.example:9062";
    /**
     * URLs ending in headerFlag=app pass that query flag to the server.
     */
    public final static String URL_BOOK_TICKET = "https://m.carrier.example/ac/c/invoke/qryFlights@pg?headerFlag=app";
    public final static String URL_FHZY = "http://ffp.carrier.example/";
    public final static String URL_LOGIN_APP = "https://m.carrier.example/ac/c/loginapp";

    public final static String URL_CHECK_IN = "https://m.carrier.example/ac/c/invoke/qryCheckIns@pg?headerFlag=app";
    public final static String URL_CHECK_IN_NOT_LOGIN = "https://m.carrier.example/ac/c/invoke/qryCheckInsNoLogin@pg?headerFlag=app";
    public final static String URL_CHANGEDATE = "https://m.carrier.example/ac/c/invoke/delaysRescheduled@pg";
    public final static String URL_CHANGEDATE_NOT_LOGIN = "https://m.carrier.example/ac/c/invoke/delaysRescheduledNoLogin@pg?headerFlag=app";
    public final static String URL_FLIGHT_DYNAMIC = "https://m.carrier.example/ac/c/invoke/qryFlightDyns@pg?headerFlag=app";

    /*登录*/
    public final static String URL_LOGIN = "https://m.carrier.example/ac/c/invoke/loginApp@pg?headerFlag=app";
    /*活动中心*/
    public final static String ACTIVITY_DETAIL_URL = "https://m.carrier.example/ac/assets/html/activity_area/activity_detail.jsp";
    /*会员中心*/
    public final static String URL_PERSONAL = "https://m.carrier.example/ac/b/invoke/account@pg?headerFlag=app";

    /**
     * Not final, so any code can overwrite this, and every reader sees the latest assignment.
     */
    public static String pushToken = "11111111";
    /**
     * Starts empty and stays empty until something assigns it.
     */
    public static String appVer = "";
    public static String infoId = "";
    /**
     * Not final even though it is used as a constant; reassigning it changes what counts as
     * success for every later check.
     */
    public static String CODE_SUCCESS = "00000000";//请求服务器成功代码
    /**
     * 75 * 1000 evaluates to 75000.
     */
    public static final int TIME_OUT = 75 * 1000;//请求超时时间
}
