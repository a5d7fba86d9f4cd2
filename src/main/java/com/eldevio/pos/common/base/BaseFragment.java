package com.eldevio.pos.common.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's own fragments, the Hilt-injected ones included.
 */
public abstract class BaseFragment extends Fragment {
}
