/*
 * Feeds the home grid of summary cards. Each key in the list given to the constructor becomes one
 * card. Its title, colour and value are chosen by matching the key case-insensitively, and a tap
 * logs an analytics event and then opens a screen or a sheet for that key. Values are read at bind
 * time from static state in AppState and AppSetup and from fields of the hosting HomeBaseActivity,
 * so the adapter must be built with that activity as its Context and rebound to show new numbers.
 * Two bottom sheets hang off the cards: a stock value breakdown filled through PriceAdapter2, and
 * an SMS sheet. In the SMS sheet, the plan radio buttons fill the shared rechargeDetails map,
 * which the buy button turns into a pending transaction document before opening PaymentActivity,
 * while the claim button calls the addSMSBalance cloud function instead.
 */
package com.eldevio.pos.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.com.inventory.adapter.PriceAdapter2;
import com.eldevio.pos.R;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.app.SpotlightTour;
import com.eldevio.pos.common.activity.PaymentActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.customer.customermanager.CustomerManagerActivity;
import com.eldevio.pos.expense.activity.ExpenseIncomeActivity;
import com.eldevio.pos.purchase.activity.SuppliersActivity;
import com.eldevio.pos.setup.AppSetup;
import com.eldevio.pos.staff.activity.StaffManagerActivity;
import com.eldevio.pos.storefront.StoreFrontHomeActivity;

import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every card uses the same layout and holder, so there is one view type. A key that matches no
 * branch in onBindViewHolder sets nothing, and a recycled holder keeps the text and colour of
 * whatever card it showed before.
 */
public class HomeSummaryAdapter
        extends RecyclerView.Adapter<HomeSummaryAdapter.SummaryViewHolder> {
    /**
     * Caches the title and value TextViews of item_more_base so binding does not repeat the
     * findViewById lookups for each row.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, valueText;

        public SummaryViewHolder(View view) {
            super(view);
            valueText=(TextView) view.findViewById(R.id.value);
            titleText=(TextView) view.findViewById(R.id.title);



        }
    }
        /**
         * Cast to HomeBaseActivity when binding, on clicks and in both sheets, so any Context that
         * is not that activity fails with a ClassCastException at the first bind.
         */
        private final Context context;
    /**
     * Filled by copying the caller's list in the constructor, so later changes to the caller's
     * list are not seen by this adapter.
     */
    private List<String> sectionKeys=new ArrayList<>();
/**
 * Kept in a field so the asynchronous claim callback and its delayed runnable can dismiss the
 * progress dialog they did not create.
 */
private MaterialDialog loadingDialog;
    public HomeSummaryAdapter(Context context, List<String> list){
        sectionKeys.addAll(list);
        this.context=context;
        // The returned instance is not kept; binding reads AppSetup's static positiveTotal and
        // negativeTotal directly.
        AppSetup.getInstance();

    }



    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent without attaching it, so the parent's layout params apply
        // while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_more_base, viewGroup, false);
        return new   SummaryViewHolder(view);
    }
    /**
     * Sent as the spotlight extra when the items card opens InventoryMainActivity; no code in this
     * class changes it from false.
     */
    boolean spotlightEnabled=false;


    @Override
    public void onBindViewHolder(SummaryViewHolder holder, final int position) {

        // Picks the card by its key through a chain of case-insensitive comparisons, so
        // "costPrice" and "COSTPRICE" bind the same card. The price cards format with the number
        // pattern from LocalSave and put the currency string in front.
        if (sectionKeys.get(position).equalsIgnoreCase("costPrice")) {
            holder.titleText.setText(R.string.stock_value_cost_price);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
// The pattern from LocalSave decides grouping and decimal places; a pattern DecimalFormat cannot
// parse makes its constructor throw IllegalArgumentException.
DecimalFormat format = new DecimalFormat(LocalSave.getNumberSystem(context));
            // Reads stockCostValue from the host activity when the row is bound, so the card shows
            // the total the activity held at that moment until the row is bound again.
            String price=format.format(((HomeBaseActivity)context).stockCostValue);
            holder.valueText.setText(LocalSave.getcurrency(context)+price);
        }else if (sectionKeys.get(position).equalsIgnoreCase("sellingPrice")) {
            holder.titleText.setText(R.string.stock_value_selling_price);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            DecimalFormat format = new DecimalFormat(LocalSave.getNumberSystem(context));

            String price=format.format(((HomeBaseActivity)context).stockSellingValue);
            holder.valueText.setText(LocalSave.getcurrency(context)+price);
        }else if (sectionKeys.get(position).equalsIgnoreCase("lowStocks")) {
            holder.titleText.setText(R.string.low_stocks);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.material_red500));
            // The low stock number is the count of entries in AppState.quantitiesByItem, always
            // shown in red.
            holder.valueText.setText(AppState.quantitiesByItem.size()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("customers")) {
            holder.titleText.setText(R.string.all_customers);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            // With no business loaded the value text is left unset, so it shows the layout's
            // default text or the text of a card this holder showed earlier.
            if(AppState.business!=null)
            holder.valueText.setText(AppState.business.getCustomerCount()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("sms")) {
            holder.titleText.setText(R.string.sms_available);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            // Shows the left entry of the business SMS map, or 0 when the business, the map or the
            // key is missing; any exception while reading it blanks the value rather than breaking
            // the bind.
            try {
                if(AppState.business!=null&&AppState.business.getSms()!=null&&AppState.business.getSms().containsKey("left"))
                holder.valueText.setText(AppState.business.getSms().get("left").toString());
                else
                    holder.valueText.setText("0");
            }catch (Exception e)
                {holder.valueText.setText("");}
        }else if (sectionKeys.get(position).equalsIgnoreCase("expense")) {
            // Net amount of the week's entries. For example, a positiveTotal of 500 and a
            // negativeTotal of -200 give 500 - 200 = 300. Math.abs makes the result the same
            // whether negativeTotal is stored with or without its sign.
            double total=AppSetup.positiveTotal-Math.abs(AppSetup.negativeTotal);
            // Title is built from three string resources, so each part follows the device language
            // separately.
            holder.titleText.setText(context.getString(R.string.expense)+" - "+context.getString(R.string.income)+" ("+context.getString(R.string.common_this_week)+")");
            // Colour follows the sign of the total: 300 is green, -150 is red, and exactly 0 keeps
            // the primary colour.
            if(total>0) {
                holder.valueText.setTextColor(Constant.getColor(context, R.color.material_green500));
            }else if(total<0){
                holder.valueText.setTextColor(Constant.getColor(context, R.color.material_red500));
            }else{
                holder.valueText.setTextColor(Constant.getColor(context, R.color.colorPrimary));
            }
            DecimalFormat format = new DecimalFormat(LocalSave.getNumberSystem(context));

            holder.valueText.setText(LocalSave.getcurrency(context)+format.format(total));

        }else if (sectionKeys.get(position).equalsIgnoreCase("due")) {
            holder.titleText.setText(R.string.due_customers);
            // Red when AppState.customers holds any entry and green when it is empty; the number
            // shown is that list's size.
            if(AppState.customers.size()>0)
            holder.valueText.setTextColor(Constant.getColor(context,R.color.material_red500));
            else
                holder.valueText.setTextColor(Constant.getColor(context, R.color.material_green500));

            holder.valueText.setText(AppState.customers.size()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("staff")) {
            holder.titleText.setText(R.string.staff_partners);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            if(AppState.business!=null)
            holder.valueText.setText(AppState.business.getStaffCount()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("items")) {
            holder.titleText.setText(R.string.items_subitems);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            if(AppState.business!=null)
            holder.valueText.setText(AppState.business.getItemCount()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("suppliers")) {
            holder.titleText.setText(R.string.suppliers);
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            if(AppState.business!=null)
            holder.valueText.setText(AppState.business.getSupplierCount()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("storefront")) {
            // Unlike the other cards, this title and the ZCar title below are fixed strings, not
            // resources, so they are not translated.
            holder.titleText.setText("Shopfront");
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            if(AppState.business!=null)
            holder.valueText.setText(AppState.business.getStoreFrontCount()+"");
        }else if (sectionKeys.get(position).equalsIgnoreCase("zcar")) {
            holder.titleText.setText("ZCar");
            holder.valueText.setTextColor(Constant.getColor(context,R.color.colorPrimary));
            // Shows the fixed letter Z instead of a count.
            holder.valueText.setText("Z");
        }

        // position is the final bind-time parameter captured by this listener, so a tap resolves
        // its key from the position the holder had when it was last bound. Each branch logs its
        // analytics event before acting.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            if (sectionKeys.get(position).equalsIgnoreCase("costPrice")) {
                Constant.addEventMultiple("costPriceMore", "screen", "More", "view", "itemView", null, null);
                // The key string is passed on unchanged, and showStockValueSheet compares it again
                // to pick the sheet title.
                showStockValueSheet("costPrice");
            }else if (sectionKeys.get(position).equalsIgnoreCase("sellingPrice")) {
                Constant.addEventMultiple("sellingPriceMore", "screen", "More", "view", "itemView", null, null);
                showStockValueSheet("sellingPrice");
            }else if (sectionKeys.get(position).equalsIgnoreCase("lowStocks")) {
                Constant.addEventMultiple("lowStocksMore", "screen", "More", "view", "itemView", null, null);
                ((HomeBaseActivity) context).openReportList("Low Stock");
            }else if (sectionKeys.get(position).equalsIgnoreCase("customers")) {
                Constant.addEventMultiple("customersMore", "screen", "More", "view", "itemView", null, null);

                Intent intent = new Intent(context, CustomerManagerActivity.class);
                // NEW_TASK lets startActivity work from a Context that is not an activity; every
                // launch in this class adds the same flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("sms")) {
                Constant.addEventMultiple("smsMore", "screen", "More", "view", "itemView", null, null);

                showSmsSheet();
            }else if (sectionKeys.get(position).equalsIgnoreCase("income")) {
                Constant.addEventMultiple("incomeMore", "screen", "More", "view", "itemView", null, null);

                Intent intent = new Intent(context, ExpenseIncomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            else if (sectionKeys.get(position).equalsIgnoreCase("expense")) {
                Constant.addEventMultiple("expenseMore", "screen", "More", "view", "itemView", null, null);

                Intent intent = new Intent(context, ExpenseIncomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("due")) {
                Constant.addEventMultiple("dueMore", "screen", "More", "view", "itemView", null, null);

                Intent intent = new Intent(context, CustomerManagerActivity.class);
                // Same screen as the customers card, but opened with the due extra set to true.
                intent.putExtra("due", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("staff")) {
                Constant.addEventMultiple("staffMore", "screen", "More", "view", "itemView", null, null);

                Intent intent = new Intent(context, StaffManagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("items")) {
                Constant.addEventMultiple("itemsMore", "screen", "More", "view", "itemView", null, null);

                Intent intent = new Intent(context, InventoryMainActivity.class);
                  // Passes the current spotlightEnabled value along to the inventory screen.
                  intent.putExtra("spotlight",   spotlightEnabled);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("suppliers")) {
                Constant.addEventMultiple("SuppliersActivity", "screen", "More", "view", "itemView", null, null);
                Intent intent = new Intent(context, SuppliersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("storefront")) {
                Constant.addEventMultiple("storefront", "screen", "More", "view", "itemView", null, null);
                Intent intent = new Intent(context, StoreFrontHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if (sectionKeys.get(position).equalsIgnoreCase("zcar")) {

                // The zcar card logs no analytics event and hands the tap straight to
                // ZCustomCarRent.
                ZCustomCarRent.callManagement(context);
            }


            }
        });




        // Show the item management tour once, on the items card
        if(((HomeBaseActivity)context).pendingFlag && sectionKeys.get(position).equalsIgnoreCase("items")){
            // Clearing pendingFlag right after the tour starts keeps later rebinds of the items
            // card, such as after scrolling, from starting the tour again.
            SpotlightTour.showTour((HomeBaseActivity)context,holder.itemView,"itemManagement",null);
            ((HomeBaseActivity)context).pendingFlag=false;

        }
    }
    /**
     * Holds the plan chosen in the SMS sheet. It is rebuilt on each radio change and read by the
     * buy click and by submitSmsRecharge. The same map object becomes the single details entry of
     * the recharge transaction.
     */
    Map<String, Object> rechargeDetails=new HashMap<>();
    @Override
    public int getItemCount() {
        return sectionKeys.size();
    }

    /**
     * Builds and shows the SMS bottom sheet. It shows the left and sent counts from the business
     * SMS map and, for the IN country code, offers paid plans and a one-time free claim.
     */
    public void showSmsSheet(){
        Constant.addEvent("SMSButton","","");
        Constant.addEventFB(context,"SMSButton","","");

        View view = ((HomeBaseActivity)context).getLayoutInflater().inflate(R.layout.custom_view_sms_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        dialog.setContentView(view);
        dialog.show();
        // In landscape the sheet is forced to expanded. On screens wider than 450dp, its width is
        // capped at 450dp in pixels: for example, a density of 2.0 gives (int)(900 + 0.5) = 900
        // px, and the 0.5 rounds to the nearest pixel.
        if (((HomeBaseActivity) context).getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout)dialog.findViewById(R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && configuration.screenWidthDp > 450) {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), ViewGroup.LayoutParams
                        .MATCH_PARENT);
            }
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Plans and the free claim are shown only when the saved country code is IN, compared
        // ignoring case; for any other code the rate list and the claim button are hidden.
        if(LocalSave.getCountryCode(context).equalsIgnoreCase("IN")){
            view.findViewById(R.id.sms_rate).setVisibility(View.VISIBLE);

            // The claim button is hidden once the business SMS map holds an isFreeClaimed key,
            // whatever its value; with no business, no map or no key it stays visible.
            if(AppState.business!=null && AppState.business.getSms()!=null && AppState.business.getSms().containsKey("isFreeClaimed")){
                if(AppState.business.getSms().containsKey("isFreeClaimed")){
                    view.findViewById(R.id.claim).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.claim).setVisibility(View.VISIBLE);
                }
            }else{
                view.findViewById(R.id.claim).setVisibility(View.VISIBLE);
            }
            ((AppCompatButton) view.findViewById(R.id.buy)).setVisibility(View.VISIBLE);

            ((AppCompatButton) view.findViewById(R.id.buy)).setEnabled(false);
            ((RadioGroup)view.findViewById(R.id.radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    String btnText="Buy ";
                    // Cleared and refilled on every change so no value from an earlier plan is
                    // left behind; type and valid are the same for every plan.
                    rechargeDetails.clear();
                    rechargeDetails.put("type","sms_recharge");
                    rechargeDetails.put("valid",-1);
                    // For example, choosing p3 stores cost 84.0, smsCount 300 and the note "300
                    // SMS for ₹84", and labels the button "Buy ₹84". Cost is put in as a Double
                    // because submitSmsRecharge casts it back with (Double).
                    switch (checkedId){
                        case R.id.p1 : {

                            btnText += ("\u20B9" + "30");
                            rechargeDetails.put("cost", Double.parseDouble("30"));
                            rechargeDetails.put("note", "100 SMS for \u20B930");
                            rechargeDetails.put("smsCount", 100);
                            break;
                        }
                        case R.id.p2 : {

                            btnText += ("\u20B9" + "60");
                            rechargeDetails.put("cost", Double.parseDouble("60"));
                            rechargeDetails.put("note", "200 SMS for \u20B960");
                            rechargeDetails.put("smsCount", 200);

                            break;
                        }
                        case R.id.p3 : {

                            btnText += ("\u20B9" + "84");
                            rechargeDetails.put("cost", Double.parseDouble("84"));
                            rechargeDetails.put("note", "300 SMS for \u20B984");
                            rechargeDetails.put("smsCount", 300);

                            break;
                        }
                        case R.id.p4 : {

                            btnText += ("\u20B9" + "135");
                            rechargeDetails.put("cost", Double.parseDouble("135"));
                            rechargeDetails.put("note", "500 SMS for \u20B9135");
                            rechargeDetails.put("smsCount", 500);


                            break;
                        }
                        case R.id.p5 : {

                            btnText += ("\u20B9" + "250");
                            rechargeDetails.put("cost", Double.parseDouble("250"));
                            rechargeDetails.put("note", "1000 SMS for \u20B9250");
                            rechargeDetails.put("smsCount", 1000);

                            break;
                        }
                    }
                    ((AppCompatButton) view.findViewById(R.id.buy)).setEnabled(true);
                    ((AppCompatButton) view.findViewById(R.id.buy)).setText(btnText);

                }
            });


        }else{
            view.findViewById(R.id.sms_rate).setVisibility(View.GONE);
            view.findViewById(R.id.claim).setVisibility(View.GONE);

        }
        ((AppCompatButton) view.findViewById(R.id.buy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both analytics calls read the selected plan's note, so this click needs a plan
                // to have been stored in rechargeDetails first.
                Constant.addEvent("SMSButton_Buy","plan",rechargeDetails.get("note").toString());
                Constant.addEventFB(context,"SMSButton_But","plan",rechargeDetails.get("note").toString());

                submitSmsRecharge(dialog);
            }
        });
        view.findViewById(R.id.claim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet and shows a progress dialog, then calls addSMSBalance with 50
                // added SMS, the selected business id and the country code.
                Map<String ,Object> data=new HashMap<>();
                Toast.makeText(context,R.string.please_wait,Toast.LENGTH_LONG).show();
                dialog.dismiss();
                data.put("addedSms",50);
                data.put("businessId", LocalSave.getSelectedBusinessId(context));
                data.put("countryCode", LocalSave.getCountryCode(context));
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.content(R.string.please_wait);
                builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                builder.progress(true, 0);
                loadingDialog=builder.show();
                FirebaseFunctions.getInstance()
                        .getHttpsCallable("addSMSBalance")
                        .call(data)
                        .continueWith(new Continuation<HttpsCallableResult, String>() {
                            @Override
                            public String then(Task<HttpsCallableResult> task) throws Exception {
                                // On a failed call the progress dialog is closed and a generic
                                // error toast is shown; returning null ends the continuation.
                                if(!task.isSuccessful()){
                                    loadingDialog.dismiss();
                                    Toast.makeText(context,context.getString(R.string.something_went_wrong),Toast.LENGTH_LONG).show();
                                    return null;
                                }
                                if(task.getResult().getData()!=null){
                                    try {
                                        // The callable's data is turned back into JSON through its
                                        // toString, and success is cast to Boolean. Any parse or
                                        // cast exception is caught and ignored.
                                        JSONObject resultJson = new JSONObject(task.getResult().getData().toString());
                                        boolean result=(Boolean)resultJson.get("success");
                                        if(result){
                                            Constant.addEvent("SMSButton_Claim","sms","50");
                                            Constant.addEventFB(context,"SMSButton_Claim","sms","50");
                                            Toast.makeText(context,"Congratulations",Toast.LENGTH_LONG).show();
                                             // Task continuations run on the main thread by
                                             // default, so this Handler posts to the main looper.
                                             // After one second it closes the dialog and reopens
                                             // the More tab through the host activity.
                                             Handler handler=new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.dismiss();
                                                    ((HomeBaseActivity)context).openMoreTab() ;
                                                }
                                            }, 1000);
                                        }else{
                                            loadingDialog.dismiss();
                                            Toast.makeText(context,context.getString(R.string.something_went_wrong),Toast.LENGTH_LONG).show();
                                        }

                                    }catch (Exception e){

                                    }

                                }
                                // This string becomes the continuation's result; nothing in this
                                // class reads it.
                                return task.getResult().getData().toString();
                            }
                        });

            }
        });

        ((TextView) view.findViewById(R.id.sms_left_value)).setTextColor(Constant.getColor(context, R.color.material_grey800));

        // Shows the left count in red when it parses to zero or less; the value must be an integer
        // string, since Integer.parseInt throws otherwise.
        if(AppState.business!=null && AppState.business.getSms()!=null && AppState.business.getSms().containsKey("left")){
            ((TextView) view.findViewById(R.id.sms_left_value)).setText(AppState.business.getSms().get("left").toString());
            if(Integer.parseInt(AppState.business.getSms().get("left").toString())<=0)
                ((TextView) view.findViewById(R.id.sms_left_value)).setTextColor(Constant.getColor(context,R.color.material_red500));

        }else{
            ((TextView) view.findViewById(R.id.sms_left_value)).setText("0");
        }
        // Sent count, or 0 when the business, the map or the sent key is missing; unlike left it
        // is not coloured.
        if(AppState.business!=null && AppState.business.getSms()!=null && AppState.business.getSms().containsKey("sent")){
            ((TextView) view.findViewById(R.id.sms_send_value)).setText(AppState.business.getSms().get("sent").toString());

        }else{
            ((TextView) view.findViewById(R.id.sms_send_value)).setText("0");
        }

    }
    /**
     * Writes a pending recharge transaction under the selected business and opens PaymentActivity
     * with its id only after the write succeeds. On failure the exception is logged and the sheet
     * stays open.
     */
    private  void submitSmsRecharge(final BottomSheetDialog  dialog)  {
        Toast.makeText(context,context.getString(R.string.loading_please_wait),Toast.LENGTH_LONG).show();

        final com.eldevio.pos.common.model.Transaction transaction = new com.eldevio.pos.common.model.Transaction();
        transaction.setVersion(1);
        // document() with no path makes a reference with a new random id on the device, without a
        // network call, so the id can be stored in the object before the object is written to that
        // same path.
        DocumentReference documentRef = Reff.getBusinessTransactions(LocalSave.getSelectedBusinessId(context)).document();

        String id;
        id = documentRef.getId();

        transaction.setoId(id);
        transaction.setStatus("pending");

        // The two timestamps come from separate now() calls, so they can differ by a few
        // milliseconds.
        transaction.setcAt(Timestamp.now());
        transaction.setuAt(Timestamp.now());

        transaction.setAmount((Double) rechargeDetails.get("cost"));
        transaction.setbId(LocalSave.getSelectedBusinessId(context));
        // Needs a signed-in user; FirebaseAuth returns null from getCurrentUser when no one is
        // signed in.
        transaction.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        transaction.setType("recharge");
        transaction.setEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail());

        List<Map<String, Object>> list = new ArrayList<>();

        // Adds the live rechargeDetails map rather than a copy, so the details list and the field
        // share one map.
        list.add(rechargeDetails);
        transaction.setDetails(list);
        transaction.setCountryCode(LocalSave.getCountryCode(context));

        // With merge, any fields already in the document that this object does not set are kept;
        // for a freshly made id the document is new anyway.
        Reff.getBusinessTransactions(LocalSave.getSelectedBusinessId(context)).document(transaction.getoId()).set(transaction, SetOptions.merge()).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void documentReference) {


                Intent intent = new Intent(context, PaymentActivity.class);
                intent.putExtra("id", transaction.getoId());
                intent.putExtra("type", "sms");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                // The sheet is dismissed only after the payment screen has been started.
                dialog.dismiss();
            }
        }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                CrashlyticsReff.logException(e);
            }
        });
    }
    /**
     * Shows the per-price breakdown of stock value in a bottom sheet; type picks the title and is
     * passed to PriceAdapter2 as its priceType.
     */
    private void showStockValueSheet(final String type) {
        View bottomSheetLayout = ((HomeBaseActivity)context).getLayoutInflater().inflate(R.layout.custom_view_bottom_sheet_value_price, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(bottomSheetLayout);
        dialog.show();
        // Same landscape handling as the SMS sheet: forced expanded, and width capped at 450dp on
        // wider screens.
        if (((HomeBaseActivity) context).getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior.from((FrameLayout)dialog.findViewById(R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && configuration.screenWidthDp > 450) {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                dialog.getWindow().setLayout((int) ((450 * scale) + 0.5f), ViewGroup.LayoutParams
                        .MATCH_PARENT);
            }
        }
        // Any type other than costPrice gets the selling price title.
        if(type.equalsIgnoreCase("costPrice")){
            ((TextView)bottomSheetLayout.findViewById(R.id.name)).setText(R.string.stock_value_cost_price);
        }else{
            ((TextView)bottomSheetLayout.findViewById(R.id.name)).setText(R.string.stock_value_selling_price);

        }
        RecyclerView mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // The sheet's total TextView is handed to the adapter, and priceType is set before any
        // price is added.
        PriceAdapter2 adapter = new PriceAdapter2(context,(TextView)bottomSheetLayout.findViewById(R.id.total));
        adapter.priceType=type;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // Every price unit of every item in AppState.items is added. After that, addInactivePrices
        // and addZeroQtyPrices run in that order, and a single notifyDataSetChanged redraws the
        // list once everything is in.
        for (com.eldevio.pos.common.model.Items items : AppState.items) {

            for (PricePerUnit pricePerUnit : items.getPrice_unit()) {

                adapter.addPrice(items,pricePerUnit);
            }

        }
        adapter.addInactivePrices();
        adapter.addZeroQtyPrices();
        adapter.notifyDataSetChanged();

        // When no price ends up in shownPrices, the sheet is closed right after it was shown, so
        // the user sees nothing open.
        if(adapter.shownPrices.size()==0)
            dialog.dismiss();

        bottomSheetLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
