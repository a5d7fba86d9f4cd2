/*
 * Bottom-sheet text input dialog in which hint fills the label and text prefills the field. The
 * save button sends the edited text to InputListener.onSave, then reports SAVE_BS and closes.
 * Tapping the background or the close icon reports DISMISS_BS and closes without saving. The
 * keyboard opens on the field during setup and is hidden on each close path.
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevio.pos.common.ColorRes;
import com.eldevio.pos.common.StringResources;
import com.eldevio.pos.common.analytics.enums.InputAction;
import com.eldevio.pos.common.databinding.DialogSingleInputBinding;
import com.eldevio.pos.common.helper.DialogUtil;

public class SingleInputDialog extends AppCompatDialogFragment {
  public DialogSingleInputBinding binding;
  public InputListener listener;
  /**
   * Only the initial value; the typed text is read from editText when saving and is not written
   * back here.
   */
  public String text;
  /**
   * Shown as the text of the separate text view, not as the EditText's hint.
   */
  public final String hint;

  public interface InputListener {
    public void onSave(String text);
    public void onAction(InputAction action);
  }

  public static AppCompatDialogFragment showDialog(FragmentManager supportFragmentManager, String hint, String text, InputListener listener) {
    SingleInputDialog dialog = new SingleInputDialog(text, hint, listener);
    dialog.show(supportFragmentManager, null);
    return dialog;
  }

  public SingleInputDialog(String text, String hint, InputListener listener) {
    this.text = text;
    this.hint = hint;
    this.listener = listener;
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Recreated by the fragment manager, the dialog has no listener to save to, so it closes.
    if (listener == null) {
      dismissAllowingStateLoss();
    }
    AppCompatDialog appDialog = new AppCompatDialog(getContext(), getTheme());
    DialogUtil.setWith(appDialog, -1);
    DialogUtil.setHeight(appDialog, -2);
    DialogUtil.setGravity(appDialog, Gravity.BOTTOM);
    DialogUtil.setBackgroundDrawableResource(appDialog, ColorRes.DIALOG_BACKGROUND);
    appDialog.setCanceledOnTouchOutside(true);
    setupDialog(appDialog);
    return appDialog;
  }

  public void setupDialog(AppCompatDialog appDialog) {
    binding = DialogSingleInputBinding.inflate(appDialog.getLayoutInflater());
    appDialog.setContentView(binding.getRoot());
    appDialog.setCanceledOnTouchOutside(false);

    binding.text.setText(hint);
    // A null initial text becomes an empty field.
    binding.editText.setText(text == null ? "" : text);

    binding.button.setOnClickListener(v -> {
      // If onSave throws, the dialog stays open with the typed text and shows a save-error toast,
      // so the user can try again.
      try {
        listener.onSave(binding.editText.getText().toString());
        if (listener != null) {
          listener.onAction(InputAction.SAVE_BS);
        }
        DialogUtil.hideKeyboard(binding.editText);
        // The keyboard is hidden before dismissing so it does not stay up over the screen
        // underneath.
        appDialog.dismiss();
      } catch (Exception e) {
        Toast.makeText(getContext(), StringResources.SAVE_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    });

    binding.relativeLayout.setOnClickListener(v -> {
      if (listener != null) {
        listener.onAction(InputAction.DISMISS_BS);
      }
      DialogUtil.hideKeyboard(binding.editText);
      // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
      dismissAllowingStateLoss();
    });
    binding.image.setOnClickListener(v -> {
      if (listener != null) {
        listener.onAction(InputAction.DISMISS_BS);
      }
      DialogUtil.hideKeyboard(binding.editText);
      dismissAllowingStateLoss();
    });

    binding.editText.requestFocus();
    // Focus is requested first so the soft input opens on this field.
    DialogUtil.showSoftInput(binding.editText);
  }

  /**
   * Leaves listener and text null; hint is final, so it must be given the empty string here.
   */
  public SingleInputDialog() {
    this.hint = "";
  }
}
