/*
 * Turns numeric server or client error codes into user-facing message text. Two shared static maps
 * hold the text: CODE_MAP is filled once by the static block when the class loads, and
 * CDN_CODE_MAP is replaced at runtime from a JSON config by initCDNCodeMap. getErrorMessage checks
 * these sources in order: the caller's message, then the CDN map, then the built-in map, then a
 * default. CDN overrides therefore apply only to lookups made after initCDNCodeMap has run. The
 * HttpException overload hands back the exception's message, except that a cancelled request
 * becomes an empty string.
 */
package com.gs.general.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The maps use boxed Integer keys, and this annotation silences Android lint's suggestion to use
 * SparseArray instead.
 */
@SuppressLint("UseSparseArrays")
public class GSCCode {
    /**
     * 内置错误码对应的提示信息
     */
    public static final Map<Integer, String> CODE_MAP = new HashMap<Integer, String>();
    /**
     * CDN下发的错误码提示信息，优先于内置提示信息
     */
    public static final Map<Integer, String> CDN_CODE_MAP = new HashMap<Integer, String>();


    /**
     * Many constants here have no CODE_MAP entry, for example 600000 and 60010. Looking up one of
     * these returns the server message, a CDN entry or the default text.
     */
    public static final int ERROR_600000 = 600000;
    public static final int ERROR_60005 = 60005;
    public static final int ERROR_60006 = 60006;
    public static final int ERROR_60010 = 60010;
    public static final int ERROR_500001 = 500001;
    public static final int ERROR_500027 = 500027;
    public static final int ERROR_500030 = 500030;
    public static final int ERROR_500031 = 500031;
    public static final int ERROR_500050 = 500050;
    public static final int ERROR_500051 = 500051;
    public static final int ERROR_500065 = 500065;
    public static final int THRID_LOGIN_ERROR_FAIL = 500064;//请求第三方失败
    public static final int THRID_LOGIN_ERROR_IS_BIND = 500061;//该账号已绑定苹果账号,请绑定其他账号
    public static final int THRID_LOGIN_ERROR_APPLE_REGITER_BIND_ERROR = 500062;//注册成功，绑定第三方失败
    public static final int THRID_LOGIN_ERROR_APPLE_IS_BIND = 500063;//苹果已被绑定

    public static final int ERROR_500100 = 500100;
    public static final int ERROR_500101 = 500101;

    /**
     * This has the same value as E_REQUEST_ERROR (-400). Because the maps are keyed by value, both
     * constants resolve to the single message stored for -400.
     */
    public static final int ERROR_f400 = -400;
    public static final int ERROR_f410 = -410;
    public static final int ERROR_f101 = -101;
    public static final int ERROR_f662 = -662;
    public static final int ERROR_800011 = 800011;
    public static final int ERROR_720002 = 720002;
    public static final int ERROR_200000 = 200000;
    public static final int ERROR_200001 = 200001;
    public static final int CAPTCHA_GET_ERROR = 200002;
    public static final int AUTH_NEED_ERROR = 200003;//需要实名认证
    public static final int ERROR_200005 = 200005;
    public static final int ERROR_200006 = 200006;
    public static final int ERROR_200007 = 200007;

    public static final int ERROR_710000 = 710000;
    public static final int ERROR_710001 = 710001;
    public static final int ERROR_710002 = 710002;
    public static final int ERROR_710003 = 710003;
    public static final int ERROR_710008 = 710008;
    public static final int ERROR_710009 = 710009;

    /**
     * There is no built-in text for 0. With an empty msg, getErrorMessage(…, "0") returns msgDef
     * or "unknown error" unless the CDN config defines key 0.
     */
    public final static int S_OK = 0;
    public final static int E_REQUEST_ERROR = -400;
    public final static int E_ACCESS_DENIED = -403;
    public final static int E_DOCUMENT_IS_NOT_EXISTS = -404;
    public final static int E_IN_MAINTENANCE = -444;
    /**
     * Unlike the negative protocol codes, this connection-failure code is positive, and its
     * message embeds the number.
     */
    public final static int E_SERVER_ERROR = 900000;//服务器连接失败


    public final static int E_INDEX_IS_NOT_EXISTS_ON_DB = -1001;//文件index不存在
    public final static int E_INDEX_IS_EXISTS = -1002;//index已经存在
    public final static int E_FILENAME_IS_NOT_EXISTS = -1003;//文件不存在
    public final static int E_MD5_ERROR = -1004;//MD5校验不成功
    public final static int E_FILESIZE_RROR = -1005;//文件大小校验不成功

    public final static int E_FONTSIZE_INVALID = -1006;//字体大小不合法
    public final static int E_MODE_INVALID = -1007;//模式不合法
    public final static int E_CONTENT_HAVE_CONTAIN_UNALLOW_KEYWORDS = -1008;//内容包含非法关键词
    public final static int E_YOU_HAVE_BEEN_BANNED = -1009;//用户已被禁止
    public final static int E_CONTENT_IS_TOO_LONG = -1010;//内容过长
    public final static int E_PLAYTIME_ERROR = -1011;//游戏时长错误


    public final static int E_ACCESS_KEY_INVALID = -2;

    public final static int E_API_SIGN_INVALID = -3;//无效的API签名（程序错误）
    public final static int E_APPLICATION_NOT_EXISTS_OR_IS_BANNDED = -1;//AppKey 不存在或者已封禁
    public final static int E_ACCOUNT_IS_BANNDED = -102;//帐号已封禁
    public final static int E_CREDITS_IS_NOT_ENOUGH = -103;//积分不足（网站功能）


    public final static int E_COINS_IS_NOT_ENOUGH = -104;//硬币不足（网站功能）
    public final static int E_CAPTCHA_IS_NOT_MATCH = -105;//与验证码不匹配
    public final static int E_CARD_IS_GIVEN_AWAY = -203;//网站功能
    public final static int E_LOTTERY_IS_NOT_STARTED = -201;//抽奖还未开始
    public final static int E_LOTTERY_IS_END = -202;//抽奖已结束
    public final static int E_ORDER_SIGN_INVALID = -5;//订单参数异常



    public final static int E_SERVER_INTERNAL_ERROR = -500;//服务器内部错误
    public final static int E_SYSTEM_ERROR = -501;//服务器数据库错误
    public final static int E_SERVER_API_ERROR = -502;//服务器内部API请求错误
    public final static int E_SERVER_REQUESET_FREQUENT = -503;//服务器调用速度过快
    public final static int E_JSON_RESOLVE_ERROR = -10001;//请检查网络

    /**
     * This has no CODE_MAP entry, so its text must come from the caller, the CDN map or msgDef.
     */
    public final static int E_JSON_PARES_ERROR = -100099;//返回数据解析失败
    public final static int E_RESPONSE_EMPTY = -10002;//返回数据为空


    public final static int E_TOURIST_RECHARGE_CLOSED = -15;//游客不能充值
    public final static int E_GAME_WILL_OFFLINE = -14;//充值已暂时关闭
    public final static int E_FAIL = -11;

    public final static int E_USERNAME_TOO_LONG = 500005;//账号名过长


    public final static int E_PASSWORD_TOO_SHORT = 500006;//用户名或密码长度不对


    public final static int E_USERNAME_FORMAT_ERROR = 500007;//账号格式错误
    public final static int E_USERNAME_EXISTS = 500008;
    public final static int E_EMAIL_EXISTS = 500009;//邮件已被使用
    public final static int E_PASSWORD_ERROR = 500002;
    public final static int E_USER_IS_NOT_EXISTS = 500003;//不存在此用户

    public final static int E_PASSWORD_RETRIED_TOO_MANY_TIMES = 500004;//密码错误次数过多

    public final static int E_INVALD_ACTIVATION = 500010;//激活码非法
    public final static int E_USED_ACTIVATION = 500011;//激活码已使用
    public final static int E_ACTIVATION_UNNECESSARY = 500012;//该游戏不需要激活
    public final static int E_FAIL_ACTIVATION = 500013;//激活失败，激活码可能已被使用



    public final static int E_NOT_MATCHED_ACTIVATION = 500014;//无效的激活码
    public final static int E_TEL_INVALID = 500015;//手机号不合法
    public final static int E_TEL_EXIST = 500016;//手机号已存在
    public final static int E_SEND_CAPATCHA_ERROR = 500017;//验证码发送失败
    public final static int E_ADD_PAY_ORDER_ERROR = 500018;//添加订单失败
    public final static int E_USER_NOT_EXIST = 500019;//用户名不存在

    public final static int E_NICKNAME_OR_PWD_TOO_SHORT = 500020;//昵称或者密码过短
    public final static int E_NICKNAME_TOO_LONG = 500021;//昵称过长
    public final static int E_NICKNAME_EXIST = 500022;//昵称已存在
    public final static int E_PWD_ERROR = 500023;//重置密码与原密码相同

    public final static int E_CODE_PW_NOT_SAFE = 500024;//密码不安全
    public final static int E_CAPTURE_MAX = 500025;//今日验证码发送次数已达上限

    public final static int E_CODE_BILI_ERROR = 900001;//服务器连接错误
    public final static int E_EMAIL_FORMAT_ERROR = -621;
    public final static int E_ACTIVE_COUNT_TRIGGLE_LIMITS = -624;
    public final static int E_PASSWORD_IS_LEAKED = -628;

    public final static int E_TOURIST_REGISTER_CLOSED = -900;
    public final static int E_CODE_REGISTER_TOO_MUCH = -707;

    static {
        // The trailing comments record each key's numeric value. Since put replaces an existing
        // key, a later put with an equal value would overwrite an earlier one.
        CODE_MAP.put(E_ACCESS_KEY_INVALID, "无效的登录Token(登录已过期)");//-2
        CODE_MAP.put(E_API_SIGN_INVALID, "无效的API签名(程序错误)");//-3
        CODE_MAP.put(ERROR_f101, "未登录");//-101

        CODE_MAP.put(E_ACCOUNT_IS_BANNDED, "帐号已封禁");//-102
        CODE_MAP.put(E_CREDITS_IS_NOT_ENOUGH, "积分不足(网站功能)");//-103

        CODE_MAP.put(E_COINS_IS_NOT_ENOUGH, "硬币不足(网站功能)");//-104
        CODE_MAP.put(E_CAPTCHA_IS_NOT_MATCH, "与验证码不匹配");//-105


        CODE_MAP.put(E_LOTTERY_IS_NOT_STARTED, "抽奖还未开始(网站功能)");//-201
        CODE_MAP.put(E_LOTTERY_IS_END, "抽奖已结束(网站功能)");//-202
        CODE_MAP.put(E_CARD_IS_GIVEN_AWAY, "(网站功能)");//-203


        CODE_MAP.put(E_REQUEST_ERROR, "请求错误(参数不合法,请求方式不正确)");
        CODE_MAP.put(E_ACCESS_DENIED, "拒绝访问(未登录,或用户权限不足)");
        CODE_MAP.put(E_DOCUMENT_IS_NOT_EXISTS, "请求的内容不存在(网站功能)");
        CODE_MAP.put(E_IN_MAINTENANCE, "服务端维护中");
        CODE_MAP.put(E_SERVER_INTERNAL_ERROR, "服务器内部错误");

        CODE_MAP.put(E_SYSTEM_ERROR, "服务器数据库错误");
        CODE_MAP.put(E_SERVER_API_ERROR, "服务器内部API请求错误");
        CODE_MAP.put(E_SERVER_REQUESET_FREQUENT, "服务器调用速度过快");

        //用户中心相关
        CODE_MAP.put(E_PASSWORD_TOO_SHORT, "用户名或密码长度不对");
        CODE_MAP.put(E_USERNAME_FORMAT_ERROR, "用户名不合法");

        CODE_MAP.put(E_USERNAME_TOO_LONG, "用户名过长");

        CODE_MAP.put(E_USERNAME_EXISTS, "用户名已存在");
        CODE_MAP.put(E_EMAIL_FORMAT_ERROR, "邮箱格式不合法");

        CODE_MAP.put(E_EMAIL_EXISTS, "邮箱已注册");
        CODE_MAP.put(ERROR_500001, "游戏还未激活(网站功能)");

        CODE_MAP.put(ERROR_500031, "您尚未绑定手机/邮箱，为了您的账号安全，请使用用户名密码登录");
        CODE_MAP.put(E_ACTIVE_COUNT_TRIGGLE_LIMITS, "激活次数超过限制(网站功能)");

        CODE_MAP.put(E_PASSWORD_RETRIED_TOO_MANY_TIMES, "密码错误次数过多");
        CODE_MAP.put(E_USER_IS_NOT_EXISTS, "不存在此用户");
        CODE_MAP.put(E_PASSWORD_ERROR, "密码错误");
        CODE_MAP.put(E_PASSWORD_IS_LEAKED, "被泄露过的密码");

        CODE_MAP.put(E_INVALD_ACTIVATION, "无效的激活码");
        CODE_MAP.put(E_USED_ACTIVATION, "激活码已被使用");
        CODE_MAP.put(E_ACTIVATION_UNNECESSARY, "该游戏不需要激活");
        CODE_MAP.put(E_FAIL_ACTIVATION, "激活失败，激活码可能已被使用");

        CODE_MAP.put(E_NOT_MATCHED_ACTIVATION, "无效的激活码");
        CODE_MAP.put(E_TEL_INVALID, "手机号不合法");
        CODE_MAP.put(E_TEL_EXIST, "手机号已存在");
        CODE_MAP.put(E_SEND_CAPATCHA_ERROR, "验证码发送失败");
        CODE_MAP.put(E_ADD_PAY_ORDER_ERROR, "添加订单失败");
        CODE_MAP.put(E_USER_NOT_EXIST, "用户名不存在");
        CODE_MAP.put(THRID_LOGIN_ERROR_FAIL, "请求第三方失败");
        CODE_MAP.put(THRID_LOGIN_ERROR_IS_BIND, "该账号已绑定苹果账号,请绑定其他账号");
        CODE_MAP.put(THRID_LOGIN_ERROR_APPLE_IS_BIND, "苹果已被绑定");
        CODE_MAP.put(THRID_LOGIN_ERROR_APPLE_REGITER_BIND_ERROR, "注册成功，绑定第三方失败");

        //全局用户名信息
        CODE_MAP.put(E_NICKNAME_OR_PWD_TOO_SHORT, "昵称或者密码过短");
        CODE_MAP.put(E_NICKNAME_TOO_LONG, "昵称过长");
        CODE_MAP.put(E_NICKNAME_EXIST, "昵称已存在");
        CODE_MAP.put(E_PWD_ERROR, "重置密码与原密码相同");

        // These messages append the code by string concatenation. For example, -1001 produces the
        // internal-error prefix followed by "code:-1001", so the number reaches the user.
        CODE_MAP.put(E_INDEX_IS_NOT_EXISTS_ON_DB, "(内部错误), code:"+E_INDEX_IS_NOT_EXISTS_ON_DB);
        CODE_MAP.put(E_INDEX_IS_EXISTS, "(内部错误), code:"+E_INDEX_IS_EXISTS);
        CODE_MAP.put(E_FILENAME_IS_NOT_EXISTS, "(内部错误), code:"+E_FILENAME_IS_NOT_EXISTS);
        CODE_MAP.put(E_MD5_ERROR, "(内部错误), code:"+E_MD5_ERROR);
        CODE_MAP.put(E_FILESIZE_RROR, "(内部错误), code:"+E_FILESIZE_RROR);
        CODE_MAP.put(E_FONTSIZE_INVALID, "(内部错误), code:"+E_FONTSIZE_INVALID);
        CODE_MAP.put(E_MODE_INVALID, "(内部错误), code:"+E_MODE_INVALID);
        CODE_MAP.put(E_CONTENT_HAVE_CONTAIN_UNALLOW_KEYWORDS, "(内部错误), code:"+E_CONTENT_HAVE_CONTAIN_UNALLOW_KEYWORDS);
        CODE_MAP.put(E_YOU_HAVE_BEEN_BANNED, "(内部错误), code:"+E_YOU_HAVE_BEEN_BANNED);
        CODE_MAP.put(E_CONTENT_IS_TOO_LONG, "(内部错误), code:"+E_CONTENT_IS_TOO_LONG);
        CODE_MAP.put(E_PLAYTIME_ERROR, "(内部错误), code:"+E_PLAYTIME_ERROR);
        // The network hint is followed by a comma and the code, so -10001 yields text ending in
        // ",-10001".
        CODE_MAP.put(E_JSON_RESOLVE_ERROR, "请检查网络,"+E_JSON_RESOLVE_ERROR);
        CODE_MAP.put(E_RESPONSE_EMPTY, "请检查网络,"+E_RESPONSE_EMPTY);
        CODE_MAP.put(ERROR_f662, "请检查网络,"+ERROR_f662);
        CODE_MAP.put(E_TOURIST_RECHARGE_CLOSED, "游客不能充值");
        CODE_MAP.put(E_ORDER_SIGN_INVALID, "订单参数异常");
        CODE_MAP.put(E_CODE_BILI_ERROR, "服务器连接错误");
        CODE_MAP.put(E_APPLICATION_NOT_EXISTS_OR_IS_BANNDED, "AppKey不存在或者已封禁");


        CODE_MAP.put(ERROR_60005, "服务器繁忙，请稍后尝试（60005）");
        CODE_MAP.put(ERROR_60006, "服务器繁忙，请稍后尝试（60006）");
        CODE_MAP.put(E_CODE_PW_NOT_SAFE, "密码不安全，请立即修改密码");
        CODE_MAP.put(E_CODE_REGISTER_TOO_MUCH, "注册过频繁");
        CODE_MAP.put(E_GAME_WILL_OFFLINE, "充值已暂时关闭");
        CODE_MAP.put(E_TOURIST_REGISTER_CLOSED, "游客注册关闭");
        CODE_MAP.put(E_CAPTURE_MAX, "今日验证码发送次数已达上限");
        CODE_MAP.put(E_SERVER_ERROR, "服务器连接失败（900000）");//服务器连接失败


        CODE_MAP.put(ERROR_200000, "触发风控，需要极验证/或图形验证");
        CODE_MAP.put(ERROR_200001, "极验证失败/或图形验证失败");
        CODE_MAP.put(CAPTCHA_GET_ERROR, "获取极验或图形验证失败");
        CODE_MAP.put(AUTH_NEED_ERROR, "需要进行实名认证");
        CODE_MAP.put(ERROR_720002, "游戏商品不存在");
    }


    /**
     * msg is the server-supplied text and msgDef is a fallback. codeString is parsed as a decimal
     * int to use as the map key.
     */
    public static String getErrorMessage(String msg, String msgDef, String codeString) {
        try {
            // Null, empty or non-numeric input such as "abc" throws NumberFormatException here.
            // Control then jumps to the catch, which skips both map lookups.
            int code = Integer.parseInt(codeString);

            // A non-empty server message always beats both maps. It is returned the same way on
            // the failed-parse path below.
            if(!TextUtils.isEmpty(msg)) {
                return msg;
            }

            // The CDN map is checked before CODE_MAP, so config text overrides the built-in
            // message. For example, if the config maps 500002, that text replaces the built-in
            // wrong-password message.
            if(CDN_CODE_MAP.containsKey(code)) {
                return CDN_CODE_MAP.get(code);
            }

            if (CODE_MAP.containsKey(code)) {
                return CODE_MAP.get(code);
            }

            // An empty msgDef and the literal "invalid response" both collapse to "unknown error".
            // Any other msgDef, for example "timeout", is returned as is.
            return (TextUtils.isEmpty(msgDef) || TextUtils.equals("invalid response", msgDef))?"unknown error":msgDef;
        } catch (Throwable e) {
            // just like not throw
        }

        // This is reached only when parsing failed, so the result depends on msg and msgDef alone.
        // For example, msg="" with msgDef=null gives "unknown error".
        if(!TextUtils.isEmpty(msg)) {
            return msg;
        }

        return (TextUtils.isEmpty(msgDef) || TextUtils.equals("invalid response", msgDef))?"unknown error":msgDef;
    }

    /**
     * The expected shape is a JSON object with an "error_code" object whose keys are decimal codes
     * and whose values are message text, for example {"error_code":{"-2":"text"}}.
     */
    public static void initCDNCodeMap(String config) {
        // Null or empty config returns early and leaves any previously loaded CDN entries in
        // place.
        if (TextUtils.isEmpty(config)) {
            return;
        }

        try {
            JSONObject root = new JSONObject(config);

            // If "error_code" is missing or is not an object, the method returns before clearing,
            // so the old CDN map stays in effect.
            JSONObject errorCodesObj = root.optJSONObject("error_code");
            if (errorCodesObj == null) {
                return;
            }

            // Clearing first means the new config fully replaces the old one instead of merging
            // with it.
            CDN_CODE_MAP.clear();
            Iterator<String> it = errorCodesObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // optString turns non-string values into text, so a numeric value 5 is stored as
                // "5".
                String value = errorCodesObj.optString(key);
                // Integer.valueOf accepts signed keys such as "-2". A key such as "abc", or one
                // outside the int range, throws. Once that happens, entries already put remain and
                // the keys after it are not loaded, because the catch ends the loop.
                Integer code = Integer.valueOf(key);
                CDN_CODE_MAP.put(code, value);
            }
        } catch (Throwable e) {
            // ignore malformed config
        }
    }
    /**
     * A message equal to "Canceled" maps to an empty string so callers can tell a cancelled
     * request apart from real errors. Every other message is returned unchanged.
     */
    public static String getErrorMessage(HttpException e){
        String msg = e.getMessage();
        if(TextUtils.equals("Canceled",msg)){
            return "";
        }
        return msg;
    }
}
