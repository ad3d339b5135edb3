// Stands in for file_utils' FileUtils: the file path behind a Uri, from the Uri itself for a file:
// Uri, from the MediaStore "_data" column of its row, read through the ContentResolver, for a
// content: Uri, and for the document Uris of the system pickers from their document id: the
// primary storage path of an external storage document, the path of a raw: download, or the
// MediaStore row that a media document or msf: download names.
package com.starry.file_utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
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
        switch (String.valueOf(uri.getAuthority())) {
            case "com.android.externalstorage.documents": {
                String[] id = DocumentsContract.getDocumentId(uri).split(":", 2); // "primary:Music/a.m4a"
                return id[0].equals("primary") ? Environment.getExternalStorageDirectory() + "/" + id[1] : null;
            }
            case "com.android.providers.downloads.documents": {
                String id = DocumentsContract.getDocumentId(uri);
                if (id.startsWith("raw:")) return id.substring(4);
                return id.startsWith("msf:") ? data(MediaStore.Files.getContentUri("external"), id.substring(4)) : null;
            }
            case "com.android.providers.media.documents": {
                String[] id = DocumentsContract.getDocumentId(uri).split(":", 2); // "audio:31"
                switch (id[0]) {
                    case "audio": return data(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id[1]);
                    case "video": return data(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id[1]);
                    case "image": return data(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id[1]);
                    default: return null;
                }
            }
            default:
                return data(uri, null);
        }
    }

    /** The "_data" of the Uri's row, or of the row with that _id in the table when id is given. */
    private String data(Uri uri, String id) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                id == null ? null : MediaStore.MediaColumns._ID + "=?", id == null ? null : new String[]{id}, null);
        if (cursor == null) return null;
        try {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
