/*
 * Shows the sales counter's item grid and turns taps on it into changes to the shared cart in
 * AppState.nestedCache. The cart is keyed by item oId and then by price-unit id, and each entry is
 * a map of price, unit, quantity, stock and display fields. items is what the grid shows, while
 * allItems and itemNames are a parallel unfiltered copy. filter searches that copy in the
 * background and swaps the matches into items on the main thread. A regular item opens a bottom
 * sheet of its price units, and an instant item opens a price dialog. onBindViewHolder reads
 * nestedCache back for each row's quantity badge, and every cart change ends with
 * storeFrontListener.refreshCart().
 */
package com.eldevio.pos.salescounter.adapter;

import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.base.KeyboardHelper;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Analytics;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.salescounter.LayoutIds;
import com.eldevio.pos.salescounter.ResourceIds;
import com.eldevio.pos.salescounter.SalesCounterStrings;
import com.eldevio.pos.salescounter.ui.SalesCounterFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    /**
     * Rows currently on screen; filter replaces its contents with the matches, and getItemCount
     * and every position lookup in this adapter read it.
     */
    public List<Items> items = new ArrayList<>();
    /**
     * Names kept parallel to allItems by index: filter finds a name here and uses its index to
     * fetch the item from allItems, so both lists must be added to and cleared together.
     */
    public List<String> itemNames = new ArrayList<>();
    /**
     * Unfiltered list that an empty search restores; the constructor leaves it empty, so only
     * setItems and unsaved quick adds fill it.
     */
    public List<Items> allItems = new ArrayList<>();
    final Context context;
    /**
     * Last search started by filter, kept so a later call can cancel one that is still pending or
     * running.
     */
    private AsyncTask<Void, Void, String> searchTask;
    /**
     * Fragment whose layout inflater builds the details sheet; it stays null when none is passed,
     * and the details sheet then cannot be built.
     */
    private SalesCounterFragment host;

    /**
     * Copies the given rows into items only; allItems and itemNames stay empty until setItems is
     * called, so searching finds nothing before that.
     */
    public ItemListAdapter(List<Items> items, Context context, SalesCounterFragment host) {
        this.items.addAll(items);
        this.context = context;
        if (host != null) {
            this.host = host;
        }

    }

    /**
     * Clears the item's instant state, then writes item.child into the selected business's items
     * collection under the item's oId with a merge, so document fields missing from child are kept
     * and a missing document is created.
     */
    private void persistInstantItem(Items item) {
        item.removeInstant();
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(item.getoId()).set(item.child, SetOptions.merge());
        Analytics.logInstantItems(item.getoId(), context);
    }

    /**
     * Non-cancellable dialog that prices the row's instant item: it gets a single price unit built
     * from the typed price and optional unit, goes into the cart, and is then either saved to the
     * business or kept locally for later searches.
     */
    final void showQuickAddDialog(final ItemViewHolder holder) {
        MaterialDialog.Builder mDialog = new MaterialDialog.Builder(context);
        mDialog.customView(LayoutIds.quickAddDialog, false);
        mDialog.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        mDialog.cancelable(false);
        final MaterialDialog dialog = mDialog.show();

        EditText currencyEdt = dialog.getCustomView().findViewById(ResourceIds.currencyInput);
        // The currency field is prefilled from the business's saved currency setting.
        currencyEdt.setText(LocalSave.getcurrency(context));
        TextView textView = dialog.getCustomView().findViewById(ResourceIds.quickAddTitle);
        textView.setText(items.get(holder.getAdapterPosition()).getName());

        dialog.getCustomView().findViewById(ResourceIds.closeButton).setOnClickListener(v -> dialog.dismiss());

        dialog.getCustomView().findViewById(ResourceIds.addButton).setOnClickListener(v -> {
            // Accepts the price only when the field is non-empty and its trimmed text parses as a
            // double, so '2.5' passes while '' or 'abc' shows the priceRequired toast and leaves
            // the dialog open.
            if (((EditText) dialog.getCustomView()
                    .findViewById(ResourceIds.priceInput)).getText().length() > 0
                    && isNumeric(((EditText) dialog.getCustomView().findViewById(ResourceIds.priceInput)).getText().toString().trim())) {

                List<PricePerUnit> pricePerUnit = new ArrayList<>();
                PricePerUnit price_unit = new PricePerUnit();
                price_unit.setPrice(Double.parseDouble(((EditText) dialog.getCustomView().findViewById(ResourceIds.priceInput)).getText().toString().trim()));
                // Calling document() with no path only generates a fresh Firestore id without
                // writing anything; that id becomes the new unit's id and so its key inside the
                // cart.
                price_unit.setId(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document().getId());
                if (((EditText) dialog.getCustomView().findViewById(ResourceIds.unitInput)).getText().length() > 0) {
                    price_unit.setUnitString(((EditText) dialog.getCustomView()
                            .findViewById(ResourceIds.unitInput)).getText().toString());
                } else {
                    // With no unit typed, the trimmed price text serves as the unit label, e.g.
                    // price '2.50' gives the unit '2.50'.
                    price_unit.setUnitString(((EditText) dialog.getCustomView()
                            .findViewById(ResourceIds.priceInput)).getText().toString().trim());
                }

                pricePerUnit.add(price_unit);
                // The new unit replaces any earlier price units and becomes the selected one,
                // because addToCart keys the cart entry on the selected unit's id.
                items.get(holder.getAdapterPosition()).setPrice_unit(pricePerUnit);
                items.get(holder.getAdapterPosition()).setSelected_list(items.get(holder.getAdapterPosition()).getPrice_unit().get(0));
                // No holder and q 0: a fresh entry starts at quantity 1, or an existing entry with
                // the same unit id goes up by one.
                addToCart(items.get(holder.getAdapterPosition()), null, 0);

                // A saved item is persisted; an unsaved one is appended to allItems and itemNames
                // together, keeping their indexes aligned for filter.
                if (((CheckBox) dialog.getCustomView().findViewById(ResourceIds.saveItemCheck)).isChecked()) {
                    persistInstantItem(items.get(holder.getAdapterPosition()));
                } else {
                    allItems.add(items.get(holder.getAdapterPosition()));
                    itemNames.add(items.get(holder.getAdapterPosition()).getName());
                }
                // Rebinds every row so the new unit text, price and quantity badge appear.
                notifyDataSetChanged();
                AppState.storeFrontListener.onQuickItemAdded();
                Constant.addEvent("addItemToCart", "type", "quick");
                dialog.dismiss();

            } else {
                Toast.makeText(context, SalesCounterStrings.priceRequired, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Splits on single spaces and uppercases the first character of each piece, appending a space
     * after every piece, so 'tea cup' becomes 'Tea Cup ' and callers trim it. An empty piece, from
     * an empty string or two spaces in a row, makes charAt(0) throw, and the catch then returns an
     * empty string.
     */
    private String toTitleCase(String givenString) {
        try {
            String[] arr = givenString.split("\\ ");
            StringBuilder sb = new StringBuilder(givenString.length());

            for (int i = 0; i < arr.length; i++) {
                sb.append(Character.toUpperCase(arr[i].charAt(0)))
                        .append(arr[i].substring(1)).append(" ");
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when Double.parseDouble accepts the text, e.g. '12', '-3.5' or '1e3'; a
     * NumberFormatException gives false. It validates quick-add prices and keeps numbers from
     * being offered as instant item names.
     */
    public static boolean isNumeric(String strNum) {
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Bottom sheet titled with the row item's name that lists its price units through
     * PriceUnitAdapter2, which is given both the item and this adapter; it also offers an edit
     * button that opens the inventory screen.
     */
    private void showItemDetailsSheet(final ItemViewHolder holder) {
        final View sheetView = host.getLayoutInflater().inflate(LayoutIds.itemDetailsSheet, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        // Expansion is posted with zero delay, so it runs on a later pass of the main loop rather
        // than inside the show callback itself.
        mBottomSheetDialog.setOnShowListener(dialog1 -> {
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(() -> {
                BottomSheetDialog d = (BottomSheetDialog) dialog1;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(ResourceIds.bottomSheetFrame);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }, 0);
        });

        // In landscape the sheet is expanded at once and, on screens wider than 450dp, narrowed to
        // a fixed width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout bottomSheet = (FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            //bottom sheet auto width

            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                // Converts 450dp to pixels with rounding: at density 2.0 this is 450 * 2.0 + 0.5 =
                // 900.5, cast to 900 px, while the height still fills the window.
                final float scale = Resources.getSystem().getDisplayMetrics().density;
                int widthInPixel = (int) (450 * scale + 0.5f);
                mBottomSheetDialog.getWindow().setLayout(widthInPixel, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // Rebinds every row on close so the quantity badges match whatever changed in nestedCache
        // while the sheet was open.
        mBottomSheetDialog.setOnDismissListener(dialog -> notifyDataSetChanged());
        ((TextView) sheetView.findViewById(ResourceIds.sheetTitle)).setText(items.get(holder.getAdapterPosition()).getName());
        sheetView.findViewById(ResourceIds.sheetCloseButton).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        sheetView.findViewById(ResourceIds.sheetCancelButton).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        // Passes the item's oId with add set to true to the inventory screen, along with the
        // clear-task flag.
        sheetView.findViewById(ResourceIds.editItemButton).setOnClickListener(v -> {
            Intent intent = new Intent(context, InventoryMainActivity.class);
            intent.putExtra("add", true);
            intent.putExtra("id", items.get(holder.getAdapterPosition()).getoId());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        });

        RecyclerView recyclerView = sheetView.findViewById(ResourceIds.priceUnitList);
        PriceUnitAdapter2 priceUnitAdapter = new PriceUnitAdapter2(context, items.get(holder.getAdapterPosition()), ItemListAdapter.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(priceUnitAdapter);
        KeyboardHelper.showKeyboard(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row comes from the itemRow layout attached to the parent only for its layout
        // parameters.
        View layoutInflater = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemRow, parent, false);
        return new ItemViewHolder(layoutInflater);
    }

    /**
     * Draws one row: icon or photo, name, the selected unit's price and label, a stock label and a
     * quantity badge read back from nestedCache; it also wires the taps, which differ between
     * instant and regular items.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        Items item = items.get(position);
        // Rows without an oId get no new data, since both the cart and the badge lookup are keyed
        // by it.
        if (item.getoId() == null) {
            return;
        }
        // Without an image URL the item's shape drawable is drawn, tinted with its colour;
        // otherwise the photo is loaded and the shape view hidden.
        if (item.getImg() == null || item.getImg().isEmpty()) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            Glide.with(context).load(Constant.getShape(items.get(position).getShape())).into(holder.imageView);
            holder.imageView.setColorFilter(Constant.getColour(items.get(position).getColour(), context));

        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getImg()).into(holder.photoView);
        }
        holder.titleView.setText(item.getName());

        if (!item.instant) {

            // A regular item with nothing selected falls back to its first price unit, so its
            // price_unit list must not be empty.
            if (item.getSelected_list() == null) {
                item.setSelected_list(item.getPrice_unit().get(0));
            }


            // With no unit label the button shows the price in the business number pattern between
            // angle brackets, e.g. with pattern '0.00' a price of 12.5 shows '< 12.50 >'.
            if (item.getSelected_list().getUnitString() == null || item.getSelected_list().getUnitString().isEmpty()) {
                holder.unitButton.setText("< " + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getSelected_list().getPrice()) + " >");
            } else {
                holder.unitButton.setText(item.getSelected_list().getUnitString());
            }

            // A zero or negative price shows the noPrice string instead of a currency amount.
            if (item.getSelected_list().getPrice() > 0) {
                holder.priceView.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(item.getSelected_list().getPrice()));
            } else {
                holder.priceView.setText(context.getString(SalesCounterStrings.noPrice));
            }

            // The out-of-stock label appears only for units with getU set and a stock figure of
            // zero or less: the unit's getF when the item's getF is true, otherwise its getS.
            if (item.getSelected_list().getU()) {
                if (item.getF()) {

                    if (item.getSelected_list().getF() <= 0) {
                        holder.stockLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.stockLabel.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getSelected_list().getS() <= 0) {
                        holder.stockLabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.stockLabel.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.stockLabel.setVisibility(View.GONE);
            }

            // For regular items both the row and the unit button open the details sheet.
            holder.itemView.setOnClickListener(view -> {
                showItemDetailsSheet(holder);
            });

            holder.unitButton.setOnClickListener(view -> showItemDetailsSheet(holder));


        } else {
            // An instant item shows its first price unit once the quick-add dialog has given it
            // one with a non-empty label, with the price appended as the raw double, e.g. 2.5;
            // before that the button shows instantUnitLabel and no price.
            holder.priceView.setText("");
            if (items.get(holder.getAdapterPosition()).getPrice_unit().size() > 0
                    && items.get(holder.getAdapterPosition()).getPrice_unit().get(0) != null
                    && items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getUnitString() != null
                    && !items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getUnitString().isEmpty()) {
                holder.unitButton.setText(items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getUnitString());
                holder.priceView.setText(LocalSave.getcurrency(context) + items.get(holder.getAdapterPosition()).getPrice_unit().get(0).getPrice());
            } else {
                holder.unitButton.setText(SalesCounterStrings.instantUnitLabel);
                holder.priceView.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder no longer bound to a row reports NO_POSITION, and the dialog's
                    // items.get call needs a real position.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        showQuickAddDialog(holder);
                    }
                }
            });

            // The unit button first opens the instant-item dialog; QuickAddClickListener and
            // QuickAddDismissListener then lead on to showQuickAddDialog.
            holder.unitButton.setOnClickListener(new QuickAddClickListener(ItemListAdapter.this, holder));
        }

        // The badge shows only when nestedCache holds this item and its selected unit with a
        // positive amount; every other case hides it, which also clears a badge left on a recycled
        // holder.
        if (AppState.nestedCache.get(item.getoId()) != null) {
            // Defaulted here too because instant items skip the earlier branch that sets it.
            if (item.getSelected_list() == null) {
                item.setSelected_list(item.getPrice_unit().get(0));
            }

            if (AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()) != null) {
                // 'ff' marks an entry counted by fraction: then the Double 'f' is shown, e.g. 'x
                // 0.75'; otherwise the Integer 'q' is shown, e.g. 'x 3'.
                if ((Boolean) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("ff")) {
                    if ((Double) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("f") > 0) {
                        holder.quantityView.setText("x " + (Double) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("f"));
                        holder.quantityBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.quantityBadge.setVisibility(View.GONE);
                    }
                } else {
                    if ((Integer) AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("q") > 0) {
                        holder.quantityView.setText("x " + AppState.nestedCache.get(item.getoId()).get(item.getSelected_list().getId()).get("q"));
                        holder.quantityBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.quantityBadge.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.quantityBadge.setVisibility(View.GONE);
            }

        } else {
            holder.quantityBadge.setVisibility(View.GONE);
        }

        // On long press an item whose getF is true opens the details sheet instead; any other item
        // loses one of its selected unit from the cart.
        holder.itemView.setOnLongClickListener(v -> {
            if (item.getF()) {
                showItemDetailsSheet(holder);
            } else {
                if (!items.get(holder.getAdapterPosition()).getF()) {
                    removeFromCart(items.get(holder.getAdapterPosition()), holder);
                }
            }
            return true;
        });
    }

    /**
     * Adds the item's selected price unit to nestedCache. An existing entry has 'q' raised by one
     * when q is 0 or set to q otherwise, so with 'q' at 2 a call with 0 gives 3 and a call with 5
     * gives 5. A new entry always starts at 'q' 1 whatever q is. The row is redrawn only when a
     * holder is given, and the cart view is refreshed every time.
     */
    public void addToCart(Items i, final ItemViewHolder holder, final int q) {
        // increments the selected unit if it is already in the cart, otherwise adds it with quantity 1
        if (!AppState.nestedCache.isEmpty()
                && AppState.nestedCache.get(i.getoId()) != null) {

            if (AppState.nestedCache.get(i.getoId()).get(i.getSelected_list().getId()) != null) {
                Map<String, Object> innerhmap = AppState.nestedCache.get(i.getoId()).get(i.getSelected_list().getId());
                if (q == 0) {
                    // The stored value is cast to int, so 'q' must hold an Integer, as every path
                    // in this adapter stores it.
                    innerhmap.put("q", ((int) innerhmap.get("q") + 1));
                } else {
                    innerhmap.put("q", q);
                }

                Map<String, Map<String, Object>> hashMap = new HashMap<>();
                AppState.nestedCache.get(i.getoId()).put(i.getSelected_list().getId(), innerhmap);


            } else {


                // The selected unit is new for an item already in the cart: its entry copies
                // price, unit, stock, cost, display and ingredient fields.
                Map<String, Object> innerhashMap = new HashMap<>();
                innerhashMap.put("price", i.getSelected_list().getPrice());
                innerhashMap.put("unit", i.getSelected_list().getUnitString());
                innerhashMap.put("q", 1);
                innerhashMap.put("name", i.getName());
                innerhashMap.put("img", i.getImg());
                innerhashMap.put("shape", i.getShape());
                innerhashMap.put("colour", i.getColour());
                innerhashMap.put("u", i.getSelected_list().getU());
                innerhashMap.put("s", i.getSelected_list().getS());
                innerhashMap.put("c", i.getSelected_list().getCost());
                innerhashMap.put("id", i.getSelected_list().getId());
                innerhashMap.put("i", i.getSelected_list().getI());
                // 't' is stored only when positive, so a missing 't' stands for a value of zero or
                // less.
                if (i.getSelected_list().getT() > 0.00) {
                    innerhashMap.put("t", i.getSelected_list().getT());
                }
                // 'ff' copies the item's getF flag; onBindViewHolder uses it to choose between 'f'
                // and 'q' for the badge.
                innerhashMap.put("ff", i.getF());
                innerhashMap.put("oid", i.getoId());

                innerhashMap.put("modifier", i.getSelected_list().getModifiers());

                // 'cid' is written only when the item has a category id, so entries differ in
                // which keys they carry.
                if (i.getCatId() != null) {
                    innerhashMap.put("cid", i.getCatId());
                }
                innerhashMap.put("ingredient", i.getSelected_list().getIngredientHaspMap());
                innerhashMap.put("trackingredient", i.getSelected_list().getTrackIngredient());

                // 'instant' marks entries from instant items and is absent for regular ones.
                if (i.getInstant()) {
                    innerhashMap.put("instant", true);
                }
                // Stored beside the item's other units under the same oId.
                AppState.nestedCache.get(i.getoId()).put(i.getSelected_list().getId(), innerhashMap);
            }
        } else {
            // item not yet in the cart
            Map<String, Object> innerhashMap = new HashMap<>();
            innerhashMap.put("price", i.getSelected_list().getPrice());
            innerhashMap.put("unit", i.getSelected_list().getUnitString());
            innerhashMap.put("q", 1);
            innerhashMap.put("name", i.getName());
            innerhashMap.put("img", i.getImg());
            innerhashMap.put("shape", i.getShape());
            innerhashMap.put("colour", i.getColour());
            innerhashMap.put("u", i.getSelected_list().getU());
            innerhashMap.put("s", i.getSelected_list().getS());
            innerhashMap.put("c", i.getSelected_list().getCost());
            innerhashMap.put("id", i.getSelected_list().getId());
            innerhashMap.put("i", i.getSelected_list().getI());
            if (i.getSelected_list().getT() > 0.00) {
                innerhashMap.put("t", i.getSelected_list().getT());
            }
            innerhashMap.put("ff", i.getF());
            innerhashMap.put("oid", i.getoId());
            innerhashMap.put("modifier", i.getSelected_list().getModifiers());

            if (i.getCatId() != null) {
                innerhashMap.put("cid", i.getCatId());
            }

            innerhashMap.put("ingredient", i.getSelected_list().getIngredientHaspMap());
            innerhashMap.put("trackingredient", i.getSelected_list().getTrackIngredient());
            if (i.getInstant()) {
                innerhashMap.put("instant", true);
            }
            // A new per-item map holding just this unit, keyed by the unit id, is stored under the
            // item's oId.
            Map<String, Map<String, Object>> hashMap = new HashMap<>();
            hashMap.put(i.getSelected_list().getId(), innerhashMap);
            AppState.nestedCache.put(i.getoId(), hashMap);
        }
        // Quick add passes no holder and rebinds the whole list itself.
        if (holder != null) {
            notifyItemChanged(holder.getAdapterPosition());
        }
        AppState.storeFrontListener.refreshCart();
    }

    /**
     * Sets an exact amount for price unit p of item i, rather than for the item's selected unit:
     * whole units through q for regular items, a fraction through f for items whose getF is true.
     * A zero of the kind that applies removes the entry; a zero of the other kind is ignored, e.g.
     * q 0 with f 1.5 on a getF item stores 1.5.
     */
    public void updateCart(Items i, PricePerUnit p, int q, double f) {

        if ((i.getF() && f == 0.00) || (!i.getF() && q == 0)) {
            if (AppState.nestedCache.containsKey(i.getoId())) {
                if (AppState.nestedCache.get(i.getoId()).containsKey(p.getId())) {
                    AppState.nestedCache.get(i.getoId()).remove(p.getId());
                }

                // The item's outer map is dropped once its last unit goes, so nestedCache holds no
                // empty items.
                if (AppState.nestedCache.get(i.getoId()).size() == 0) {
                    AppState.nestedCache.remove(i.getoId());
                }
            }

        } else if (!AppState.nestedCache.isEmpty()
                && AppState.nestedCache.get(i.getoId()) != null) {

            if (AppState.nestedCache.get(i.getoId()).get(p.getId()) != null) {
                Map<String, Object> innerhmap = AppState.nestedCache.get(i.getoId()).get(p.getId());

                // For getF items 'f' carries the amount and 'q' is pinned at 1; for others 'q'
                // carries it and 'f' is reset to 0.00.
                if (i.getF()) {
                    innerhmap.put("f", f);
                    innerhmap.put("q", 1);
                } else {
                    innerhmap.put("q", q);
                    innerhmap.put("f", 0.00);
                }
                Map<String, Map<String, Object>> hashMap = new HashMap<>();
                AppState.nestedCache.get(i.getoId()).put(p.getId(), innerhmap);

            } else {
                Map<String, Object> innerhashMap = new HashMap<>();
                innerhashMap.put("price", p.getPrice());
                innerhashMap.put("unit", p.getUnitString());
                // New entries also record the unit's stock, 'ft' from p.getF() for getF items and
                // 's' from p.getS() otherwise; unlike addToCart, no 'instant' key is written.
                if (i.getF()) {
                    innerhashMap.put("f", f);
                    innerhashMap.put("ft", p.getF());
                    innerhashMap.put("q", 1);
                } else {
                    innerhashMap.put("q", q);
                    innerhashMap.put("s", p.getS());
                    innerhashMap.put("f", 0.00);
                }
                innerhashMap.put("name", i.getName());
                innerhashMap.put("img", i.getImg());
                innerhashMap.put("shape", i.getShape());
                innerhashMap.put("colour", i.getColour());
                innerhashMap.put("u", p.getU());
                innerhashMap.put("c", p.getCost());
                innerhashMap.put("id", p.getId());
                innerhashMap.put("i", p.getI());
                if (p.getT() > 0.00) {
                    innerhashMap.put("t", p.getT());
                }

                innerhashMap.put("ff", i.getF());
                innerhashMap.put("oid", i.getoId());
                innerhashMap.put("modifier", p.getModifiers());

                if (i.getCatId() != null) {
                    innerhashMap.put("cid", i.getCatId());
                }

                innerhashMap.put("ingredient", p.getIngredientHaspMap());
                innerhashMap.put("trackingredient", p.getTrackIngredient());

                AppState.nestedCache.get(i.getoId()).put(p.getId(), innerhashMap);
            }
        } else {

            // First unit of an item not yet in the cart: built the same way, then stored in a new
            // per-item map.
            Map<String, Object> innerhashMap = new HashMap<>();
            innerhashMap.put("price", p.getPrice());
            innerhashMap.put("unit", p.getUnitString());
            if (i.getF()) {
                innerhashMap.put("f", f);
                innerhashMap.put("ft", p.getF());
                innerhashMap.put("q", 1);
            } else {
                innerhashMap.put("q", q);
                innerhashMap.put("s", p.getS());
                innerhashMap.put("f", 0.00);
            }
            innerhashMap.put("name", i.getName());
            innerhashMap.put("img", i.getImg());
            innerhashMap.put("shape", i.getShape());
            innerhashMap.put("colour", i.getColour());
            innerhashMap.put("u", p.getU());
            innerhashMap.put("c", p.getCost());
            innerhashMap.put("id", p.getId());
            innerhashMap.put("i", p.getI());
            if (p.getT() > 0.00) {
                innerhashMap.put("t", p.getT());
            }
            innerhashMap.put("ff", i.getF());
            innerhashMap.put("oid", i.getoId());
            innerhashMap.put("modifier", p.getModifiers());
            if (i.getCatId() != null) {
                innerhashMap.put("cid", i.getCatId());
            }
            innerhashMap.put("ingredient", p.getIngredientHaspMap());
            innerhashMap.put("trackingredient", p.getTrackIngredient());

            Map<String, Map<String, Object>> hashMap = new HashMap<>();
            hashMap.put(p.getId(), innerhashMap);
            AppState.nestedCache.put(i.getoId(), hashMap);

        }

        AppState.storeFrontListener.refreshCart();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces all three lists in one go; itemNames must be index-aligned with items, since filter
     * looks items up in allItems by the position of a name.
     */
    public void setItems(List<Items> items, List<String> itemNames) {
        clearItems();
        this.items.addAll(items);
        this.allItems.addAll(items);
        this.itemNames.addAll(itemNames);
        notifyDataSetChanged();
    }

    /**
     * Empties the shown and searchable lists together so their indexes stay aligned.
     */
    public void clearItems() {
        items.clear();
        allItems.clear();
        itemNames.clear();
        notifyDataSetChanged();
    }

    /**
     * Searches in the background and swaps the matches into items on the main thread; empty text
     * restores allItems. If the previous search is still pending or running, this call only
     * cancels it and starts no new one.
     */
    public void filter(final String text) {
        if (searchTask != null && (searchTask.getStatus() == AsyncTask.Status.RUNNING || searchTask.getStatus() == AsyncTask.Status.PENDING)) {
            searchTask.cancel(true);
        } else {
            searchTask = new AsyncTask<Void, Void, String>() {

                boolean isSame = false;
                final List<Items> found = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    // The matches are collected in the background into a separate list, and the
                    // list on screen is replaced and announced on the main thread in onPostExecute.
                }

                @Override
                protected String doInBackground(Void... voids) {
                    // Empty text restores the full list and, by the length check below, offers no
                    // instant item.
                    if (text.length() == 0) {
                        found.addAll(allItems);
                    } else {
                        // Lower-cased names are tested against the text as given, so 'tea' matches
                        // 'Green Tea'. A name listed twice maps to its first index through
                        // indexOf, so the first such item is added again.
                        for (String name : itemNames) {
                            if (name.toLowerCase().contains(text)) {
                                found.add(allItems.get(itemNames.indexOf(name)));
                            }
                            // An exact, case-insensitive name match suppresses the instant
                            // suggestion below.
                            if (name.toLowerCase().equalsIgnoreCase(text)) {
                                isSame = true;
                            }
                        }
                    }

                    // offer the typed text as an instant item when no name matches it exactly
                    if (!isSame && text.length() > 0 && !isNumeric(toTitleCase(text).trim()) && !(toTitleCase(text)).isEmpty()) {
                        // The suggestion is named by the title-cased text, e.g. 'iced latte'
                        // becomes 'Iced Latte', and numeric text such as '12' is never offered. It
                        // uses 'instant' for category, shape and colour and has no price units
                        // until the quick-add dialog gives it one.
                        Items i = new Items();
                        i.setoId();
                        i.setName(toTitleCase(text).trim());
                        i.setCatId("instant");
                        i.setCatName("instant");
                        i.setShape("instant");
                        i.setColour("instant");
                        i.setPrice_unit(new ArrayList<>());
                        i.setFav(false);
                        i.setInstant(true);

                        found.add(i);
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    // Runs on the main thread, so items is replaced and announced there, while the
                    // background work only filled found.
                    items.clear();
                    items.addAll(found);
                    notifyDataSetChanged();
                }

            }.execute();
        }
    }

    /**
     * Takes one of the selected unit off the cart and removes that unit's entry when its 'q'
     * reaches 0, e.g. 1 becomes 0 and the entry goes. The screen is told apart by the context's
     * simple class name. The row is redrawn and the cart refreshed even when nothing changed,
     * through holder, which must not be null.
     */
    public void removeFromCart(Items i, ItemViewHolder holder) {
        // on the barcode screen the item entry is kept even when its last unit is removed
        if (context.getClass().getSimpleName().equalsIgnoreCase("BarcodeActivity")) {
            if (!AppState.nestedCache.isEmpty()
                    && AppState.nestedCache.get(i.getoId()) != null) {
                if (AppState.nestedCache.get(i.getoId()).get(i.getSelected_list().getId()) != null) {
                    Map<String, Object> innerhmap = AppState.nestedCache.get(i.getoId()).get(i.getSelected_list().getId());
                    // Only the Integer 'q' is counted down; an entry's 'f' amount is not touched
                    // here.
                    innerhmap.put("q", ((int) innerhmap.get("q") - 1));
                    if ((int) innerhmap.get("q") == 0) {
                        AppState.nestedCache.get(i.getoId()).remove(i.getSelected_list().getId());
                    } else {
                        AppState.nestedCache.get(i.getoId()).put(i.getSelected_list().getId(), innerhmap);
                    }
                }
            }
        } else {
            if (!AppState.nestedCache.isEmpty()
                    && AppState.nestedCache.get(i.getoId()) != null) {
                if (AppState.nestedCache.get(i.getoId()).get(i.getSelected_list().getId()) != null) {
                    Map<String, Object> innerhmap = AppState.nestedCache.get(i.getoId()).get(i.getSelected_list().getId());
                    innerhmap.put("q", ((int) innerhmap.get("q") - 1));
                    if ((int) innerhmap.get("q") == 0) {
                        AppState.nestedCache.get(i.getoId()).remove(i.getSelected_list().getId());
                    } else {
                        AppState.nestedCache.get(i.getoId()).put(i.getSelected_list().getId(), innerhmap);
                    }

                    // Off the barcode screen the item's outer map is dropped once its last unit is
                    // removed.
                    if (AppState.nestedCache.get(i.getoId()).size() == 0) {
                        AppState.nestedCache.remove(i.getoId());
                    }
                }
            }
        }

        notifyItemChanged(holder.getAdapterPosition());
        AppState.storeFrontListener.refreshCart();
    }

    /**
     * Holds the row's views, looked up once for each inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleView, priceView, quantityView, stockLabel;
        AppCompatButton unitButton;
        ImageView imageView, photoView;
        RelativeLayout cardLayout, quantityBadge;

        public ItemViewHolder(View view) {
            super(view);

            titleView = view.findViewById(ResourceIds.itemTitle);
            priceView = view.findViewById(ResourceIds.itemPrice);
            quantityView = view.findViewById(ResourceIds.itemQuantity);
            imageView = view.findViewById(ResourceIds.itemShape);
            unitButton = view.findViewById(ResourceIds.itemUnitButton);
            cardLayout = view.findViewById(ResourceIds.itemCardLayout);
            quantityBadge = view.findViewById(ResourceIds.quantityBadge);
            CardView cv = view.findViewById(ResourceIds.itemCard);
            stockLabel = view.findViewById(ResourceIds.stockLabel);
            photoView = view.findViewById(ResourceIds.itemPhoto);

            // After a one-second delay the quantity badge takes the card layout's height; a view
            // not yet laid out reports a height of 0.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    quantityBadge.getLayoutParams().height = (cardLayout.getHeight());
                }
            }, 1000);
        }
    }
}
