/*
 * Shows the selected business's printers in a list and lets the user add, edit and delete them
 * through a setup fragment stacked over the list. Printers come from the business's
 * printerSettings map, keyed by printer id, and loadPrinters turns each entry into a Printer for
 * the adapter. savePrinter and deletePrinter first pop the setup fragment, then change the local
 * list and adapter at once, then merge a printerSettings map into the business document. One
 * second after that write succeeds, reloadPrinters reads the document back and rebuilds the list.
 * onCreate must set the fragment manager and adapter before any of these run.
 */
package com.eldevio.pos.print.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.gson.Gson;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Business;
import com.eldevio.pos.common.model.Printer;
import com.eldevio.pos.printer.LayoutResourceIds;
import com.eldevio.pos.printer.PrinterViewIds;
import com.eldevio.pos.printer.PrintStrings;
import com.eldevio.pos.printer.adapter.PrinterAdapter;
import com.eldevio.pos.printer.setup.PrinterSetupFragment;
import com.eldevio.pos.printing.invoice.InvoicePrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterSettingsActivity extends SalesSyncActivity {
    private RecyclerView recyclerView;
    private PrinterAdapter adapter;
    /**
     * The list on screen: save and delete change it in place and loadPrinters clears and refills
     * it, so each setItems call here passes this same list.
     */
    List<Printer> printers = new ArrayList<>();
    /**
     * Source for loadPrinters, taken from AppState.business in onCreate and replaced by the stored
     * copy in reloadPrinters.
     */
    Business business;
    /**
     * Holds the setup fragments on its back stack; onBackPressed pops from it, so it must be set
     * in onCreate before any button is used.
     */
    private FragmentManager fragmentManager10;

    /**
     * Rebuilds the list from the business field, set in onCreate and by reloadPrinters. If there is no business or no
     * printerSettings, the list ends up empty. The adapter must already exist, because it is
     * cleared first.
     */
    private void loadPrinters() {
        printers.clear();
        adapter.clear();
        if (business != null && business.getPrinterSettings() != null) {
            Gson gson = new Gson();
            for (Map.Entry<String, Object> entry : business.getPrinterSettings().entrySet()) {
                // The value is an untyped object, so Gson writes it to a JSON tree and reads that
                // tree back as a Printer.
                Printer printer = gson.fromJson(gson.toJsonTree(entry.getValue()), Printer.class);
                if (printer.isAuto()) {
                    String id = printer.getId();
                }
                // The map key wins over any id inside the value, so the key is the id that
                // savePrinter and deletePrinter later write under.
                printer.setId(entry.getKey());
                printers.add(printer);

            }
        }
        adapter.setItems(printers);
    }


    /** Lists the printers of the business as stored now, which the writes above changed. */
    private void reloadPrinters() {
        // Reads the document whose id LocalSave holds, the same document that savePrinter and
        // deletePrinter write to.
        Reff.business.document(LocalSave.getSelectedBusinessId(getApplicationContext())).get()
                .addOnSuccessListener(document -> {
                    Business stored = document.toObject(Business.class);
                    // A missing document yields null, and then the current business is kept; the
                    // list is still rebuilt from it.
                    if (stored != null) {
                        business = stored;
                        // Also updates AppState.business, so the next onCreate starts from the
                        // stored printers.
                        AppState.business = stored;
                    }
                    loadPrinters();
                });
    }

    /**
     * A null printer, as the add button passes, opens the setup with no printer to edit.
     */
    public void showSetupPrinter(Printer printer) {
        FragmentTransaction transaction = fragmentManager10.beginTransaction();
        String BACK_STACK_ROOT_TAG = "SetupPrinterFragment";
        transaction.addToBackStack(BACK_STACK_ROOT_TAG);
        // add rather than replace keeps the list under the fragment, and addToBackStack lets
        // onBackPressed pop it; each call stacks one more fragment.
        transaction.add(PrinterViewIds.fragmentContainer,
                PrinterSetupFragment.newInstance(printer, ""), "SetupPrinterFragment");
        transaction.commit();

    }


    public void deletePrinter(Printer printer) {
        // Pops the setup fragment; if none is on the back stack, onBackPressed finishes the
        // activity instead.
        onBackPressed();
        Map<String, Object> mSaveData = new HashMap<>();
        Map<String, Object> mPrinterSettings = new HashMap<>();
        for (Printer listedPrinter : printers) {
            // Ids match ignoring case. The loop stops at the first match, which also keeps the
            // for-each from going on after the list has been changed.
            if (listedPrinter.getId().equalsIgnoreCase(printer.getId())) {
                int index = printers.indexOf(listedPrinter);
                printers.remove(index);
                // FieldValue.delete() under the printer's key, written with merge, removes only
                // that entry from printerSettings. If no listed printer matches, the map stays
                // empty and no entry is deleted.
                mPrinterSettings.put(printer.getId(), FieldValue.delete());
                break;
            }
        }
        adapter.clear();
        adapter.setItems(printers);
        mSaveData.put("printerSettings", mPrinterSettings);
        // With SetOptions.merge() the other fields of the business document stay as they are.
        Reff.business.document(LocalSave.getSelectedBusinessId(getApplicationContext()))
                .set(mSaveData,
                        SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // The reload runs one second after the write succeeds; if the write fails, nothing
                // reloads and the list keeps the local change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadPrinters();
                    }
                }, 1000);

            }
        });
    }

    public void savePrinter(Printer printer, boolean isEdit) {
        // Pops the setup fragment first, as deletePrinter does.
        onBackPressed();
        // Editing puts the new printer at the old index of the listed printer with the same id,
        // ignoring case; if no id matches, the list is left unchanged.
        if (isEdit) {
            for (Printer listedPrinter : printers) {
                if (listedPrinter.getId().equalsIgnoreCase(printer.getId())) {
                    int index = printers.indexOf(listedPrinter);
                    printers.remove(index);
                    printers.add(index, printer);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // A new printer takes a fresh id from document() called with no argument; only that id
            // is used here.
            printer.setId(Reff.business.document().getId());
            printers.add(printer);
        }
        adapter.clear();
        adapter.setItems(printers);
        Map<String, Object> mSaveData = new HashMap<>();
        Map<String, Object> mPrinterSettings = new HashMap<>();
        for (Printer listedPrinter : printers) {
            // Saving a printer as auto turns auto off on every other listed printer and shows a
            // toast for each, whether or not it was auto. Example: with three printers, saving one
            // as auto gives two toasts and sets two printers to false.
            if (printer.isAuto()) {
                if (!listedPrinter.getId().equalsIgnoreCase(printer.getId())) {
                    Toast.makeText(getApplicationContext(), getString(PrintStrings.autoPrinterPrefix) + printer.getName() + getString(PrintStrings.autoPrinterSuffix), Toast.LENGTH_SHORT).show();
                    listedPrinter.setAuto(false);
                }
            }
            // Jackson turns each Printer into a map keyed by its id, so the whole list is written,
            // including the auto flags just cleared.
            ObjectMapper objectMapper = new ObjectMapper();
            Map<String, String> mPrinter = objectMapper.convertValue(listedPrinter, Map.class);
            mPrinterSettings.put(listedPrinter.getId(), mPrinter);
        }
        mSaveData.put("printerSettings", mPrinterSettings);
        // Merge keeps printers that are stored but not in the local list, since keys of the nested
        // map are merged rather than replaced.
        Reff.business.document(LocalSave.getSelectedBusinessId(getApplicationContext()))
                .set(mSaveData,
                        SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // As in deletePrinter, the list is read back one second after a successful write.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadPrinters();
                    }
                }, 1000);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // With a setup fragment open, back closes it; otherwise the activity closes.
        if (fragmentManager10.getBackStackEntryCount() > 0) {
            fragmentManager10.popBackStack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.printerSettingsLayout);
        // Set before anything else, since onBackPressed and showSetupPrinter use it.
        fragmentManager10 = getSupportFragmentManager();
        Toolbar toolbar = findViewById(PrinterViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow goes through onBackPressed, so it closes an open setup fragment before it
        // closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The print engine toasts and connects through the screen that prints.
        InvoicePrinter.getInstance(this);
        business = AppState.business;
        // finish() does not end this method: the rest still runs, and loadPrinters, seeing a null
        // business, leaves the list empty.
        if (business == null) {
            Toast.makeText(PrinterSettingsActivity.this, PrintStrings.businessNotFound, Toast.LENGTH_SHORT).show();
            finish();
        }

        recyclerView = findViewById(PrinterViewIds.recyclerView);
        // The adapter must exist before loadPrinters, which clears it first.
        adapter = new PrinterAdapter(this, new ArrayList<>());
        // Opened to print a receipt, a tap on a printer prints rather than opening its set-up.
        adapter.setup(getIntent().getBooleanExtra("select", false), null, null);
        LinearLayoutManager mLayoutMleManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutMleManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        loadPrinters();

        // Opens the setup with a null printer.
        findViewById(PrinterViewIds.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetupPrinter(null);
            }
        });
    }

}
