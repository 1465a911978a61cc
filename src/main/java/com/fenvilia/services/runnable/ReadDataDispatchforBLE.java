/*
 * Turns raw bytes received from the printer link into JavaPOS events and property updates for the
 * printer service, plus the cash drawer and magnetic stripe reader services when they are
 * registered. isAutomaticStatusBack tests a chunk against a fixed 4-byte status pattern and, on a
 * match, applies cover, paper and drawer state changes. dispatch works on an accumulating buffer
 * whose position is the received byte count: it routes the bytes to a pending direct I/O response,
 * to a print-completion marker, or to track parsing in dispatchForMSR. The buffer is cleared only
 * once a message is recognized, so unmatched bytes stay and are examined again, with more
 * appended, on the next call. Two flags are shared across calls: a status error seen while print
 * jobs are queued suppresses the next OutputCompleteEvent.
 */
package com.fenvilia.services.runnable;

import com.fenvilia.printer.MobileCommand;
import com.fenvilia.printer.PrinterCommand;
import com.fenvilia.printer.builder.TripleDes;
import com.fenvilia.services.PrintJob;
import com.fenvilia.services.cashdrawer.CashDrawerBaseService;
import com.fenvilia.services.cashdrawer.CashDrawerProperties;
import com.fenvilia.services.msr.MSRBaseService;
import com.fenvilia.services.msr.MSRProperties;
import com.fenvilia.services.posprinter.POSPrinterBaseService;
import com.fenvilia.services.posprinter.POSPrinterProperties;
import com.fenvilia.util.BXLUtility;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;

import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

public class ReadDataDispatchforBLE {

    private static final String TAG = "ReadDataDispatchforBLE";

    /**
     * Destination of every StatusUpdateEvent, ErrorEvent, DirectIOEvent, OutputCompleteEvent and
     * DataEvent built here; put blocks if the queue is bounded and full.
     */
    private final BlockingQueue<JposEvent> eventQueue;
    /**
     * Only tested for emptiness: a non-empty queue means a status error arrived while printing,
     * which raises an ErrorEvent and marks the print as failed.
     */
    private final BlockingQueue<PrintJob> printQueue;
    /**
     * One ID is taken per completion marker that is not suppressed; take blocks the dispatching
     * thread until an ID is available.
     */
    private final BlockingQueue<Integer> outputIDQueue;
    private final POSPrinterBaseService posPrinterService;
    /**
     * Null until setCashDrawerService is called; while null, status decoding skips the drawer bit.
     */
    private CashDrawerBaseService cashDrawerService;
    /**
     * Null until setMSRService is called; while null, dispatchForMSR returns at once and leaves
     * the buffer untouched.
     */
    private MSRBaseService msrService;

    /**
     * Receives exact 4-byte MSR command responses recognized in dispatchForMSR; set together with
     * msrService.
     */
    private BlockingQueue<byte[]> responseQueue;

    /**
     * Sequence number for DirectIOEvents, incremented after each use so consecutive events get 0,
     * 1, 2 and so on.
     */
    private int directIOEventNumber;

    private static final int BUFFER_CAPACITY = 1024;

    /**
     * Set when an ErrorEvent is posted so a cover-open, paper-empty or near-end status arriving
     * around the same time does not post a second one; cleared only when the status block equals
     * the initial automatic status value.
     */
    private boolean occuredErrorEvent = false;
    /**
     * Set by any status error seen while print jobs are queued; the next completion marker in
     * dispatch then posts no OutputCompleteEvent and resets it.
     */
    private boolean occuredErrorPrinting = false;

    /**
     * Constructor.
     * 
     * @param posPrinterService POSPrinter service
     * @param eventQueue Event queue
     * @param outputIDQueue Queue to receive outputIDs returned from print
     *        processing
     * @param printQueue Print queue
     */
    public ReadDataDispatchforBLE(POSPrinterBaseService posPrinterService,
            BlockingQueue<JposEvent> eventQueue,
            BlockingQueue<Integer> outputIDQueue,
            BlockingQueue<PrintJob> printQueue) {

        this.posPrinterService = posPrinterService;
        this.eventQueue = eventQueue;
        this.outputIDQueue = outputIDQueue;
        this.printQueue = printQueue;
    }

    /**
     * Register a CashDrawer service instance.
     * 
     * @param cashDrawerService A CashDrawer service instance.
     */
    public synchronized void setCashDrawerService(
            CashDrawerBaseService cashDrawerService) {
        this.cashDrawerService = cashDrawerService;
    }

    /**
     * Register a MSR service instance and get queue.
     * 
     * @param msrService A MSR service instance.
     * @param responseQueue A queue which a thread puts response data of MSR.
     */
    public synchronized void setMSRService(MSRBaseService msrService,
            BlockingQueue<byte[]> responseQueue) {

        this.msrService = msrService;
        this.responseQueue = responseQueue;
    }

    /**
     * Determine whether received data is an automatic status back and, if so,
     * update the printer and cash drawer status from it.
     * 
     * @param readData Received data
     * @param readSize A length of received data
     * @return Result of determination
     * @throws InterruptedException Interrupt during waiting
     */
    public boolean isAutomaticStatusBack(ByteBuffer readData, int readSize)
            throws InterruptedException {

        // Absolute get(x) reads from index 0 without moving the buffer position; a readSize beyond
        // the buffer limit throws IndexOutOfBoundsException.
        byte[] copyReadData = new byte[readSize];
        for (int x = 0; x < readSize; x++) {
            copyReadData[x] = readData.get(x);
        }

        // Accepts only a status block of at least 4 bytes with fixed bits: byte 0 needs bit 0x10
        // set and bits 0x01, 0x02, 0x80 clear, byte 1 bits 0x01, 0x02, 0x80 clear, byte 2 its
        // upper four bits clear, and byte 3 exactly 0x0f. For example 0x10 0x00 0x00 0x0f passes,
        // while 0x11 at byte 0 fails. Only the first four bytes are examined.
        if ((copyReadData.length < 4) || ((copyReadData[0] & 0x01) != 0)
                || ((copyReadData[0] & 0x02) != 0)
                || ((copyReadData[0] & 0x10) != 0x10)
                || ((copyReadData[0] & 0x80) != 0)
                || ((copyReadData[1] & 0x01) != 0)
                || ((copyReadData[1] & 0x02) != 0)
                || ((copyReadData[1] & 0x80) != 0)
                || ((copyReadData[2] & 0x10) != 0)
                || ((copyReadData[2] & 0x20) != 0)
                || ((copyReadData[2] & 0x40) != 0)
                || ((copyReadData[2] & 0x80) != 0) || (copyReadData[3] != 0x0f)) {

            return false;
        }

        // Receiving the initial status value re-arms ErrorEvent reporting for the next error
        // condition.
        if (copyReadData[0] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[0]
                && copyReadData[1] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[1]
                && copyReadData[2] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[2]
                && copyReadData[3] == PrinterCommand.AUTOMATIC_STATUS_BACK_INITIAL_VALUE[3]) {
            occuredErrorEvent = false;
        }

        // Every event below fires only on a transition between the stored property and the bit in
        // this block, so a repeated identical status posts nothing.
        POSPrinterProperties properties = (POSPrinterProperties) posPrinterService
                .getProperties();

        // Dispatch the cover is open event.
        if (!properties.isCoverOpen() && ((copyReadData[0] & 0x20) == 0x20)) {

            properties.setCoverOpen(true);
            properties.setState(4);
            eventQueue.put(new StatusUpdateEvent(posPrinterService, 11));

            // Prevent to issue the ErrorEvent that occurred in similar
            // time of the same event.
            if (!printQueue.isEmpty()) {
                // Marks the current print as failed even when the ErrorEvent itself is suppressed
                // by occuredErrorEvent.
                occuredErrorPrinting = true;

                if (!occuredErrorEvent) {
                    occuredErrorEvent = true;
                    eventQueue.put(new ErrorEvent(posPrinterService,
                            114, 201, 0, 11));
                }
            }
        } else if (properties.isCoverOpen()
                && ((copyReadData[0] & 0x20) != 0x20)) {

            properties.setCoverOpen(false);
            properties.setState(2);
            eventQueue.put(new StatusUpdateEvent(posPrinterService, 12));
        }

        // Dispatch the receipt empty event.
        if (!properties.isRecEmpty() && ((copyReadData[2] & 0x0c) == 0x0c)) {

            properties.setRecEmpty(true);
            properties.setState(4);
            eventQueue.put(new StatusUpdateEvent(posPrinterService, 24));

            // Prevent to issue the ErrorEvent that occurred in similar
            // time of the same event.
            if (!printQueue.isEmpty()) {
                occuredErrorPrinting = true;

                if (!occuredErrorEvent) {
                    occuredErrorEvent = true;
                    eventQueue.put(new ErrorEvent(posPrinterService,
                            114, 203, 0, 11));
                }
            }
        } else if (properties.isRecEmpty()
                && ((copyReadData[2] & 0x0c) != 0x0c)) {

            properties.setRecEmpty(false);
            properties.setState(2);
            eventQueue.put(new StatusUpdateEvent(posPrinterService, 26));
        }

        // Near end is the two bits of mask 0x03 in byte 2. With the cover open only the status
        // events are posted; with the cover closed, entering near end while jobs are queued also
        // fails the print and may post an ErrorEvent, as for cover open and paper empty.
        if (properties.isCoverOpen()) {
            if (!properties.isRecNearEnd()
                    && ((copyReadData[2] & 0x03) == 0x03)) {
                properties.setRecNearEnd(true);
                properties.setState(4);
                eventQueue.put(new StatusUpdateEvent(posPrinterService, 25));
            } else if (properties.isRecNearEnd()
                    && ((copyReadData[2] & 0x03) != 0x03)) {
                properties.setRecNearEnd(false);
                properties.setState(2);
                eventQueue.put(new StatusUpdateEvent(posPrinterService, 26));
            }
        } else if (!properties.isCoverOpen()) {
            // Dispatch the receipt near end event.
            if (!properties.isRecNearEnd()
                    && ((copyReadData[2] & 0x03) == 0x03)) {
                properties.setRecNearEnd(true);
                properties.setState(4);
                eventQueue.put(new StatusUpdateEvent(posPrinterService, 25));

                // Prevent to issue the ErrorEvent that occurred in similar
                // time of the same event.
                if (!printQueue.isEmpty()) {
                    occuredErrorPrinting = true;

                    if (!occuredErrorEvent) {
                        occuredErrorEvent = true;
                        eventQueue.put(new ErrorEvent(posPrinterService,
                                114, 203, 0, 11));
                    }
                }
            } else if (properties.isRecNearEnd()
                    && ((copyReadData[2] & 0x03) != 0x03)) {
                properties.setRecNearEnd(false);
                properties.setState(2);
                eventQueue.put(new StatusUpdateEvent(posPrinterService, 26));
            }
        }

        // Bit 0x04 of byte 0 updates only the drawer's opened property; no event is queued for the
        // drawer here.
        if (cashDrawerService != null) {
            CashDrawerProperties cashDrawerProp = (CashDrawerProperties) cashDrawerService
                    .getProperties();

            if (!cashDrawerProp.isDrawerOpened()
                    && (copyReadData[0] & 0x04) == 0x04) {
                // The drawer was opened.
                cashDrawerProp.setDrawerOpened(true);
            } else if (cashDrawerProp.isDrawerOpened()
                    && (copyReadData[0] & 0x04) != 0x04) {
                // The drawer was closed.
                cashDrawerProp.setDrawerOpened(false);
            }
        }

        // True tells the caller the chunk was a status block, whether or not any state changed.
        return true;
    }

    /**
     * Dispatch the received data according to parameters.
     * 
     * @param readData Received data
     * @throws InterruptedException Interrupt during waiting
     */
    public void dispatch(ByteBuffer readData) throws InterruptedException {

        // A positive value is a direct I/O command whose response is awaited; zero sends the bytes
        // to completion or MSR handling.
        int directIO = posPrinterService.getDirectIOCommand();

        // The command is reset before the switch, so it governs this call only, whether or not the
        // bytes below match.
        if (directIO > 0) {
            // direct IO command was specified.

            // Clear the direct I/O command for next.
            posPrinterService.setDirectIOCommand(0);
            // A command number other than 1, 2 or 3 consumes the command but leaves the buffer as
            // it is.
            switch (directIO) {
            case 1:
                // Case 1 hands back every byte received so far, from index 0 up to position,
                // without checking its content.
                DirectIOEvent directIOEvent = new DirectIOEvent(
                        posPrinterService, directIOEventNumber++, 0,
                        BXLUtility.copyOfRange(readData.array(), 0,
                                readData.position()));
                eventQueue.put(directIOEvent);

                // Clear the read data buffer for next.
                ((Buffer) readData).clear();
                break;
            case 2:
                // Case 2 needs the battery-response header at the start and a 0x00 as the last
                // received byte; until both hold, the bytes stay in the buffer.
                if (BXLUtility.equals(readData.array(),
                        MobileCommand.BATTERY_STATUS_RESPONSE_HEADER,
                        MobileCommand.BATTERY_STATUS_RESPONSE_HEADER.length)
                        && readData.position() > 0
                        && readData.get(readData.position() - 1) == 0x00) {
                    // The byte at index 2 becomes the event's data value, and the event carries no
                    // byte payload.
                    byte cmdRet = readData.get(2);
                    DirectIOEvent event = new DirectIOEvent(posPrinterService,
                            directIOEventNumber++, cmdRet, null);
                    eventQueue.put(event);

                    // Clear the read data buffer for next.
                    ((Buffer) readData).clear();
                }
                break;
            case 3:
                // Case 3 clears the buffer only if the whole received content equals the expected
                // response exactly, and posts no event.
                if (BXLUtility
                        .equals(BXLUtility.copyOfRange(readData.array(), 0,
                                readData.position()),
                                MobileCommand.MEMORY_SWITCH_START_SETTING_RESPONSE)) {

                    // Clear the read data buffer for next.
                    ((Buffer) readData).clear();
                }
                break;
            }
        } else {
            // Bytes are decoded with the platform default charset and searched anywhere for the
            // marker, so the marker may follow other bytes in the same buffer.
            if (new String(readData.array(), 0, readData.position()).trim()
                    .indexOf("_BIXOLON") >= 0) {
                // A failed print posts no completion event and takes no output ID from
                // outputIDQueue.
                if (!occuredErrorPrinting) {
                    // Issue a OutputCompleteEvent.
                    eventQueue.put(new OutputCompleteEvent(posPrinterService,
                            outputIDQueue.take()));
                }

                // Reset after every marker, so suppression covers exactly one completion.
                occuredErrorPrinting = false;

                // Clear the read data buffer for next.
                ((Buffer) readData).clear();
            } else {

                // Otherwise treat the data as MSR data.
                dispatchForMSR(readData);
            }
        }
    }

    /**
     * Dispatch the received data according to parameters for Magnetic Stripe
     * Card Reader.
     * 
     * @param readData Received data
     * @throws InterruptedException Interrupt during waiting
     */
    public void dispatchForMSR(ByteBuffer readData) throws InterruptedException {
        // Without a registered MSR service the bytes are neither consumed nor reported.
        if (msrService == null) {
            return;
        }

        // Response to an MSR command.
        if (readData.position() == 4 && readData.get(0) == (byte) 0x37
                && ((readData.get(1) & 0xFF) == 0x80)
                && readData.get(2) >= 0x41 && readData.get(2) <= 0x48
                && readData.get(3) == 0x00) {
            // A 4-byte block 0x37, 0x80, a byte in 0x41 to 0x48, then 0x00 is a command response
            // for the thread reading responseQueue. Once cleared, the track parsing below receives
            // zero bytes.
            responseQueue.put(BXLUtility.copyOfRange(readData.array(), 0,
                    readData.position()));
            ((Buffer) readData).clear();
        }

        // Stays null until a complete track message is parsed; a null result leaves the buffer
        // uncleared so later bytes can complete the message.
        byte[][] trackData = null;
        MSRProperties properties = (MSRProperties) msrService.getProperties();

        // Algorithm value 2 selects the sentinel-delimited encrypted format; every other value
        // uses the plain header and end format.
        if (properties.getDataEncryptionAlgorithm() == 2) {

            trackData = getEncryptedTrackData(properties.getTracksToRead(),
                    BXLUtility.copyOfRange(readData.array(), 0,
                            readData.position()));

            // The encrypted bytes and their lengths are stored before decryption, so both the raw
            // and decrypted forms are available from the properties.
            if (trackData != null) {
                ((Buffer) readData).clear();
                properties.setTrack1EncryptedDataLength(trackData[0].length);
                properties.setTrack2EncryptedDataLength(trackData[1].length);
                properties.setTrack3EncryptedDataLength(trackData[2].length);
                properties.setTrack1EncryptedData(trackData[0]);
                properties.setTrack2EncryptedData(trackData[1]);
                properties.setTrack3EncryptedData(trackData[2]);

                // Empty tracks are stored as the empty array itself, since there is nothing to
                // decrypt.
                if (trackData[0].length > 0) {
                    properties.setTrack1Data(TripleDes
                            .decrypt(trackData[0]));
                } else {
                    properties.setTrack1Data(trackData[0]);
                }

                if (trackData[1].length > 0) {
                    properties.setTrack2Data(TripleDes
                            .decrypt(trackData[1]));
                } else {
                    properties.setTrack2Data(trackData[1]);
                }

                if (trackData[2].length > 0) {
                    properties.setTrack3Data(TripleDes
                            .decrypt(trackData[2]));
                } else {
                    properties.setTrack3Data(trackData[2]);
                }
            }
        } else {
            // Plain tracks go straight into the track data properties with no encrypted copies.
            trackData = getTrackData(properties.getTracksToRead(),
                    BXLUtility.copyOfRange(readData.array(), 0,
                            readData.position()));

            if (trackData != null) {
                ((Buffer) readData).clear();
                properties.setTrack1Data(trackData[0]);
                properties.setTrack2Data(trackData[1]);
                properties.setTrack3Data(trackData[2]);
            }
        }

        // The event status packs the three track lengths, so lengths are taken from trackData,
        // which is the encrypted bytes on the encrypted path.
        if (properties.isDataEventEnabled() && trackData != null) {

            // Little-endian order makes getInt(0) read byte 0 as the lowest byte: lengths 10, 20
            // and 0 give 0x0000140A, which is 5130.
            ByteBuffer responseData = ByteBuffer.allocate(4);
            responseData.order(ByteOrder.LITTLE_ENDIAN);

            // The cast keeps only the low 8 bits of each length, so a 300-byte track is reported
            // as 44.
            responseData.put((byte) trackData[0].length);
            responseData.put((byte) trackData[1].length);
            responseData.put((byte) trackData[2].length);
            responseData.put((byte) 0x00);

            // Both the device and data events must be enabled for the DataEvent to be queued;
            // otherwise the tracks are stored with no event.
            if (properties.isDeviceEnabled() && properties.isDataEventEnabled()) {
                // Issue a DataEvent.
                eventQueue.put(new DataEvent(msrService, responseData.getInt(0)));
            }
        }
    }

    /**
     * Parses one plain track message into a three-element array for tracks 1, 2 and 3; unselected
     * tracks become empty arrays, and null means the bytes are not yet a complete message for the
     * selection.
     */
    private byte[][] getTrackData(int tracksToRead, byte[] receivedData) {
        byte[][] trackData = null;

        // The selection is a bit mask: 1, 2 and 4 pick tracks 1, 2 and 3, and 3, 6 and 7 pick
        // combinations. Any other value, such as 5, yields null.
        switch (tracksToRead) {

        case 1:
            // The length check runs first so the end-marker slice never starts before index 0,
            // then the bytes must begin with the track header and end with the end marker.
            if (receivedData.length >= MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length
                    + MobileCommand.MSR_NORMAL_END.length
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_1_HEADER,
                    BXLUtility.copyOfRange(receivedData, 0,
                            MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length))
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
                            BXLUtility.copyOfRange(receivedData,
                                    receivedData.length
                                            - MobileCommand.MSR_NORMAL_END.length,
                                    receivedData.length))) {

                trackData = new byte[3][];

                // The track is everything between header and end marker: were the header 3 bytes
                // and the end 2, a 20-byte message would give 15 track bytes starting at index 3.
                trackData[0] = new byte[receivedData.length
                        - MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length
                        - MobileCommand.MSR_NORMAL_END.length];

                System.arraycopy(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_1_HEADER.length,
                        trackData[0], 0, trackData[0].length);

                trackData[1] = new byte[0];
                trackData[2] = new byte[0];
            }
            break;

        case 2:
            if (receivedData.length >= MobileCommand.MSR_NORMAL_TRACK_2_HEADER.length
                    + MobileCommand.MSR_NORMAL_END.length
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_2_HEADER,
                    BXLUtility.copyOfRange(receivedData, 0,
                            MobileCommand.MSR_NORMAL_TRACK_2_HEADER.length))
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
                            BXLUtility.copyOfRange(receivedData,
                                    receivedData.length
                                            - MobileCommand.MSR_NORMAL_END.length,
                                    receivedData.length))) {

                trackData = new byte[3][];

                trackData[0] = new byte[0];

                trackData[1] = new byte[receivedData.length
                        - MobileCommand.MSR_NORMAL_TRACK_2_HEADER.length
                        - MobileCommand.MSR_NORMAL_END.length];

                System.arraycopy(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_2_HEADER.length,
                        trackData[1], 0, trackData[1].length);

                trackData[2] = new byte[0];
            }
            break;

        case 3:
            if (receivedData.length >= MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length
                    + MobileCommand.MSR_NORMAL_END.length
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER,
                    BXLUtility.copyOfRange(receivedData, 0,
                            MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length))
                    && BXLUtility
                            .equals(MobileCommand.MSR_NORMAL_END,
                                    BXLUtility
                                            .copyOfRange(
                                                    receivedData,
                                                    receivedData.length
                                                            - MobileCommand.MSR_NORMAL_END.length,
                                                    receivedData.length))) {

                // The separator is searched for only between the header and the end bytes. The
                // second track's copy starts just after the separator, so the 0x1C byte is not
                // included in trackData[1].
                int separatorPos = BXLUtility.linearSearch(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length,
                        receivedData.length
                                - MobileCommand.MSR_NORMAL_END.length,
                        (byte) 0x1C);

                if (separatorPos < 0) {
                    break;
                }

                // The array is created only after the separator is found, so a missing separator
                // leaves trackData null.
                trackData = new byte[3][];

                // Track 1 runs from the end of the header to just before the separator: with a
                // 3-byte header and separator at index 10 it has 7 bytes.
                trackData[0] = new byte[separatorPos
                        - MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length];
                System.arraycopy(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_1_2_HEADER.length,
                        trackData[0], 0, trackData[0].length);

                // Track 2 takes the bytes after the separator up to the end marker: a 20-byte
                // message with a 2-byte end and separator at 10 gives 20 - 2 - 10 - 1 = 7 bytes,
                // at indexes 11 to 17.
                trackData[1] = new byte[receivedData.length
                        - MobileCommand.MSR_NORMAL_END.length - separatorPos - 1];

                System.arraycopy(receivedData, separatorPos + 1, trackData[1], 0,
                        trackData[1].length);

                trackData[2] = new byte[0];
            }
            break;

        case 4:
            if (receivedData.length >= MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length
                    + MobileCommand.MSR_NORMAL_END.length
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_3_HEADER,
                    BXLUtility.copyOfRange(receivedData, 0,
                            MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length))
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_END,
                            BXLUtility.copyOfRange(receivedData,
                                    receivedData.length
                                            - MobileCommand.MSR_NORMAL_END.length,
                                    receivedData.length))) {

                trackData = new byte[3][];

                trackData[0] = new byte[0];
                trackData[1] = new byte[0];

                trackData[2] = new byte[receivedData.length
                        - MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length
                        - MobileCommand.MSR_NORMAL_END.length];

                System.arraycopy(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_3_HEADER.length,
                        trackData[2], 0, trackData[2].length);
            }
            break;

        case 6:
            if (receivedData.length >= MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length
                    + MobileCommand.MSR_NORMAL_END.length
                    && BXLUtility.equals(MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER,
                    BXLUtility.copyOfRange(receivedData, 0,
                            MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length))
                    && BXLUtility
                            .equals(MobileCommand.MSR_NORMAL_END,
                                    BXLUtility
                                            .copyOfRange(
                                                    receivedData,
                                                    receivedData.length
                                                            - MobileCommand.MSR_NORMAL_END.length,
                                                    receivedData.length))) {

                // As with tracks 1 and 2, the copied track 3 data starts just after the separator
                // byte, so the separator is not included.
                int separatorPos = BXLUtility.linearSearch(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length,
                        receivedData.length
                                - MobileCommand.MSR_NORMAL_END.length,
                        (byte) 0x1C);

                if (separatorPos < 0) {
                    break;
                }

                trackData = new byte[3][];

                trackData[0] = new byte[0];

                trackData[1] = new byte[separatorPos
                        - MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length];

                System.arraycopy(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_2_3_HEADER.length,
                        trackData[1], 0, trackData[1].length);

                // Track 3 length follows the same arithmetic as track 2 in the combined tracks 1
                // and 2 case.
                trackData[2] = new byte[receivedData.length
                        - MobileCommand.MSR_NORMAL_END.length - separatorPos - 1];

                System.arraycopy(receivedData, separatorPos + 1, trackData[2], 0,
                        trackData[2].length);
            }
            break;

        case 7:
            if (receivedData.length >= MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length
                    + MobileCommand.MSR_NORMAL_END.length
                    && BXLUtility.equals(
                    MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER,
                    BXLUtility
                            .copyOfRange(
                                    receivedData,
                                    0,
                                    MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length))
                    && BXLUtility
                            .equals(MobileCommand.MSR_NORMAL_END,
                                    BXLUtility
                                            .copyOfRange(
                                                    receivedData,
                                                    receivedData.length
                                                            - MobileCommand.MSR_NORMAL_END.length,
                                                    receivedData.length))) {

                // Three tracks need two 0x1C separators: the first splits tracks 1 and 2, and the
                // second, searched after the first, splits tracks 2 and 3.
                int separatorPos = BXLUtility
                        .linearSearch(
                                receivedData,
                                MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length,
                                receivedData.length
                                        - MobileCommand.MSR_NORMAL_END.length,
                                (byte) 0x1C);

                if (separatorPos < 0) {
                    break;
                }

                trackData = new byte[3][];

                trackData[0] = new byte[separatorPos
                        - MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length];

                System.arraycopy(receivedData,
                        MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length,
                        trackData[0], 0, trackData[0].length);

                // The second search starts one past the first separator, so it cannot find the
                // same byte again.
                separatorPos = BXLUtility.linearSearch(receivedData,
                        separatorPos + 1, receivedData.length
                                - MobileCommand.MSR_NORMAL_END.length,
                        (byte) 0x1C);

                // The array already exists at this point, so it is reset to null to report an
                // incomplete message.
                if (separatorPos < 0) {
                    trackData = null;
                    break;
                }

                // The first separator sits at header length plus track 1 length, so this equals
                // second separator minus first minus 1: with a 3-byte header and separators at 10
                // and 15, track 2 has 4 bytes at indexes 11 to 14.
                trackData[1] = new byte[separatorPos - trackData[0].length
                        - MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length - 1];

                System.arraycopy(receivedData,
                        trackData[0].length
                                + MobileCommand.MSR_NORMAL_TRACK_1_2_3_HEADER.length
                                + 1, trackData[1], 0, trackData[1].length);

                // Continuing that example with 25 bytes and a 2-byte end, track 3 has 25 - 2 - 15
                // - 1 = 7 bytes at indexes 16 to 22.
                trackData[2] = new byte[receivedData.length
                        - MobileCommand.MSR_NORMAL_END.length - separatorPos
                        - 1];

                System.arraycopy(receivedData, separatorPos + 1, trackData[2],
                        0, trackData[2].length);
            }
            break;

        }
        return trackData;
    }

    /**
     * Extracts encrypted tracks, each enclosed by its own header and footer sentinels, scanning
     * forward through the bytes; tracks not found stay as empty arrays.
     */
    private byte[][] getEncryptedTrackData(int tracksToRead, byte[] readData) {

        byte[][] trackData = null;

        int targetTrack = 0;
        int trackMax = 0;

        // Maps the selection mask to a first track index and a count of consecutive tracks: 6
        // gives indexes 1 and 2, and 7 gives all three. Mask 5 is not consecutive and falls to the
        // default.
        switch (tracksToRead) {
        case 1:
            targetTrack = 0;
            trackMax = 1;
            break;
        case 2:
            targetTrack = 1;
            trackMax = 1;
            break;
        case 4:
            targetTrack = 2;
            trackMax = 1;
            break;
        case 3:
            targetTrack = 0;
            trackMax = 2;
            break;
        case 6:
            targetTrack = 1;
            trackMax = 2;
            break;
        case 7:
            targetTrack = 0;
            trackMax = 3;
            break;
        default:
            return null;
        }

        byte[] trackHeader = null;
        byte[] trackFooter = null;

        // Every slot starts as an empty array, so callers can read the length of each track even
        // when only some were found.
        trackData = new byte[3][];

        for (int i = 0; i < trackData.length; ++i) {
            trackData[i] = new byte[0];
        }

        boolean result = false;
        int nextPos = 0;
        // targetTrack advances with trackIndex, so the loop visits consecutive tracks starting at
        // the mapped index.
        for (int trackIndex = 0; trackIndex < trackMax; ++trackIndex, ++targetTrack) {
            switch (targetTrack) {
            case 0:
                trackHeader = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK1_HEADER;
                trackFooter = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK1_FOOTER;
                break;
            case 1:
                trackHeader = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK2_HEADER;
                trackFooter = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK2_FOOTER;
                break;
            case 2:
                trackHeader = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK3_HEADER;
                trackFooter = MobileCommand.MSR_MULTI_BYTE_SENTINEL_TRACK3_FOOTER;
                break;
            }

            // Each header search starts where the previous footer ended, so tracks must appear in
            // order. A missing header leaves that track empty and the next track is searched from
            // the same position.
            int headerPos = BXLUtility.linearSearch(readData, nextPos,
                    readData.length, trackHeader);

            if (headerPos >= 0) {
                int footerPos = BXLUtility.linearSearch(readData, trackHeader.length
                                + headerPos, readData.length, trackFooter);

                // A header without its footer ends the whole loop, so later tracks are not
                // searched.
                if (footerPos < 0) {
                    break;
                }
                trackData[targetTrack] = BXLUtility.copyOfRange(readData,
                        headerPos + trackHeader.length, footerPos);

                // Moving past the footer keeps the next header search from matching bytes inside
                // the track just read.
                nextPos = footerPos + trackFooter.length;
                result = true;
            }
        }

        // Null is returned only when no track at all was delimited; one found track out of several
        // is enough for a result.
        if (result) {
            return trackData;
        } else {
            return null;
        }
    }

}
