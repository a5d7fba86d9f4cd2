/*
 * show carries the four texts and the emoji flag in the arguments Bundle, and onCreateView reads
 * them back under the same string keys, so the keys must change together. The continue button only
 * dismisses. The skip button dismisses and then either restarts the task at HomeBaseActivity or
 * hands off to OnboardingActivity's business creation.
 */
package com.eldevio.pos.main.fragment.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldevio.pos.common.analytics.enums.AnalyticsSalesEvent;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.main.R;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.main.activity.OnboardingActivity;
import com.eldevio.pos.main.viewmodels.OnboardingViewModel;

/**
 * Asked on back during the onboarding's tour: continue it, or skip it. Skipping goes home when a
 * business is already selected, and otherwise on to creating the business. The step the user was on
 * is reported by OnboardingActivity before the dialog opens.
 */
public class SkipOnboardingTutorialDialog extends BottomSheetDialogFragment {

    /**
     * Also serves as the fragment-manager tag that show checks, so show adds at most one of these
     * dialogs at a time.
     */
    static final String TAG = "SkipOnboardingTutorialDialog";

    public static void show(FragmentManager fragmentManager, String title, String subtitle,
                            String description, String actionText, boolean showReceiptsEmojis,
                            OnboardingViewModel viewModel, AnalyticsSalesEvent onboardingStep,
                            int itemQuantity) {
        // A second call while a fragment with this tag is still in the manager returns without
        // showing anything.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        SkipOnboardingTutorialDialog dialog = new SkipOnboardingTutorialDialog();
        // The texts go into the arguments rather than fields, so they survive when the fragment
        // manager recreates the dialog.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        args.putString("description", description);
        args.putString("actionText", actionText);
        args.putBoolean("showReceiptsEmojis", showReceiptsEmojis);
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_skip_onboarding, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.skipTitle)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.skipSubtitle)).setText(args.getString("subtitle"));
        ((TextView) view.findViewById(R.id.skipDescription)).setText(args.getString("description"));
        ((TextView) view.findViewById(R.id.skipButton)).setText(args.getString("actionText"));
        // A Bundle without the key yields false, which hides the emojis.
        view.findViewById(R.id.skipEmojis).setVisibility(args.getBoolean("showReceiptsEmojis") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.continueTourButton).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.skipButton).setOnClickListener(v -> skip());
        return view;
    }

    private void skip() {
        // The host is read once, before dismiss, and this one reference serves the business check,
        // the intent and finish.
        FragmentActivity activity = requireActivity();
        dismiss();
        // With a selected business id, the flags start HomeBaseActivity in a new task and clear
        // the old one, and finish closes this activity too. With no id and a host that is not an
        // OnboardingActivity, skipping only dismisses.
        if (LocalSave.getSelectedBusinessId(activity) != null) {
            Intent intent = new Intent(activity, HomeBaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else if (activity instanceof OnboardingActivity) {
            ((OnboardingActivity) activity).openBusinessCreation(null, null, null, false);
        }
    }
}
