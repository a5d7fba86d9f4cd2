/*
 * Lists the price units held in the host AddItemsActivity's priceUnits list, which this adapter
 * reads directly instead of keeping its own copy, so the context must be that activity and every
 * row, count and view type follows that list. Each row shows price, cost, stock, MRP and note, and
 * two switches write their state straight back into the unit. Tapping a row hands the unit to the
 * host's showUnitDialog. The edit area opens a dialog that adds or removes stock, updates the unit
 * and the row, and appends a matching ItemActivity record to the host's itemActivities list. A
 * pending tour tip is shown once, on the next row that binds.
 */
package com.eldevio.com.inventory.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.AddItemsActivity;
import com.eldevio.pos.base.callback.TourStepListener;
import com.eldevio.pos.app.SpotlightTour;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.PricePerUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PricePerUnitAdapter extends RecyclerView.Adapter<PricePerUnitAdapter.UnitViewHolder> {

    /**
     * Chooses which stock figure rows show: the decimal one from getF when true, the whole one
     * from getS when false. It is set through setFractionMode and read on each bind.
     */
    boolean fractionMode = false;
    public List<String> selectedNames = new ArrayList<>();
    public List<String> selectedIds = new ArrayList<>();

    /**
     * When true, the next row bound becomes the anchor for the add-variant tour step, and the flag
     * is then cleared.
     */
    public boolean pendingVariantTip = false;
    private final Context context;
    /** Ids of units deleted from the item, whose stock or fraction entries are removed on save. */
    public List<String> removedStockIds = new ArrayList<>();
    public List<String> removedFractionIds = new ArrayList<>();
    /** Set by the item form's guided tour when it reaches the unit step. */
    public boolean spotlightEnabled;

    /**
     * Built for both row layouts. Bind checks quantityText, mrpLayout and noteLayout for null, so
     * a layout may leave those views out.
     */
    public class UnitViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView costText;
        public TextView mrpText;
        public TextView unitText;
        public Switch selectedSwitch;
        public Switch enabledSwitch;
        public TextView quantityText;

        public RelativeLayout mrpLayout;
        public RelativeLayout noteLayout;
        public RelativeLayout editLayout;

        public TextView noteText;

        public UnitViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.rate);
            costText = itemView.findViewById(R.id.cost);
            unitText = itemView.findViewById(R.id.unit);
            mrpText = itemView.findViewById(R.id.mrp);
            noteText = itemView.findViewById(R.id.note);
            noteLayout = itemView.findViewById(R.id.layoutNote);
            mrpLayout = itemView.findViewById(R.id.layoutMrp);
            editLayout = itemView.findViewById(R.id.layoutEdit);
            selectedSwitch = itemView.findViewById(R.id.selectSwitch);
            quantityText = itemView.findViewById(R.id.stock);
            enabledSwitch = itemView.findViewById(R.id.enableSwitch);

        }
    }

    public PricePerUnitAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds the stock change dialog for the unit at the holder's current position. The type
     * argument picks which of the add and remove buttons is shown. Any other value, such as the
     * empty string the edit area passes, leaves both buttons as the layout sets them.
     */
    private void showEditDialog(final String type, final UnitViewHolder holder) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.add_quantity, false);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Hides the host's keyboard after a 200 ms delay once the dialog has closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((AddItemsActivity) context).hideKeyboard();
                    }
                }, 200);
            }
        });

        final MaterialDialog dialog = builder.show();

        dialog.getCustomView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (type.equalsIgnoreCase("add")) {
            dialog.getCustomView().findViewById(R.id.rmstk).setVisibility(View.GONE);
            dialog.getCustomView().findViewById(R.id.addstk).setVisibility(View.VISIBLE);
        }

        if (type.equalsIgnoreCase("remove")) {
            dialog.getCustomView().findViewById(R.id.rmstk).setVisibility(View.VISIBLE);
            dialog.getCustomView().findViewById(R.id.addstk).setVisibility(View.GONE);
        }

        // The host's isStockMode, not this adapter's fractionMode, decides whether the dialog
        // takes whole numbers (hint 0) or decimals (hint 0.000), and which stock field it changes.
        if (((AddItemsActivity) context).isStockMode) {
            ((EditText) dialog.getCustomView().findViewById(R.id.quantity)).setHint("0");
            ((EditText) dialog.getCustomView().findViewById(R.id.quantity)).setInputType(InputType.TYPE_CLASS_NUMBER);

        } else {
            ((EditText) dialog.getCustomView().findViewById(R.id.quantity)).setHint("0.000");
            ((EditText) dialog.getCustomView().findViewById(R.id.quantity)).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }

        // Subtracts the typed amount from the unit's stock. For example, stock 10 and input 3 sets
        // stock to 7, shows 7 in the row and records old 10, new 7 and change 3 as a removal. The
        // old value is read before the update so that the record holds both sides.
        dialog.getCustomView().findViewById(R.id.rmstk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().length() > 0) {
                        try {
                        if (((AddItemsActivity) context).isStockMode) {
                            int oldStock = ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getS();
                            ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).setS(oldStock - Integer.parseInt(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()));
                            holder.quantityText.setText(((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getS() + "");
                            recordQuantityActivity(oldStock, ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getS(), "remove", Integer.parseInt(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()), ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getId(), (EditText) dialog.getCustomView().findViewById(R.id.comment));

                        } else {
                            double oldStock = ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getF();
                            ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).setF(oldStock - Double.parseDouble(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()));
                            holder.quantityText.setText(new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getF()));
                            recordFractionActivity(oldStock, ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getF(), "remove", Double.parseDouble(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()), ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getId(), (EditText) dialog.getCustomView().findViewById(R.id.comment));

                        }
                        } catch (NumberFormatException e) {
                            // Input that does not parse lands here, such as a lone decimal point
                            // or a whole number beyond int range like 3000000000. The parse fails
                            // before the setter runs, so nothing is changed, and the return keeps
                            // the dialog open.
                            Toast.makeText(context, R.string.quantity_required, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Closes only after a successful change; the dismiss listener then hides
                        // the keyboard.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, R.string.quantity_required, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Mirrors the remove handler with addition: stock 10 plus input 3 becomes 13 and is
        // recorded as an add with change 3.
        dialog.getCustomView().findViewById(R.id.addstk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().length() > 0) {
                    try {
                    if (((AddItemsActivity) context).isStockMode) {
                        int oldStock = ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getS();
                        ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).setS(oldStock + Integer.parseInt(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()));
                        holder.quantityText.setText(((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getS() + "");
                        recordQuantityActivity(oldStock, ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getS(), "add", Integer.parseInt(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()), ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getId(), (EditText) dialog.getCustomView().findViewById(R.id.comment));

                    } else {
                        Double oldStock = ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getF();
                        ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).setF(oldStock + Double.parseDouble(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()));
                        holder.quantityText.setText(new DecimalFormat(Constant.getFractionSystem(), new DecimalFormatSymbols(Locale.US)).format(((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getF()));
                        recordFractionActivity(oldStock, ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getF(), "add", Double.parseDouble(((EditText) dialog.getCustomView().findViewById(R.id.quantity)).getText().toString()), ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).getId(), (EditText) dialog.getCustomView().findViewById(R.id.comment));

                    }
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, R.string.quantity_required, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    dialog.dismiss();
                } else {
                    Toast.makeText(context, R.string.quantity_required, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The focus flag is ignored, so the keyboard is requested both when the field gains focus
        // and when it loses it. Posting to the field's queue runs the request after the focus
        // change has been handled.
        dialog.getCustomView().findViewById(R.id.quantity).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                dialog.getCustomView().findViewById(R.id.quantity).post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(dialog.getCustomView().findViewById(R.id.quantity), InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Requesting focus last triggers the listener above, so the keyboard opens as soon as the
        // dialog appears.
        dialog.getCustomView().findViewById(R.id.quantity).requestFocus();
    }

    /**
     * Logs one decimal stock change for the unit with the given id: the old and new values, the
     * amount, the signed-in user's uid, the current time and the comment typed in the dialog. The
     * remove flag is set for "remove" and the add flag for "add", and setF(true) marks the record
     * as decimal.
     */
    private void recordFractionActivity(double from, double to, String type, double change, String id, EditText note) {
        ItemActivity activity = new ItemActivity();
        activity.setId();
        activity.setNf(to);
        activity.setOf(from);
        activity.setCf(change);
        activity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        activity.setD(com.google.firebase.Timestamp.now());
        activity.setRm(type.equalsIgnoreCase("remove"));
        activity.setA(type.equalsIgnoreCase("add"));
        activity.setF(true);
        activity.setoId(id);
        activity.setCom(note.getText().toString());
        ((AddItemsActivity) context).itemActivities.add(activity);
        ((AddItemsActivity) context).hideKeyboard();
    }

    /**
     * Builds the same record for whole-number stock, filling setOu, setNu and setCu in place of
     * the fraction setters and setting F to false. Like the decimal version, it appends the record
     * to the host's itemActivities and hides the keyboard.
     */
    private void recordQuantityActivity(int from, int to, String type, int change, String id, EditText note) {
        ItemActivity activity = new ItemActivity();
        activity.setId();
        activity.setNu(to);
        activity.setCu(change);
        activity.setOu(from);
        activity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        activity.setD(com.google.firebase.Timestamp.now());
        activity.setRm(type.equalsIgnoreCase("remove"));
        activity.setA(type.equalsIgnoreCase("add"));
        activity.setF(false);
        activity.setoId(id);
        activity.setCom(note.getText().toString());
        ((AddItemsActivity) context).itemActivities.add(activity);
        ((AddItemsActivity) context).hideKeyboard();
    }

    /**
     * Returns a new list of the units whose price is not exactly zero, the same test
     * getItemViewType uses for the no-rate layout. The list is new, but the units in it are the
     * host's own objects.
     */
    public List<PricePerUnit> getPricedUnits() {
        List<PricePerUnit> units = new ArrayList<>();

        for (PricePerUnit pricePerUnit : ((AddItemsActivity) context).priceUnits) {
            if (pricePerUnit.getPrice() != 0) {
                units.add(pricePerUnit);
            }
        }
        return units;
    }

    @Override
    public int getItemCount() {
        return ((AddItemsActivity) context).priceUnits.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 0 for a unit priced at zero, which onCreateViewHolder inflates as the
        // no-rate row, and 1 otherwise.
        return ((AddItemsActivity) context).priceUnits.get(position).getPrice() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final UnitViewHolder holder, int position) {
        PricePerUnit pricePerUnit = ((AddItemsActivity) context).priceUnits.get(position);
        try {
            // A unit without an id only gets currency placeholder hints. Its stock, switches and
            // edit area are not bound, though the row still opens the unit dialog when tapped.
            if (pricePerUnit.getId() != null) {
                // Amounts are formatted with the stored number pattern and prefixed with the
                // currency symbol; both are read from LocalSave on each bind.
                holder.priceText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getPrice()));
                holder.costText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getCost()));

                if (pricePerUnit.getUnitString() != null) {
                    holder.unitText.setText(pricePerUnit.getUnitString());
                }
                if (holder.quantityText != null) {
                    // The stock colour follows its sign, with one colour each for zero, above zero
                    // and below zero. Decimal stock shows up to three places, so 2.5 shows as 2.5
                    // and 2.0 as 2, and the US symbols keep the point as the separator in any
                    // locale.
                    if (fractionMode) {
                        if (pricePerUnit.getF() == 0) {
                            holder.quantityText.setTextColor(Constant.getColor(context, R.color.stock_zero));
                        } else if (pricePerUnit.getF() > 0) {
                            holder.quantityText.setTextColor(Constant.getColor(context, R.color.stock_positive));
                        } else {
                            holder.quantityText.setTextColor(Constant.getColor(context, R.color.stock_negative));
                        }
                        holder.quantityText.setText(new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US)).format(pricePerUnit.getF()));
                    } else {

                        if (pricePerUnit.getS() == 0) {
                            holder.quantityText.setTextColor(Constant.getColor(context, R.color.stock_zero));
                        } else if (pricePerUnit.getS() > 0) {
                            holder.quantityText.setTextColor(Constant.getColor(context, R.color.stock_positive));
                        } else {
                            holder.quantityText.setTextColor(Constant.getColor(context, R.color.stock_negative));
                        }
                        holder.quantityText.setText(pricePerUnit.getS() + "");
                    }
                }

                if (holder.mrpLayout != null) {
                    // An MRP of exactly zero counts as unset and hides its row.
                    if (pricePerUnit.getMrp() == 0) {
                        holder.mrpLayout.setVisibility(View.GONE);
                    } else {
                        holder.mrpLayout.setVisibility(View.VISIBLE);
                        holder.mrpText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(pricePerUnit.getMrp()));
                    }
                }

                if (holder.noteLayout != null) {
                    if (pricePerUnit.getNote() == null || pricePerUnit.getNote().isEmpty()) {
                        holder.noteLayout.setVisibility(View.GONE);
                    } else {
                        holder.noteText.setText(pricePerUnit.getNote());
                        holder.noteLayout.setVisibility(View.VISIBLE);
                    }
                }

                holder.selectedSwitch.setChecked(pricePerUnit.getU());
                holder.enabledSwitch.setChecked(pricePerUnit.getC());

                // Both switches write their new state straight into the unit at the holder's
                // current position, so the host's list holds each toggle as soon as it changes.
                holder.selectedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                        ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).setU(status);
                    }
                });
                holder.enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                        ((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()).setC(status);

                    }
                });


                holder.editLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showEditDialog("", holder);
                    }
                });
            } else {
                holder.priceText.setHint(LocalSave.getcurrency(context) + "0.00");
                holder.costText.setHint(LocalSave.getcurrency(context) + "0.00");
            }

            // Set for every unit, including those without an id, and reads the holder's current
            // position at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AddItemsActivity) context).showUnitDialog(((AddItemsActivity) context).priceUnits.get(holder.getAdapterPosition()));
                }
            });


        } catch (Exception e) {
            // a row that fails to bind is left as it is
        }
        // Runs outside the try, so the tip still shows when the row failed to bind. Clearing the
        // flag right after limits the tip to one row, and the tour's next and close steps do
        // nothing here.
        if (pendingVariantTip) {
            SpotlightTour.showTour((AddItemsActivity) context, holder.itemView, "addVariant", new TourStepListener() {
                @Override
                public void next() {

                }

                @Override
                public void close() {

                }


            });
            pendingVariantTip = false;
        }

    }

    @Override
    public PricePerUnitAdapter.UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Picks the layout by the type from getItemViewType: 0 gives the no-rate row, and any
        // other value gives the full unit row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_no_rate_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_row, parent, false);
        }

        return new UnitViewHolder(view);
    }

    /**
     * Only stores the flag, so rows already on screen keep their old stock text until they are
     * bound again.
     */
    public void setFractionMode(boolean fractionMode) {
        this.fractionMode = fractionMode;
    }

}
