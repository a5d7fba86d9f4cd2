/*
 * Shows a fixed layout and stores two optional string arguments: onCreate reads "param1" and
 * "param2" when an argument bundle is present, and onCreateView inflates the tag layout without
 * attaching it to the container.
 */
package com.eldevio.pos.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldevio.pos.common.LayoutIds;

/**
 * A simple {@link Fragment} subclass.
 */
public class TagFragment extends Fragment {

    public String firstParam;
    public String secondParam;

    public TagFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional; without a bundle both fields stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentTag, container, false);
    }

}
