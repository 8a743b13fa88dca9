/*
 * Stand-in for the hardware app (another program on the device, not available here): its provider
 * content://com.zallevan.hardware.info/*. A query's selection names the value (HWManager asks e.g.
 * .../serverUrl with "isScreenOff"); without one the last path segment does. The answer is one row
 * with one column from HardwareApp's settings and state; an unknown name gets no cursor.
 */
package com.zallevan.hardwarestandin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class HardwareInfoProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        HardwareApp app = HardwareApp.get();
        String key = selection != null ? selection : uri.getLastPathSegment();
        Object value = app == null || key == null ? null : app.value(key);
        if (value == null) return null;
        MatrixCursor cursor = new MatrixCursor(new String[]{key});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
