package com.eldevio.pos.common.analytics.enums;

/**
 * Why a print failed. The value is what the events carry.
 */
public enum PrintErrorType {
    NO_PRINTER("No_Printer"),
    PRINTER_DISCONNECTED("Printer_Disconnected"),
    ENCODING_ERROR("Encoding_Error");

    private final String value;

    PrintErrorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String analyticsValue() {
        return value;
    }
}
