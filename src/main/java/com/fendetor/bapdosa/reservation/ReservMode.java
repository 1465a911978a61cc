package com.fendetor.bapdosa.reservation;

/**
 * 예약 모드, the value of the setting "CC00003100" (CommonCodeImpl.KEY_RESERV_MODE_*): normal,
 * luxury, and luxury with a server in charge. There is no code ending in 03.
 */
public enum ReservMode {
    RESERV_MODE_NORMAL("CC00003101"),
    RESERV_MODE_LUXURY("CC00003102"),
    RESERV_MODE_LUXURY_SERV("CC00003104");

    private final String code;

    ReservMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The mode stored under the setting value; a missing or unknown value gives
     * RESERV_MODE_NORMAL, the default the screens start with.
     */
    public static ReservMode fromString(String settingValue) {
        for (ReservMode mode : values()) {
            // The constant's code is the receiver, so a null setting value matches nothing and
            // gives RESERV_MODE_NORMAL.
            if (mode.code.equals(settingValue)) {
                return mode;
            }
        }
        return RESERV_MODE_NORMAL;
    }
}
