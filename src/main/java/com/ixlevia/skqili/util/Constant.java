/*
 * Gathers app-wide constants: app ids and signing keys for outside SDKs, string keys for passing
 * values such as token, uid, room id or live id, and bitrate, frame-rate and beauty-style settings
 * for RTC video. It also holds two nested groups, one for bundle keys and one for filter option
 * labels. Every member is static final, so it is read without an instance, and the primitive and
 * string members are inlined into callers at compile time.
 */
package com.ixlevia.skqili.util;

/**
 * <p>描述：常量值</p>
 */

public class Constant {

    /**
     * 微信APPID
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * 秘钥
     */
    public static final String WX_APPKEY = "YOUR_WX_APPKEY";
    /**
     * 填写在即构控制台申请通过的appId
     */
    public static final long zegoAppID = 0L;
    /**
     * 填写在即构控制台申请通过的appSign
     */
    public static final String zegoAppSign = "YOUR_ZEGO_APP_SIGN";

    /**
     * These are plain string keys. Most values are lower snake case, but USER_SIG, USER_INFO_BEAN
     * and CHAT_INFO use camel case, so each key must be read through its constant exactly as
     * written.
     */
    public static final String SKILL = "skill";
    public static final String TOKEN = "token";
    public static final String USER_SIG = "userSig";
    public static final String UID = "uid";
    public static final String GROUP_ID = "group_id";
    public static final String HEAD_IMAGE = "head_image";
    public static final String NICKNAME = "nickname";
    public static final String USER_INFO_BEAN = "userInfoBean";
    public static final String DYNAMIC_ID = "dynamic_id";

    /**
     * This lower-case value is a different string from BusConfig.POSITION ("POSITION").
     */
    public static final String POSITION = "position";
    public static final String EDIT_CONTENT = "edit_content";
    public static final String EDIT_TYPE = "edit_type";
    public static final String PUSH_ID = "push_id";
    public static final String COURSE = "course";
    public static final String CHAT_INFO = "chatInfo";
    /**
     * 直播房间ID
     */
    public static final String ROOM_ID = "room_id";
    public static final String SKILL_ID = "skill_id";
    /**
     * 关于我们 哪一个界面
     */
    public static final String ABOUT_TYPE = "about_type";

    /**
     * Holds the same "phone" value as BundleConstant.PHONE, so either constant names the same key.
     */
    public static final String PHONE = "phone";

    /**
     * rtc 推流分辨率270_480 码率
     */
    public static final int LIVE_270_480_VIDEO_BITRATE = 400;
    /**
     * rtc 推流分辨率360_640 码率
     */
    public static final int LIVE_360_640_VIDEO_BITRATE = 900;
    /**
     * rtc 推流分辨率540_960 码率
     */
    public static final int LIVE_540_960_VIDEO_BITRATE = 1200;
    /**
     * rtc 推流分辨率720_1280 码率
     */
    public static final int LIVE_720_1280_VIDEO_BITRATE = 1500;
    /**
     * rtc 视频码率 默认分辨率
     */
    public static final int RTC_VIDEO_BITRATE= 550;
    /**
     * rtc 视频 FPS 默认帧率
     */
    public static final int VIDEO_FPS = 15;
    /**
     * rtc 美颜风格
     */
    public static final int BEAUTY_STYLE_SMOOTH = 0;
    /**
     * Pairs with BEAUTY_STYLE_SMOOTH; the two styles are told apart only by these int codes, 0 and
     * 1.
     */
    public static final int BEAUTY_STYLE_NATURE = 1;
    public static final String IS_ANCHOR = "is_anchor";
    public static final String AUTHORIZATION = "Authorization";
    /**
     * 电台主播返回数据
     */
    public static final String RADIO_STATION_BEAN = "radio_station_bean";
    public static final String MY_SONGS = "my_songs";
    public static final String Bean = "bean";
    public static final String USER_DETAIL_BEAN = "userDetailBean";
    public static final String TEACH_LIVE_BEAN = "teachLiveBean";
    /**
     * 在线直播 老师 学生
     */
    public static final String LIVE_TIME = "live_time";
    public static final String LIVE_NUM = "live_num";
    public static final String LIVE_ID = "live_id";
    public static final String LIVE_GIFT = "live_gift";
    public static final String TEACH_STATUS = "teach_status";
    /**
     * 发起群聊 已选 学生
     */
    public static final String SELECTED_STUDENT = "selected_student";


    /**
     * Bundle keys grouped in a nested class. UID here is "UID" while the outer Constant.UID is
     * "uid", so the two are different keys despite the shared field name.
     */
    public static final class BundleConstant {

        public static final String UID = "UID";

        public static final String PHONE = "phone";

        public static final String QrCode="QrCode";
    }

    public static final class FiltrateConstant {

        /**
         * Sort option labels in display order. Index 0 is the default sort, 1 and 2 sort by price
         * from high to low and from low to high, and 3 and 4 sort by class count from high to low
         * and from low to high. Any code that maps a chosen index to a sort must keep this order.
         */
        public static final String[] MRPH = {"默认排序", "价格从高到低", "价格从低到高",
                "上课数量高到低", "上课数量低到高"};

            /**
             * Gender filter labels: index 0 is male, 1 is female and 2 means any gender.
             */
            public static final String[] XB = {"男", "女", "不限性别"};

    }
}
