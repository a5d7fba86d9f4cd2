package com.eldevio.pos.common.model;

/**
 * A country's calling code from the phone code list: country name, dial code ("+91") and ISO code.
 */
public class PhoneCode {

    String name;
    String dial_code;
    String code;

    public PhoneCode() {
    }

    public PhoneCode(String name, String dial_code, String code) {
        this.name = name;
        this.dial_code = dial_code;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
