/*
 * getJson reads a whole asset file into a UTF-8 string, and JsonToObject hands that string to Gson
 * to build the requested bean type. The detail pages chain the two.
 */
package com.alnolio.xm.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的 json 文件
 */
public class LocalJsonUtils {

    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static <T> T JsonToObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
