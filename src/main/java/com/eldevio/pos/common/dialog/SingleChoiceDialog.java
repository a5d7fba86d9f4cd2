/*
 * Generic bottom-sheet picker that shows items as rows whose text comes from labelFormatter.
 * Tapping a row passes that item to selectListener and dismisses the dialog. The list, title,
 * formatter and listener are fixed at construction, and the inner ItemAdapter reads them through
 * the enclosing dialog instance.
 */
package com.eldevio.pos.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.ColorRes;
import com.eldevio.pos.common.IdConstants;
import com.eldevio.pos.common.LayoutIds;
import com.eldevio.pos.common.databinding.DialogSingleChoiceBinding;
import com.eldevio.pos.common.helper.DialogUtil;

import java.util.ArrayList;

public class SingleChoiceDialog<T> extends AppCompatDialogFragment {
  public DialogSingleChoiceBinding binding;
  public interface SelectListener<T> {
    public void onSelect(T item);
  }
  public interface LabelFormatter<T> {
    public String format(T item);
  }
  /**
   * Final and set only by a constructor, so a recreated dialog keeps the empty values from the
   * no-argument constructor.
   */
  public final SelectListener<T> selectListener;
  public final LabelFormatter<T> labelFormatter;
  /**
   * The list reference is stored as given; the adapter reads its size and elements directly when
   * binding.
   */
  public final ArrayList<T> items;
  public final String title;

  /**
   * Used when the system recreates the dialog; it then shows no rows and has no listener.
   */
  public SingleChoiceDialog() {
    this(null, null, null, new ArrayList<>());
  }

  public SingleChoiceDialog(String title, LabelFormatter<T> labelFormatter, SelectListener<T> selectListener, ArrayList<T> items) {
    this.title = title;
    this.labelFormatter = labelFormatter;
    this.selectListener = selectListener;
    this.items = items;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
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
    binding = DialogSingleChoiceBinding.inflate(appDialog.getLayoutInflater());
    appDialog.setContentView(binding.getRoot());

    // With no title, secondText keeps whatever text the layout gives it.
    if (title != null) {
      binding.secondText.setText(title);
    }

    // The adapter holds no data of its own and reads everything from the enclosing dialog's
    // fields.
    binding.recyclerView.setAdapter(new ItemAdapter());

    binding.image.setOnClickListener(v -> {
      appDialog.dismiss();
    });
  }

  public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(getContext()).inflate(LayoutIds.ITEM_CHOICE, parent, false);
      return new ItemViewHolder(view);
    }
    @Override
    public int getItemCount() {
      // An empty list shows only the header and the close icon.
      return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemAdapter.ItemViewHolder holder, int position) {
      bindItem(holder);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
      public TextView label;

      public ItemViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(IdConstants.ITEM_LABEL);
      }
    }

    private void bindItem(final ItemViewHolder holder) {
      // The row's item is looked up by the holder's absolute adapter position, and both the label
      // text and the click handler use that same item.
      final T item = items.get(holder.getAbsoluteAdapterPosition());
      holder.label.setText(labelFormatter.format(item));
      holder.label.setOnClickListener(view -> {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        ItemAdapter.this.getOuterDialog().selectListener.onSelect(item);
        ItemAdapter.this.getOuterDialog().dismiss();
      });
    }

    /**
     * Gives the nested adapter a handle on the enclosing dialog's listener and its dismiss method.
     */
    private SingleChoiceDialog getOuterDialog() {
      return SingleChoiceDialog.this;
    }
  }

}
