// Stand-in for org.opencv.android.OpenCVLoader (OpenCV for Android; not served for this build).
// Its only caller, com.fenvilia.printer.builder.BitmapBuilder.bitmap2BytesForOpenCV, checks that this
// class exists and then calls initDebug(). The OpenCV native library is not part of this build, so
// initDebug() reports that it could not load it and BitmapBuilder takes its own pure-Java path.
package org.opencv.android;

/**
 * Loads the OpenCV native library; in this build there is none.
 */
public class OpenCVLoader {

    /**
     * @return false: the OpenCV native library is not available
     */
    public static boolean initDebug() {
        // Fixed at false; OpenCV's returns true once loaded.
        return false;
    }
}
