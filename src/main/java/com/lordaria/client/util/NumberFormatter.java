package com.lordaria.client.util;

import java.text.DecimalFormat;

/**
 * 数字格式
 *
 */
public class NumberFormatter {
    /**
     * 将数字格式化为两位
     */
    public static String formatTwoDigits(int value) {
        // Pads to at least two digits: 5 gives "05", 123 gives "123" and -5 gives "-05".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(value);
    }
}
