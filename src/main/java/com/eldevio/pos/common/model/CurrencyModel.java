/*
 * Holds a currency's code, symbol and display name, set together by the constructor and read or
 * written by Gson under the keys cc, symbol and name.
 */
package com.eldevio.pos.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyModel {
    /**
     * The displayName argument is stored in name, so it serializes under the key name.
     */
    public CurrencyModel(String cc, String symbol, String displayName) {
        this.cc = cc;
        this.symbol = symbol;
        this.name = displayName;
    }

    @SerializedName("cc")
    @Expose
    private String cc;

    @SerializedName("symbol")
    @Expose
    private String symbol;

    @SerializedName("name")
    @Expose
    private String name;

    public String getCc() {
        return cc;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
