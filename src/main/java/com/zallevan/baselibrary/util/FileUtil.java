package com.zallevan.baselibrary.util;

import android.content.Context;

import com.zallevan.baselibrary.BaseLibApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The app's cache folder: external if mounted, else internal.
     */
    public static String getCacheFilePath() {
        return getCacheFilePath(BaseLibApplication.getContext());
    }

    public static String getCacheFilePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    /**
     * The app's own folder on the external storage (getExternalFilesDir), internal files folder if
     * none is mounted. Its "crash" sub-folder holds the crash logs (CrashHandler, log upload).
     */
    public static String getSdDir() {
        Context context = BaseLibApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    /**
     * Deletes dir with everything below it; a plain file is deleted too.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
