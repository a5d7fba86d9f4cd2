/*
 * Wraps two report payloads that share one key and one date. getA1 and getA2 each build a new map
 * holding one payload under rId, plus a "date" entry parsed from the stored string to a long.
 */
package com.eldevio.pos.common.helper;

import java.util.HashMap;
import java.util.Map;

public class PushToReports {

    String date;
    Map<String, Object> primaryData;
    Map<String, Object> secondaryData;
    String rId;

    public PushToReports(Map<String, Object> primaryData, Map<String, Object> secondaryData, String date, String rId) {

        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.date = date;
        this.rId = rId;

    }

    public Map<String, Object> getA1() {

        Map<String, Object> objectMap = new HashMap<>();

        objectMap.put(rId, primaryData);
        // Long.parseLong throws NumberFormatException when date is null or not a whole number;
        // "123" becomes 123L. Parsing happens on every getA1 or getA2 call, not in the
        // constructor.
        objectMap.put("date", Long.parseLong(date));

        return objectMap;
    }

    public Map<String, Object> getA2() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put(rId, secondaryData);
        objectMap.put("date", Long.parseLong(date));
        return objectMap;
    }

    public String getDate() {
        return date;
    }

    public String getrId() {
        return rId;
    }

}
