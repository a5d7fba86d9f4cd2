package com.eldevio.pos.common.helper;

import androidx.fragment.app.DialogFragment;

import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

/**
 * The base of the image pick dialogs: what to show (the setup) and who hears the picked image or
 * the cancel.
 */
public abstract class PickImageBaseDialog extends DialogFragment {

    protected PickSetup setup;
    protected IPickResult onPickResult;
    protected IPickCancel onPickCancel;
}
