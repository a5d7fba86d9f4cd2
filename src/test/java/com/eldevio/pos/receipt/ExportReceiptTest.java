/*
 * Checks the receipts export from start to finish. Three receipts are seeded for b1 at 1, 0 and 30
 * days old, the export screen is reached through the list's menu, and the written spreadsheet is
 * read back with jxl. Only the two recent receipts must appear, the newer one first in rows 3 and
 * 4 of the BILL column. The file must be offered through a chooser wrapping ACTION_SEND.
 */
package com.eldevio.pos.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.eldevio.pos.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.receipt.activity.ExportReceiptActivity;
import com.eldevio.pos.receipt.activity.RecipeManagerActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.Timestamp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Export receipts to a spreadsheet from the receipts list's menu, and share it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportReceiptTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Stores one receipt with a single line of 2 Masala Tea priced at half the total. cAt is set
     * daysAgo days before now, at 86,400,000 ms a day. For example, daysAgo 30 puts receipt "old"
     * a month back, outside the week the export covers.
     */
    private static void receipt(String id, String bill, double total, long daysAgo) {
        Map<String, Object> tea = new HashMap<>();
        tea.put("name", "Masala Tea");
        tea.put("q", 2);
        tea.put("price", total / 2);
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(tea);
        Map<String, Object> doc = new HashMap<>();
        doc.put("bill", bill);
        doc.put("total", total);
        doc.put("mode", "Cash");
        doc.put("items", items);
        doc.put("cAt", new Timestamp(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        Reff.getBusinessRecipt("b1").document(id).set(doc);
    }

    @Test
    public void exportWritesASpreadsheetWithOneRowAReceiptOfTheWeekAndSharesIt() throws Exception {
        LocalSave.saveSelectedBusinessId(app, "b1");
        // Storage permissions are granted first, so the export can write without asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt("r1", "1001", 20, 1);
        receipt("r2", "1002", 30, 0);
        receipt("old", "900", 5, 30);
        shadowOf(Looper.getMainLooper()).idle();

        RecipeManagerActivity receipts = Robolectric.buildActivity(RecipeManagerActivity.class).setup().get();
        shadowOf(receipts).clickMenuItem(R.id.action_export_receipts);
        Intent opened = shadowOf(receipts).getNextStartedActivity();
        ExportReceiptActivity export = Robolectric.buildActivity(ExportReceiptActivity.class, opened).setup().get();
        export.findViewById(R.id.exportButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The file is looked for in ZOPOS/xls under external storage, and exactly one file is
        // expected there.
        File[] files = new File(Environment.getExternalStorageDirectory(), "ZOPOS/xls").listFiles();
        assertNotNull("the export folder is written", files);
        assertEquals(1, files.length);
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // jxl's getCell takes the column and then the row. Column 1 holds the bill numbers, with
        // the header in row 0 and the receipts from row 3.
        assertEquals("BILL", sheet.getCell(1, 0).getContents());
        assertEquals("1002", sheet.getCell(1, 3).getContents());
        assertEquals("1001", sheet.getCell(1, 4).getContents());
        // Row 5 must be empty or absent, which shows that bill 900, 30 days old, was left out.
        assertEquals("", sheet.getRows() > 5 ? sheet.getCell(1, 5).getContents() : "");

        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream must point at the written file, compared by path.
        assertEquals(Uri.fromFile(files[0]).getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }
}
