// Stand-in for com.fenvilia.services.msr.MSRProperties, a class of the printer SDK that is missing
// from the tree. Written from its caller, ReadDataDispatchforBLE, which reads the MSR settings and
// stores the tracks it parsed. The code sets no initial values; the ones here are the JavaPOS
// defaults (MSRConst): no data encryption, all three tracks read, events and device disabled.
package com.fenvilia.services.msr;

import jpos.MSRConst;

/**
 * Properties of a magnetic stripe reader.
 */
public class MSRProperties {

    private int dataEncryptionAlgorithm = MSRConst.MSR_DE_NONE;
    private int tracksToRead = MSRConst.MSR_TR_1_2_3;
    private boolean dataEventEnabled;
    private boolean deviceEnabled;

    private byte[] track1Data = new byte[0];
    private byte[] track2Data = new byte[0];
    private byte[] track3Data = new byte[0];
    private byte[] track1EncryptedData = new byte[0];
    private byte[] track2EncryptedData = new byte[0];
    private byte[] track3EncryptedData = new byte[0];
    private int track1EncryptedDataLength;
    private int track2EncryptedDataLength;
    private int track3EncryptedDataLength;

    public int getDataEncryptionAlgorithm() {
        return dataEncryptionAlgorithm;
    }

    public int getTracksToRead() {
        return tracksToRead;
    }

    public boolean isDataEventEnabled() {
        return dataEventEnabled;
    }

    public boolean isDeviceEnabled() {
        return deviceEnabled;
    }

    public void setTrack1Data(byte[] track1Data) {
        this.track1Data = track1Data;
    }

    public void setTrack2Data(byte[] track2Data) {
        this.track2Data = track2Data;
    }

    public void setTrack3Data(byte[] track3Data) {
        this.track3Data = track3Data;
    }

    public void setTrack1EncryptedData(byte[] track1EncryptedData) {
        this.track1EncryptedData = track1EncryptedData;
    }

    public void setTrack2EncryptedData(byte[] track2EncryptedData) {
        this.track2EncryptedData = track2EncryptedData;
    }

    public void setTrack3EncryptedData(byte[] track3EncryptedData) {
        this.track3EncryptedData = track3EncryptedData;
    }

    public void setTrack1EncryptedDataLength(int track1EncryptedDataLength) {
        this.track1EncryptedDataLength = track1EncryptedDataLength;
    }

    public void setTrack2EncryptedDataLength(int track2EncryptedDataLength) {
        this.track2EncryptedDataLength = track2EncryptedDataLength;
    }

    public void setTrack3EncryptedDataLength(int track3EncryptedDataLength) {
        this.track3EncryptedDataLength = track3EncryptedDataLength;
    }
}
