/*
 * Shows a one-page sales summary built from a ReportShare passed in the launching Intent, and
 * shares it as a PDF. onCreate sets the layout and toolbar. initViews then fills the user, store
 * and date texts and wires the share button, and only after that does loadReportShare bind the
 * summary, because binding uses the card and date-range fields that initViews assigns. Tapping
 * share checks the write-storage permission. When it is granted, the root layout is drawn into a
 * bitmap, put on a single PDF page, written under the public Pictures directory and sent through a
 * FileProvider URI with an ACTION_SEND intent.
 */
package com.eldevio.pos.report;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.ReportShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReportShareActivity extends SalesSyncActivity {

    Toolbar toolbar;
    CardView lowStocksCard, expiryStocksCard;
    RelativeLayout rootLayout;
    TextView dateText, storeNameText, dateRangeText, userNameText, userEmailText;

    /**
     * Sizes the page in points to the bitmap's pixel size, so the capture maps one pixel to one
     * point with no margin; a 1080 by 2400 bitmap gives a 1080 by 2400 page.
     */
    private void saveBitmapAsPdf(Bitmap bitmap) {
        PdfDocument document = new PdfDocument();
        // create a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
// start a page
        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas c = page.getCanvas();
        Paint p = new Paint();
        // Fills the page white first so any transparent pixels in the capture land on white.
        p.setColor(Color.parseColor("#ffffff"));
        c.drawPaint(p);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        p.setColor(Color.BLUE);
        c.drawBitmap(bitmap, 0, 0, null);
        document.finishPage(page);

        // write the document content

        File file = createReportFile(this, "Reports");
        // A null file means the output folder could not be made, so the document is closed and
        // nothing is shared.
        if (file == null) {
            document.close();
            return;
        }

        // try-with-resources closes the stream whether or not writeTo throws; a failure is shown
        // as a long toast carrying the exception text.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(StringRes.pdfSaveFailed) + e.toString(), Toast.LENGTH_LONG).show();
        }

        // close the document
        document.close();

        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority covers the
        // Pictures/ZPOS folder.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        shareFile(uri);

    }

    /**
     * With the fifth of March in an English locale, "dd/MMM/yyyy" prints 05/Mar/ followed by the
     * year, and "MMM/dd/yyyy" prints Mar/05/ followed by the year.
     */
    private String getDateFormatPattern() {

        String dateFormat = null;
        if (isDayMonthYearFormat()) {
            dateFormat = "dd/MMM/yyyy";
        }
        else {
            dateFormat = "MMM/dd/yyyy";
        }
        return dateFormat;
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height.
     */
    private Bitmap captureView(View layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = layout.getBackground();
        // Without a background drawable the canvas is filled white, so the capture has no
        // transparent gaps behind the content.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Only the exact stored string "dd-mm-yyyy" counts as day-first; any other value, including
     * null, selects the month-first pattern.
     */
    private Boolean isDayMonthYearFormat() {
        String formatToRetrieve = LocalSave.getTimestampSystem(this);
        if (TextUtils.equals(formatToRetrieve, "dd-mm-yyyy")) {
            return true;
        }
        return false;
    }

    private void shareReportPdf() {
        Bitmap reportBitmap = captureView(rootLayout);
        saveBitmapAsPdf(reportBitmap);
    }


    /**
     * Reads a Serializable extra under the key "ReportShare". If the extra is missing,
     * bindReportShare receives null and the texts stay as the layout defines them.
     */
    private void loadReportShare() {
        bindReportShare((ReportShare) getIntent().getSerializableExtra("ReportShare"));
    }


    /**
     * Asks for both write and read storage under request code 200, which
     * onRequestPermissionsResult checks. Only the write permission decides whether sharing starts
     * at once.
     */
    private void requestStoragePermissionAndShare() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    200);
        } else {
            shareReportPdf();
        }
    }

    private void bindReportShare(ReportShare reportShare) {
        if (reportShare != null) {
            ((TextView) findViewById(ViewIds.saleValueText)).setText(reportShare.getSaleValue());
            ((TextView) findViewById(ViewIds.saleMessageTextView)).setText(reportShare.getSaleMessage());

            ((TextView) findViewById(ViewIds.profitValueText)).setText(reportShare.getProfitValue());
            ((TextView) findViewById(ViewIds.profitMessageText)).setText(reportShare.getProfitMessage());

            ((TextView) findViewById(ViewIds.profitExpenseValueText)).setText(reportShare.getProfitExpenseValue());
            ((TextView) findViewById(ViewIds.profitExpenseMessageText)).setText(reportShare.getProfitExpenseMessage());

            ((TextView) findViewById(ViewIds.topStockValueText)).setText(reportShare.getTopStockValue());
            ((TextView) findViewById(ViewIds.topStockMessageText)).setText(reportShare.getTopStockMessage());

            ((TextView) findViewById(ViewIds.saleCountValueView)).setText(reportShare.getSaleCountValue());
            ((TextView) findViewById(ViewIds.saleCountMessageView)).setText(reportShare.getSaleCountMessage());

            ((TextView) findViewById(ViewIds.taxValueText)).setText(reportShare.getTaxValue());
            ((TextView) findViewById(ViewIds.taxMessageText)).setText(reportShare.getTaxMessage());

            ((TextView) findViewById(ViewIds.discountValueText)).setText(reportShare.getDiscountValue());
            ((TextView) findViewById(ViewIds.discountMessageText)).setText(reportShare.getDiscountMessage());

            ((TextView) findViewById(ViewIds.avgTicketValueText)).setText(reportShare.getAvgTicketValue());
            ((TextView) findViewById(ViewIds.avgTicketMessageText)).setText(reportShare.getAvgTicketMessage());

            ((TextView) findViewById(ViewIds.topCustomerValueText)).setText(reportShare.getTopCustomerValue());
            ((TextView) findViewById(ViewIds.topCustomerMessageText)).setText(reportShare.getTopCustomerMessage());

            ((TextView) findViewById(ViewIds.paymentValueText)).setText(reportShare.getPaymentValue());
            ((TextView) findViewById(ViewIds.paymentMessageText)).setText(reportShare.getPaymentMessage());

            ((TextView) findViewById(ViewIds.cashierValueText)).setText(reportShare.getCashierValue());
            ((TextView) findViewById(ViewIds.cashierMessageText)).setText(reportShare.getCashierMessage());

            ((TextView) findViewById(ViewIds.lowStocksValueText)).setText(reportShare.getLowStocksValue());
            ((TextView) findViewById(ViewIds.lowStocksMessageText)).setText(reportShare.getLowStocksMessage());

            // TextUtils.isEmpty treats null and "" alike, so a missing low-stock value hides the
            // whole card, which also keeps it out of the captured PDF.
            if(TextUtils.isEmpty(reportShare.getLowStocksValue())){
                lowStocksCard.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(reportShare.getExpiryStocksValue())){
                expiryStocksCard.setVisibility(View.GONE);
            }

            dateRangeText.setText(reportShare.getDateRange());
        }
    }

    /**
     * SimpleDateFormat uses the device's default locale here, so the month abbreviation follows
     * the device language.
     */
    private void showCurrentDate() {
        String currentDate = new SimpleDateFormat(getDateFormatPattern())
                .format(Calendar.getInstance().getTime());
        dateText.setText(currentDate);
    }

    /**
     * setAction replaces the ACTION_MAIN given to the constructor. The read-URI grant lets the
     * receiving app open the content URI without storage permission of its own.
     */
    private void shareFile(Uri uri) {
        Intent share = new Intent(Intent.ACTION_MAIN);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Hello");
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        startActivity(share);
    }


    /**
     * Builds a path but does not create the file; FileOutputStream creates it when writing. With
     * "Reports" and a clock reading of 12345 ms, the name is ZPOSReports_12345.pdf inside
     * Pictures/ZPOS.
     */
    public File createReportFile(Context activity, String access_pdfs) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ZPOS");

        if (!storageDir.exists() && !storageDir.mkdirs()) {
            Log.e("zpos", "failed to create directory");
            return null;
        }

        long timeStamp = System.currentTimeMillis();

        return new File(storageDir.getPath() + File.separator + "ZPOS"
                + access_pdfs + "_" + timeStamp + ".pdf");
    }


    /**
     * Fills the email and display name from Reff and the business name from AppState. It must run
     * after setContentView so that findViewById can find these views.
     */
    public void initViews() {
        lowStocksCard = (CardView) findViewById(ViewIds.lowStocksCard);
        expiryStocksCard = (CardView) findViewById(ViewIds.expiryStocksCard);
        dateText = (TextView) findViewById(ViewIds.dateText);
        storeNameText = (TextView) findViewById(ViewIds.storeNameText);
        dateRangeText = (TextView) findViewById(ViewIds.dateRangeText);
        userNameText = (TextView) findViewById(ViewIds.userNameText);
        userEmailText = (TextView) findViewById(ViewIds.userEmailText);
        userEmailText.setText(Reff.getUserEmail());
        userNameText.setText(Reff.getUserDisplayName());
        storeNameText.setText(AppState.business.getName());

        showCurrentDate();

        // Each tap checks the permission again, so a tap after a grant goes straight to building
        // and sharing the PDF.
        findViewById(ViewIds.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermissionAndShare();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.contentLayoutId);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(ViewIds.appBarLayout);
        rootLayout = (RelativeLayout) findViewById(ViewIds.rootLayout);
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        // The toolbar must be installed first, or getSupportActionBar returns null and the two
        // calls below throw.
        setSupportActionBar(toolbar);
        // get a support action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initViews();

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(ViewIds.coordinatorLayout);

        loadReportShare();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow arrives as android.R.id.home and finishes the screen, running any
        // shared-element exit transition; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 200 is handled here. A grant just returns, so the PDF is produced on the
     * user's next tap of share, while a denial shows a short toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // user has allowed this permission
                } else {
                    Toast.makeText(this, StringRes.storagePermissionDenied, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
