/*
 * Lists purchases as rows and opens two bottom sheets from them: a summary of one purchase, and
 * the lines of that purchase. Purchases are only added one at a time or all cleared, and each
 * change refreshes the whole list. Tapping a row opens the summary sheet. From the summary, "view
 * items" opens the lines sheet and closes the summary, and "edit" starts AddPurchaseActivity with
 * the purchase's oId. Dates in both the rows and the summary follow the user's saved timestamp
 * setting, and money follows the saved currency and number pattern.
 */
package com.eldevio.pos.purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.Purchase;
import com.eldevio.pos.purchase.DialogRes;
import com.eldevio.pos.purchase.LayoutRes;
import com.eldevio.pos.purchase.PurchaseResourceIds;
import com.eldevio.pos.purchase.activity.AddPurchaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder> {
    List<Purchase> purchases = new ArrayList<>();
    private Context context;

    public PurchaseAdapter(Context context) {
         this.context = context;
    }

    /**
     * Both patterns use a 12-hour clock with AM/PM. A purchase created on 5 March at 14:30 shows
     * as "05 Mar 2024 - 2:30 PM" when the day comes first, and as "Mar 05 2024 - 2:30 PM"
     * otherwise.
     */
    private String getDatePattern (){
        if (isDayFirstFormat()){
            return "dd MMM yyyy - h:mm a";
        }
        return "MMM dd yyyy - h:mm a";
    }

    private Boolean isDayFirstFormat() {
        // Only an exact match of the saved setting with "dd-mm-yyyy" selects the day-first
        // pattern. Any other value, including null, falls back to month first.
        if(TextUtils.equals(LocalSave.getTimestampSystem(context),"dd-mm-yyyy")){
            return true;
        }
        return false;
    }


    public void addPurchase(Purchase purchase){
        purchases.add(purchase);
        notifyDataSetChanged();
    }

    public void clear(){
        purchases.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return purchases.size();
    }

    /**
     * Builds a new dialog on each call from the adapter's context, so the context must be able to
     * host a dialog. The sheet is shown before its views are filled in, and the views are filled
     * in right after.
     */
    public void showPurchaseDetails(final Purchase purchase){
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutRes.purchase_details_sheet, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        // In landscape the sheet opens fully expanded instead of half-height. On screens wider
        // than 450dp its width is also capped at 450dp, converted to pixels with the display
        // density and rounded. For example, a density of 2.0 gives 450 × 2.0 + 0.5 = 900.5, which
        // truncates to 900 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float paddingInPixels = 450;
                float densityPixels = Resources.getSystem().getDisplayMetrics().density;
                bottomSheetDialog.getWindow()
                        .setLayout((int)(paddingInPixels * densityPixels + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        ImageView closeButton=view.findViewById(PurchaseResourceIds.close);
        TextView statusView=view.findViewById(PurchaseResourceIds.status);
        TextView billView=view.findViewById(PurchaseResourceIds.bill);
        TextView createdDate=view.findViewById(PurchaseResourceIds.created_date);
        TextView expectedDate=view.findViewById(PurchaseResourceIds.expected_date);
        ProgressBar progressBar=view.findViewById(PurchaseResourceIds.progress);
        TextView quantityView=view.findViewById(PurchaseResourceIds.quantity);
        RelativeLayout viewDetails=view.findViewById(PurchaseResourceIds.view_items);
        RelativeLayout editButton=view.findViewById(PurchaseResourceIds.edit);

        statusView.setText(purchase.getStatus());
        // The summary prefixes the bill with "#P-", while the list row shows the bill value
        // without it.
        billView.setText("#P-"+purchase.getBill());
        createdDate.setText("Created Date : "+new SimpleDateFormat(getDatePattern()).format(purchase.getcAt().toDate()));
        // The expected date is optional. When it is absent the field keeps whatever the layout
        // gives it.
        if(purchase.geteDate()!=null) {
            expectedDate.setText("Expected Date : " + new SimpleDateFormat(getDatePattern()).format(purchase.geteDate().toDate()));
        }
        // Progress compares the received quantity with the total ordered, cast to int. For
        // example, 3.7 of 10 gives a bar at 3 out of 10, while the text below reads "3.7 of 10"
        // because "#.###" keeps up to three decimals and drops trailing zeros.
        progressBar.setProgress((int) purchase.getQuantityM());
        progressBar.setMax((int) purchase.getQuantity());
        quantityView.setText(new DecimalFormat("#.###").format(purchase.getQuantityM()) +" of "+new DecimalFormat("#.###").format(purchase.getQuantity()));

        viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The items sheet is opened before this sheet is dismissed. Each sheet is its own
                // dialog, so the second one does not depend on the first staying open.
                showPurchaseItems(purchase);
                bottomSheetDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        // In this summary a "pending" status gets the partial background. Every other status keeps
        // the layout's default background.
        if(purchase.getStatus().equalsIgnoreCase("pending")){
            statusView.setBackgroundResource(DialogRes.status_partial_bg);
        }

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, AddPurchaseActivity.class);
                // The edit screen receives only the purchase's oId under the "id" extra, and
                // nothing else from the Purchase object.
                intent.putExtra("id",purchase.getoId());
                context.startActivity(intent);
                bottomSheetDialog.dismiss();
            }
        });

    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        // Passes the position to bind, where it is captured for the row's tap handler.
        holder.bind(purchases.get(position),position);
    }


    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(LayoutRes.purchase_row, parent, false);
        return new PurchaseViewHolder(rowView);

    }

    /**
     * Shows the purchase's lines in a single-column grid inside its own bottom sheet. It uses the
     * same landscape expansion and 450dp width cap as the summary sheet.
     */
    public void showPurchaseItems(final Purchase purchase){
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutRes.purchase_items_sheet, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        ImageView closeButton=view.findViewById(PurchaseResourceIds.close);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float paddingInPixels = 450;
                float densityPixels = Resources.getSystem().getDisplayMetrics().density;
                bottomSheetDialog.getWindow()
                        .setLayout((int)(paddingInPixels * densityPixels + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        RecyclerView mPurchases;

        GridLayoutManager layoutManager;
        PurchaseItemAdapter2 itemAdapter2;

        mPurchases=view.findViewById(PurchaseResourceIds.items_list);
        layoutManager= new GridLayoutManager(context,1);
        // PurchaseItemAdapter2 accepts a null item list and shows an empty list in that case.
        itemAdapter2=new PurchaseItemAdapter2(context,purchase.getItems(),purchase);
        mPurchases.setLayoutManager(layoutManager);
        mPurchases.setItemAnimator(new DefaultItemAnimator());
        mPurchases.setAdapter(itemAdapter2);
        // Nested scrolling is turned off so the list scrolls together with the sheet instead of
        // separately inside it.
        mPurchases.setNestedScrollingEnabled(false);

    }

    class PurchaseViewHolder extends RecyclerView.ViewHolder {
        TextView billView,statusView,supplierView,totalView,expectedDateView,createdDateView,quantityView;
        ProgressBar progressBar;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            billView     = (TextView) itemView.findViewById(PurchaseResourceIds.row_bill);
            statusView   = (TextView) itemView.findViewById(PurchaseResourceIds.row_status);
            supplierView = (TextView) itemView.findViewById(PurchaseResourceIds.supplier);
            TextView purcahseby  = (TextView)   itemView.findViewById(PurchaseResourceIds.purchased_by);
            totalView    = (TextView) itemView.findViewById(PurchaseResourceIds.total);
            expectedDateView= (TextView) itemView.findViewById(PurchaseResourceIds.row_expected_date);
            createdDateView = itemView.findViewById(PurchaseResourceIds.row_created_date);
            quantityView=itemView.findViewById(PurchaseResourceIds.row_quantity);
            progressBar=itemView.findViewById(PurchaseResourceIds.progress);
        }

        /**
         * Fills one row from a purchase. Fields that are set only conditionally, the supplier and
         * the expected date, are not cleared otherwise, so a recycled row can keep text from its
         * previous purchase.
         */
        public void bind(final Purchase purchase,final int position) {

            billView.setText(purchase.getBill());

            // Self purchases show a fixed label instead of any supplier details.
            if(purchase.getSelf()){
                supplierView.setText("Self Purchase");
            }else {
                // Set name only when it's not null or empty
                if (purchase.getsName() != null && !purchase.getsName().isEmpty()) {
                    supplierView.setText(purchase.getsName());
                }

                // Trying to fill value by phone
                if (purchase.getsNumber() != null && !purchase.getsNumber().isEmpty()) {
                    supplierView.setText(purchase.getsNumber());
                }

                // Trying to fill value by email
                if (purchase.getsEmail() != null && !purchase.getsEmail().isEmpty()) {
                    supplierView.setText(purchase.getsEmail());
                }
            }



            statusView.setText(purchase.getStatus());
            // Status matching ignores case. "complected" is the exact word that gets the completed
            // background. Any unmatched status keeps whatever background the view already has.
            if(purchase.getStatus().equalsIgnoreCase("pending")){
                statusView.setBackgroundResource(DialogRes.status_pending_bg);
            }else if(purchase.getStatus().equalsIgnoreCase("draft")){
                statusView.setBackgroundResource(DialogRes.status_draft_bg);
            }else if(purchase.getStatus().equalsIgnoreCase("partial")){
                statusView.setBackgroundResource(DialogRes.status_partial_bg);
            }else if(purchase.getStatus().equalsIgnoreCase("complected")){
                statusView.setBackgroundResource(DialogRes.status_completed_bg);
            }
            // The currency from settings is put in front of the total with no space, and the total
            // is formatted with the user's number pattern.
            totalView.setText(LocalSave.getcurrency(context)+new DecimalFormat(LocalSave.getNumberSystem(context)).format(purchase.getTotal()));
            createdDateView.setText("C = " + new SimpleDateFormat(getDatePattern()).format(purchase.getcAt().toDate()) );
            if(purchase.geteDate()!=null) {
                expectedDateView.setText("E = " + new SimpleDateFormat(getDatePattern()).format(purchase.geteDate().toDate()));
            }
            progressBar.setProgress((int) purchase.getQuantityM());
            progressBar.setMax((int) purchase.getQuantity());
            quantityView.setText(new DecimalFormat("#.###").format(purchase.getQuantityM())+" of "+new DecimalFormat("#.###").format(purchase.getQuantity()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound. It looks that position up
                    // in the current list when the tap happens.
                    showPurchaseDetails(purchases.get(position));
                }
            });
        }


    }


}
