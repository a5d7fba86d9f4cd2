/*
 * Lets the user pick a date range, loads the selected business's receipts in that range from
 * Firestore, writes them to an .xls workbook on external storage and opens a share chooser for
 * that file. The date pickers set up in onCreate write startDate and endDate; generateXLS reads
 * them for the query, and writeXlsWorkbook reads them for the file name. generateXLS first checks
 * the storage permissions and requests them if they are missing. Because of
 * @AfterPermissionGranted(1), EasyPermissions calls generateXLS again once request code 1 is
 * granted, using the results forwarded from onRequestPermissionsResult. writeXlsWorkbook fills one
 * sheet with a row per receipt and a second sheet with per-item sums, built in the shared
 * totalByItem and quantityByItem maps, which it clears at the start of each export.
 */
package com.eldevio.pos.receipt.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.resource2.LayoutIds;
import com.eldevio.pos.resource2.ResourceIds;
import com.eldevio.pos.resource2.StringIds;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ExportReceiptActivity extends SalesSyncActivity implements EasyPermissions.PermissionCallbacks {

    private TextView startDateText;
    private TextView endDateText;

    /**
     * Set in onCreate to seven days back at 00:00:00, and reset to 00:00:00 of the picked day by
     * the start picker. It is the inclusive lower bound of the query and the first date in the
     * file name.
     */
    Calendar startDate = Calendar.getInstance();

    /**
     * Set in onCreate to today at 23:59:59 and by the end picker to the picked day at 23:59:59, so
     * the query includes the whole last day.
     */
    Calendar endDate = Calendar.getInstance();

    /**
     * Both maps are keyed by the trimmed "name unit" string of each item and accumulate over every
     * receipt in one export. totalByItem holds price times quantity, and quantityByItem holds
     * quantity; both feed the "Item Wise" sheet.
     */
    Map<String, Double> totalByItem = new HashMap<String, Double>();
    Map<String, Double> quantityByItem = new HashMap<String, Double>();


    /**
     * Builds the workbook from the receipts in query order. Row 0 holds headers, row 1 holds SUM
     * formulas, row 2 is left empty, and receipt i is written to zero-based row i + 3. Only
     * WriteException and IOException are caught and printed. A number that fails to parse throws
     * NumberFormatException, which is not caught here and propagates to the Firestore success
     * listener.
     */
    private void writeXlsWorkbook(final List<Invoice> items) {
        totalByItem.clear();
        quantityByItem.clear();
        // Locale.US keeps the month abbreviations in English whatever the device locale is. The
        // name takes the form "Export dd MMM yyyy TO dd MMM yyyy" and is reused for the .xls path
        // and the share URI.
        String filename = "Export " + new SimpleDateFormat("dd MMM yyyy",Locale.US).format(startDate.getTime()) + " TO " + new SimpleDateFormat("dd MMM yyyy",Locale.US).format(endDate.getTime());

        WorkbookSettings wbSettings = new WorkbookSettings();
        // Create a Workbook using the file path.
        // Specify the WorkbookSettings previously created.
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/xls/" + filename + ".xls");
            File parent = new File(file.getParent());
            // generateXLS deletes the whole ZOPOS/xls folder before querying, so mkdirs has to
            // recreate it before jxl can create the file.
            if (file.getParent() != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

            // The first parameter is the sheet name.
            // The second parameter is the position to insert the sheet.
            // First sheet = 0;
            WritableSheet writableSheet = workbook.createSheet("FirstSheet", 0);

            // Label("Column Numer","Row Number","Column Value")
            Label date = new Label(0, 0, "DATE");
            // Header columns 0 to 15 match the fixed per-receipt columns written in the loop
            // below. Column 16 labels only the first item cell, because items spill further right.
            Label bill = new Label(1, 0, "BILL");
            Label total = new Label(2, 0, "TOTAL");
            Label subtotal = new Label(3, 0, "SUBTOTAL");
            Label items_no = new Label(4, 0, "NO. ITEMS");
            Label mode = new Label(5, 0, "PAYMENT MODE");
            Label customerName = new Label(6, 0, "CUSTOMER NAME");
            Label customerNumber = new Label(7, 0, "CUSTOMER NUMBER");
            Label customerEmail = new Label(8, 0, "CUSTOMER EMAIL");
            Label tax = new Label(9, 0, "Tax");
            Label del = new Label(10, 0, "Delivery Charge");
            Label pack = new Label(11, 0, "Packing Charge");
            Label ser = new Label(12, 0, "Service Charge");
            Label custom = new Label(13, 0, "Custom Charge");
            Label dis = new Label(14, 0, "Discount");
            Label by = new Label(15, 0, "BY");
            Label i_list = new Label(16, 0, "ITEMS LIST");

            // Counts up once per receipt, so it ends at n + 3 for n receipts. That is the A1 row
            // number of the last data row, used in the SUM ranges.
            int last_row = 3;
            try {
                // Add the created Cells to the sheet
                writableSheet.addCell(date);
                writableSheet.addCell(bill);
                writableSheet.addCell(total);
                writableSheet.addCell(subtotal);
                writableSheet.addCell(items_no);
                writableSheet.addCell(mode);
                writableSheet.addCell(customerName);
                writableSheet.addCell(customerNumber);
                writableSheet.addCell(customerEmail);
                writableSheet.addCell(tax);
                writableSheet.addCell(del);
                writableSheet.addCell(pack);
                writableSheet.addCell(ser);
                writableSheet.addCell(custom);
                writableSheet.addCell(dis);
                writableSheet.addCell(by);
                writableSheet.addCell(i_list);

                for (int i = 0; i < items.size(); i++) {
                    // getcAt() is converted with toDate() and formatted with the time of day,
                    // unlike the date-only file name.
                    Label l_date = new Label(0, i + 3, new SimpleDateFormat("dd MMM yyyy HH:mm",Locale.US).format(items.get(i).getcAt().toDate()));
                    writableSheet.addCell(l_date);

                    Label l_bill;
                    jxl.write.Number l_total;
                    jxl.write.Number l_subtotal;
                    jxl.write.Number l_items;
                    Label l_mode;
                    Label l_name;
                    Label l_number;
                    Label l_email;
                    jxl.write.Number l_tax;
                    jxl.write.Number del_ch;
                    jxl.write.Number pack_ch;
                    jxl.write.Number ser_ch;
                    jxl.write.Number custom_ch;
                    jxl.write.Number dis_ch;
                    Label by_;
                    l_bill = new Label(1, i + 3, items.get(i).getBill());
                    l_total = new jxl.write.Number(2, i + 3, items.get(i).getTotal());
                    l_subtotal = new jxl.write.Number(3, i + 3, items.get(i).getSubtotal());
                    // Counts the item entries on the receipt, not the sum of their quantities.
                    l_items = new jxl.write.Number(4, i + 3, items.get(i).getItems().size());
                    l_mode = new Label(5, i + 3, items.get(i).getMode());
                    l_name = new Label(6, i + 3, items.get(i).getUserName());
                    l_number = new Label(7, i + 3, items.get(i).getUserNumber());
                    l_email = new Label(8, i + 3, items.get(i).getUserEmail());
                    l_tax = new jxl.write.Number(9, i + 3, items.get(i).getTax());
                    del_ch = new jxl.write.Number(10, i + 3, items.get(i).getDelivery());
                    pack_ch = new jxl.write.Number(11, i + 3, items.get(i).getPackageFee());
                    ser_ch = new jxl.write.Number(12, i + 3, items.get(i).getService());
                    custom_ch = new jxl.write.Number(13, i + 3, items.get(i).getCustom());
                    dis_ch = new jxl.write.Number(14, i + 3, items.get(i).getDiscount());
                    by_ = new Label(15, i + 3, items.get(i).getBy());

                    writableSheet.addCell(l_bill);
                    writableSheet.addCell(l_total);
                    writableSheet.addCell(l_subtotal);
                    writableSheet.addCell(l_items);
                    writableSheet.addCell(l_mode);
                    writableSheet.addCell(l_name);
                    writableSheet.addCell(l_number);
                    writableSheet.addCell(l_email);
                    writableSheet.addCell(l_tax);
                    writableSheet.addCell(del_ch);
                    writableSheet.addCell(pack_ch);
                    writableSheet.addCell(ser_ch);
                    writableSheet.addCell(custom_ch);
                    writableSheet.addCell(dis_ch);
                    writableSheet.addCell(by_);

                    // item columns start after the fixed columns on every row
                    int column = 16;
                    // Each item map becomes one text cell, starting at column 16 and moving one
                    // column right per item. A receipt with five items therefore fills columns 16
                    // to 20 of its row.
                    for (Map<String, Object> item : items.get(i).getItems()) {
                        String name = "";
                        String price = "";
                        String amount = "";
                        String qtyx = "";


                        if (item.get("name") != null) {
                            name = item.get("name").toString();
                        }

                        if (item.get("unit") != null) {
                            name = name + " " + item.get("unit").toString();
                        }

                        // The trimmed string is the key for both summary maps. Items with the same
                        // name and unit merge there even when their prices differ.
                        name = name.trim();

                        // The price goes through toString and Double.parseDouble and is then
                        // formatted with the DecimalFormat pattern from LocalSave.getNumberSystem,
                        // prefixed by the receipt's currency.
                        price = price + " " + items.get(i).getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(getApplicationContext())).format(Double.parseDouble("" + Common.getPrice(item)));
                        // When "ff" parses as true, the quantity comes from "f" and is parsed as a
                        // double, which allows fractions. Otherwise it comes from "q" and must
                        // parse as an int. For example, name "Tea", price 20, q 3, currency "$"
                        // and pattern "0.00" give the cell "Tea $20.00 X 3 = $60.00".
                        if (Boolean.parseBoolean("" + item.get("ff"))) {
                            qtyx = qtyx + " X " + item.get("f");
                            amount = amount + " = " + items.get(i).getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(getApplicationContext())).format(Double.parseDouble("" + Common.getPrice(item))
                                    * Double.parseDouble("" + item.get("f") )
                            );
                        } else {
                            qtyx = qtyx + " X " + item.get("q");
                            amount = amount + " = " + items.get(i).getCurrency() + new DecimalFormat(LocalSave.getNumberSystem(getApplicationContext())).format(Double.parseDouble("" + Common.getPrice(item))
                                    * Integer.parseInt("" + item.get("q"))
                            );
                        }

                        // add item

                        Label itemFormat = new Label(column, i+3, name + price + qtyx + amount);
                        writableSheet.addCell(itemFormat);
                        column++;

                        // add summary
                        Double amount_double = 0d;

                        // On a name not seen yet in this export the running total starts at 0, so
                        // a first line of 3 × 20 stores 60.0. A later line of 2 × 20 under the
                        // same name raises it to 100.0.
                        if (totalByItem.containsKey(name)) {
                            amount_double = totalByItem.get(name);
                        }

                        if(amount_double ==null)
                            amount_double = 0d;

                        // Uses the same "ff" switch as the cell text above, so the summary adds
                        // the same price × quantity product that the cell shows.
                        if (Boolean.parseBoolean("" + item.get("ff"))) {
                            totalByItem.put(name, amount_double + ((Double.parseDouble("" + item.get("f"))*Double.parseDouble("" + Common.getPrice(item)))));
                        } else {
                            totalByItem.put(name, amount_double + ((Integer.parseInt("" + item.get("q"))*Double.parseDouble("" + Common.getPrice(item))) ));
                        }

                        // totalByItem was just given this key, so this branch always runs. For a
                        // new name quantityByItem.get returns null, and the check below turns that
                        // into 0.
                        if (totalByItem.containsKey(name)) {
                            amount_double = quantityByItem.get(name);
                        }

                        // add qty

                        if(amount_double ==null)
                            amount_double = 0d;

                        // Fractional "f" quantities and integer "q" quantities add into the same
                        // double, so mixed units of one name sum together.
                        if (Boolean.parseBoolean("" + item.get("ff"))) {
                            quantityByItem.put(name, amount_double + Double.parseDouble("" + item.get("f")));
                        } else {
                            quantityByItem.put(name, amount_double + Integer.parseInt("" + item.get("q")));
                        }

                    }
                    last_row++;
                }

                // These go into C2, D2 and E2, above the data. With 2 receipts the data sits in A1
                // rows 4 and 5, last_row is 5, and SUM(c3:c5) also covers the empty row 3. Column
                // E sums item-entry counts, not quantities.
                Formula ca = new Formula(2, 1, "SUM(c3:c" + last_row + ")");
                Formula da = new Formula(3, 1, "SUM(d3:d" + last_row + ")");
                Formula da2 = new Formula(4, 1, "SUM(e3:e" + last_row + ")");

                writableSheet.addCell(ca);
                writableSheet.addCell(da);
                writableSheet.addCell(da2);
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // Second sheet at index 1. It is filled only from the two maps, so it is empty if no
            // receipt had items.
            WritableSheet itemWiseSheet = workbook.createSheet("Item Wise", 1);
            try {
                itemWiseSheet.addCell(new Label(0, 0, "ITEM"));
                itemWiseSheet.addCell(new Label(1, 0, "Q"));
                itemWiseSheet.addCell(new Label(2, 0, "TOTAL"));

                // Starts at zero-based row 3, leaving the total in C2 and a gap like on the first
                // sheet. After k items, row is k + 3 and the last data row in A1 terms.
                int row = 3;
                // HashMap gives no defined order, so item rows are not sorted by name or by
                // amount.
                for (Map.Entry<String, Double> entry : quantityByItem.entrySet()) {
                    itemWiseSheet.addCell(new Label(0, row, entry.getKey()));
                    itemWiseSheet.addCell(new jxl.write.Number(1, row, entry.getValue()));
                    if(totalByItem != null && totalByItem.get(entry.getKey()) != null)
                        itemWiseSheet.addCell(new jxl.write.Number(2, row, totalByItem.get(entry.getKey())));
                    row++;
                }

                // With 4 items, the rows are A1 4 to 7, row ends at 7, and the formula is
                // SUM(c3:c7).
                Formula ca2 = new Formula(2, 1, "SUM(c3:c" + row + ")");

                itemWiseSheet.addCell(ca2);
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // write() must come before close(). close() can throw WriteException, in which case
            // the share intent below is never started.
            workbook.write();
            try {
                workbook.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, "XLS");
                intent.setType("application/vnd.ms-excel");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/xls/" + filename + ".xls")));

                startActivity(Intent.createChooser(intent, "Share XLS Receipt Export via."));

                // The progress view shown by generateXLS is hidden here only after the chooser has
                // been started.
                findViewById(ResourceIds.progressView).setVisibility(View.GONE);
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the export button is pressed, and again through EasyPermissions when request code
     * 1 is granted. The Firestore query is asynchronous, so the workbook is written later in the
     * success callback.
     */
    @AfterPermissionGranted(1)
    private void generateXLS() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


        if (EasyPermissions.hasPermissions(this, perms)) {


            findViewById(ResourceIds.progressView).setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), StringIds.exportStarting, Toast.LENGTH_LONG).show();

            File exportFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZOPOS/xls");
            // Clears earlier exports so the folder holds only the file about to be written. The
            // folder itself is removed too, which is why writeXlsWorkbook calls mkdirs.
            deleteRecursively(exportFolder);

            // Both bounds on cAt are inclusive and the results are newest first, so the first data
            // row of the sheet is the latest receipt. A range filter and orderBy on the same field
            // keep Firestore from needing a composite index for this query.
            Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(getApplicationContext())).whereGreaterThanOrEqualTo("cAt", startDate.getTime()).whereLessThanOrEqualTo("cAt", endDate.getTime()).orderBy("cAt", Query.Direction.DESCENDING).get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(final QuerySnapshot snapshot) {
                            Toast.makeText(getApplicationContext(), StringIds.exportDataLoaded, Toast.LENGTH_SHORT).show();

                            List<Invoice> receipits = new ArrayList<Invoice>();

                            // With a null snapshot nothing is written and the progress view is not
                            // hidden. An empty snapshot still produces a workbook with headers and
                            // zero totals.
                            if (snapshot != null) {

                                for (QueryDocumentSnapshot document : snapshot) {
                                    receipits.add(document.toObject(Invoice.class));
                                }
                                writeXlsWorkbook(receipits);

                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    // On query failure the progress view is hidden and the exception's localized
                    // message is shown, through String.valueOf so a null message prints as "null".
                    System.out.println(exception);
                    findViewById(ResourceIds.progressView).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), String.valueOf(exception.getLocalizedMessage()), Toast.LENGTH_LONG).show();
                }
            });

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(StringIds.storagePermissionRationale), 1, perms);
        }
    }

    /**
     * Deletes children before their directory because File.delete fails on a directory that is not
     * empty. If listFiles returns null, the resulting exception, like any other, is swallowed and
     * the rest is left in place.
     */
    void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteRecursively(child);
                }
            }
            file.delete();
        } catch (Exception e) {

        }
    }


    public void updateStartDateText() {
        // Unlike the file name, this uses the default locale, so the month shown on screen follows
        // the device language.
        startDateText.setText(new SimpleDateFormat("dd MMM yyyy").format(startDate.getTime()));
    }

    public void updateEndDateText() {
        endDateText.setText(new SimpleDateFormat("dd MMM yyyy").format(endDate.getTime()));
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("RecipeManagerActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityExportReceipt);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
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

        startDateText = (TextView) findViewById(ResourceIds.startDateText);
        endDateText = (TextView) findViewById(ResourceIds.endDateText);


        // Subtracts seven days first, then zeroes the time. This range and the end below cover
        // eight calendar days, the last seven plus today.
        startDate.add(Calendar.DAY_OF_MONTH, -7);
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        updateStartDateText();
        updateEndDateText();
        findViewById(ResourceIds.exportButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateXLS();
            }
        });

        findViewById(ResourceIds.startDateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();
                builder.context(ExportReceiptActivity.this);
                builder.callback(new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // A picked start day is set to its midnight so the whole day is inside the
                        // query range.
                        startDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        updateStartDateText();
                    }
                });
                builder.showTitle(true);
                builder.defaultDate(startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DAY_OF_MONTH));
                // Neither picker allows a day after today. The start picker's earliest day is
                // fixed at 1 January 2018.
                builder.maxDate(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                builder.minDate(2018, 0, 1);
                builder.build().show();
            }
        });

        findViewById(ResourceIds.endDateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();
                builder.context(ExportReceiptActivity.this);
                builder.callback(new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        endDate.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                        updateEndDateText();
                    }
                });
                builder.showTitle(true);
                builder.defaultDate(endDate.get(Calendar.YEAR),
                        endDate.get(Calendar.MONTH),
                        endDate.get(Calendar.DAY_OF_MONTH));
                builder.maxDate(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                // The end picker cannot go earlier than the current startDate. It reads startDate
                // each time it opens, so it follows later start changes.
                builder.minDate(startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DAY_OF_MONTH));

                builder.build().show();
            }
        });


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the results to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied and run the @AfterPermissionGranted(1) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
