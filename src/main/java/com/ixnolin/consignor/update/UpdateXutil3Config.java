/*
 * Builds the storage paths for downloaded update APKs and deletes stale files from that folder.
 * Each file sits under Download/.hyt/<package name> on external storage. It is named by the APK's
 * MD5, with ".apk.tmp" while downloading and ".apk" when complete.
 */
package com.ixnolin.consignor.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;

public class UpdateXutil3Config {

    /**
     * Computed once, when the class is loaded.
     */
    public static final String DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "Download" + File.separator + ".hyt";
    public static final String APK_TMP = ".apk.tmp";
    public static final String APK_OK = ".apk";

    public static String getDirPath(Context context) {
        return DIR + File.separator + context.getPackageName();
    }

    public static String getTempPath(Context context, String filename) {
        // For filename "abc" in package p this gives DIR/p/abc.apk.tmp; getApkPath gives
        // DIR/p/abc.apk.
        return DIR + File.separator + context.getPackageName() + File.separator + filename + APK_TMP;
    }

    public static String getApkPath(Context context, String filename) {
        return DIR + File.separator + context.getPackageName() + File.separator + filename + APK_OK;
    }

    /**
     * Deletes the files in dir that end with endWith and whose names don't contain exception. A
     * null dir or endWith does nothing, and a null exception deletes every match. listFiles
     * returns null when dir is missing or unreadable, hence the check.
     */
    public static void deleteFiles(File dir, String endWith, String exception) {
        if (dir != null && endWith != null) {
            FilenameFilterEndWith filenameFilterEndWith = new FilenameFilterEndWith(endWith, exception);
            File[] files = dir.listFiles(filenameFilterEndWith);
            if (files != null){
                for (File file : files) {
                    System.out.println(file.getName());
                    file.delete();
                }
            }
        }
    }

    public static class FilenameFilterEndWith implements FilenameFilter {
        private String endWith;
        private String exception;

        public FilenameFilterEndWith(String endWith, String exception) {
            this.endWith = endWith;
            this.exception = exception;
        }

        @Override
        public boolean accept(File dir, String name) {
            // With endWith ".apk" and exception "abc": "old.apk" is accepted for deletion,
            // "abc.apk" is kept, and "abc.apk.tmp" is left alone because it doesn't end with
            // ".apk".
            return name.endsWith(endWith) && (exception == null || !name.contains(exception));
        }
    }
}
