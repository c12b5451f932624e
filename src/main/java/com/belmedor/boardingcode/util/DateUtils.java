/*
 * Reformats a date string between two SimpleDateFormat patterns using the China locale.
 */
package com.belmedor.boardingcode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtils {

    /** 把 date 从 fromPattern 转成 toPattern，如 "20240301" yyyyMMdd -> "2024.03.01"；无法解析时原样返回 */
    public static String getStringDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException | RuntimeException e) {
            // Null input, unparsable input and bad patterns all end up here, so the input comes
            // back unchanged, and null gives null.
            return date;
        }
    }
}
