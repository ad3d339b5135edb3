// Stands in for file_utils' FileUtils: the file path behind a Uri, from the Uri itself for a file:
// Uri or from the MediaStore "_data" column of its row, read through the ContentResolver, for a
// content: Uri.
package com.starry.file_utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /** The path of the file behind the Uri, or null when there is none. */
    public String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme())) return null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
