/*
 * Edits the theme of the in-memory AppState.storeFront. The primary color is picked from a fixed
 * palette and applied in memory, while home and cover themes are edited in ThemeSettingsActivity,
 * which is started with a "type" extra. The preview ImageView is tinted from the stored primary
 * color when the view is built and again after each pick. Save sends the whole storefront through
 * FirebaseFunctionsReff.createStorefront under AppState.business's sfId and then goes back, so
 * picks are only sent when that button is pressed.
 */
package com.eldevio.pos.storefront.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import petrov.kristiyan.colorpicker.ColorPicker;

import androidx.fragment.app.Fragment;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.FirebaseFunctionsReff;
import com.eldevio.pos.common.model.storefront.ThemeConfig;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.ThemeSettingsActivity;

import java.util.ArrayList;

public class ThemeSettingsFragment extends Fragment {


    private View rootView;

    /**
     * Stores both strings under "param1" and "param2" in the arguments bundle; onCreate reads them
     * back.
     */
    public static ThemeSettingsFragment newInstance(String param1, String param2) {
        ThemeSettingsFragment fragment = new ThemeSettingsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance, so both reads
        // are guarded.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentThemeSettings, container, false);

        rootView.findViewById(StorefrontResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rootView.findViewById(StorefrontResourceIds.themeOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView.findViewById(StorefrontResourceIds.homeThemeOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both theme rows launch the same activity; the only difference between the two
                // launches is the "type" extra, "home" here and "cover" below.
                Intent intent = new Intent(getActivity(), ThemeSettingsActivity.class);
                intent.putExtra("type","home");
                startActivity(intent);
            }
        });
        rootView.findViewById(StorefrontResourceIds.coverThemeOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ThemeSettingsActivity.class);
                intent.putExtra("type","cover");
                startActivity(intent);
            }
        });

        // Each step in the chain is null-checked before it is used. Color.parseColor throws
        // IllegalArgumentException if the stored string is not a color it recognises.
        if (AppState.storeFront != null && AppState.storeFront.getThemeConfig() != null && AppState.storeFront.getThemeConfig().getPrimaryColor() != null) {
            ((ImageView)rootView.findViewById(StorefrontResourceIds.colorPreview)).setColorFilter(Color.parseColor(
                    AppState.storeFront.getThemeConfig().getPrimaryColor()));
        }
        // Assigns a new list before adding, so recreating the view rebuilds the 19 entries instead
        // of appending them a second time. The order matters, because the picker's position is
        // used as an index into this list.
        colorHexes = new ArrayList<>();
        colorHexes.add("#ffc107");colorHexes.add("#2196f3");
        colorHexes.add("#607d8b");
        colorHexes.add("#795548");
        colorHexes.add("#00bcd4");
        colorHexes.add("#ff5722");
        colorHexes.add("#673ab7");
        colorHexes.add("#4caf50");
        colorHexes.add("#9e9e9e");
        colorHexes.add("#3f51b5");
        colorHexes.add("#03a9f4");
        colorHexes.add("#8bc34a");
        colorHexes.add("#cddc39");
        colorHexes.add("#ff9800");
        colorHexes.add("#e91e63");
        colorHexes.add("#9c27b0");
        colorHexes.add("#f44336");
        colorHexes.add("#009688");
        colorHexes.add("#ffeb3b");


        rootView.findViewById(StorefrontResourceIds.colorPickerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new picker on each tap and feeds it this same list through setColors,
                // so the reported position maps straight back to colorHexes. For example, position
                // 1 stores "#2196f3" as the primary color, while the preview is tinted with the
                // int color the picker reports.
                ColorPicker colorPicker = new ColorPicker(getActivity());
                colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                            @Override
                            public void onChooseColor(int position,int color) {
                                // A position of -1 is ignored, which leaves both the preview and
                                // the storefront unchanged.
                                if (position != -1) {

                                    ((ImageView) rootView.findViewById(StorefrontResourceIds.colorPreview)).setColorFilter(color);
                                    // Changes only the in-memory storefront, creating its theme
                                    // config when missing. Going back without saving leaves the
                                    // change in AppState unsaved.
                                    if (AppState.storeFront.getThemeConfig() == null) {
                                        AppState.storeFront.setThemeConfig(new ThemeConfig());
                                    }
                                    AppState.storeFront.getThemeConfig().setPrimaryColor(colorHexes.get(position));
                                }
                            }
                            @Override
                            public void onCancel(){

                            }
                        });
                colorPicker.setColors(colorHexes);
                colorPicker.show();
            }
        });

        // Sends the in-memory storefront, including any picked color, and then goes back. This
        // requires both AppState.business and AppState.storeFront to be loaded.
        rootView.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseFunctionsReff.createStorefront(AppState.business.getSfId(), AppState.storeFront, getActivity());
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    /**
     * Holds the palette shared by onCreateView and the picker callback; onCreateView replaces this
     * initial empty list with the one it builds.
     */
    ArrayList<String> colorHexes = new ArrayList<>();
}
