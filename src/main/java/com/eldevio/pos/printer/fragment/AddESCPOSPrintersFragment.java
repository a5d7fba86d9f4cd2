/*
 * Shows three ways to add a printer: Bluetooth, USB and network. The options panel slides in as
 * soon as the view exists. Each button logs an analytics event through Common.addEvent and then
 * replaces this fragment in the host's fragment container with the matching add-printer fragment.
 * None of these transactions is added to the back stack.
 */
package com.eldevio.pos.printer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.printer.PrinterIds;
import com.eldevio.pos.printer.databinding.FragmentAddEscposPrintersBinding;

public class AddESCPOSPrintersFragment extends Fragment {


    public FragmentAddEscposPrintersBinding binding;


    /**
     * Sets an empty arguments bundle because this fragment takes no parameters.
     */
    public static AddESCPOSPrintersFragment newInstance() {
        AddESCPOSPrintersFragment fragment = new AddESCPOSPrintersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts printerOptions fully transparent at x = 300 px before ViewCompat animates it in.
     */
    private void animateEntrance(){
        binding.printerOptions.setAlpha(0f);
        binding.printerOptions.setX(300f);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        // Moving by -300 from the starting x of 300 ends the panel at x = 0 while alpha rises from
        // 0 to 1. The decelerate curve slows the panel as it arrives.
        ViewCompat.animate(binding.printerOptions)
                .alpha(1f)
                .xBy(-300f)
                .setInterpolator(interpolator);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned root to the
        // container.
        binding = FragmentAddEscposPrintersBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called here rather than in onCreateView so the binding views already exist when the
        // animation sets their starting state.
        animateEntrance();

        binding.addBluetooth.setOnClickListener(v->{
            Common.addEvent(getContext(), "printer_settings_add_new_bluetooth_clicked", null, false);
            // getActivity() must be non-null at click time. The USB and network buttons below
            // follow the same replace pattern into the same container.
            getActivity().getSupportFragmentManager().beginTransaction().replace(PrinterIds.fragmentContainer, AddBluetoothPrinterFragment.newInstance()).commit();
        });

        binding.addUsb.setOnClickListener(v->{
            Common.addEvent(getContext(), "printer_settings_add_new_usb_clicked", null, false);
            getActivity().getSupportFragmentManager().beginTransaction().replace(PrinterIds.fragmentContainer, AddUsbPrinterFragment.newInstance()).commit();
        });

        binding.addNetwork.setOnClickListener(v->{
            Common.addEvent(getContext(), "printer_settings_add_new_network_clicked", null, false);
            getActivity().getSupportFragmentManager().beginTransaction().replace(PrinterIds.fragmentContainer, AddNetworkPrinterFragment.newInstance()).commit();
        });


    }
}
