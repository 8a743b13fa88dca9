/*
 * Installs itself once as the process-wide uncaught-exception handler and remembers the handler it
 * replaced. On a crash it writes the thread name and stack trace to a timestamped file under the
 * crash folder and logs a one-line summary. It then forwards the exception to the remembered
 * handler.
 */
package com.zallevan.baselibrary;

import android.content.Context;

import com.zallevan.baselibrary.util.FileUtil;
import com.zallevan.baselibrary.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception to a file in the crash folder that the log upload packs
 * (FileUtil.getSdDir()/crash), then hands it on to the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this check a second init would store this handler as defaultHandler, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing is caught here, so the exception still reaches the previous
        // handler below.
        try {
            File dir = new File(FileUtil.getSdDir(), "crash");
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            }
            LogUtil.printError("crash: " + ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
