/*
 * Validates phone numbers against REGEX_MOBILE, and null gives false. Example: 13812345678
 * matches, but 12812345678 fails on its second digit.
 */
package com.alnolio.xm.utils;

public class RxRegTool {
    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 **/
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches(REGEX_MOBILE);
    }
}
