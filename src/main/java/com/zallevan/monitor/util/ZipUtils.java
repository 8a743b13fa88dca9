/*
 * Writes a file or a whole directory tree into one zip archive, recursing through addEntry, which
 * names each entry by its path below src's parent. For example, zipping folder logs that holds
 * a.txt gives the entry "logs/a.txt".
 */
package com.zallevan.monitor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Packs src (a file, or a folder with everything below it, under its own name) into zipFile,
     * creating zipFile's folder.
     */
    public static void zipFile(File src, File zipFile) throws IOException {
        File parent = zipFile.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; if the folder can't be made, the
            // FileOutputStream below throws.
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addEntry(out, src, src.getName());
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                // An empty directory gets its own "name/" entry, since it has no file entries to
                // show it; a null from listFiles is handled the same way.
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            for (File child : files) {
                addEntry(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            // Copies in 8 KB chunks, so a large file is never held whole in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }
}
