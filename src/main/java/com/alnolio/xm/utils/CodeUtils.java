/*
 * Builds six-digit codes by appending six random digits from 0 to 9, so leading zeros are kept, as
 * in 047812. getInstance lazily creates one shared instance and its Random.
 */
package com.alnolio.xm.utils;

import java.util.Random;

/**
 * 生成短信验证码
 */
public class CodeUtils {
    private static final int LENGTH = 6;
    private static CodeUtils sInstance;
    private final Random mRandom = new Random();

    public static CodeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CodeUtils();
        }
        return sInstance;
    }

    public String createCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(mRandom.nextInt(10));
        }
        return code.toString();
    }
}
