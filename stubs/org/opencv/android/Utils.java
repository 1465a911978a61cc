// Stand-in for org.opencv.android.Utils (OpenCV for Android; not served for this build). Called only
// by com.fenvilia.printer.builder.BitmapBuilder after OpenCVLoader.initDebug() has succeeded, which it
// never does here. The conversions are native in OpenCV; without its native library they fail the
// same way, with UnsatisfiedLinkError (which BitmapBuilder catches).
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

/**
 * Bitmap and Mat conversions (need the OpenCV native library).
 */
public class Utils {

    /**
     * Always throws; OpenCV's fills mat from the bitmap.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }
}
