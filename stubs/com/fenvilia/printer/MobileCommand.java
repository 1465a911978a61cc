// Stand-in for com.fenvilia.printer.MobileCommand, a class of the printer SDK that is missing from
// the tree: the frames a mobile printer sends back, as ReadDataDispatchforBLE matches them.
// The code fixes only their shape: the battery response starts with a 2-byte header and carries the
// status in byte 2; the plain MSR frames are a header naming the tracks read, the tracks separated by
// 0x1C, and a common end; encrypted tracks are each framed by a header and a footer. The byte values
// are NOT determined by the code: the ones below are placeholders chosen for this stand-in (ASCII STX
// 0x02 / ETX 0x03 framing with readable tags), not a real printer's protocol.
package com.fenvilia.printer;

/**
 * Frames received from a mobile printer (placeholder values, see the file header).
 */
public class MobileCommand {

    /** Start of a battery status response; byte 2 of the response is the status. */
    public static final byte[] BATTERY_STATUS_RESPONSE_HEADER = { 'B', 'S' };

    /** Response to the memory switch start-setting command. */
    public static final byte[] MEMORY_SWITCH_START_SETTING_RESPONSE = { 'M', 'S', 'W', 0x00 };

    /** Header of a plain MSR frame holding track 1. */
    public static final byte[] MSR_NORMAL_TRACK_1_HEADER = { 0x02, '1' };

    /** Header of a plain MSR frame holding track 2. */
    public static final byte[] MSR_NORMAL_TRACK_2_HEADER = { 0x02, '2' };

    /** Header of a plain MSR frame holding track 3. */
    public static final byte[] MSR_NORMAL_TRACK_3_HEADER = { 0x02, '3' };

    /** Header of a plain MSR frame holding tracks 1 and 2. */
    public static final byte[] MSR_NORMAL_TRACK_1_2_HEADER = { 0x02, '1', '2' };

    /** Header of a plain MSR frame holding tracks 2 and 3. */
    public static final byte[] MSR_NORMAL_TRACK_2_3_HEADER = { 0x02, '2', '3' };

    /** Header of a plain MSR frame holding tracks 1, 2 and 3. */
    public static final byte[] MSR_NORMAL_TRACK_1_2_3_HEADER = { 0x02, '1', '2', '3' };

    /** End of every plain MSR frame. */
    public static final byte[] MSR_NORMAL_END = { 0x03 };

    /** Start of encrypted track 1. */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK1_HEADER = { 0x02, 'E', '1' };

    /** End of encrypted track 1. */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK1_FOOTER = { 0x03, 'E', '1' };

    /** Start of encrypted track 2. */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK2_HEADER = { 0x02, 'E', '2' };

    /** End of encrypted track 2. */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK2_FOOTER = { 0x03, 'E', '2' };

    /** Start of encrypted track 3. */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK3_HEADER = { 0x02, 'E', '3' };

    /** End of encrypted track 3. */
    public static final byte[] MSR_MULTI_BYTE_SENTINEL_TRACK3_FOOTER = { 0x03, 'E', '3' };
}
