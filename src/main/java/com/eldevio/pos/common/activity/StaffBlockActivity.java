/*
 * Shows a full-screen notice built from the shared StateValue.businessValue, giving the business
 * name and owner email, with buttons to close the app, buy premium, log out of the business or
 * contact support. Every button first logs its action through logStaffEvent, which reaches the
 * view model created by initViewModel at the start of onCreate. The restartOnBack flag, shared by
 * the logout button and onBackPressed, decides whether Back relaunches this screen or clears the
 * selected business and notifies StateValue.stateHomeBaseListener.
 */
package com.eldevio.pos.common.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.LayoutIds;
import com.eldevio.pos.common.StringResources;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.BlockActivityAction;
import com.eldevio.pos.common.analytics.enums.PaywallSource;
import com.eldevio.pos.common.analytics.usecase.StaffBlockAnalyticsUseCase;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.viewmodel.StaffBlockViewModel;
import com.eldevio.pos.common.viewmodel.factory.StaffBlockViewModelFactory;

public class StaffBlockActivity extends AppCompatActivity {
  /**
   * Starts true, so Back relaunches this screen; only the logout button sets it false, right
   * before it calls onBackPressed.
   */
  public boolean restartOnBack = true;
  public StaffBlockViewModel viewModel = null;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model must exist before loadData and before any click handler calls sendEvent; if
    // it is null, both calls are skipped without error.
    initViewModel();
    setContentView(LayoutIds.ACTIVITY_STAFF_BLOCK);
    if (viewModel != null) {
      viewModel.loadData();
    }
    // Without a business there is nothing to show, so the screen closes before any view is looked
    // up.
    if (StateValue.businessValue == null) {
      finish();
      return;
    }

    StringBuffer sb = new StringBuffer();
    sb.append("<center><p>");
    sb.append("<br>");
    sb.append(getString(StringResources.BUSINESS_LABEL)+" :");
    sb.append("<br>");
    sb.append("<b>");
    // The name and owner email are HTML-escaped because the buffer is parsed by Html.fromHtml; the
    // resource strings are inserted as they are.
    sb.append(TextUtils.htmlEncode(String.valueOf(StateValue.businessValue.getName())));
    sb.append("</b>");
    sb.append(" ");
    sb.append("<br>");
    sb.append(getString(StringResources.BLOCKED_DESCRIPTION));
    sb.append("<br>");
    sb.append("<br>");
    sb.append(getString(StringResources.OWNER_LABEL));
    sb.append("<br>");
    sb.append("<b>");
    sb.append(TextUtils.htmlEncode(String.valueOf(StateValue.businessValue.getOwnerEmail())));
    sb.append("</b>");
    sb.append("<br>");
    sb.append("<br>");
    sb.append(getString(StringResources.CONTACT_PREFIX));
    sb.append(" ");
    sb.append("<b>"+getString(StringResources.SUPPORT_LINK_TEXT)+"</b> ");
    sb.append(getString(StringResources.FOOTER_TEXT));
    sb.append("</p></center>");
    // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the one-argument
    // overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ((TextView) findViewById(IdConstants.MESSAGE_TEXT)).setText(Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_COMPACT));
    } else {
      ((TextView) findViewById(IdConstants.MESSAGE_TEXT)).setText(Html.fromHtml(sb.toString()));
    }

    findViewById(IdConstants.CLOSE_BUTTON).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        logStaffEvent(StaffBlockActivity.this, BlockActivityAction.CLOSE_APP);
        // finishAffinity closes this task's activities, and System.exit then ends the process.
        finishAffinity();
        System.exit(0);
      }
    });

    findViewById(IdConstants.BUY_BUTTON).setOnClickListener(view -> {
      logStaffEvent(this, BlockActivityAction.BUY_PREMIUM);
      // White-label builds for which isEjmaly is false open help chat instead of the paywall; the
      // paywall request is dropped when no listener is set.
      if (Common.isWhiteLabel(this) && !Common.isEjmaly(this)) {
        Common.openHelpChat(this, "screen","StaffBlockActivity", false);
      } else {
        if (StateValue.stateHomeBaseListener != null)
          StateValue.stateHomeBaseListener.onPaywallRequested(PaywallSource.STAFF_LIMIT_PAYWALL);
      }
    });
    findViewById(IdConstants.LOGOUT_BUTTON).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        logStaffEvent(StaffBlockActivity.this, BlockActivityAction.LOGOUT_BUSINESS);
        restartOnBack = false;
        // Going through onBackPressed reuses its else branch, which clears the stored business id
        // now that restartOnBack is false.
        onBackPressed();
      }
    });

    findViewById(IdConstants.SUPPORT_BUTTON).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        logStaffEvent(StaffBlockActivity.this, BlockActivityAction.CONTACT_SUPPORT);
        Common.openHelpChat(StaffBlockActivity.this, "screen", "StaffBlockActivity", false);
      }
    });

    loadMascot();
  }

  private void loadMascot() {
    ImageView mascotImageView = findViewById(IdConstants.MASCOT_IMAGE);
    Constant.loadImage(this, Constant.MASCOT_SAD, mascotImageView);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // finish followed by startActivity(getIntent()) reopens the same screen, so Back alone cannot
    // leave it.
    if (restartOnBack) {
      finish();
      startActivity(getIntent());
    } else {
      //clear business
      LocalSave.deleteSelectedBusinessId(this);
      if (StateValue.stateHomeBaseListener != null)
        StateValue.stateHomeBaseListener.onBusinessCleared();
    }

  }

  public final void initViewModel() {
    StaffBlockAnalyticsUseCase analyticsUseCase = new StaffBlockAnalyticsUseCase(AmplitudeAnalytics.instance.getAnalytics());
    StaffBlockViewModelFactory factory = new StaffBlockViewModelFactory(analyticsUseCase);
    viewModel = new ViewModelProvider(this, factory).get(StaffBlockViewModel.class);
  }

  public final void sendEvent(BlockActivityAction action) {
    if (viewModel != null) {
      viewModel.track(action);
    }
  }

  /**
   * Static entry used by the click listeners; it forwards to the instance's sendEvent.
   */
  public static void logStaffEvent(StaffBlockActivity activity, BlockActivityAction action) {
    activity.sendEvent(action);
  }
}
