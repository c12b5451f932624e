package com.belmedor.boardingcode.util;

/**
 * 当前卡片的读卡指令，选择应用成功后由服务端下发的城市指令设置
 */
public class Apdu {
    /** 读卡号 */
    public static String APDU_CARD_NUMBER = "";
    /** 读年检日期 */
    public static String APDU_NJ_DATE = "";
}
