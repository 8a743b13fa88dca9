/*
 * Records events passed in as two bitmaps plus user fields, a score and a flag. logRecord queues
 * work on one background thread, which saves both bitmaps into a per-day folder and then logs the
 * event with the saved image's relative path. saveRedBitmap removes some older day folders
 * whenever it creates a new one, and getFileSort lists a directory newest first.
 */
package com.zallevan.meetinglib.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.zallevan.baselibrary.util.ImageUtil;

public class RecordLogUtil {


    private static final String IMAGE_DIR_PATH = Environment.getExternalStorageDirectory() + File.separator + "virsical"
            + File.separator + "app" + File.separator + "photos";
    private static final String RED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory() + File.separator + "virsical"
            + File.separator + "app" + File.separator + "red_photos";
    private static final int MAX_IMAGE_DAY_COUNT = 40;

    private static ExecutorService executorService;

    static {
        // One worker thread runs queued records in submission order, so saves never run at the
        // same time.
        executorService = Executors.newSingleThreadExecutor();
    }
    public static void logRecord(final Bitmap bitmap, final Bitmap redBitmap, final String userId, final String userName, final String userType, final float score, final boolean isLive) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // imagePath is null when saving failed, and the log line then carries "null" in
                // that field.
                String imagePath = saveRedBitmap(redBitmap, bitmap);
                Util.print("Face_records: " +
                        userId + "|" +
                        score + "|" +
                        isLive + "|" +
                        imagePath + "|" +
                        userName + "|" +
                        userType);
            }
        });
    }

    /**
     * Deletes only the direct children and then the folder itself; a missing folder is ignored.
     */
    private static void deleteDir(File file) {

        if (file == null || !file.exists()) {
            return;
        }

        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                file1.delete();
            }
        }
        file.delete();
    }

    private static void removeFormerImage(File dir) {
    }

    public static String saveRedBitmap(Bitmap redBitmap, Bitmap bitmap) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            String timeName = buildTimeName();
            String imageAbs = timeName + ".jpg";
            String imageOAbs = timeName + "_o.jpg";
            Calendar calendar = Calendar.getInstance();
            String dirName = simpleDateFormat.format(calendar.getTime());
            File oneDay = new File(RED_IMAGE_DIR_PATH, dirName);
            // Pruning runs only when today's folder is first created. The calendar moves back 40
            // days, then 1 more, then 2 more, so the folders for 40, 41 and 43 days ago are
            // deleted.
            if (!oneDay.exists()) {
                oneDay.mkdirs();
                calendar.add(Calendar.DAY_OF_MONTH, -1 * MAX_IMAGE_DAY_COUNT);
                deleteDir(new File(RED_IMAGE_DIR_PATH, simpleDateFormat.format(calendar.getTime())));
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                deleteDir(new File(RED_IMAGE_DIR_PATH, simpleDateFormat.format(calendar.getTime())));
                calendar.add(Calendar.DAY_OF_MONTH, -2);
                deleteDir(new File(RED_IMAGE_DIR_PATH, simpleDateFormat.format(calendar.getTime())));
            }
            // Both files share one millisecond timestamp: the red bitmap goes to <time>.jpg and
            // the other to <time>_o.jpg.
            ImageUtil.saveBitmap(redBitmap, new File(oneDay, imageAbs));
            ImageUtil.saveBitmap(bitmap, new File(oneDay, imageOAbs));
            // The result is "<yyyyMMdd>-<time>.jpg", naming the red image. Any exception makes the
            // method return null after logging.
            return dirName + "-" + imageAbs;
        } catch (Exception e) {
            Util.print("saveRedBitmap failed: " + e);
            return null;
        }
    }

    private static String buildTimeName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return dateFormat.format(new Date());
    }

    public static List<File> getFileSort(File path) {

        List<File> list = new ArrayList<>();
        // path must be a readable directory, because listFiles returns null otherwise and
        // Arrays.asList then throws NullPointerException.
        list.addAll(Arrays.asList(path.listFiles()));
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    // The comparator reverses the lastModified order, so the newest file comes
                    // first.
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
}
