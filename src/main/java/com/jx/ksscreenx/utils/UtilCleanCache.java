/*
 * Measures and deletes the app's cache from three places: the internal cache directory, the
 * external cache directory when storage is mounted, and the private "listen" directory.
 * getTotalCacheSize sums their sizes with the recursive getFolderSize and formats the total as
 * megabytes with getFormatSize. clearAllCache removes the same three directories with the
 * recursive deleteDir.
 */
package com.jx.ksscreenx.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class UtilCleanCache {
    /**
     * 获取指定文件夹内所有文件大小
     *
     * @param file file
     * @return size
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // A null file or a null listing (a plain file, or a missing or unreadable directory)
            // makes the loop throw; the catch then returns the size summed so far, which is 0 in
            // that case.
            File[] fileList = file.listFiles();
            for (File value : fileList) {
                // 如果下面还有文件
                if (value.isDirectory()) {
                    size = size + getFolderSize(value);
                } else {
                    size = size + value.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }

    /**
     * 格式化单位
     *
     * @param size 字节大小
     * @return “xx.xxM”
     */
    public static String getFormatSize(long size) {
        long i = 1024;
        long kbs = (size / i); // 总K
        int m = (int) (kbs / i); // 总M
        // Truncates rather than rounds: 1,000,000 bytes gives kbs 976, m 0 and kb 95, so "0.95M";
        // bytes below 1024 are dropped.
        int kb = (int) (kbs % i * 100 / i);  // 仅剩k, in hundredths of a M
        Log.d("Cache", "m" + m);
        Log.d("Cache", "kbs" + kb);
        String b = String.valueOf(kb);
        // Pads one digit so that 5 hundredths prints as "0.05M" and not "0.5M".
        if (b.length() < 2) {
            b = "0" + b;
        }
        return m + "." + b + "M";
    }

    /**
     * 计算缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        //计算各个缓存的大小
        // 内部存储配置
        long filesize = getFolderSize(context.getCacheDir());
        Log.d("Cache", "cache路径" + context.getCacheDir());
        Log.d("Cache", "内部存储" + filesize);
        // 外部存储配置
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A null external cache dir adds 0, because getFolderSize swallows the exception.
            filesize += getFolderSize(context.getExternalCacheDir());
            Log.d("Cache", "外部+内部存储" + filesize);
        }

        // getDir creates the "listen" directory when it is absent, so measuring it can create it.
        filesize += getFolderSize(context.getDir("listen", Context.MODE_PRIVATE));

        return getFormatSize(filesize);
    }


    /**
     * 删除所有文件
     */
    public static void clearAllCache(Context context) {
        //删除各个缓存
        //内部存储
        deleteDir(context.getCacheDir());
        //外部存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        // Removes the "listen" directory itself, not only its contents; the next getDir call
        // recreates it.
        deleteDir(context.getDir("listen", Context.MODE_PRIVATE));
    }

    /**
     * Deletes depth-first, since File.delete cannot remove a non-empty directory; the first
     * failure returns false and leaves the remaining entries in place. clearAllCache ignores the
     * returned value.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A null dir returns false; a plain file skips the loop and is deleted directly.
        return dir != null && dir.delete();
    }
}
