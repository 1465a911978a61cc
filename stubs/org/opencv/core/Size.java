// Stand-in for org.opencv.core.Size (OpenCV; not served for this build). Used only by
// com.fenvilia.printer.builder.BitmapBuilder as the target size of Imgproc.resize.
package org.opencv.core;

/**
 * A width and a height.
 */
public class Size {

    public double width;
    public double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
