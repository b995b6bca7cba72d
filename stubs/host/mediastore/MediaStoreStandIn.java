/*
 * Stand-in for the phone's media store under Robolectric: MediaStore's provider over SQLite, filled by scanning a
 * folder as the media scanner does (each subfolder an album); ConsentActivity is its consent screen.
 * Register in a test or the start: MediaStoreStandIn.install(new File("stubs/media")); answer a trash, write or
 * delete request that an activity launched: ConsentActivity.answer(activity, allow).
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.robolectric.Robolectric;

public class MediaStoreStandIn extends ContentProvider {

    static MediaStoreStandIn installed;
    private SQLiteDatabase db;
    private final Set<Long> granted = new HashSet<>();
    private int requests;

    public static MediaStoreStandIn install(File folder) {
        installed = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        File[] albums = folder.listFiles(File::isDirectory);
        Arrays.sort(albums);
        for (File album : albums) {
            File[] files = album.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) installed.scan(album, file);
        }
        return installed;
    }

    @Override
    public boolean onCreate() {
        // An in-memory database, empty for each new provider, so rows and grants last only as long
        // as this instance, unlike the device's media store, which keeps them.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " _display_name TEXT, mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0,"
                + " is_trashed INTEGER DEFAULT 0, description TEXT, _data TEXT)");
        return true;
    }

    private void scan(File album, File file) {
        String name = file.getName();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        if (mime == null || !(mime.startsWith("image/") || mime.startsWith("video/"))) return;
        ContentValues values = new ContentValues();
        values.put("bucket_id", album.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        values.put("bucket_display_name", album.getName());
        values.put("_display_name", name);
        values.put("mime_type", mime);
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("_data", file.getAbsolutePath());
        try {
            if (mime.startsWith("image/")) {
                ExifInterface exif = new ExifInterface(file);
                values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                values.put("width", exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
                values.put("height", exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
                values.put("orientation", exif.getRotationDegrees());
                if (exif.getDateTimeOriginal() != null) values.put("datetaken", exif.getDateTimeOriginal());
            } else {
                values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                readVideoSize(file, values);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        db.insert("files", null, values);
    }

    /** An mp4's size, from its video track's header box (tkhd). */
    private static void readVideoSize(File file, ContentValues values) throws IOException {
        ByteBuffer data = ByteBuffer.wrap(java.nio.file.Files.readAllBytes(file.toPath()));
        String text = new String(data.array(), StandardCharsets.ISO_8859_1);
        // Only mp4 track headers are read, so other video containers keep width and height 0,
        // where the device's scanner reads their size too.
        for (int at = text.indexOf("tkhd"); at >= 0 && at + 100 <= data.limit(); at = text.indexOf("tkhd", at + 4)) {
            int size = at + (data.get(at + 4) == 1 ? 92 : 80);
            if (data.getInt(size) == 0) continue;
            values.put("width", data.getInt(size) >>> 16);
            values.put("height", data.getInt(size + 4) >>> 16);
        }
    }

    /** The WHERE clause for the rows that uri names, its values added to args. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("1");
        // Only the images and video collections narrow by media_type; any other collection, such
        // as audio, returns these same rows here, unlike MediaStore.
        if (segments.contains("images") || segments.contains("video")) {
            where.append(" AND media_type = ?");
            args.add(String.valueOf(segments.contains("images")
                    ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (isItem(uri)) {
            where.append(" AND _id = ?");
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) where.append(" AND (").append(selection).append(")");
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return where.toString();
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    /** MediaStore's MATCH_* argument for column: excluded, included or only. */
    private static String match(Bundle args, String key, String column, int byDefault) {
        int match = args.getInt(key, MediaStore.MATCH_DEFAULT);
        if (match == MediaStore.MATCH_DEFAULT) match = byDefault;
        return match == MediaStore.MATCH_EXCLUDE ? " AND " + column + " = 0"
                : match == MediaStore.MATCH_ONLY ? " AND " + column + " = 1" : "";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Bundle args = queryArgs == null ? Bundle.EMPTY : queryArgs;
        List<String> values = new ArrayList<>();
        String where = where(uri, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), values)
                + match(args, MediaStore.QUERY_ARG_MATCH_TRASHED, "is_trashed",
                        isItem(uri) ? MediaStore.MATCH_INCLUDE : MediaStore.MATCH_EXCLUDE)
                + match(args, MediaStore.QUERY_ARG_MATCH_FAVORITE, "is_favorite", MediaStore.MATCH_INCLUDE);
        Cursor cursor = db.query("files", projection, where, values.toArray(new String[0]), null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return change(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return change(uri, null, selection, selectionArgs);
    }

    /** Updates (values) or deletes the rows of uri; the app may change only those the user let it write. */
    private int change(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> list = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, list);
        String[] args = list.toArray(new String[0]);
        try (Cursor rows = db.query("files", new String[] {"_id"}, where, args, null, null, null)) {
            while (rows.moveToNext()) {
                // A plain SecurityException here, where the device's media store throws
                // RecoverableSecurityException, whose action asks the user for consent.
                if (!granted.contains(rows.getLong(0))) throw new SecurityException("No write access to " + uri);
            }
        }
        return changed(values == null ? db.delete("files", where, args) : db.update("files", values, where, args));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting is refused here, while the device's media store accepts new rows.
        throw new UnsupportedOperationException("insert");
    }

    private String column(Uri uri, String column) {
        try (Cursor cursor = db.query("files", new String[] {column}, "_id = ?", new String[] {uri.getLastPathSegment()},
                null, null, null)) {
            return isItem(uri) && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Collection uris give null here; the device's media store answers them with a directory
        // MIME type.
        return column(uri, "mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = column(uri, "_data");
        if (path == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** MediaStore's create_*_request calls: a PendingIntent for the consent screen, under the key "result". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!Arrays.asList("create_trash_request", "create_write_request", "create_delete_request").contains(method)) {
            return super.call(method, arg, extras);
        }
        Intent intent = new Intent(method).setClass(getContext(), ConsentActivity.class).putExtras(extras);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), ++requests, intent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** Applies a request that the user allowed on the consent screen. */
    void apply(String method, ClipData uris, ContentValues values) {
        for (int i = 0; i < uris.getItemCount(); i++) {
            String[] id = {uris.getItemAt(i).getUri().getLastPathSegment()};
            if (method.equals("create_write_request")) granted.add(Long.parseLong(id[0]));
            else if (values == null) db.delete("files", "_id = ?", id);
            else db.update("files", values, "_id = ?", id);
        }
        changed(uris.getItemCount());
    }

    private int changed(int count) {
        ContentResolver resolver = getContext().getContentResolver();
        for (String volume : new String[] {MediaStore.VOLUME_EXTERNAL, MediaStore.VOLUME_EXTERNAL_PRIMARY}) {
            resolver.notifyChange(MediaStore.Files.getContentUri(volume), null);
            resolver.notifyChange(MediaStore.Images.Media.getContentUri(volume), null);
            resolver.notifyChange(MediaStore.Video.Media.getContentUri(volume), null);
        }
        return count;
    }
}
