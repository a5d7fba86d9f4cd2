package com.eldevio.pos.common.model;

/**
 * A currency of the currency list, read from the currencies document.
 */
public class CurrencyInfo {

    private String name;
    private String symbol;

    public CurrencyInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
