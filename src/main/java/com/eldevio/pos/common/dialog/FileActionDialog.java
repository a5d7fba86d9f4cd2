/*
 * Bottom-sheet dialog for a single file that shows the file's name and size and offers open,
 * save-as and share actions, plus a close icon. showDialogWithDetails fills analytics context
 * fields (screen, source, list position and size, label, category, origin), and trackAction passes
 * these to the view model on every action. That includes the SHARE_ICON event sent when the dialog
 * is created. onCreateDialog builds the window, inflates the views through setupDialog and then
 * creates the view model, so tracking does nothing before initViewModel has run.
 */
package com.eldevio.pos.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevio.pos.common.ColorRes;
import com.eldevio.pos.common.StringResources;
import com.eldevio.pos.common.activity.SAFProxyActivity;
import com.eldevio.pos.common.analytics.amplitude.AmplitudeAnalytics;
import com.eldevio.pos.common.analytics.enums.AnalyticsFrequency;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportSource;
import com.eldevio.pos.common.analytics.enums.AnalyticsReportType;
import com.eldevio.pos.common.analytics.enums.FileActionType;
import com.eldevio.pos.common.analytics.enums.FileOrigin;
import com.eldevio.pos.common.analytics.usecase.AmplitudeTrackingUseCase;
import com.eldevio.pos.common.analytics.usecase.AnalyticsTrackActionUseCase;
import com.eldevio.pos.common.databinding.DialogFileActionsBinding;
import com.eldevio.pos.common.dialog.viewmodels.FileActionViewModel;
import com.eldevio.pos.common.dialog.viewmodels.factory.FileActionViewModelFactory;
import com.eldevio.pos.common.helper.DialogUtil;
import com.eldevio.pos.common.helper.FileUtil;

import java.io.File;

public class FileActionDialog extends AppCompatDialogFragment {
  public DialogFileActionsBinding binding;
  /**
   * Set only by the File constructor; when the system recreates the dialog through the empty
   * constructor it stays null, and setupDialog's catch then reports the error and dismisses.
   */
  public File file;
  public int listPosition = 0;
  public int listSize = 0;
  public String label = "";

  public AnalyticsReportType shareScreen;
  public AnalyticsReportSource fileSource;
  public AnalyticsFrequency itemCategory;
  public FileOrigin fileOrigin;
  public FileActionViewModel viewModel;
  /**
   * Needed for recreation by the fragment manager; it leaves file and all analytics fields unset.
   */
  public FileActionDialog() {
    // Required empty public constructor
  }

  public FileActionDialog(File file) {
    this.file = file;
  }

  public static AppCompatDialogFragment showDialogWithDetails(File file, FragmentManager supportFragmentManager, AnalyticsReportType shareScreen, AnalyticsReportSource fileSource, int listPosition, int listSize, String label, AnalyticsFrequency itemCategory, FileOrigin fileOrigin) {
    FileActionDialog dialog = new FileActionDialog(file);
    // show commits a fragment transaction that runs later, so the fields assigned below are
    // already set when onCreateDialog tracks SHARE_ICON.
    dialog.show(supportFragmentManager, null);
    dialog.shareScreen = shareScreen;
    dialog.fileSource = fileSource;
    dialog.listPosition = listPosition;
    dialog.listSize = listSize;
    dialog.label = label;
    dialog.itemCategory = itemCategory;
    dialog.fileOrigin = fileOrigin;
    return dialog;
  }

  /**
   * Leaves the analytics fields null, the counters at 0 and the label empty; trackAction passes
   * them on unchanged.
   */
  public static AppCompatDialogFragment showDialog(File file, FragmentManager supportFragmentManager) {
    FileActionDialog dialog = new FileActionDialog(file);
    dialog.show(supportFragmentManager, null);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AppCompatDialog appDialog = new AppCompatDialog(getContext(), getTheme());
    // -1 and -2 equal the ViewGroup.LayoutParams constants MATCH_PARENT and WRAP_CONTENT, giving a
    // full-width sheet sized to its content at the bottom.
    DialogUtil.setWith(appDialog, -1);
    DialogUtil.setHeight(appDialog, -2);
    DialogUtil.setGravity(appDialog, Gravity.BOTTOM);
    DialogUtil.setBackgroundDrawableResource(appDialog, ColorRes.DIALOG_BACKGROUND);
    // setupDialog later calls setCanceledOnTouchOutside(false), and the later call is the one that
    // stays in effect.
    appDialog.setCanceledOnTouchOutside(true);
    setupDialog(appDialog);
    initViewModel();
    // Sent once per dialog creation, after the view model exists, so the opening of the sheet is
    // always recorded.
    trackAction(FileActionType.SHARE_ICON);
    return appDialog;
  }

  private void initViewModel() {
      AmplitudeTrackingUseCase useCase2 = new AmplitudeTrackingUseCase(AmplitudeAnalytics.instance.getAnalytics());
      // Both use cases wrap the same Amplitude analytics instance; the factory lets
      // ViewModelProvider build FileActionViewModel with them, scoped to this fragment.
      AnalyticsTrackActionUseCase useCase1 = new AnalyticsTrackActionUseCase(AmplitudeAnalytics.instance.getAnalytics(), useCase2);
      FileActionViewModelFactory factory = new FileActionViewModelFactory(useCase1);
      viewModel = new ViewModelProvider(this, factory).get(FileActionViewModel.class);
  }

  public final void trackAction(FileActionType type) {
    if (viewModel != null) {
      viewModel.track(
          label,
          type,
          fileSource,
          listPosition,
          shareScreen,
          listSize,
          fileOrigin,
          itemCategory
      );
    }
  }

  public void setupDialog(AppCompatDialog appDialog) {
    binding = DialogFileActionsBinding.inflate(appDialog.getLayoutInflater());
    appDialog.setContentView(binding.getRoot());
    appDialog.setCanceledOnTouchOutside(false);

    // Anything thrown while reading the file, such as a null file, is recorded to Crashlytics, a
    // short error toast is shown and the dialog is dismissed.
    try {
      binding.secondText.setText(file.getName());
      // length() is the size in bytes, which FileUtil turns into readable text.
      binding.firstText.setText(FileUtil.getSimpleFileSize(file.length()));

      binding.image.setOnClickListener(v -> {
        trackAction(FileActionType.DISMISS);
        dismiss();
      });

      binding.thirdButton.setOnClickListener(v -> {
        shareOthers();
      });

      binding.firstButton.setOnClickListener(v -> {
        openPdf();
      });

      binding.secondButton.setOnClickListener(v -> {
        saveAs();
      });

    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      Toast.makeText(getContext(), StringResources.FILE_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
      appDialog.dismiss();
    }
  }

  /**
   * Each action logs first and then hands the path or File to a helper; none of the three actions
   * dismisses the dialog.
   */
  public void openPdf() {
    trackAction(FileActionType.OPEN_PDF);
    FileUtil.openFile(getContext(), file.getAbsolutePath());
  }

  public void saveAs() {
    trackAction(FileActionType.SAVE_AS);
    SAFProxyActivity.startSaveAs(getActivity(), file);
  }

  public void shareOthers() {
    trackAction(FileActionType.SHARE_OTHERS);
    FileUtil.shareFile(getActivity(), file.getAbsolutePath());
  }

}
