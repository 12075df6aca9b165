/*
 * Holds the string constants used to build game-event maps for the MuMuApi upload. There are four
 * event type values and a nested Key interface of map field names.
 * PackInApiImpl.uploadGameEventInfo picks one event value from the hub event type and fills a map
 * keyed by Key entries; it uses only a subset of these keys.
 */
package com.netease.yofun.wrapper;

/**
 * Mumu 数据分析实体
 */
public class MuMuAnalysis {

    /**
     * 角色登录
     */
    public static final String ROLE_LOGIN_SUCCESS = "role_login_success";

    /**
     * 角色升级
     */
    public static final String ROLE_UPGRADE = "role_upgrade";

    /**
     * 创建角色
     */
    public static final String ROLE_CREATE_SUCCESS = "role_create_success";

    /**
     * 角色上报
     */
    public static final String ROLE_REPORT = "role_report";

    /**
     * Fields of an interface are implicitly public static final, so each entry is a compile-time
     * constant usable as a map key.
     */
    public interface Key {
        /**
         * uploadGameEventInfo stores the same event value under both TYPE and EVENT_TYPE.
         */
        String TYPE = "type";
        /**
         * A prefix rather than a whole key: each extra-data key is appended to it, so "level"
         * becomes "extra_level". No fixed key here starts with "extra_", so extra entries cannot
         * overwrite a fixed field.
         */
        String EXTRA_DATA = "extra_";
        String PROJECT = "project";
        String APP_VER = "app_ver";

        //倒币金额

        String BY_COIN_PRODUCT_PRICE = "by_coin_product_price";

        //倒币商品id

        String BY_COIN_PRODUCT_ID = "by_coin_product_id";

        //倒币商品名称

        String BY_COIN_PRODUCT_NAME = "by_coin_product_name";

        //商品现金支付

        String CASH = "cash";

        //货币

        String CURRENCY = "currency";

        //sdk渠道

        String SDK_CHANNEL = "sdk_channel";

        String COIN_LEVEL_ID = "coin_level_id";

        //弹窗id

        String POPUP_ID = "popup_id";

        //事件类型

        String EVENT_TYPE = "event_type";

        //弹窗文案

        String POPUP_COPY = "popup_copy";

        //气泡类型

        String BUBBLE_TYPE = "bubble_type";

        //设备型号

        String DEVICE_MODEL = "device_model";

        /**
         * Filled from GameEventInfo.getPartyName() when a game event is uploaded.
         */
        String PARTY_NAME = "party_name";

        //玩家账号id

        String ACCOUNT_ID = "account_id";

        /**
         * Filled from GameEventInfo.getRoleId(); ROLE_NAME, SERVER_ID and SERVER_NAME are filled
         * the same way from their matching getters.
         */
        String ROLE_ID = "role_id";

        //玩家角色名称

        String ROLE_NAME = "role_name";

        /**
         * Filled from GameEventInfo.getRoleType().
         */
        String ROLE_TYPE = "role_type";

        //服务器id

        String SERVER_ID = "server_id";

        //服务器名字

        String SERVER_NAME = "server_name";

        /**
         * Filled from GameEventInfo.getRoleLevel(); the value is put into the map as returned,
         * without conversion.
         */
        String ROLE_LEVEL = "role_level";

        /**
         * Filled from GameEventInfo.getPowerNum(); GAME_VIP_LEVEL and GAME_MONEY below are filled
         * the same way.
         */
        String POWER_NUM = "power_num";

        //游戏VIP等级

        String GAME_VIP_LEVEL = "game_vip_level";

        //玩家游戏货币数量

        String GAME_MONEY = "game_money";

        //商品ID

        String PRODUCT_ID = "product_id";

        //商品名称

        String PRODUCT_NAME = "product_name";

        //新版本URL

        String UPGRADE_URL = "upgrade_url";

        //新版本大小

        String UPGRADE_SIZE = "upgrade_size";

        //新版本md5

        String UPGRADE_MD5 = "upgrade_md5";

        //游戏ID

        String APP_ID = "app_id";

        //支付结果代码

        String PAYMENT_RESULT_CODE = "payment_result_code";

        String ONLINE_TIME = "online_time";

        String POPUP_USERCENTER = "popup_usercenter";

        //弹窗URL

        String POPUP_URL = "popup_url";

        // 支付订单id
        String PAY_ORDER_ID = "payment_order_id";

        String MUMU_UUID = "mumu_uuid";
        String SOURCE = "source";
        String SN = "sn";
        String SERVER = "server";
        String LOGTIME = "logtime";
        String APP_NAME = "app_name";
        String PACKAGE_NAME = "package_name";
        String MAC_ADDR = "mac_addr";
        String UDID = "udid";
        String ANDROID_ID = "android_id";
        String IMEI = "imei";
        String SDK_VER = "sdk_ver";
        String IP = "ip";
        String LOCAITION = "locaition";
        String NETWORK = "network";
        String OS_NAME = "os_name";
        String OS_VER = "os_ver";
        String UPGRADE_VER = "upgrade_ver";
    }
}
