/*
 * Presents a storefront options menu whose entries open bottom-sheet dialogs for the
 * sheetPayUConfig, help and about layouts. Each sheet is inflated fresh on every tap and shown. In
 * landscape, the sheet is then forced to the expanded state, and its width is capped at 450dp on
 * wider screens. The sheetPayUConfig sheet is the one that sends data: once key and salt are
 * filled in, it gathers them with the selected business id and a label into a map for
 * FirebaseFunctionsReff.getSavePayUConfig, then closes. The sheets share no state, since each one
 * lives in its own dialog and view.
 */
package com.eldevio.pos.storefront.settings;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;

import java.util.HashMap;
import java.util.Map;

public class StorefrontOptionsFragment extends Fragment {


    private View rootView;

    /**
     * Inflates with a null parent because setContentView places the view inside the dialog's own
     * container.
     */
    private void showHelpSheet() {

        View view = getLayoutInflater().inflate(LayoutIds.sheetHelp, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();


        // In landscape the sheet is set to STATE_EXPANDED. Its window is then narrowed only when
        // screenWidthDp exceeds 450, converting 450dp to pixels with rounding: at density 2.0 the
        // width becomes (int)(450 * 2.0 + 0.5) = 900 px, and the height is full.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = getActivity().getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        view.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Stores both strings under "param1" and "param2" in the arguments bundle, which survives
     * recreation; onCreate reads them back.
     */
    public static StorefrontOptionsFragment newInstance(String param1, String param2) {
        StorefrontOptionsFragment fragment = new StorefrontOptionsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new dialog and view on each call, so text typed in an earlier opening is not kept.
     */
    private void showPayUConfigSheet() {

        View view = getLayoutInflater().inflate(LayoutIds.sheetPayUConfig, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();


        // Uses the same landscape sizing as the help sheet: expanded, and 450dp wide when
        // screenWidthDp exceeds 450. For example, density 1.5 gives (int)(675.5) = 675 px.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = getActivity().getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // Glide loads the logo image from a remote address into payULogo asynchronously, with the
        // request tied to the activity's lifecycle.
        Glide.with(getActivity()).load("https://partner.payu.in/packs/_/assets/images/icons/certified-partner-ce70c676cc844c678e8a6e7e373e6c0d.png").into(((ImageView)view.findViewById(StorefrontResourceIds.payULogo)));
        // Close dismisses the sheet without sending anything.
        view.findViewById(StorefrontResourceIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save acts only when key and salt are both non-empty; otherwise the tap does
                // nothing and the sheet stays open. Since only the length is checked, a field
                // holding nothing but spaces counts as filled.
                if (((EditText)view.findViewById(StorefrontResourceIds.keyInput)).getText().length() > 0 &&

                        ((EditText)view.findViewById(StorefrontResourceIds.saltInput)).getText().length() > 0) {

                    // Builds the map passed to getSavePayUConfig. bId comes from LocalSave's
                    // selected business, and label is always present, holding an empty string when
                    // its field is blank.
                    Map<String, String> data = new HashMap<>();
                    data.put("bId", LocalSave.getSelectedBusinessId(getActivity()));
                    data.put("key", ((EditText)view.findViewById(StorefrontResourceIds.keyInput)).getText().toString());
                    data.put("salt", ((EditText)view.findViewById(StorefrontResourceIds.saltInput)).getText().toString());
                    if (((EditText)view.findViewById(StorefrontResourceIds.labelInput)).getText().length() > 0) {
                        data.put("label", ((EditText)view.findViewById(StorefrontResourceIds.labelInput)).getText().toString());
                    } else {
                        data.put("label", ((EditText)view.findViewById(StorefrontResourceIds.labelInput)).getText().toString());
                    }
                    // The sheet is dismissed as soon as getSavePayUConfig returns.
                    FirebaseFunctionsReff.getSavePayUConfig(data, getActivity());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same sheet pattern as the help sheet, inflating sheetAbout instead.
     */
    private void showAboutSheet() {

        View view = getLayoutInflater().inflate(LayoutIds.sheetAbout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        dialog.show();


        // Applies the same landscape expansion and 450dp width cap as the other two sheets.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration config = getActivity().getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) (450 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        view.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both reads are guarded because getArguments() is null when newInstance was not used.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentStorefrontOptions, container, false);

        // Each option row opens its own sheet method. The fragment keeps no state other than
        // rootView, so nothing carries over between sheets.
        rootView.findViewById(StorefrontResourceIds.payUOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPayUConfigSheet();
            }
        });
        rootView.findViewById(StorefrontResourceIds.helpOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpSheet();
            }
        });
        rootView.findViewById(StorefrontResourceIds.aboutOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutSheet();
            }
        });
        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back is delegated to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        rootView.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return rootView;
    }
}
