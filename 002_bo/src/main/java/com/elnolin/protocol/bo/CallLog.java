/*
 * Integer codes for the type and subType fields that CallLog inherits from BaseCallLog. The type
 * codes are not contiguous (0x01, 0x0B to 0x0F, 0x13), so do not treat them as a range.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseCallLog;

public class CallLog extends BaseCallLog {
    /**
     * The fixed UID lets old serialized instances still be read after compatible changes; changing
     * a field's type still breaks them.
     */
    private static final long   serialVersionUID          = -8430098534681748550L;


    public static final int     TYPE_LOGIN                = 0x01;
    /** 系统初始化 */
    public static final int     TYPE_INIT                 = 0x0B;
    /** 同步下载 */
    public static final int     TYPE_SYNC_DOWNLOAD        = 0x0C;
    /** 同步上传 */
    public static final int     TYPE_SYNC_UPLOAD          = 0x0D;

    /** 上传到PC执行通知 */
    public static final int     TYPE_SYNC_UPLOAD_PC       = 0x0E;

    /** PC连接成功，绑定成功 */
    public static final int     TYPE_SYNC_PC_CONNECTTED   = 0x0F;

    /** 退出登录 */
    public static final int     TYPE_LOGOUT               = 0x13;

    /**
     * Sub-type codes restart at 0x01 and so overlap the type codes; read each code only together
     * with its own field.
     */
    public static final int     SUB_TYPE_LOGIN_CASH       = 0x01;
    public static final int     SUB_TYPE_LOGIN_BACKEND    = 0x02;
    public static final int     SUB_TYPE_LOGIN_RAW        = 0x03;
    public static final int     SUB_TYPE_LOGIN_REPORT     = 0x04;
    public static final int     SUB_TYPE_LOGIN_CUSTOMER   = 0x05;
}
