package com.eldevio.pos;

import com.eldevio.pos.common.fragment.transactions.providers.FragmentProviders;
import com.eldevio.pos.salescounter.fragments.providers.ItemSearchFragmentProviderImpl;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The app's Application: Hilt's injection (Hilt_SaleOS) on top of the app's set-up (Config).
 */
@HiltAndroidApp
public class SaleOS extends Hilt_SaleOS {

    @Override
    public void onCreate() {
        super.onCreate();
        // The sell screen's item search.
        FragmentProviders.INSTANCE.setItemSearchFragmentProvider(new ItemSearchFragmentProviderImpl());
    }
}
