/*
 * Defines named string constants, one for each app action, such as updating, playing or deleting a
 * song, choosing an address, course, grade or student, or recharging. Each is a compile-time
 * constant, so Java copies its value into every class that reads it. A changed value therefore
 * only reaches those callers once they are recompiled as well.
 */
package com.ixlevia.skqili.util;

/**
 * 事件总线事件名
 */
public class BusConfig {

    /**
     * The value differs only in letter case from Constant.POSITION ("position"). Java string
     * comparison is case-sensitive, so the two values never match each other.
     */
    public static final String POSITION = "POSITION";

    /**
     * Unlike POSITION above, this value is lower snake case, so matching code should go through
     * this constant rather than retype the text.
     */
    public static final String MOVE_TASK_TO_BACK = "move_task_to_back";

    /**
     * 更新歌曲
     */
    public static final String UPDATE_SONG = "update_song";

    /**
     * 编辑用户资料
     */
    public static final String EDIT_USER_DATA = "edit_user_data";

    /**
     * 播放歌曲
     */
    public static final String PLAY_SONG = "play_song";
    /**
     * 反馈类型绑定值
     */
    public static final String FEEDBACK_TYPE = "feedbackType";

    /**
     * 赠送礼物
     */
    public static final String GIVE_GIFT = "give_gift";

    /**
     * 更新俱乐部名称
     */
    public static final String UPDATE_CLUB_NAME = "update_club_name";
    /**
     * 删除歌曲
     */
    public static final String DEL_SONG = "del_song";
    /**
     * 设置播放数据
     */
    public static final String SET_DATA_SONG = "set_data_song";

    /**
     * 选择地址
     */
    public static final String CHOOSE_ADDRESS = "choose_address";

    /**
     * 选择科目
     */
    public static final String CHOOSE_COURSE = "choose_course";

    /**
     * 选择年级
     */
    public static final String CHOOSE_GRADE = "choose_grade";
    /**
     * 选择学生
     */
    public static final String CHOOSE_STUDENT = "choose_student";
    /**
     * 更新关注状态
     */
    public static final String UPDATE_ATTENTION = "update_attention";
    /**
     * 添加技能
     */
    public static final String ADD_SKILL = "add_skill";
    /**
     * 绑定邮箱
     */
    public static final String BINDING_EMAIL = "binding_email";
    /**
     * 修改手机
     */
    public static final String MODIFY_PHONE = "modify_phone";
    /**
     * 更新背景图片
     */
    public static final String UPDATE_BG_IMG = "update_bg_img";
    /**
     * 充值
     */
    public static final String RECHARGE = "recharge";
}
