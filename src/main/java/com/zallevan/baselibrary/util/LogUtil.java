/*
 * Static logging facade that sends each message to logcat in chunks of at most 3000 characters
 * and, while file logging is on, also to a log4j logger whose rolling file appender configure sets
 * up. configure stores the debug flag, file-logging flag and path in static fields read by every
 * print method, so it should run once at start-up before file output is expected. When no tag is
 * given, the tag is the caller's source position taken from the stack. Also offers fixed-prefix
 * lines for screen lifecycle and user actions, and a newest-first file listing.
 */
package com.zallevan.baselibrary.util;

import android.util.Log;

import com.zallevan.baselibrary.BaseLibApplication;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUtil {
    public static final String LEVEL_DEBUG = "d";
    public static final String LEVEL_INFO = "i";
    public static final String LEVEL_WARN = "w";
    public static final String LEVEL_ERROR = "e";

    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    public static final int DEFAULT_FILE_COUNT = 20;

    private static boolean mLog2File = true;
    private static boolean print = true;

    private static String TAG = "examplecorp";

    /**
     * Only gates printVerbose; the other print methods ignore it.
     */
    private static boolean mIsDebug;

    private static String sLogFilePath;

    public static void configure(boolean isDebug) {
        configure(isDebug, true, "", DEFAULT_FILE_COUNT);
    }

    public static void configure(boolean isDebug, String logFilePath) {
        configure(isDebug, true, logFilePath, DEFAULT_FILE_COUNT);
    }

    public static void configure(boolean isDebug, boolean log2File) {
        configure(isDebug, log2File, "", DEFAULT_FILE_COUNT);
    }

    public static void configure(boolean isDebug, boolean log2File, String logFilePath, int fileCount) {
        mLog2File = log2File;

        mIsDebug = isDebug;
        // A null or empty path falls back to the same logs/app.log location BaseLibApplication
        // builds by default.
        if (logFilePath == null || "".equals(logFilePath)) {
            sLogFilePath = BaseLibApplication.getContext().getExternalFilesDir(null) + File.separator + "logs" + File.separator + "app.log";
        } else {
            sLogFilePath = logFilePath;
        }

        final LogConfigurator logConfigurator = new LogConfigurator();
        Date now = new Date();

        logConfigurator.setFileName(sLogFilePath);
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("board", Level.DEBUG);
        logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
        logConfigurator.setLogCatPattern("%m%n");
        // Each file is capped at 1 MiB, keeping up to fileCount backups beside the active file;
        // with the default 20, about 21 MiB at most.
        logConfigurator.setMaxFileSize(1024 * 1024);
        logConfigurator.setMaxBackupSize(fileCount);
        logConfigurator.setImmediateFlush(true);
        logConfigurator.setUseLogCatAppender(false);
        logConfigurator.setUseFileAppender(true);
        // Resetting drops appenders from an earlier configure, so calling it again replaces the
        // file target instead of adding a second one.
        logConfigurator.setResetConfiguration(true);
        logConfigurator.setInternalDebugging(false);

        try {
            // A failure is only printed; logcat output still works, but lines meant for the file
            // may go nowhere.
            logConfigurator.configure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onUICreate() {
        // getClassName runs from inside this method, so the name it reports is of the code that
        // called onUICreate.
        print("--->UI-CHANGE--->" + getClassName() + "->onCreate");
    }

    public static void onUIDestroy() {
        print("--->UI-CHANGE--->" + getClassName() + "->onDestroy");
    }

    public static void onAction(String value) {
        print("--->USER-ACTION--->" + value);
    }

    public static void onClick(String view) {
        print("--->USER-CLICK--->" + view);
    }

    public static void onLongClick(String view) {
        print("--->USER-LONG-CLICK--->" + view);
    }

    public static void printVerbose(String message) {
        // Verbose lines go only to logcat and only in debug mode; they are never written to the
        // file.
        if (print && mIsDebug && message != null) {
            List<String> messages = splitMsg(message);
            for (String msg : messages) {
                Log.v(getLogTag(), msg);
            }
        }
    }

    // Splits a message into trimmed chunks of at most 3000 characters
    private static List<String> splitMsg(String msg) {
        List<String> msgStrs = new ArrayList<>();
        if (StringUtil.isBlank(msg)) {
            // A blank message still yields one empty chunk, so logcat gets one empty line rather
            // than none.
            msgStrs.add("");
        } else {
            msg = msg.trim();
            int pageSize = 3 * 1000;
            // For a trimmed 7000-character message this gives chunks 0-3000, 3000-6000 and
            // 6000-7000, each trimmed again, so chunks can come out shorter.
            for (int start = 0; start < msg.length(); start += pageSize) {
                msgStrs.add((msg.length() <= start + pageSize ? msg.substring(start)
						: msg.substring(start, Math.min(msg.length(), start + pageSize))).trim());
            }
        }
        return msgStrs;
    }

    public static void print(String tag, String message) {
        if (print && message != null) {
            List<String> messages = splitMsg(message);
            for (String msg : messages) {
                Log.i(tag, msg);
            }
        }
        // The file write is outside the null check, so it runs whenever file logging is on, even
        // for a null message.
        if (mLog2File) {
            logSd(tag, LEVEL_INFO, message);
        }
    }

    public static void print(String message) {
        print(getLogTag(), message);
    }

    public static void printError(String tag, String message) {
        if (print && message != null) {
            List<String> messages = splitMsg(message);
            for (String msg : messages) {
                Log.e(tag, msg);
            }
        }
        if (mLog2File) {
            logSd(tag, LEVEL_ERROR, message);
        }
    }

    public static void printError(String message) {
        printError(getLogTag(), message);
    }

    public static void printWarning(String tag, String message) {
        if (print && message != null) {
            List<String> messages = splitMsg(message);
            for (String msg : messages) {
                Log.w(tag, msg);
            }
        }
        if (mLog2File) {
            logSd(tag, LEVEL_WARN, message);
        }
    }

    public static void printWarning(String message) {
        printWarning(getLogTag(), message);
    }

    public static void printDebug(String tag, String message) {
        if (print && message != null) {
            List<String> messages = splitMsg(message);
            for (String msg : messages) {
                Log.d(tag, msg);
            }
        }
        if (mLog2File) {
            logSd(tag, LEVEL_DEBUG, message);
        }
    }

    public static void printDebug(String message) {
        printDebug(getLogTag(), message);
    }

    private static String getClassName() {
        String logTag = TAG;
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (stacks != null && stacks.length > 4) {
            // Index 4 assumes exactly one public LogUtil method lies between this helper and the
            // caller being named; a deeper wrapper shifts the result.
            logTag = stacks[4].toString();
            if (logTag.contains("(")) {
                logTag = logTag.substring(logTag.indexOf("("));
            }
        }
        try {
            // Example: "(MainActivity.java:42)" is cut at the last dot to "(MainActivity", then
            // the leading parenthesis is dropped, giving "MainActivity"; if no dot exists the
            // exception is swallowed and the tag stays as it was.
            logTag = logTag.substring(0, logTag.lastIndexOf(".")).substring(1);
        } catch (Exception e) {
        }
        return logTag;
    }

    // Uses the caller's source position as tag
    private static String getLogTag() {
        String logTag = TAG;

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (stacks != null && stacks.length > 4) {
            // Example: "com.app.MainActivity.onCreate(MainActivity.java:42)" becomes
            // "(MainActivity.java:42)"; with a shorter stack the fixed TAG is used.
            logTag = stacks[4].toString();
            if (logTag.contains("(")) {
                logTag = logTag.substring(logTag.indexOf("("));
            }
        }

        return logTag;
    }

    public static void logSd(String tag, String level, String message) {
        try {
            // A null or empty tag writes to the logger named "default".
            tag = (tag == null || "".equals(tag) ? "default" : tag);
            Logger log = Logger.getLogger(tag);
            // Unknown level strings log at debug; a null level throws inside the switch and is
            // caught below.
            switch (level) {
                case LEVEL_DEBUG:
                    log.debug(message);
                    break;
                case LEVEL_INFO:
                    log.info(message);
                    break;
                case LEVEL_WARN:
                    log.warn(message);
                    break;
                case LEVEL_ERROR:
                    log.error(message);
                    break;
                default:
                    log.debug(message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Only direct children are deleted, so a non-empty subdirectory survives and then the
        // final delete of dir fails.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    public static List<File> getFileSort(File dir) {
        List<File> list = new ArrayList<File>();
        // Precondition: dir must be a readable directory, since listFiles returns null otherwise.
        File[] fs = dir.listFiles();
        list.addAll(Arrays.asList(fs));
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    // Returning 1 when the first file is older sorts the list newest first by
                    // modification time.
                    if (file.lastModified() < newFile.lastModified()) {
                        return 1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }

                }

            });
        }
        return list;
    }

    public static String getLogFilePath() {
        // Null until configure has run.
        return sLogFilePath;
    }
}
