/*
 * Holds the camera and crop Uris as static state shared with the code that handles the image
 * results, and turns an image Uri into a file path.
 */
package com.alnolio.xm.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像照片的 Uri 与路径
 */
public class RxPhotoTool {
    /** 拍照保存的位置 **/
    public static Uri imageUriFromCamera;
    /** 裁剪结果的位置 **/
    public static Uri cropImageUri;

    /**
     * A file Uri gives its path directly. Any other Uri is queried for the DATA column and the
     * first row's value is returned. The result is null when the query gives no cursor or no rows.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
