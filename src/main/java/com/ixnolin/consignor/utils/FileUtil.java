/*
 * Path constants and helpers for storing pictures: JPEG writes to a given path, fixed .jpg files
 * in app-internal storage, and content URIs for those files through FileProvider.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String BASE_FILE_PATH = BASE_PATH + "/consignor";
    /**
     * 本地图片的保存地址
     */
    public static final String IMAGE_FILE_PATH = BASE_FILE_PATH + "/images";

    /**
     * @return true 内存卡挂载 ，
     */
    public static boolean isSdcardMounted() {
        // True only when the external storage state is MEDIA_MOUNTED; read-only or removed storage
        // gives false.
        return android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    public static void saveBitmapToFile(Bitmap bitmap, String _file) {

        if (TextUtils.isEmpty(_file)) {
            return;
        }
        FileOutputStream fos = null;
        try {
            // The images folder is created whatever directory _file points to, so a path outside
            // it still needs its parent to exist.
            File dir = new File(IMAGE_FILE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File myCaptureFile = new File(_file);
            myCaptureFile.createNewFile();
            fos = new FileOutputStream(myCaptureFile);
            // JPEG at quality 100; I/O errors are printed and swallowed, and the finally block
            // closes the stream whether or not writing failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //data目录
    public static File getSaveFile(Context context, String name) {
        // An empty name falls back to pic.jpg, the same file the one-argument overload returns.
        File file = new File(context.getFilesDir(), TextUtils.isEmpty(name) ? "pic.jpg" : name + ".jpg");
        return file;
    }
    //data目录
    public static File getSaveFile(Context context) {
        return getSaveFile(context, "pic");
    }
    public static Uri getUriByFile(Context context, File file){
        Uri path = null;
        try {
            // Any failure, such as a file outside the provider's configured paths, is printed and
            // yields null, so callers must check the result.
            path = FileProvider.getUriForFile(context, "com.ixnolin.consignor.fileprovider", file);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return path;
    }
}
