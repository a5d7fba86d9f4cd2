/*
 * Hosts the printer settings screen in a single fragment container. The static pendingConfig
 * decides which fragment opens first: null opens the add-printer chooser, and any other value
 * opens PrinterFragment for that config. Callers set pendingConfig before launching this activity,
 * and onDestroy clears it so a later launch does not reuse it.
 */
package com.eldevio.pos.printer.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldevio.pos.common.base.BaseActivity;
import com.eldevio.pos.common.model.PrinterConfig;
import com.eldevio.pos.printer.PrinterIds;
import com.eldevio.pos.printer.databinding.ActivityPrinterBinding;
import com.eldevio.pos.printer.fragment.AddESCPOSPrintersFragment;
import com.eldevio.pos.printer.fragment.PrinterFragment;

public class PrinterActivity extends BaseActivity {

    /**
     * Static, so it outlives any one instance. It is read only when the first content fragment is
     * created.
     */
    public static PrinterConfig pendingConfig;

    public ActivityPrinterBinding binding;

    /**
     * With pendingConfig null this returns the add-printer chooser. Otherwise it returns
     * PrinterFragment with that config and false as its second argument.
     */
    private Fragment createContentFragment() {
        PrinterConfig config = pendingConfig;
        if (config == null) {
            return AddESCPOSPrintersFragment.newInstance();
        } else {
            return PrinterFragment.newInstance(config, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPrinterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The content fragment is picked on first creation from pendingConfig as it stands at that
        // moment; on recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(PrinterIds.fragmentContainer, createContentFragment())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also runs on configuration changes, where clearing does no harm because the
        // recreated activity restores its fragment instead of reading pendingConfig.
        pendingConfig = null;
    }
}
