/*
 * Formats a date with the given pattern, for example "yyyy-MM-dd", using a new Chinese-locale
 * formatter on each call.
 */
package com.alnolio.xm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDateToString2(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
