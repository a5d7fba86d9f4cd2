/*
 * Static car-rental helper that keeps no state and returns fixed results: every String getter
 * returns an empty string, is() returns false, getCarBrandList returns an empty list, and the
 * setters and call methods store nothing. A value passed to setPlate, setvin, setSos,
 * setCarBrandName or setCarBrandURL is therefore not returned by the matching getter, and callers
 * get empty values rather than null.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZCustomCarRent {
    public interface CarZ {
        void update();
    }

    public static String getUrl(String key) {
        return "";
    }

    public static boolean is() {
        return false;
    }

    public static void getInstance(FragmentActivity target) {

    }

    public static void clear() {
    }

    /**
     * When the map has the key "print", its value must be non-null, because toString is called on
     * it; the resulting string is discarded.
     */
    public static void callCar_Rent(Activity context, Map<String, Object> map, String title) {
        if (map.containsKey("print")) {
            map.get("print").toString();
        }

    }

    public static String getType() {
        return "";
    }

    public static void callVIN(Activity activity) {
    }

    public static void callManagement(Context context) {

    }

    public static void setPlate(String s) {

    }

    public static String plate() {
        return "";
    }

    public static String carBrandName() {
        return "";
    }

    public static void setCarBrandName(String s) {
    }

    public static String carBrandURL() {
        return "";
    }

    public static void setCarBrandURL(String s) {
    }
    /**
     * A new list is built on every call, so a caller may add to it without affecting other
     * callers.
     */
    public static List<String> getCarBrandList(FragmentActivity fragment) {

        return new ArrayList<>();
    }

    public static String vin() {
        return "";
    }

    public static void setvin(String s) {

    }

    public static String sos() {
        return "";
    }

    public static void setSos(String s) {
    }

}
