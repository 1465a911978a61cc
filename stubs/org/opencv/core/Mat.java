// Stand-in for org.opencv.core.Mat (OpenCV; not served for this build). Called only by
// com.fenvilia.printer.builder.BitmapBuilder after OpenCVLoader.initDebug() has succeeded, which it
// never does here. A Mat lives in native memory; without the OpenCV native library creating one fails
// with UnsatisfiedLinkError, as it does in OpenCV (BitmapBuilder catches it).
package org.opencv.core;

/**
 * An image matrix (needs the OpenCV native library).
 */
public class Mat {

    public Mat() {
        // Throws here; OpenCV's makes an empty matrix.
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }

    public int cols() {
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }

    public int rows() {
        throw new UnsatisfiedLinkError("OpenCV native library is not available");
    }
}
