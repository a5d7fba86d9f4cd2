/*
 * Shows parked carts as expandable cards. Each card is keyed by its document id, and its map of
 * fields can hold name, customer number and code, cart contents, count, note, total, an open flag
 * and a date. Tapping a card toggles its "open" flag, stored in the map itself, to show or hide
 * the details and the nested cart list. When the customer name is not stored, it is fetched from
 * the business customers collection without blocking the bind. The open button hands the park to a
 * ScreenListener if one is set, otherwise to ParkActivity.loadParkedCart. The delete button asks
 * for confirmation, then removes the Firestore document and the local entry.
 */
package com.eldevio.pos.park.adapter;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.base.callback.ScreenListener;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.park.ColorResources;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.MessageStrings;
import com.eldevio.pos.park.activity.ParkActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkListAdapter extends RecyclerView.Adapter<ParkListAdapter.ParkViewHolder> {
    Context context;
    /**
     * Display order; each key also indexes parkData. Adding a key twice lists it twice, while the
     * map keeps only the latest value.
     */
    List<String> parkKeys = new ArrayList<>();
    /**
     * Values are the raw field maps; the binder casts them back to Map.
     */
    Map<String, Object> parkData = new HashMap<>();
    private ScreenListener listener = null;

    public ParkListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws the whole list on every add, so adding many parks rebinds every row each time.
     */
    public void addPark(String key, Map<String, Object> value) {
        parkKeys.add(key);
        parkData.put(key, value);
        notifyDataSetChanged();
    }

    public void clearParks() {
        parkKeys.clear();
        parkData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ParkListAdapter.ParkViewHolder holder, final int position) {
        final Map park = (Map) parkData.get(parkKeys.get(position));
        // The park map is kept as the tag so the async customer lookup can tell whether this
        // holder has since been rebound to another park.
        holder.nameText.setTag(park);
        if (park.containsKey("uName")) {
            holder.nameText.setText((park.get("uName").toString()));
        } else if (park.get("uNumber") != null && park.get("uPcode") != null) {
            // The customer document id is the code and the number joined with no separator; for
            // example, code "44" and number "7700" give "447700".
            Reff.getBusinessCustomers(LocalSave.getSelectedBusinessId(context)).document(park.get("uPcode").toString() + park.get("uNumber").toString()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot customer) {
                    // The tag is compared by reference: if the holder now shows a different park
                    // map, the late result is dropped.
                    if (holder.nameText.getTag() != park) {
                        return;
                    }
                    // Uses the customer's name plus a space and the number when the name is
                    // present and non-empty; otherwise it uses the number alone.
                    String shownName = (customer != null && customer.getString("name") != null && !customer.getString("name").isEmpty()) ? customer.getString("name") + " " + park.get("uNumber").toString() : park.get("uNumber").toString();
                    holder.nameText.setText(shownName);
                }
            });
        } else {
            holder.nameText.setText(MessageStrings.defaultName);
        }
        // A new inner adapter is built on every bind from the park's "cart" map.
        holder.cartList.setAdapter(new OrderItemsAdapter(context, (Map) ((Map) parkData.get(parkKeys.get(position))).get("cart")));
        if (park.containsKey("count")) {
            // The "#" pattern prints the count with no fraction digits; for example, 3.0 becomes
            // "3".
            holder.infoText.setText(new DecimalFormat("#").format(park.get("count")) + " " + context.getString(MessageStrings.itemsLabel));
        } else {
            holder.infoText.setText("");
        }
        if (park.containsKey("note")) {
            holder.noteText.setText("Note: " + park.get("note").toString());
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setText("");
            holder.noteText.setVisibility(View.GONE);
        }

        if (park.containsKey("total")) {
            holder.totalText.setText(LocalSave.getcurrency(context) + new DecimalFormat(LocalSave.getNumberSystem(context)).format(park.get("total")));
        } else {
            holder.totalText.setText("");
        }
        // The flag must be a Boolean if present. A missing key counts as collapsed.
        if (park.containsKey("open") && (boolean) park.get("open")) {
            holder.detailsLayout.setVisibility(View.VISIBLE);
            holder.cartList.setVisibility(View.VISIBLE);
        } else {
            holder.detailsLayout.setVisibility(View.GONE);
            holder.cartList.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park.containsKey("open")) {
                    // Keeping the flag in the park map means expansion survives recycling; the
                    // first tap on a card without the key opens it.
                    park.put("open", !(boolean) park.get("open"));
                } else {
                    park.put("open", true);
                }
                // Rebinds just this card so its details appear or disappear.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        if (park.get("date") != null) {
            // The Firestore Timestamp is turned into epoch milliseconds for the relative-time
            // view.
            Date date = ((Timestamp) park.get("date")).toDate();
            Long time = date.getTime();
            holder.timeText.setReferenceTime(time);
        }
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets both the field map and its document key; the activity path
                    // gets only the map.
                    listener.onDataReady((Map) parkData.get(parkKeys.get(holder.getAdapterPosition())), parkKeys.get(holder.getAdapterPosition()));
                } else {
                    ((ParkActivity) context).loadParkedCart((Map) parkData.get(parkKeys.get(holder.getAdapterPosition())));
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog.Builder deletePopup = new MaterialDialog.Builder(context);
                deletePopup.title(MessageStrings.deleteTitle);
                deletePopup.titleColorRes(ColorResources.titleColor);
                // The dialog text reuses what the card already shows, so it reflects the current
                // name and item count.
                deletePopup.content(holder.nameText.getText().toString() + "\n" + holder.infoText.getText().toString() + "\n\nNote: Click on yes, will add items to cart and delete this park list automatically");
                deletePopup.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                deletePopup.positiveText(MessageStrings.positiveLabel);
                deletePopup.negativeText(MessageStrings.negativeLabel);
                deletePopup.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The Firestore delete is started but not awaited; the local entry is
                        // removed right away either way.
                        CollectionReference reff = Reff.getBusinessParked(LocalSave.getSelectedBusinessId(context));
                        reff.document(parkKeys.get(holder.getAdapterPosition())).delete();
                        // The map entry is removed before the key because the key is looked up
                        // from the list by position. All three lookups see the same position,
                        // since the adapter is not told about the removal until notifyItemRemoved.
                        parkData.remove(parkKeys.get(holder.getAdapterPosition()));
                        parkKeys.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        Toast.makeText(context, MessageStrings.parkDeleted, Toast.LENGTH_SHORT).show();
                    }
                });
                deletePopup.show();
            }
        });
    }

    @Override
    public ParkListAdapter.ParkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.parkItem, viewGroup, false);
        return new ParkViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return parkKeys.size();
    }

    public class ParkViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, infoText, totalText, noteText;
        RelativeTimeTextView timeText;
        RecyclerView cartList;
        AppCompatButton deleteButton, openButton;
        RelativeLayout detailsLayout;

        public ParkViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once per holder and reused across binds.
            nameText = (TextView) itemView.findViewById(IdResources.parkName);
            infoText = (TextView) itemView.findViewById(IdResources.parkInfo);
            totalText = (TextView) itemView.findViewById(IdResources.valueText);
            timeText = (RelativeTimeTextView) itemView.findViewById(IdResources.timeText);
            noteText = (TextView) itemView.findViewById(IdResources.noteText);
            cartList = (RecyclerView) itemView.findViewById(IdResources.cartList);
            deleteButton = (AppCompatButton) itemView.findViewById(IdResources.deleteButton);
            openButton = (AppCompatButton) itemView.findViewById(IdResources.openButton);
            detailsLayout = (RelativeLayout) itemView.findViewById(IdResources.detailsLayout);
            // Each holder gets its own vertical layout manager and divider for the nested cart
            // list. Nested scrolling is turned off so the inner list leaves scrolling to the outer
            // one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            cartList.setLayoutManager(layoutManager);
            cartList.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                    layoutManager.getOrientation());
            cartList.addItemDecoration(dividerItemDecoration);
            cartList.setNestedScrollingEnabled(false);
        }

    }

    /**
     * When set, the open button reports to this listener instead of casting the context to
     * ParkActivity; passing null restores the activity path.
     */
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }
}
