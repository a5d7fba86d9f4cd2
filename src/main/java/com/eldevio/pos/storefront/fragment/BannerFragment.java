/*
 * Lets the user edit one home page section's banners inside ThemeSettingsActivity, using that
 * activity's shared banner adapter as the list's data. The section id travels in the fragment
 * arguments. On save, saveSection writes the adapter's banner list into the app-wide store-front
 * home page config, creating the config, its section list or a new banner section as needed, and
 * then the screen goes back.
 */
package com.eldevio.pos.storefront.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.storefront.HomePageConfig;
import com.eldevio.pos.common.model.storefront.HomeScreenList;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;
import com.eldevio.pos.storefront.ThemeSettingsActivity;
import com.eldevio.pos.storefront.adapter.BannerAdapter;

import java.util.ArrayList;

/**
 * Edits the banners of one home page section inside ThemeSettingsActivity, on the activity's
 * banner adapter. Save puts the banners into the section with the given id, or into a new banner
 * section when there is none, and closes the editor.
 */
public class BannerFragment extends Fragment {
    private static final String ARG_SECTION_ID = "sectionId";
    private static final String ARG_TITLE = "title";

    public static BannerFragment newInstance(String sectionId, String title) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_ID, sectionId);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragmentBanner, container, false);
        // The adapter belongs to the activity, not to this fragment, so banners edited here stay
        // in it after the editor closes. The host must be a ThemeSettingsActivity, or this cast
        // throws.
        final BannerAdapter banners = ((ThemeSettingsActivity) getActivity()).storefrontHelper;
        RecyclerView list = root.findViewById(StorefrontResourceIds.bannerList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(banners);
        // An empty adapter gets one blank banner, so the editor never opens with nothing to fill
        // in.
        if (banners.banners.size() == 0) {
            banners.addBanner();
        }
        root.findViewById(StorefrontResourceIds.addBannerButton).setOnClickListener(v -> banners.addBanner());
        root.findViewById(StorefrontResourceIds.saveButton).setOnClickListener(v -> {
            // saveSection runs before onBackPressed, so the config is updated before the editor is
            // popped.
            saveSection(getArguments().getString(ARG_SECTION_ID), banners);
            getActivity().onBackPressed();
        });
        return root;
    }

    private void saveSection(String sectionId, BannerAdapter banners) {
        // A missing config or section list is created first, so the loop and the add below never
        // see null.
        if (AppState.storeFront.getHomePageConfig() == null) {
            AppState.storeFront.setHomePageConfig(new HomePageConfig());
        }
        if (AppState.storeFront.getHomePageConfig().getData() == null) {
            AppState.storeFront.getHomePageConfig().setData(new ArrayList<>());
        }
        if (sectionId != null) {
            for (HomeScreenList section : AppState.storeFront.getHomePageConfig().getData()) {
                // Ids match ignoring case. The first match gets the adapter's list itself, not a
                // copy, and the method returns without adding a section.
                if (sectionId.equalsIgnoreCase(section.getId())) {
                    section.setData(banners.banners);
                    return;
                }
            }
        }
        // Reached with a null id or with no match, for example an id absent from the config; a new
        // banners section is appended under an id from Reff.getTemp.
        HomeScreenList section = new HomeScreenList();
        section.setId(Reff.getTemp());
        section.setType("banners");
        section.setData(banners.banners);
        AppState.storeFront.getHomePageConfig().getData().add(section);
    }
}
