/*
 * Static helpers for IsoDep cards. They supply filter constants for NFC discovery, send one APDU
 * exchange that never throws, and convert between hex strings, bytes, ints and yuan strings.
 */
package com.belmedor.boardingcode.util;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import java.util.Locale;

/**
 * NFC 读卡工具：前台分发的过滤条件、APDU 收发和十六进制/金额换算
 */
public class NFCUtil {
    /** 前台分发只接收支持 IsoDep 的卡 */
    public static final IntentFilter[] FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    /**
     * Each inner array is one combination of techs that a tag must all support; here it is IsoDep
     * alone.
     */
    public static final String[][] TECHLISTS = {{IsoDep.class.getName()}};

    /** 卡片通讯失败时的返回（状态字 6F00） */
    private static final byte[] FAILED = {0x6F, 0x00};

    public static byte[] HexStringToByteArray(String hex) {
        // Two hex digits per byte, so "00A4" gives {0x00, 0xA4}; an odd trailing digit is dropped,
        // and a non-hex digit throws NumberFormatException.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** 发送一条 APDU，返回卡片的应答（数据加两字节状态字）；通讯异常时返回 6F00 */
    public static byte[] transceive(IsoDep isoDep, byte[] command) {
        try {
            byte[] response = isoDep.transceive(command);
            // A null reply maps to the same failure bytes, so callers always get at least a status
            // word.
            return response == null ? FAILED : response;
        } catch (Exception e) {
            e.printStackTrace();
            return FAILED;
        }
    }

    /** 大写十六进制，如 {0x90, 0x00} 为 "9000" */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Masking with 0xFF stops a negative byte from widening with sign bits; (byte)
                // 0x90 is -112 but prints as 90.
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /** 高位在前读出 len 个字节的整数 */
    public static int toInt(byte[] bytes, int offset, int len) {
        int value = 0;
        for (int i = offset; i < offset + len; i++) {
            // Shifts in one byte at a time: {0x00, 0x04, 0xE2}, offset 0, len 3 gives 0x04E2 =
            // 1250; with len above 4, the top bytes shift out.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** 金额（元）保留两位小数 */
    public static String toAmountString(float amount) {
        // Locale.US keeps a dot as the decimal separator on any device; 3.5f gives "3.50".
        return String.format(Locale.US, "%.2f", amount);
    }

    /** 分转元，如 1250 为 "12.50" */
    public static String changeF2Y(int fen) {
        // Dividing by 100.0 keeps the fraction: 5 gives "0.05" and -250 gives "-2.50".
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
