/*
 * Serves media URIs from a single in-memory SQLite table shared by every provider method. install
 * registers the provider with Robolectric's resolver and seeds pictures, each by an insert
 * followed by a JPEG written to the path that insert chose. Queries, updates, deletes, getType and
 * file opens all turn the URI into a WHERE clause with where(uri, args). The caller's selection is
 * then appended after the URI's own clauses, so placeholder arguments stay in order. Every query
 * first re-reads size and time from disk, so a file written after its insert is reported with its
 * real size.
 */
package com.velmerio.keeprunning.start;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the phone's media store (the system's MediaProvider, authority "media"), for the start and the
 * tests: one table of files in SQLite with MediaStore's columns, answering the queries apps and picture-picker
 * libraries make (SQL selection, sort, group and limit, also as query Bundles), inserts that place the file under
 * the external storage by its relative path, and file opens. A file's size is read from the disk when it is
 * queried, as the media scanner would after the app wrote it. The phone's camera folder holds a few small pictures.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * _size stays at its default of 0 in a new row until the next query's scan reads the file.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER DEFAULT 0, width INTEGER DEFAULT 0,"
            + " height INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, bucket_id INTEGER,"
            + " bucket_display_name TEXT, relative_path TEXT, date_added INTEGER, date_modified INTEGER,"
            + " datetaken INTEGER, is_pending INTEGER DEFAULT 0, volume_name TEXT DEFAULT 'external_primary'";
    /**
     * Set in onCreate; it is null before attachInfo runs.
     */
    private SQLiteDatabase db;

    /** The phone's media store, with a few pictures in its camera folder. */
    public static void install(Context context) {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        MediaStoreProvider provider = new MediaStoreProvider();
        // attachInfo calls onCreate, which creates the table; this must come before the inserts
        // below.
        provider.attachInfo(context, info);
        // Registered under the "media" authority, so the app's resolver calls on MediaStore URIs
        // reach this provider.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        // One colour per picture; i runs from 0 to 3, giving IMG_0001.jpg to IMG_0004.jpg.
        int[] colours = {0xFF3A7BD5, 0xFF2E9D5B, 0xFFD5853A, 0xFF9B3AD5};
        for (int i = 0; i < colours.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_000" + (i + 1) + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
            values.put(MediaStore.MediaColumns.WIDTH, 320);
            values.put(MediaStore.MediaColumns.HEIGHT, 240);
            // The images URI gives media_type 1, and the file path becomes external storage plus
            // DCIM/Camera/ plus the name.
            Uri uri = provider.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            // The path is looked up from the new row's _data, so the JPEG lands exactly where the
            // row says.
            try (FileOutputStream out = new FileOutputStream(provider.file(uri))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // A failed write aborts install, so no row is left pointing at a missing picture.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which is lost together with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    /** The rows a URI names: content://media/<volume>/{images,video,audio}/media[/id] or .../file[/id]. */
    private static String where(Uri uri, List<String> args) {
        List<String> path = uri.getPathSegments();
        // Starting from "1" makes every appended " AND" valid, and a URI with no type and no id
        // matches all rows.
        StringBuilder where = new StringBuilder("1");
        // The same codes that insert writes: images 1, audio 2, video 3, and 0 for no type filter.
        int type = path.contains("images") ? 1 : path.contains("audio") ? 2 : path.contains("video") ? 3 : 0;
        if (type != 0) {
            where.append(" AND media_type=?");
            args.add(String.valueOf(type));
        }
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as a row id, so ".../images/media" selects the
        // whole table of images.
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id=?");
            args.add(last);
        }
        return where.toString();
    }

    /** The URI's rows and the caller's selection, wrapped in brackets as MediaProvider does (a picker may end it in ") GROUP BY (bucket_id"). */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        String where = where(uri, args);
        if (selection == null || selection.isEmpty()) {
            return where;
        }
        if (selectionArgs != null) {
            // The URI's arguments are already in args, and its clauses come first in the SQL, so
            // the caller's arguments line up with their placeholders.
            args.addAll(Arrays.asList(selectionArgs));
        }
        // With the selection "1) GROUP BY (bucket_id" this yields "... AND (1) GROUP BY
        // (bucket_id)", which is valid SQL.
        return where + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        // A missing Bundle becomes empty, so every lookup below returns null and the query runs
        // without a selection, group, sort or limit.
        Bundle q = queryArgs == null ? Bundle.EMPTY : queryArgs;
        return query(uri, projection, q.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                q.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), q.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY),
                q.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), q.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, null, sortOrder, null);
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String groupBy,
                         String sortOrder, String limit) {
        // Sizes and dates are refreshed before each query, since callers often write a file after
        // inserting its row.
        scan();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // With no projection every column is returned; group, sort and limit are placed into the
        // SQL as the caller gave them.
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM files WHERE " + where
                + (groupBy != null ? " GROUP BY " + groupBy : "") + (sortOrder != null ? " ORDER BY " + sortOrder : "")
                + (limit != null ? " LIMIT " + limit : "");
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        // Ties the cursor to the queried URI so resolver observers can be told when it changes.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** What the media scanner reads once a file is written: its size and time. */
    private void scan() {
        try (Cursor c = db.rawQuery("SELECT _id, _data FROM files", null)) {
            while (c.moveToNext()) {
                File f = new File(c.getString(1));
                // A row whose file is missing gets size 0 and date 0, since File returns 0 for
                // both; date_modified is stored in seconds.
                db.execSQL("UPDATE files SET _size=?, date_modified=? WHERE _id=?",
                        new Object[]{f.length(), f.lastModified() / 1000, c.getLong(0)});
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy so the caller's ContentValues are not changed.
        ContentValues row = new ContentValues(values);
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        List<String> path = uri.getPathSegments();
        // The URI's collection decides the type first; only a generic files URI falls back to the
        // MIME prefix, and no MIME type gives 0.
        int type = path.contains("images") ? 1 : path.contains("audio") ? 2 : path.contains("video") ? 3
                : mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
        String relative = row.containsKey(MediaStore.MediaColumns.RELATIVE_PATH) ? row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                : type == 1 ? Environment.DIRECTORY_PICTURES : type == 3 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS;
        // "DCIM/Camera" becomes "DCIM/Camera/", so stored paths end the same way whether or not
        // the caller added the slash.
        relative = relative.endsWith("/") ? relative : relative + "/";
        String name = row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME) ? row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
                : String.valueOf(System.currentTimeMillis());
        File folder = new File(Environment.getExternalStorageDirectory(), relative);
        folder.mkdirs();
        long now = System.currentTimeMillis();
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relative);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Only the last extension is cut off: "IMG_0001.jpg" gives "IMG_0001" and "a.b.jpg" gives
        // "a.b".
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.MediaColumns.DATA, new File(folder, name).getPath());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        // Rows in the same folder, compared case-insensitively, get the same bucket id, so pickers
        // group them together.
        row.put(MediaStore.MediaColumns.BUCKET_ID, folder.getPath().toLowerCase().hashCode());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        // date_added is in seconds, while datetaken is in milliseconds.
        row.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        long id = db.insert("files", null, row);
        // The returned URI is the given one plus the row id, e.g. .../images/media/5, which
        // where() later reads back as _id=5.
        Uri inserted = ContentUris.withAppendedId(uri, id);
        // Observers of the collection learn of the new row.
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        // Values are written as given; changing the name or relative path does not move the file
        // or rewrite _data.
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.delete("files", where, args.toArray(new String[0]));
    }

    @Override
    public String getType(Uri uri) {
        List<String> args = new ArrayList<>();
        // Returns the MIME type of the first matching row, or null when none matches; a URI
        // without an id takes the first row of its type.
        try (Cursor c = db.rawQuery("SELECT mime_type FROM files WHERE " + where(uri, args), args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string, such as "r" or "rw", is turned into open flags; a URI with no row
        // throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /** The file a row's URI stands for. */
    File file(Uri uri) throws FileNotFoundException {
        // Package-private so install can write each picture to its row's path; the first row
        // matching the URI is used.
        List<String> args = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT _data FROM files WHERE " + where(uri, args), args.toArray(new String[0]))) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException("no media " + uri);
            }
            return new File(c.getString(0));
        }
    }
}
