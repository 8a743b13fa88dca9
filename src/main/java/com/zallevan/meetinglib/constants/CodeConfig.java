/*
 * Holds shared constants: activity request codes, authentication type names, dialog page codes,
 * dialog and failure tag strings, style names and a few numeric settings. Every member except
 * IMAGE_COMPRESS_RATE is final, so their values are fixed at compile time. Request codes are small
 * integers whose values can repeat across groups.
 */
package com.zallevan.meetinglib.constants;

/**
 * 说明：此类用于存放常用的请求码和返回码
 */
public class CodeConfig {
    /**
     * Has the same value, 0x01, as HELPER_CODE, so a screen that receives results for both cannot
     * tell them apart by request code alone.
     */
    public static final int NEW_PICTURE_REQUEST = 0x01;
    /**
     * 选择图片的请求码
     */
    public static final int SELECT_PICTURE_REQUEST = 0x02;

    public static final int SELECT_PICTURE_REQUEST_NEW = 0x03;

    public static final int HELPER_CODE = 0x01;

    /**
     * Lower-case keys that tell password, face, PIN and number authentication apart.
     */
    public static final String AUTHENTICATION_TYPE_FACE = "face";
    public static final String AUTHENTICATION_TYPE_PASSWORD = "password";
    public static final String AUTHENTICATION_TYPE_PIN = "pin";
    public static final String AUTHENTICATION_TYPE_NUMBER = "number";
    /**
     * 5 × 60 × 1000 = 300000 milliseconds, which is five minutes.
     */
    public static final long TIME_SLITE = 5 * 60 * 1000;

    public static final String LOCK_INFRARED_TIP = "lock_infrared";
    public static final String MAINTAIN_MEETING_TIP = "maintain_meeting_tip";

    public static final String MAINTAIN_ROOM_START_TIME = "start";
    public static final String MAINTAIN_ROOM_END_TIME = "end";


    /**
     * Not final, so any code can change it at runtime, and every later reader sees the new value
     * for the rest of the process.
     */
    public static int IMAGE_COMPRESS_RATE = 70;
    public static final int PHOTO_SIZE = 640;
    /**
     * Five consecutive codes, 900 to 904, one for each dialog page, so each page code is distinct.
     */
    public static final int DIALOG_PASSWORD_PAGE_CODE = 900;
    public static final int DIALOG_FACE_PAGE_CODE = 901;
    public static final int DIALOG_CODE_PAGE_CODE = 902;
    public static final int DIALOG_NUMBER_PAGE_CODE = 903;
    public static final int DIALOG_PIN_PAGE_CODE = 904;

    /**
     * With 0x01 to 0x06 in use, any new request code needs a value outside that range to stay
     * unique.
     */
    public static final int SELECT_FILE_REQUEST = 0x06;

    //新建申请
    public static final int ADD_APPLY_REQUEST_CODE = 0x05;

    //消息页的定位
    public static final int MESSAGE_LOCATION = 0x04;

    //设备状态
    public static final int DEVICE_STATE_RECOVERY = 0X00;
    public static final int DEVICE_STATE_REPAIR = 0X01;
    /**
     * Keys for intent extras that carry lists of selected image paths and of selected contacts.
     */
    public static final String EXT_SELECT_IMAGE_PATH_LIST = "ext.select.image.paths";
    public static final String EXT_SELECT_CONTACTS_LIST = "ext_select_contacts_list";

    public static final String DIALOG_MAINTAIN = "dialog_maintain";
    /**
     * The value spells "recovery" correctly even though the constant name does not, so lookups
     * must use the constant, not the name.
     */
    public static final String DIALOG_RECOCERY_MAINTAIN = "dialog_recovery_maintain";
    public static final String DIALOG_OPEN_DOOR = "dialog_open_door";
    public static final String DIALOG_OTHER = "dialog_other";

    public static final String DIALOG_LOCK_RED = "dialog_lock_red";

    public static final String DIALOG_SCHEDULE_MEETING = "dialog_schedule_meeting";

    public static final String DIALOG_EXTEND_MEETING = "dialog_extend_meeting";

    public static final String DIALOG_END_MEETING = "dialog_end_meeting";

    public static final String DIALOG_RECOVERY_DEVICE = "dialog_recovery_device";

    public static final String DIALOG_REMIND = "dialog_remind";

    /**
     * The value is "dialog_sign_in", which does not match the constant's name.
     */
    public static final String DIALOG_SING_IN = "dialog_sign_in";

    public static final String FAIL_TYPE_PASSWORD = "fail_type_password";
    public static final String FAIL_TYPE_FACE = "fail_type_face";
    public static final String FAIL_TYPE_FACE_HTTP = "fail_type_face_http";
    public static final String FAIL_TYPE_GET_USER_INFO = "fail_type_user_info";
    /**
     * The value mixes cases, "fail_type_EXTEND_MEETING", unlike the other failure tags, so string
     * comparisons must match it exactly.
     */
    public static final String FAIL_TYPE_EXTEND_MEETING = "fail_type_EXTEND_MEETING";

    /**
     * Style keys, with two distinct values for the retro style: "retro" and "retro1".
     */
    public static final String STYLE_STANDARD = "standard";
    public static final String STYLE_SIMPLICITY = "simplicity";
    public static final String STYLE_RETRO = "retro";
    public static final String STYLE_RETRO_1 = "retro1";

    public static final String TYPE_1 = "type_1";
    public static final String TYPE_9 = "type_9";

    /**
     * TYPE_DEPT is 0 and TYPE_PERSONAL is 1, so the two types are told apart by integer value.
     */
    public static final int TYPE_DEPT = 0;
    public static final int TYPE_PERSONAL = 1;

    public static final int COST_DETAIL_TYPE=7;
}
