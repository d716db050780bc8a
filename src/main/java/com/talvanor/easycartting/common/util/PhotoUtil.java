package com.talvanor.easycartting.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Opens the camera for a photo, answered with request code 10. The photo is written to
 * imageName under external storage when it is mounted, else under the app's files.
 */
public class PhotoUtil {
    /**
     * Replaced on every capture, so it names only the latest photo; read it when request code 10
     * returns.
     */
    public static String imageName;

    public static void photograph(Activity activity) {
        activity.startActivityForResult(captureIntent(activity), 10);
    }

    public static void photograph(Fragment fragment) {
        fragment.startActivityForResult(captureIntent(fragment.getContext()), 10);
    }

    private static Intent captureIntent(Context context) {
        // The current time in ms with a leading slash, so root + imageName forms a path.
        imageName = "/" + System.currentTimeMillis() + ".jpg";
        File root = "mounted".equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File file = new File(root + imageName);
        // The authority must match the FileProvider declared for this package, and the file's
        // folder must be one of its paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
