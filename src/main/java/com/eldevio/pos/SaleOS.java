package com.eldevio.pos;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The app's Application: Hilt's injection (Hilt_SaleOS) on top of the app's set-up (Config).
 */
@HiltAndroidApp
public class SaleOS extends Hilt_SaleOS {
}
