/*
 * Empty fragment with no view; its onCreate only calls getFragmentManager and discards the result.
 */
package com.eldevio.pos.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SyncFragment extends Fragment {


    public SyncFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFragmentManager();

    }


}
