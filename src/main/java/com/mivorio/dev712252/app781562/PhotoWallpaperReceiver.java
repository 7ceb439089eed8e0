/*
 * Tracks one pending wallpaper download and reacts when the DownloadManager reports a download
 * complete. savePendingDownload stores the download id and a set-as flag in private preferences,
 * and it must run before the completion broadcast arrives. onReceive reads both values and looks
 * up that download. On success it either shows a "download successful" toast or, when set-as is
 * enabled, resolves a MediaStore content URI for the file and offers it through an attach-data
 * chooser. If no chooser can start, it falls back to device-specific wallpaper actions or writes
 * the file straight to the WallpaperManager.
 */
package com.mivorio.dev712252.app781562;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PhotoWallpaperReceiver extends BroadcastReceiver {
    /**
     * Returns null for a null context, so every caller checks the result before using it.
     */
    private static SharedPreferences getPreferences(Context context) {
        return (null != context ? context.getSharedPreferences("PhotoWallpaperReceiver.prefs", Context.MODE_PRIVATE) : null);
    }

    /**
     * Overwrites any earlier values, so only the most recent download is tracked; commit() writes
     * synchronously, so the values are stored before this returns.
     */
    public static void savePendingDownload(Context context, long enqueueId, boolean enableSetAs) {
        SharedPreferences preferences = PhotoWallpaperReceiver.getPreferences(context);
        if (null != preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            if (null != editor) {
                editor.putLong("PhotoWallpaperReceiver.Enqueue.ID", enqueueId);
                editor.putBoolean("PhotoWallpaperReceiver.enable.set.as", enableSetAs);
                editor.commit();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && null != context) {
            // If nothing was saved, these defaults leave enableSetAs false, so the set-as branch
            // below cannot run.
            long downloadEnqueueId = 0;
            boolean enableSetAs = false;
            {
                SharedPreferences preferences = getPreferences(context);
                if (null != preferences) {
                    downloadEnqueueId = preferences.getLong("PhotoWallpaperReceiver.Enqueue.ID", 0);
                }
                preferences = getPreferences(context);
                if (null != preferences) {
                    enableSetAs = preferences.getBoolean("PhotoWallpaperReceiver.enable.set.as", false);
                }
            }
            String action = intent.getAction();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The receiver does nothing for any action other than download completion.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                // The lookup uses the id stored by savePendingDownload, not the id carried in the
                // broadcast.
                query.setFilterById(downloadEnqueueId);
                Cursor cursor = downloadManager.query(query);
                // Only the first matching row is examined; statuses other than successful fall
                // through silently to closing the cursor.
                if (cursor != null && cursor.moveToFirst()) {
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        if (enableSetAs) {
                            // COLUMN_LOCAL_URI is parsed so that its path can be matched against
                            // MediaStore and opened as a file in the fallback branch.
                            Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                            Uri dataUri = uri;
                            // Asks the media scanner to index the new file so that a MediaStore
                            // row can exist for it.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            context.sendBroadcast(mediaScanIntent);
                            // The absolute path is the value compared with the MediaStore DATA
                            // column in the query below.
                            String filePathString = new File(uri.getPath()).getAbsolutePath();
                            Cursor imageQueryCursor =
                                context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                                    new String[] {filePathString}, null);
                            // There are three outcomes: an existing row gives a content URI built
                            // from its _ID, a non-empty path with no row inserts a new row and
                            // uses the returned URI, and an empty path leaves no data URI at all.
                            if (imageQueryCursor != null && imageQueryCursor.moveToFirst()) {
                                int id = imageQueryCursor.getInt(imageQueryCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                                dataUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
                            } else if (!filePathString.isEmpty()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePathString);
                                dataUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                dataUri = null;
                            }
                            if (imageQueryCursor != null) {
                                imageQueryCursor.close();
                            }
                            // ACTION_ATTACH_DATA with an image type lets the user choose a handler
                            // for the picture, and the grant flags let that handler read and write
                            // the content URI.
                            Intent attachmentIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachmentIntent.setDataAndType(dataUri, "image/*");
                            attachmentIntent.putExtra("mimeType", "image/*");
                            attachmentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(attachmentIntent, context.getString(R.string.set_as_chooser_title));
                            // NEW_TASK is needed because the receiver's context is not an
                            // activity.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(chooser);
                            } catch (ActivityNotFoundException ignored) {
                                // When the chooser cannot start, the DeviceWallpaperSupport checks
                                // choose between launching a wallpaper screen and setting the file
                                // directly.
                                if (DeviceWallpaperSupport.isNookDevice() || DeviceWallpaperSupport.isLegacyDevice()) {
                                    if (context != null) {
                                        Intent wallpaperIntent = new Intent();
                                        // isNookDevice() takes priority, so a device reporting
                                        // both checks gets the device-specific action rather than
                                        // ACTION_SET_WALLPAPER.
                                        if (DeviceWallpaperSupport.isNookDevice()) {
                                            wallpaperIntent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                                        } else if (DeviceWallpaperSupport.isLegacyDevice()) {
                                            wallpaperIntent.setAction(Intent.ACTION_SET_WALLPAPER);
                                        }
                                        try {
                                            context.startActivity(wallpaperIntent);
                                        } catch (ActivityNotFoundException ignore) {
                                            // The toast appears only if the wallpaper screen
                                            // itself cannot be started.
                                            Toast toastUnable =
                                                Toast.makeText(context, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG);
                                            toastUnable.show();
                                        }
                                    }
                                } else {
                                    // No chooser available: set the downloaded file directly as wallpaper
                                    try {
                                        // The file is read from the download's local path, not
                                        // from the MediaStore URI resolved above.
                                        FileInputStream fileInputStream = new FileInputStream(uri.getPath());
                                        WallpaperManager manager = WallpaperManager.getInstance(context);
                                        if (manager != null) {
                                            try {
                                                // A failed setStream shows a toast, and the stream
                                                // is still closed afterwards.
                                                manager.setStream(fileInputStream);
                                            } catch (IOException e) {
                                                Toast.makeText(context, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        fileInputStream.close();
                                    } catch (IOException | NullPointerException ignore) {

                                    }
                                }
                            }
                        } else {
                            // The toast is created with empty text and then given the resource
                            // string through setText.
                            Toast downloadToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                            if (null != downloadToast) {
                                downloadToast.setText(R.string.download_successful);
                                downloadToast.show();
                            }
                        }
                    }
                }
                // The download cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
