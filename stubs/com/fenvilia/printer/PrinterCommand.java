// Stand-in for com.fenvilia.printer.PrinterCommand, a class of the printer SDK that is missing from
// the tree: printer command byte sequences, written from their callers.
// - AUTOMATIC_STATUS_BACK_INITIAL_VALUE (ReadDataDispatchforBLE): the 4-byte automatic status of a
//   printer with no condition set. Its value follows from the caller: it passes the caller's fixed-bit
//   test (byte 0 has 0x10, byte 3 is 0x0f) and has none of the bits the caller reads as a condition
//   (cover open 0x20 and drawer 0x04 in byte 0, paper end 0x0c and near end 0x03 in byte 2).
// - LEFT/CENTER/RIGHT_ALIGNMENT and PRINT_RASTER_BIT_IMAGE_NORMAL (BitmapBuilder): BitmapBuilder's
//   comments name the ESC/POS raster command "GS v 0" followed by xL xH yL yH, so these are the ESC/POS
//   commands "ESC a n" (n = 0, 1, 2; all three the same length, as the caller sizes its buffer with
//   LEFT_ALIGNMENT.length) and "GS v 0 m" with m = 0 (normal size). The code names the command set
//   but not the bytes; they are taken from the published ESC/POS command set.
package com.fenvilia.printer;

/**
 * Printer command byte sequences.
 */
public class PrinterCommand {

    /** Automatic status back with no condition set. */
    public static final byte[] AUTOMATIC_STATUS_BACK_INITIAL_VALUE = { 0x10, 0x00, 0x00, 0x0f };

    /** ESC a 0: left justification. */
    public static final byte[] LEFT_ALIGNMENT = { 0x1b, 0x61, 0x00 };

    /** ESC a 1: centering. */
    public static final byte[] CENTER_ALIGNMENT = { 0x1b, 0x61, 0x01 };

    /** ESC a 2: right justification. */
    public static final byte[] RIGHT_ALIGNMENT = { 0x1b, 0x61, 0x02 };

    /** GS v 0 0: raster bit image, normal size; followed by xL xH yL yH and the image data. */
    public static final byte[] PRINT_RASTER_BIT_IMAGE_NORMAL = { 0x1d, 0x76, 0x30, 0x00 };
}
