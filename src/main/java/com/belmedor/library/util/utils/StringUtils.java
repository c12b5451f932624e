package com.belmedor.library.util.utils;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    /** Mainland mobile numbers: 11 digits starting with 1[3-9]. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 18-digit resident ID (last character a digit or X) or the old 15-digit form. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{17}[\\dXx]|\\d{15})$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Formats a number with a DecimalFormat pattern ("0.00", "#"), always with '.' as the decimal
     * separator, whatever the device's locale: some callers parse the text back.
     */
    public static String getFomartNumber(double number, String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    public static boolean isPhoneValidate(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** An 18-digit ID must also carry the right check character; a 15-digit one is checked by form only. */
    public static boolean isIDCardValidate(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * How many characters of the text view's font fit on one line of the screen's width less
     * paddingDp (the space taken by the margins around the text view).
     */
    public static int getLineMaxNumber(Context context, TextView textView, int paddingDp) {
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, paddingDp);
        float charWidth = textView.getPaint().measureText("中");
        if (charWidth <= 0) {
            charWidth = textView.getTextSize();
        }
        return charWidth <= 0 ? 0 : (int) (width / charWidth);
    }
}
