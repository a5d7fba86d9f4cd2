/*
 * Edits regional settings: phone dialing code, country, currency, the digit grouping shown for
 * numbers, and the date format. onCreate copies the saved values from LocalSave into text rows and
 * gives each row a picker. Country and phone code use expanded bottom sheets with a searchable
 * list, while currency and date format use MaterialDialog. The lists are built from JSON strings
 * in the stored basic data. Picking a date format saves it locally and to the user document at
 * once. The public applyPhoneCode and applyCountrySettings turn a chosen country into a saved dial
 * code, currency and number grouping.
 */
package com.eldevio.pos.common.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentReference;
import com.eldevio.pos.base.ColorIds;
import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.base.StringRes;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.adapters.CurrencyAdapter;
import com.eldevio.pos.adapters.PhoneCodeAdapter;
import com.eldevio.pos.adapters.SearchableListAdapter;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.PhoneCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralActivity extends SalesSyncActivity {
    /**
     * Reused by every opening of the country sheet; it is cleared before each refill so entries do
     * not pile up.
     */
    private List<String> countryList = new ArrayList<>();
    /**
     * Holds the adapter of the most recently opened currency dialog. showCustomCurrencyDialog adds
     * to it, so that dialog must follow showCurrencyDialog, whose action button is its only entry
     * point here.
     */
    CurrencyAdapter currencyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityGeneral);

        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(IdRes.helpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cIntent = new Intent(getApplicationContext(), HelpActivity.class);
                cIntent.putExtra("type", "gendralSettings");
                startActivity(cIntent);
            }
        });

        ((TextView)findViewById(IdRes.phoneCodeText)).setText(LocalSave.getphoneCode(getApplicationContext()));
        ((TextView)findViewById(IdRes.countryText)).setText(LocalSave.getCountryName(getApplicationContext())+" "+LocalSave.getCountryCode(getApplicationContext()));
        ((TextView)findViewById(IdRes.currencyText)).setText(LocalSave.getcurrency(getApplicationContext())+" "+LocalSave.getcurrencyCode(getApplicationContext()));
        // The stored pattern is shown as a sample ten-million figure: the lakh/crore pattern as
        // "1,00,00,000" and the thousands pattern as "10,000,000". Any other stored value leaves
        // the row's text as the layout set it.
        if(LocalSave.getNumberSystem(getApplicationContext()).equalsIgnoreCase("##,##,##0.##")){
            ((TextView)findViewById(IdRes.numberSystemText)).setText("1,00,00,000");
        }
        else  if(LocalSave.getNumberSystem(getApplicationContext()).equalsIgnoreCase("#,###,##0.##")){
            ((TextView)findViewById(IdRes.numberSystemText)).setText("10,000,000");
        }


        // The stored format string is displayed unchanged; the date dialog later matches it
        // against its choices to preselect one.
        String dateFormat = LocalSave.getTimestampSystem(getApplicationContext());

        ((TextView)findViewById(IdRes.dateFormatText)).setText(dateFormat);

        findViewById(IdRes.phoneCodeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showPhoneCodeDialog();
            }
        });


        findViewById(IdRes.countryLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });

        findViewById(IdRes.currencyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCurrencyDialog();
            }
        });

        findViewById(IdRes.dateFormatLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateFormatDialog();
            }
        });
    }

    /**
     * Opens a full-height bottom sheet listing every country as "name:code", sorted by name and
     * filtered by the search box. The adapter receives the country text row and the sheet itself.
     */
    private void showCountryDialog() {

        View view = getLayoutInflater().inflate(LayoutIds.dialogSearchList, null);

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog (this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        int orientation = getResources().getConfiguration().orientation;

        // The sheet's container is looked up by the Material library's own id, so its behavior can
        // be forced to expanded instead of the default peek height.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Configuration configuration = getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        // On landscape screens wider than 450dp the sheet is capped at 450dp. The dp value is
        // turned into pixels with the system density, and adding 0.5 before the int cast rounds to
        // nearest. At density 2.0, 450 × 2.0 + 0.5 = 900.5 becomes 900 px; at 2.75, 1237.5 + 0.5 =
        // 1238.0 becomes 1238.
        if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) && (screenWidthDp > 450)) {

            Resources r = Resources.getSystem();
            float px = 450 * r.getDisplayMetrics().density  + 0.5f;

            mBottomSheetDialog.getWindow().setLayout((int)px, ViewGroup.LayoutParams.MATCH_PARENT);

        }


        RecyclerView recyclerView = (RecyclerView)mBottomSheetDialog.findViewById(IdRes.recyclerView);
        SearchableListAdapter adapter = new SearchableListAdapter(this,((TextView)findViewById(IdRes.countryText)),mBottomSheetDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeping 20 off-screen rows plus drawing caches cuts rebinding while the long list is
        // scrolled back and forth.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);

        try {
            // The stored country names form a JSON object keyed by country code. Each entry
            // becomes "name:code", so {"fr":"France"} gives "France:fr". Putting the name first
            // makes a plain string sort order the list alphabetically by country name.
            JSONObject countryObj = new JSONObject(LocalSave.getGetBasic(getApplicationContext()).getCountryNames());
            JSONArray countryCodesArray = countryObj.names();
            countryList.clear();
            for(int i=0;i<countryCodesArray.length();i++){
                String key =  countryCodesArray.getString(i);
                String value =  countryObj.getString(key);
                countryList.add(value+":"+key);
            }
            Collections.sort(countryList);
            // On a JSONException partway through, addItems is skipped, so the sheet shows no
            // countries rather than a partial list.
            adapter.addItems(countryList);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ((EditText)mBottomSheetDialog.findViewById(IdRes.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The whole current query goes to the adapter on every keystroke; the other two
                // TextWatcher callbacks are left empty.
                adapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBottomSheetDialog.findViewById(IdRes.sheetCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Opens a MaterialDialog with the same search-list layout, filled from the stored currency
     * list string and filtered as the user types.
     */
    private void showCurrencyDialog() {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(this);
        mBuilder.title(StringRes.currency);
        mBuilder.backgroundColorRes(ColorIds.dialogColor);
        mBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        // false keeps the custom view from being wrapped in a scroll view, which leaves scrolling
        // to the RecyclerView.
        mBuilder.customView(LayoutIds.dialogSearchList, false);
        final MaterialDialog mdialog = mBuilder.show();
        RecyclerView recyclerView = (RecyclerView) mdialog.findViewById(IdRes.recyclerView);
         // A new adapter replaces the field on each opening, so a custom currency is added to the
         // list currently on screen.
         currencyAdapter = new CurrencyAdapter(LocalSave.getGetBasic(getApplicationContext()).getCurrencyList(), mdialog, ((TextView) findViewById(IdRes.currencyText)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // 1 is DividerItemDecoration's vertical orientation, which draws a divider between stacked
        // rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(currencyAdapter);
        ((EditText) mdialog.findViewById(IdRes.searchInput)).setHint(StringRes.searchCurrency);
        ((EditText) mdialog.findViewById(IdRes.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currencyAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // This dialog shows the layout's action button and uses it to open custom-currency entry.
        // The bottom-sheet pickers built from the same layout do not touch it.
        AppCompatButton okButton = (AppCompatButton) mdialog.findViewById(IdRes.actionButton);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomCurrencyDialog();
            }
        });
    }

    /**
     * Repeats showCountryDialog's sheet setup, but fills the list with PhoneCode objects from a
     * JSON array and keeps the array's order instead of sorting.
     */
    private void showPhoneCodeDialog() {

        View view = getLayoutInflater().inflate(LayoutIds.dialogSearchList, null);

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog (this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();

        int orientation = getResources().getConfiguration().orientation;

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        Configuration configuration = getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        // Same 450dp landscape width cap as the country sheet.
        if ((configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) && (screenWidthDp > 450)) {

            Resources r = Resources.getSystem();
            float px = 450 * r.getDisplayMetrics().density  + 0.5f;

            mBottomSheetDialog.getWindow().setLayout((int)px, ViewGroup.LayoutParams.MATCH_PARENT);

        }


        RecyclerView recyclerView = (RecyclerView)mBottomSheetDialog.findViewById(IdRes.recyclerView);
        PhoneCodeAdapter adapter = new PhoneCodeAdapter(getApplicationContext(),((TextView)findViewById(IdRes.phoneCodeText)),mBottomSheetDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);

        try {

            List<PhoneCode> phoneCodes = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(LocalSave.getGetBasic(getApplicationContext()).getCodeList());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // Each element needs "name", "dial_code" and "code". A missing key throws, and
                // because addCodes runs only after the loop, one bad element leaves the sheet
                // empty.
                PhoneCode phoneCode = new PhoneCode(jsonObject.getString("name"),jsonObject.getString("dial_code"),jsonObject.getString("code"));
                phoneCodes.add(phoneCode);
            }
            adapter.addCodes(phoneCodes);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        ((EditText)mBottomSheetDialog.findViewById(IdRes.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mBottomSheetDialog.findViewById(IdRes.sheetCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Collects a name and a value and appends them to currencyAdapter as one colon-joined string
     * tagged "CustomCurrency": name "Gold" with value "G" becomes "Gold:G:CustomCurrency". A blank
     * name shows a toast and keeps the dialog open. The value may be empty, giving
     * "Gold::CustomCurrency".
     */
    private void showCustomCurrencyDialog() {

        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(this);
        mBuilder.title(StringRes.customCurrency);
        mBuilder.backgroundColorRes(ColorIds.dialogColor);
        mBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        mBuilder.customView(LayoutIds.dialogCustomCurrency, false);
        final MaterialDialog mdialog = mBuilder.show();
        final EditText nameInput = (EditText) mdialog.findViewById(IdRes.currencyNameInput);
        final EditText valueInput = (EditText) mdialog.findViewById(IdRes.currencyValueInput);

        AppCompatButton okButton = (AppCompatButton) mdialog.findViewById(IdRes.actionButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = nameInput.getText().toString();
                String value = valueInput.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    currencyAdapter.addItem(title + ":" + value + ":CustomCurrency");
                    // Only this entry dialog closes; the currency dialog under it stays open.
                    mdialog.dismiss();
                } else {
                    Toast.makeText(GeneralActivity.this, getString(StringRes.enterCurrencyName), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Offers two fixed date patterns as a single-choice list and preselects the one equal to the
     * current row text. If none matches, indexOf gives -1 and nothing is preselected.
     */
    private void showDateFormatDialog() {
        List<String> dateFormate = new ArrayList<>();
        dateFormate.add("dd-mm-yyyy");
        dateFormate.add("mm-dd-yyyy");

        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(this);
        mBuilder.title(StringRes.dateFormat);
        mBuilder.backgroundColorRes(ColorIds.dialogColor);
        mBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        mBuilder.items(dateFormate);
        // With this flag the callback runs on each tap, so a choice is stored and synced
        // immediately rather than on a confirm button.
        mBuilder.alwaysCallSingleChoiceCallback();
        mBuilder.itemsCallbackSingleChoice(dateFormate.indexOf(((TextView)findViewById(IdRes.dateFormatText)).getText()), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                // The chosen text is saved only when it equals one of the two listed patterns,
                // ignoring case. The row text and the remote sync follow either way.
                if(text.toString().equalsIgnoreCase("dd-mm-yyyy")){
                    LocalSave.saveTimestampSystem(getApplicationContext(),"dd-mm-yyyy");
                }
                else if(text.toString().equalsIgnoreCase("mm-dd-yyyy")){
                    LocalSave.saveTimestampSystem(getApplicationContext(),"mm-dd-yyyy");
                }
                ((TextView)findViewById(IdRes.dateFormatText)).setText(text);
                // Must come after the local save, because saveTimestampSetting reads the value
                // back from LocalSave.
                saveTimestampSetting();
                // Returning true accepts the selection in the list.
                return true;
            }
        });

        mBuilder.show();

    }

    /**
     * Sends only the "time_system" field to the document Reff.getUser returns, leaving that
     * document's other fields as they are. When it returns null, the setting stays local only.
     */
    private void saveTimestampSetting(){
        Map<String,Object> map = new HashMap<>();
        map.put("time_system",LocalSave.getTimestampSystem(GeneralActivity.this));
        DocumentReference user = Reff.getUser(this);
        if (user != null) user.update(map);
    }

    /**
     * Scans the stored code list for the first entry whose "code" equals codes[1], ignoring case,
     * and applies that entry's dial code. With no match nothing changes. A JSON error before a
     * match is only logged, so it also changes nothing.
     */
    public void applyPhoneCode(String[] codes) {
        try {
            JSONArray jsonArray = new JSONArray(LocalSave.getGetBasic(getApplicationContext()).getCodeList());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                String code = jsonObject.getString("code");
                if(codes[1].equalsIgnoreCase(code)){
                    // Passes codes[1] as the country code and codes[0] as the country name. The
                    // currency row is refreshed inside this call, and the phone code row is set
                    // right after it.
                    applyCountrySettings(jsonObject.getString("dial_code"),codes[1],codes[0]);
                    ((TextView)findViewById(IdRes.phoneCodeText)).setText(jsonObject.getString("dial_code"));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the country code to a currency code through the stored currency-code object, then finds
     * that currency in the currency list by its "cc" field. Only on a match are country, dial
     * code, country code, symbol and currency code saved together, with the currency row showing
     * "symbol code". A country absent from the map throws at getString, so nothing is saved.
     */
    public void applyCountrySettings(String dialCode, String countryCode, String country) {
        try {
            JSONObject countryObj = new JSONObject(LocalSave.getGetBasic(getApplicationContext()).getCurrencyCode());
            String code = countryObj.getString(countryCode);

            JSONArray jsonArray = new JSONArray(LocalSave.getGetBasic(getApplicationContext()).getCurrencyList());
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String extra = jsonObject.getString("cc");
                if (code.equalsIgnoreCase(extra)) {
                    LocalSave.saveCountrySettings(getApplicationContext(), country, dialCode, countryCode, jsonObject.getString("symbol"), code);
                    ((TextView)findViewById(IdRes.currencyText)).setText(jsonObject.getString("symbol")+" "+code);
                    // Lakh/crore digit grouping for these countries
                    if(countryCode.equalsIgnoreCase("bd") || countryCode.equalsIgnoreCase("in") || countryCode.equalsIgnoreCase("np") ||
                            countryCode.equalsIgnoreCase("mv")  || countryCode.equalsIgnoreCase("lk") || countryCode.equalsIgnoreCase("pk")
                            || countryCode.equalsIgnoreCase("mm")){
                        // This is the pattern onCreate shows as "1,00,00,000"; every other country
                        // gets the pattern shown as "10,000,000".
                        LocalSave.saveNumberSystem(getApplicationContext(),"##,##,##0.##");
                    }
                    else {
                        LocalSave.saveNumberSystem(getApplicationContext(),"#,###,##0.##");
                    }
                    // Stops at the first currency entry whose "cc" matches.
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
