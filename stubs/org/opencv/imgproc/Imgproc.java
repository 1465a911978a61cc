// Stand-in for org.opencv.imgproc.Imgproc (OpenCV; not served for this build). Called only by
// com.fenvilia.printer.builder.BitmapBuilder after OpenCVLoader.initDebug() has succeeded, which it
// never does here. The operations are native in OpenCV; without its native library they fail with
// UnsatisfiedLinkError (which BitmapBuilder catches). The values of INTER_AREA and COLOR_RGB2GRAY are
// not determined by the code; they are OpenCV's published values (3 and 7).
package org.opencv.imgproc;

import org.opencv.core.Mat;
import org.opencv.core.Size;

/**
 * Image resizing and colour conversion (need the OpenCV native library).
 */
public class Imgproc {

    /** Resampling by pixel area relation. */
    public static final int INTER_AREA = 3;

    /** RGB to one-channel gray. */
    public static final int COLOR_RGB2GRAY = 7;

    /**
     * Always throws; OpenCV's writes src scaled to dsize into dst.
     */
    public static void resize(Mat src, Mat dst, Size dsize, double fx, double fy, int interpolation) {
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }

    public static void cvtColor(Mat src, Mat dst, int code) {
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }
}
