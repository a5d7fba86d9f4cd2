package com.eldevio.pos.common.listener;

/**
 * Told by the country list which country was picked while a business is created.
 */
public interface StateCreateBusinessListener {

    void onCountrySelected(String country);
}
