/*
 * Converts an Android Bitmap, or an image file decoded as RGB_565, into monochrome printer bytes.
 * The image is first scaled to the requested dot width, with its height following the aspect
 * ratio. It is then made gray, either through OpenCV or through a fallback of RGB_565 expansion,
 * luminance conversion and error diffusion. The result is packed one bit per dot, either as raster
 * rows or as ESC * column bands. getBitmapData prefixes an alignment command and then either a
 * raster header or run-length encoding. Between the steps, pixels live in a shared byte array of 4
 * bytes per pixel (R, G, B, 255) that each stage rewrites in place. Two helpers write a bitmap or
 * such a pixel array to a PNG file.
 */
package com.fenvilia.printer.builder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fenvilia.printer.PrinterCommand;
import com.fenvilia.util.BXLUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * This class is to help to build binary data of a Bitmap image.
 */
public final class BitmapBuilder {

    private static final String TAG = "BitmapBuilder";

    /** 8 dot/line mode for ESC/POS command */
    public static final int MODE_ESC_8DOT = 8;

    /**
     * Selects the row-by-row raster layout; any mode other than 8 or 24 also falls through to this
     * layout.
     */
    private static final int MODE_GSV0 = 0;
    /**
     * Selects ESC * bands 24 dots high, packed as 3 bytes per column.
     */
    private static final int MODE_ESC_24DOT = 24;

    /**
     * Get byte data of the bitmap image
     *
     * @param bitmap    Bitmap
     * @param width     Printed width the image ( max printer width * 8 > width > 0 )
     * @param alignment Alignment of the image at the printer paper: -1 left, -2 center, -3 right
     * @param maxWidth  Max bitmap width supported by the printer
     * @param rle       Use/Enable runlength encoding
     * @param mode      Mono level used for the raster image conversion
     * @return the print data
     * @throws IllegalArgumentException Throw when bitmap is null or can not load, or the alignment is invalid
     */
    public static byte[] getBitmapData(Bitmap bitmap, int width, int alignment, int maxWidth, boolean rle, int mode) throws IllegalArgumentException {
        // Also reached from the file overload when BitmapFactory could not decode the file.
        if (bitmap == null) {
            throw new IllegalArgumentException("fileName was not found");
        }
        // A negative width or one wider than the printer is replaced by maxWidth; e.g. width -1
        // with maxWidth 576 prints 576 dots wide.
        if (width < 0 || maxWidth < width) {
            width = maxWidth;
        }
        // The height keeps the source aspect ratio, so the caller never chooses it.
        int height = getBitmapHeight(bitmap, width);
        if (rle) {
            // With run-length encoding the output size is unknown in advance, so a buffer of the
            // encoder's fixed capacity is filled and trimmed afterwards.
            ByteBuffer bf = ByteBuffer.allocate(RunLengthEncoder.BUFFER_CAPACITY);
            switch (alignment) {
                case -1:
                    bf.put(PrinterCommand.LEFT_ALIGNMENT);
                    break;
                case -2:
                    bf.put(PrinterCommand.CENTER_ALIGNMENT);
                    break;
                case -3:
                    bf.put(PrinterCommand.RIGHT_ALIGNMENT);
                    break;
                default:
                    throw new IllegalArgumentException("Alignment is invalid or too big");
            }

            // The parameter named mode is passed here as the gray level (threshold percent), and
            // the trailing 0 forces the raster layout that the encoder and the raster header both
            // expect.
            byte[] datas = bitmap2printerData(bitmap, width, height, mode, 0);

            RunLengthEncoder.encode(datas, width, height, bf);
            // Only the bytes actually written, up to the buffer position, are returned.
            return BXLUtility.copyOfRange(bf.array(), 0, bf.position());

        } else {
            byte[] datas = bitmap2printerData(bitmap, width, height, mode, 0);
            // Sized exactly: alignment command, raster command, 4 size bytes (xL xH yL yH) and the
            // packed rows; the length of LEFT_ALIGNMENT is used for whichever alignment is
            // written.
            ByteBuffer bf = ByteBuffer.allocate(
                    PrinterCommand.LEFT_ALIGNMENT.length
                            + PrinterCommand.PRINT_RASTER_BIT_IMAGE_NORMAL.length
                            + 4
                            + datas.length
            );
            switch (alignment) {
                case -1:
                    bf.put(PrinterCommand.LEFT_ALIGNMENT);
                    break;
                case -2:
                    bf.put(PrinterCommand.CENTER_ALIGNMENT);
                    break;
                case -3:
                    bf.put(PrinterCommand.RIGHT_ALIGNMENT);
                    break;
                default:
                    throw new IllegalArgumentException("Alignment is invalid or too big");
            }
            // Row length in bytes, with partial bytes rounded up; e.g. 380 dots give 48 bytes.
            int bytesOfWidth = bytesOfWidth(width);
            bf.put(PrinterCommand.PRINT_RASTER_BIT_IMAGE_NORMAL);
            // Sizes are written low byte first; e.g. 48 bytes of width give 48, 0 and a height of
            // 300 gives 44, 1.
            bf.put((byte) (bytesOfWidth % 256));
            bf.put((byte) (bytesOfWidth / 256));
            bf.put((byte) (height % 256));
            bf.put((byte) (height / 256));
            bf.put(datas);
            // The buffer was sized to exactly what was put, so its whole backing array is the
            // result.
            return bf.array();
        }

    }

    /**
     * Get byte data of the bitmap image by filename. Decode the image with Bitmap.Config.RGB_565
     *
     * @param fileName  image path
     * @param width     Printed width the image ( max printer width * 8 > width > 0 )
     * @param alignment Alignment of the image at the printer paper: -1 left, -2 center, -3 right
     * @param maxWidth  Max bitmap width supported by the printer
     * @param rle       Use/Enable runlength encoding
     * @param mode      Mono level used for the raster image conversion
     * @return the print data
     * @throws IllegalArgumentException Throw when the file name is empty, the bitmap can not load, or the alignment is invalid
     */
    public static byte[] getBitmapData(String fileName, int width, int alignment, int maxWidth, boolean rle, int mode) throws IllegalArgumentException {
        // A null or empty name is rejected here; a path that fails to decode yields a null bitmap,
        // which the Bitmap overload rejects.
        if (fileName == null || fileName.length() == 0) {
            throw new IllegalArgumentException("fileName was not found");
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 halves the decoded memory compared with ARGB_8888, and the later steps read
        // 16-bit pixels anyway.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, opts);
        return getBitmapData(bitmap, width, alignment, maxWidth, rle, mode);
    }


    /**
     * Integer arithmetic truncates the result; e.g. an 800x600 image printed 384 wide gives
     * 600*384/800 = 288 rows.
     */
    private static int getBitmapHeight(Bitmap bitmap, int width) {
        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();

        return bitmap_height * width / bitmap_width;
    }

    /**
     * Convert the bitmap to printer data. A level of 10000 or more enables the tone curve
     * and two-level quantization; the level minus 10000 is then used as threshold.
     */
    public static byte[] bitmap2printerData(Bitmap bitmap, int width, int level, int mode) {
        boolean constSat = false;
        int nearestColorMode;
        // A level of 10000 or more switches on the tone curve and two-level diffusion; e.g. 10050
        // becomes threshold 50 with histogram equalisation.
        if ( level >= 10000 ){
            nearestColorMode = 1;
            level -=10000;
            constSat = true;
        } else {
            // Below 10000 the diffusion keeps four gray levels, which the threshold then splits
            // into black and white.
            nearestColorMode = 2;
        }
        // A level of 0 is raised to 1, so makeMonoGsvData never takes its every-dot-black branch
        // for 0.
        if ( level ==0) level = 1;

        int height = getBitmapHeight(bitmap, width);
        // Every stage works on this one array in place: expansion, gray conversion, diffusion,
        // then packing.
        byte[] bm = bitmap2Bytes(bitmap, width, height);
        convertToGray(bm, width, height, constSat);
        makeDiffusionImageData(bm, width, height, nearestColorMode);
        switch (mode) {
            case MODE_ESC_8DOT:
            case MODE_ESC_24DOT:
                return makeMonoImageData(bm, width, height, level, mode);
            case MODE_GSV0:
            default:
                return makeMonoGsvData(bm, width, height, level, false);
        }
    }

    /**
     * Convert the bitmap to printer data, using OpenCV for scaling and gray conversion when it is available
     */
    public static byte[] bitmap2printerData(Bitmap bitmap, int width, int height, int gsvLevel, int mode) {
        int nearestColorMode;
        // A level of 0 is raised to 1, so makeMonoGsvData does not turn every dot black.
        if ( gsvLevel ==0) gsvLevel = 1;

        // A null result means OpenCV could not be used; its gray pixels are otherwise thresholded
        // directly, without diffusion.
        byte[] bm = bitmap2BytesForOpenCV(bitmap, width, height);

        if (bm == null){
            // Only the fallback path clamps the level to 13..88; e.g. 5 becomes 13 and 95 becomes
            // 88.
            if ( gsvLevel<13) gsvLevel = 13;
            if ( gsvLevel>88) gsvLevel = 88;
            nearestColorMode = 2;
            bm = bitmap2Bytes(bitmap, width, height);
            convertToGray(bm, width, height, false);
            makeDiffusionImageData(bm, width, height, nearestColorMode);
        }
        switch (mode) {
            case MODE_ESC_8DOT:
            case MODE_ESC_24DOT:
                return makeMonoImageData(bm, width, height, gsvLevel, mode);
            case MODE_GSV0:
            default:
                return makeMonoGsvData(bm, width, height, gsvLevel, false);
        }
    }

    /**
     * Scale the bitmap and get its pixels as 4 bytes per pixel (R, G, B, 0xFF), read from an RGB_565 copy
     *
     * @param bitmap
     * @param width
     * @param height
     * @return pixel bytes
     */
    private static byte[] bitmap2Bytes(Bitmap bitmap, int width, int height) {
        // Filtered scaling to the exact target size.
        Bitmap printerBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);

        // Drawing onto a white RGB_565 canvas makes transparent areas print as white, and gives
        // the 2-byte pixel layout that byteBuffer2Bytes reads.
        Bitmap mutableBitmap = Bitmap.createBitmap(printerBmp.getWidth(), printerBmp.getHeight(), Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        paint.setDither(false);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);

        Canvas canvas = new Canvas();
        canvas.setBitmap(mutableBitmap);

        canvas.drawRect(0, 0, width, height, bgPaint);

        canvas.drawBitmap(printerBmp, 0, 0, paint);

        //release bitmap
        if (printerBmp.hashCode() != bitmap.hashCode()) {
            printerBmp.recycle();
        }

        // RGB_565 stores 2 bytes per pixel, so this holds the whole canvas.
        ByteBuffer bb = ByteBuffer.allocate(width * height * 2);
        mutableBitmap.copyPixelsToBuffer(bb);

        if (bitmap.hashCode() != mutableBitmap.hashCode()) {
            mutableBitmap.recycle();
        }

        bb.position(0);
        // After position(0), remaining() is the full capacity, so every pixel is expanded to 4
        // bytes.
        byte[] byteData = byteBuffer2Bytes(bb.array(), bb.remaining(), width, height);

        bb.clear();

        return byteData;
    }

    /**
     * Scale and gray the bitmap with OpenCV and get its pixels as 4 bytes per pixel (R, G, B, 0xFF)
     *
     * @param bitmap
     * @param width
     * @param height
     * @return pixel bytes, or null when OpenCV is not available
     */
    private static byte[] bitmap2BytesForOpenCV(Bitmap bitmap, int width, int height) {

        try {
            // A missing OpenCV class or native library throws here or at initDebug, and the catch
            // below turns that into null.
            Class.forName("org.opencv.android.OpenCVLoader");
            if (!OpenCVLoader.initDebug()) return null;

            Mat source = new Mat();
            Mat resize = new Mat();
            Mat gray = new Mat();
            Utils.bitmapToMat(bitmap, source);

            // INTER_AREA averages the source pixels when shrinking, to the exact width and height
            // used by the later steps.
            Imgproc.resize(source, resize, new Size(width, height),
                    0, 0, Imgproc.INTER_AREA);

            Imgproc.cvtColor(resize, gray, Imgproc.COLOR_RGB2GRAY);
            // The single-channel gray Mat is copied back into a bitmap so it can go through the
            // same RGB_565 path as bitmap2Bytes.
            Bitmap grayBitmap = Bitmap.createBitmap(gray.cols(), gray.rows(),
                    Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(gray, grayBitmap);

            // The same white background and RGB_565 layout as bitmap2Bytes, so both paths hand
            // byteBuffer2Bytes identical formats.
            Bitmap mutableBitmap = Bitmap.createBitmap(grayBitmap.getWidth(), grayBitmap.getHeight(), Bitmap.Config.RGB_565);
            Paint paint = new Paint();
            paint.setDither(false);

            Paint bgPaint = new Paint();
            bgPaint.setColor(Color.WHITE);

            Canvas canvas = new Canvas();
            canvas.setBitmap(mutableBitmap);

            canvas.drawRect(0, 0, width, height, bgPaint);

            canvas.drawBitmap(grayBitmap, 0, 0, paint);

            //release bitmap
            if (grayBitmap.hashCode() != bitmap.hashCode()) {
                grayBitmap.recycle();
            }

            ByteBuffer bb = ByteBuffer.allocate(width * height * 2);
            mutableBitmap.copyPixelsToBuffer(bb);

            if (bitmap.hashCode() != mutableBitmap.hashCode()) {
                mutableBitmap.recycle();
            }

            bb.position(0);
            byte[] byteData = byteBuffer2Bytes(bb.array(), bb.remaining(), width, height);

            bb.clear();

            return byteData;

        } catch (UnsatisfiedLinkError | Exception e) {
            // Any failure, including a missing native library, falls back to the plain Java
            // conversion in the caller.
            return null;
        }


    }

    private static int word(byte hi, byte lo) {
        // Joins two bytes into an unsigned 16-bit value, with hi in the upper 8 bits.
        return ((int) hi & 0xff) << 8 | ((int) lo & 0xff);
    }

    private static int red(int color) {
        // Takes the 5 red bits to the top of a byte and adds 4 to centre the step; e.g. 0xF800
        // gives 248 + 4 = 252.
        return ((color & 0xF800) >> 8) + 4;
    }

    private static int green(int color) {
        // The 6 green bits give steps of 4, centred by +2; e.g. full green 0x7E0 gives 252 + 2 =
        // 254.
        return ((color & 0x7E0) >> 3) + 2;
    }

    private static int blue(int color) {
        // The 5 blue bits are shifted up by 3 and centred by +4; e.g. 0x1F gives 248 + 4 = 252.
        return ((color & 0x1F) << 3) + 4;
    }

    private static byte[] byteBuffer2Bytes(byte[] data, int size, int width, int height) {
        byte[] bytes = new byte[width * height * 4]; // RGB_8888

        // Reads 2 input bytes per pixel and writes 4 output bytes, so size must equal width *
        // height * 2.
        for (int i = 0, offset = 0; i < size; i += 2) {
            // The low byte of each RGB_565 pixel comes first in the buffer.
            int pixel = word(data[i + 1], data[i]);
            bytes[offset++] = (byte) (red(pixel));
            bytes[offset++] = (byte) (green(pixel));
            bytes[offset++] = (byte) (blue(pixel));
            bytes[offset++] = (byte) 255;
        }
        return bytes;
    }

    private static void convertToGray(byte[] bm, int width, int height, boolean ToneCurveProcess) {
        int r, g, b, i;
        int pos = 0;
        // Histogram of the resulting gray values, used only by the tone curve.
        int gray[] = new int[256];
        //テーブル初期化
        for (int t = 0; t < 256; t++) gray[t] = 0;

        for (i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pos = (i * width + j) * 4;
                r = byte2Int(bm[pos + 0]);
                g = byte2Int(bm[pos + 1]);
                b = byte2Int(bm[pos + 2]);

                // Luminance weights that sum to 1.0, so the result stays within 0..255; e.g. pure
                // green 255 gives 182.
                int y = (int) (0.2125 * r + 0.7154 * g + 0.0721 * b);
                bm[pos + 0] = (byte) y;
                bm[pos + 1] = (byte) bm[pos];
                bm[pos + 2] = (byte) bm[pos];
                gray[byte2Int(bm[pos]) & 0xFF]++;
            }
        }

        // The tone curve equalises the histogram, spreading the gray values over the full 0..255
        // range.
        if (ToneCurveProcess) {
            float r255 = (float) (255.0 / (width * height));
            // After this prefix sum, gray[v] counts the pixels with value v or darker, and
            // gray[255] equals width * height.
            for (i = 1; i < 256; i++) gray[i] += gray[i - 1];

            for (i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    pos = (i * width + j) * 4;

                    // Maps each value to its cumulative share; e.g. with 100 pixels, a value whose
                    // count reaches 50 becomes round(2.55 * 50) = 128.
                    int bGray = Math.round(r255 * gray[byte2Int(bm[pos + 0]) & 0xFF]);
                    bm[pos + 0] = (byte) (bGray > 255 ? 0xFF : bGray);
                    bm[pos + 1] = (byte) bm[pos];
                    bm[pos + 2] = (byte) bm[pos];
                }
            }
        }
    }

    static int byte2Int(byte in) {
        int i = in;
        return i & 0xFF;
    }

    private static int getNearest(int color, int colorMode){
        // Mode 1 gives black or white; mode 2 gives four levels (32, 96, 160, 224); mode 3 gives
        // eight levels (16 to 240).
        switch(colorMode){
            case 1:
                return color < 128 ? 0 : 255;
            case 2:
                // e.g. 100 / 64 = 1, so 100 maps to 96.
                return (byte) (color / 64) * 64 + 32;
            case 3:
                return (byte) (color / 32) * 32 + 16;
            default:
                return color < 128 ? 0 : 255;

        }
    }
    /**
     * Floyd-Steinberg error diffusion in row-major order: the rounding error of each pixel is
     * passed to its not-yet-visited neighbours (7/16 right, 3/16 lower-left, 5/16 below, 1/16
     * lower-right) before they are quantised. Only the first byte of each neighbour is updated;
     * its other channels are overwritten when that pixel's own turn comes.
     */
    private static void makeDiffusionImageData(byte[] bm, int width, int height, int colorMode) {
        int i;

        for (i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int dotA = (width * i + j) * 4;

                //最近接色
                int nbr = getNearest(byte2Int(bm[dotA + 0]), colorMode);

                //誤差取得
                int err = byte2Int(bm[dotA + 0]) - nbr;

                // e.g. 100 in mode 2 becomes 96, so err is 4 and the right neighbour gains 1.75.
                bm[dotA + 0] = (byte) nbr;
                bm[dotA + 1] = bm[dotA ];
                bm[dotA + 2] = bm[dotA ];

                double err7x16 = err * (7.0 / 16.0);
                double err5x16 = err * (5.0 / 16.0);
                double err3x16 = err * (3.0 / 16.0);
                double err1x16 = err * (1.0 / 16.0);
                double bColor;

                if (j < width - 1) {
                    //X+1
                    int dot = (width * i + j + 1) * 4;
                    bColor = byte2Int(bm[dot]) + err7x16;
                    // Rounds and clamps to 0..255 so the value fits an unsigned byte; e.g. 250 +
                    // 17.5 becomes 255.
                    bColor = bColor < 0 ? 0 : (bColor >= 0 && bColor < 255 ? Math.round(bColor) : 255);
                    bm[dot + 0] = (byte) ((int) bColor);
                }
                // The lower-left neighbour receives its share only from column 2 onward.
                if (i < height - 1 && j > 1) {
                    //Y+1 X-1
                    int dot = (width * (i + 1) + j - 1) * 4;
                    bColor = byte2Int(bm[dot]) + err3x16;
                    bColor = bColor < 0 ? 0 : (bColor >= 0 && bColor < 255 ? Math.round(bColor) : 255);
                    bm[dot + 0] = (byte) ((int) bColor);
                }
                if (i < height - 1) {
                    //Y+1
                    int dot = (width * (i + 1) + j) * 4;
                    bColor = byte2Int(bm[dot]) + err5x16;
                    bColor = bColor < 0 ? 0 : (bColor >= 0 && bColor < 255 ? Math.round(bColor) : 255);
                    bm[dot + 0] = (byte) ((int) bColor);
                }
                if (i < height - 1 & j < width - 1) {
                    //Y+1 X+1
                    int dot = (width * (i + 1) + j + 1) * 4;
                    bColor = byte2Int(bm[dot]) + err1x16;
                    bColor = bColor < 0 ? 0 : (bColor >= 0 && bColor < 255 ? Math.round(bColor) : 255);
                    bm[dot + 0] = (byte) ((int) bColor);
                }

                bm[dotA + 0] = (byte) nbr;
                bm[dotA + 1] = bm[dotA];
                bm[dotA + 2] = bm[dotA];
            }
        }
    }

    /**
     * Get monochrome value of the 3 RGB values
     *
     * @param r         Red , value must between 0 and 255
     * @param g         Green , value must between 0 and 255
     * @param b         Blue , value must between 0 and 255
     * @param threshold Level in percent; the dot is white only when all of R, G and B are above it
     * @return black = 1 and white = 0
     */
    private static byte getMonoDot(byte r, byte g, byte b, int threshold) {
        // The percent threshold is scaled to 0..255 with integer division; e.g. 50 gives 127, so a
        // dot is white only when R, G and B are all 128 or more.
        int t = 255 * threshold / 100;
        boolean fRed = byte2Int(r) > t;
        boolean fGreen = byte2Int(g) > t;
        boolean fBlue = byte2Int(b) > t;
        if (fRed && fGreen && fBlue) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Builds one ESC * command per band of pixelmode rows, each followed by an ESC J feed of the
     * same height. The band height must be 8 or 24.
     */
    private static byte[] makeMonoImageData(byte[] bm, int width, int height, int threshold, int pixelmode) {
        int i;

        int pointheight = pixelmode;
        int pointwidth = 1;
        // Bands rounded up; e.g. 100 rows in 24-dot mode give 5 bands, the last one padded.
        int xxx = (height / pointheight) + (((height % pointheight) != 0) ? 1 : 0);
        // Per band: width columns of pointheight/8 bytes, 5 header bytes (1B 2A m nL nH) and 3
        // feed bytes (1B 4A n).
        int datasize = (width * (pointheight / 8) + 5 + 3) * xxx;
        byte ret[] = new byte[datasize];
        byte dt[] = new byte[pointheight * pointwidth];
        int bi = 0, di = 0;

        for (i = 0; i < height; i += pointheight) {
            ret[bi++] = 0x1B;
            ret[bi++] = 0x2A;
            // The mode byte m selects the 24-dot or the 8-dot form of ESC *.
            if ( pixelmode == 24){
                ret[bi++] = 0x21;
            } else if ( pixelmode == 8){
                ret[bi++] = 0x01;
            }
            // nL nH give the band width in dots, low byte first.
            ret[bi++] = (byte) (width % 256);
            ret[bi++] = (byte) (width / 256);

            for (int j = 0; j < width; j += pointwidth) {
                //check height <> cut bitmap data
                for (int k = 0; k < pointheight; k++) {
                    for (int l = 0; l < pointwidth; l++) {
                        if ((i + k) < height) {
                            di = ((j + l) + ((i + k) * width)) * 4;
                            dt[k * pointwidth + l] = getMonoDot(bm[di + 0], bm[di + 1], bm[di + 2], threshold);
                        } else {
                            dt[k * pointwidth + l] = 0;
                        }
                    }
                }

                // Packs 8 vertical dots per byte with the top dot in the highest bit; e.g. a
                // 24-dot column gives 3 bytes.
                for (int k = 0; k < pointwidth * (pointheight / 8); k++) {
                    int data = 0;
                    int tmp = k * 8;
                    if (dt[tmp + 0] == 1) data += 128;
                    if (dt[tmp + 1] == 1) data += 64;
                    if (dt[tmp + 2] == 1) data += 32;
                    if (dt[tmp + 3] == 1) data += 16;
                    if (dt[tmp + 4] == 1) data += 8;
                    if (dt[tmp + 5] == 1) data += 4;
                    if (dt[tmp + 6] == 1) data += 2;
                    if (dt[tmp + 7] == 1) data += 1;

                    ret[bi++] = (byte) data;
                }
            }

            // ESC J feeds the paper by the band height (24 or 8 dots), so the next band prints
            // directly below.
            ret[bi++] = 0x1B;
            ret[bi++] = 0x4A;
            if ( pixelmode == 24){
                ret[bi++] = 0x18;
            } else if ( pixelmode == 8){
                ret[bi++] = 0x08;
            }
        }
        return ret;
    }

    private static int bytesOfWidth(int width){
        // Ceiling of width / 8; e.g. 380 gives 47 + 1 = 48.
        return width / 8 + ((width % 8 != 0) ? 1 : 0);
    }
    /**
     * This function is the byte data command of  GS (v 0. The 8 byte header is only written when debug is set.
     */
    private static byte[] makeMonoGsvData(byte[] bm, int width, int height, int threshold, boolean debug) {
        int i, j, bi, bmpindex;
        int r, g, b;

        int bytesOfWidth = bytesOfWidth(width);
        // Every row is padded to whole bytes; e.g. width 380 and height 300 give 48 * 300 = 14400
        // bytes.
        int ret_length = bytesOfWidth * height + ((debug) ? 8 : 0);
        byte[] ret = new byte[ret_length]; //header 8 byte

        // Both calls in this class pass false, so getBitmapData writes the GS v 0 header itself.
        if (debug) {
            ret[0] = (byte)0x1D;      //command(1D)
            ret[1] = (byte)0x76;      //command(76)
            ret[2] = (byte)0x30;      //m
            ret[3] = (byte)0x00;      //m
            ret[4] = (byte)(bytesOfWidth % 256); //xL
            ret[5] = (byte)(bytesOfWidth / 256); //xH
            ret[6] = (byte)(height % 256);        //yL
            ret[7] = (byte)(height / 256);        //yH
            bi = 8;
        } else {
            bi = 0;
        }

        // Dots are packed row by row with the leftmost dot in the highest bit, and 1 means black.
        for (i = 0; i < height; i++) {
            int bitCount = 0;
            for (j = 0; j < width; j++) {
                bmpindex = (i * width + j) * 4;
                r = byte2Int(bm[bmpindex + 0]);
                g = byte2Int(bm[bmpindex + 1]);
                b = byte2Int(bm[bmpindex + 2]);


                // Unlike getMonoDot, this uses >=; e.g. threshold 50 gives (int) 127.5 = 127, so a
                // value of 127 is white.
                boolean fRed = r >= (int) (threshold * 255.0 / 100.0);
                boolean fGreen = g >= (int) (threshold * 255.0 / 100.0);
                boolean fBlue = b >= (int) (threshold * 255.0 / 100.0);
                // Threshold 0 makes every dot black; otherwise a dot is black when any channel is
                // below the threshold.
                if (threshold == 0 || !(fRed && fGreen && fBlue)) {
                    // The array starts zero-filled, so white dots need no write.
                    ret[bi] |= 0x01 << (7 - j % 8);
                }
                // Moves to the next output byte after every 8 dots.
                if (bitCount == 7) {
                    //1 bit counter
                    bitCount = 0;
                    bi++;
                } else {
                    bitCount++;
                }
            }
            // A partly filled last byte is closed, so each row starts on a byte boundary; its
            // unused low bits stay 0 (white).
            if (bitCount != 0) {
                //current byte position <> next byte position
                bi++;
            }
        }
        return ret;
    }

    /**
     * Creates the directory if needed and writes the bitmap as PNG to strFilePath + filename,
     * joined without a separator, so the directory path needs its own trailing separator. Failures
     * are printed, not thrown.
     */
    public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath,
                                             String filename) {
        File file = new File(strFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(strFilePath + filename);
        OutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when compression failed, and a close error is only
            // printed.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps raw ARGB_8888 pixel bytes, at least width * height * 4 of them, in a bitmap and saves
     * it as PNG through the overload above.
     */
    public static void SaveBitmapToFileCache(
            byte[] bytes,
            int width,
            int height,
            String strFilePath,
            String filename) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        SaveBitmapToFileCache(bitmap, strFilePath, filename);
    }
}
