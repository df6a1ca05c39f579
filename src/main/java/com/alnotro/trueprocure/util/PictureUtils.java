package com.alnotro.trueprocure.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.constant.ApplicationConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes captured JPEG bytes to files. The captured file goes to the pictures directory; the copy
 * the app keeps goes to its "Inspection" subdirectory, i.e. <dir of the captured file>/Inspection/
 * <name>, which is the path InspectionMediaFragment stores for the image.
 */
public class PictureUtils {

    private static final String TAG = "PictureUtils";

    /**
     * Returns the written file, or null when the bytes could not be written.
     */
    public static File getCapturedFile(byte[] data, String fileName) {
        File directory = getPictureDirectory();
        if (directory == null) {
            Log.e(TAG, "getCapturedFile: no picture directory");
            return null;
        }
        File file = new File(directory, fileName);
        return writeFile(file, data) ? file : null;
    }

    /**
     * Writes the bytes to <dir of the captured file>/Inspection/<name>. Writing the same name again
     * replaces the file. Throws IllegalStateException when it cannot be written, so the save that
     * called it reports an error.
     */
    public static void savePictureInPrivateStorage(Context context, String name, byte[] data) {
        File directory = getPictureDirectory();
        if (directory == null) {
            throw new IllegalStateException("savePictureInPrivateStorage: no picture directory");
        }
        File inspectionDirectory = new File(directory, ApplicationConstant.INSPECTION_DIRECTORY);
        if (!writeFile(new File(inspectionDirectory, name), data)) {
            throw new IllegalStateException("savePictureInPrivateStorage: cannot write " + name);
        }
    }

    private static File getPictureDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static boolean writeFile(File file, byte[] data) {
        File directory = file.getParentFile();
        if (directory != null && !directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "writeFile: cannot create " + directory);
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "writeFile exception: ", e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "writeFile close exception: ", e);
                }
            }
        }
    }
}
