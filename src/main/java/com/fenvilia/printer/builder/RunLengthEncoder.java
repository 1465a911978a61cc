/*
 * Converts a 1-bit-per-dot bitmap into a byte stream of horizontal strips, each wrapped in a fixed
 * header and trailer and run-length compressed. encode walks the image top to bottom, taking a
 * 600-row first strip and 200-row later strips. Unless orgMode is set, it asks
 * searchPositionForCuttingAvailable to shorten a strip so it ends near a run of blank rows.
 * compress writes each strip's bytes, using getCodeCount to collapse runs of 0x00 or 0xFF.
 */
package com.fenvilia.printer.builder;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** This class is an encoder that uses Run Length Encoding. */
public final class RunLengthEncoder {

    private static final String TAG = "RunLengthEncoder";

    /**
     * Size of the buffer encode allocates when the caller passes none; output that does not fit
     * raises an exception, which encode rethrows.
     */
    static int BUFFER_CAPACITY = 172032;
    private static int FIRST_HEIGHT = 600;
    private static int HEIGHT = 200;
    private static byte[] RLE_COMMAND1 = {0x08, 0x43, 0x52, 0x00, 0x00, 0x00, 0x00, 0x00};
    private static byte[] RLE_COMMAND3 = {0x08, 0x43, 0x52, (byte) 0xff, 0x00};

    private static boolean orgMode = false;

    public static byte[] encode(byte[] data, int width, int height, ByteBuffer buffer) {

        // A caller-supplied buffer is written from its current position and is never flipped or
        // reset here.
        ByteBuffer output = (buffer == null ? ByteBuffer.allocate(BUFFER_CAPACITY) : buffer);
        int j;
        int size = 0;
        int stripCnt = FIRST_HEIGHT;
        int line, offset;
        boolean bFirst = true;

        // Bytes per row, rounded up: width 100 gives 13 bytes.
        if (width % 8 == 0) {
            line = width / 8;
        } else {
            line = width / 8 + 1;
        }
        offset = 0;

        try {
            while (height > 0) {
                if (height > stripCnt) {
                    output.put(RLE_COMMAND1);

                    // Strip width in dots, low byte first, so width 100 gives 104, sent as 0x68,
                    // 0x00.
                    output.put((byte) ((line * 8) % 256));
                    output.put((byte) ((line * 8) / 256));

                    if (orgMode) {
                        output.put((byte) (stripCnt % 256));
                        output.put((byte) (stripCnt / 256));
                        size += line * stripCnt;
                    } else {
                        // Never shortens the strip below 150 rows; the returned height then drives
                        // the header, the byte count and the later height subtraction.
                        stripCnt = searchPositionForCuttingAvailable(data, output, line, offset, stripCnt, 150);
                        output.put((byte) (stripCnt % 256));
                        output.put((byte) (stripCnt / 256));
                        size += line * stripCnt;
                    }
                    j = line * stripCnt;
                } else {
                    output.put(RLE_COMMAND1);

                    output.put((byte) ((line * 8) % 256));
                    output.put((byte) ((line * 8) / 256));

                    // The last strip takes all remaining rows, even when fewer than stripCnt.
                    output.put((byte) (height % 256));
                    output.put((byte) (height / 256));

                    j = line * height;
                    size += line * height;

                }

                // compress returns the bytes it consumed, which equals j, so offset moves to the
                // first row of the next strip.
                offset += compress(data, output, j, offset, size);

                output.put(RLE_COMMAND3);

                // On the last strip height drops to zero or below, ending the loop.
                height -= stripCnt;
                // Only the first strip uses FIRST_HEIGHT; every later strip starts from HEIGHT.
                if (bFirst) {
                    bFirst = false;
                    stripCnt = HEIGHT;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("RLE encoding failed", e);
        }

        if (buffer == null) {
            // Returns just the bytes written; with a caller buffer, the result is read from that
            // buffer instead.
            return Arrays.copyOfRange(output.array(), 0, output.position());
        } else {
            return null;
        }
    }

    /**
     * size is the strip's byte count and body1 is the absolute end of the strip in data, so runs
     * never cross into the next strip.
     */
    private static int compress(byte[] data, ByteBuffer output, int size, int offset, int body1) {

        int index;
        for (index = 0; index < size; index++) {
            if (data[index + offset] == (byte) 0x00) {
                int count = getCodeCount(data, (byte) 0x00, index + offset, body1);
                output.put((byte) 0x00);
                output.put((byte) count);
                // Skips the rest of the run; the loop's own increment covers its first byte.
                index += count - 1;
            } else if ((data[index + offset] & 0xFF) == 0xff) {
                int count = getCodeCount(data, (byte) 0xff, index + offset, body1);
                output.put((byte) 0xff);
                output.put((byte) count);
                index += count - 1;
            } else {
                output.put(data[index + offset]);
            }
        }

        return index;
    }

    private static int searchPositionForCuttingAvailable(byte[] data, ByteBuffer output, int line, int top, int height_max, int height_min) {

        if (height_max <= height_min)
            return height_max;

        // field[h] counts consecutive blank rows below row h; -1 marks a row with printed dots
        byte[] field = new byte[height_max + 1];
        // Scans upward from the strip's last row; with 200 and 150 it checks heights 200 down to
        // 50.
        for (int height = height_max; height_max - height_min <= height; height--) {
            boolean blank = true;
            for (int i = line - 1; 0 <= i; i--) {
                if (data[i + (height - 1) * line + top] != 0) {
                    blank = false;
                }
            }
            if (height <= height_max) {
                if (blank) {
                    field[(height - 1)] = (byte) (field[height] + 1);
                    // Cuts here once at least three blank rows follow the current blank row.
                    if (field[height] >= 3) {
                        return height;
                    }
                    if (height_max > height_min + 100 && height < height_min + 100 && field[height] >= 2) {
                        return height;
                    }
                    if (height_max > height_min + 50 && height < height_min + 50 && field[height] >= 1) {
                        return height;
                    }
                } else {
                    field[height] = -1;
                }
            }
        }

        return height_max;
    }

    private static int getCodeCount(byte[] data, byte code, int index, int body) {

        int count;
        // Stops at body or after 255 matches, so the count fits in one unsigned byte; it is at
        // least 1 because the caller has already matched data[index].
        for (count = 0; index + count < body && code == data[index + count]; ) {
            count++;

            if (count == 255) {
                break;
            }

        }
        return count;
    }
}
