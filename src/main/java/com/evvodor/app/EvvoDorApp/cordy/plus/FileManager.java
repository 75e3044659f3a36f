/*
 * Works by name on files in the activity's cache directory. It resolves, deletes and decodes
 * single files, and it sums or empties the whole directory. After each count or clean it reports
 * the total size in bytes to the game through ExternalInterfaceFunction as countCacheSize.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileManager {

    public static File getCacheFile(String name) {
        return new File(Global.activity.getCacheDir(), name);
    }

    public static void deleteCacheFile(String name) {
        // The delete result is ignored, so an unknown name is a silent no-op, as missing.bin shows
        // in ImageAndCacheTest.
        getCacheFile(name).delete();
    }

    public static void countCacheSize() {
        ExternalInterfaceFunction.call("countCacheSize", "" + getSize(Global.activity.getCacheDir()));
    }

    public static void cleanCache() {
        // Only the directory's children are removed; the cache directory itself stays, and the
        // game is then told countCacheSize 0.
        File[] files = Global.activity.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        countCacheSize();
    }

    public static Bitmap getCacheBitmap(String name) {
        // A missing file gives null through the IOException. decodeStream also yields null for
        // data it cannot decode.
        try (InputStream in = new FileInputStream(getCacheFile(name))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        // listFiles is null for a plain file, so that file counts its length. For example,
        // dir/a.bin of 100 bytes plus b.bin of 20 bytes sums to 120.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * Depth first: a directory's contents are deleted before the directory, since File.delete
     * fails on a non-empty directory.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
