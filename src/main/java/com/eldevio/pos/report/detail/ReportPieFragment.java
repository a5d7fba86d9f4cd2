/*
 * Shows a sales report as a pie chart with summary and detail lists, and exports a printable copy
 * of it as a shareable PDF. newInstance puts the record map and subtitle in static fields and the
 * report type and period in the arguments, which onCreate reads back. onCreateView binds the
 * views, configures the chart and starts ChartLoadTask. The task's onPreExecute creates the
 * ChartData and ReportController, doInBackground groups records by payment mode or by cashier, and
 * onPostExecute draws the slices and refreshes the lists. Export runs from the menu item through
 * the permission check, captureView, writePdf and createPdfFile to shareFile.
 */
package com.eldevio.pos.report.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.A1;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.report.ArrayResources;
import com.eldevio.pos.report.ChartData;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.DrawableRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.StringRes;
import com.eldevio.pos.report.TextResources;
import com.eldevio.pos.report.ViewIds;
import com.eldevio.pos.report.adapters.ReportController;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ReportPieFragment extends Fragment {
    Toolbar toolbar;
    /**
     * Set only by newInstance, so each call replaces the map read by every instance of this
     * fragment; ChartLoadTask skips any key equal to "date" in any case.
     */
    private static Map<String,A1> reportData;
    /**
     * Static like reportData and shown unchanged in subtitleText.
     */
    private static String subtitle;
    /**
     * Compared case-insensitively with "payment" and "cashier" in ChartLoadTask; any other value
     * produces no slices and an empty chart.
     */
    private String reportType;
    private String periodName;
    private PieChart pieChart;
    RecyclerView summaryList;
    private View rootView;
    LinearLayout loadingLayout;
    ReportController adapter;
    RecyclerView detailList;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Index into ArrayResources.reportArray; it is preselected in the sort dialog and used for the
     * first adapter refresh in onPostExecute.
     */
    int sortMode = 2;
    /**
     * Null until onCreateOptionsMenu runs, which can be after the first offset callback; the
     * listener checks it before tinting.
     */
    Drawable menuIcon;
    TextView businessNameText, subtitleText, dateText, userNameText, userEmailText;
    /**
     * Kept INVISIBLE rather than GONE so it is still measured and laid out, giving captureView a
     * non-zero size to draw into.
     */
    RelativeLayout placeholderLayout;
    FloatingActionButton sortButton;

    /**
     * When write permission is missing this only requests write and read access with request code
     * 200 and returns; the PDF is written only when permission is already granted.
     */
    private void checkPermissionAndExport() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
        } else {
            exportPdf();
        }
    }

    /**
     * Formats the current device time, not the report period, using the pattern chosen by
     * getDateFormat.
     */
    private void updateDateText() {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(getDateFormat());
        String dateString = simpleDateFormat.format(Calendar.getInstance().getTime());
        dateText.setText(dateString);
    }

    /**
     * ACTION_MAIN is replaced by ACTION_SEND before launch; the read flag lets the receiving app
     * open the FileProvider uri.
     */
    private void shareFile(Uri uri){
        Intent shareIntent = new Intent(Intent.ACTION_MAIN);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Hello");
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        startActivity(shareIntent);
    }

    /**
     * Bundle keys; ARG_PARAM1 holds the report type and ARG_PARAM2 the period name.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Only reportTypes and period travel in the Bundle; the map and subtitle go into static fields
     * shared by the class.
     */
    public static ReportPieFragment newInstance(Map<String,A1> hashMap, String period, String reportTypes, String sub) {
        ReportPieFragment fragment = new ReportPieFragment();
        Bundle args = new Bundle();
        reportData = hashMap;
        subtitle = sub;
        args.putString(ARG_PARAM1, reportTypes);
        args.putString(ARG_PARAM2, period);
        fragment.setArguments(args);
        return fragment;
    }

    public ReportPieFragment() {
        // Required empty public constructor
    }

    /**
     * Delegates to the adapter, which exists as soon as ChartLoadTask.execute has run onPreExecute
     * inside onCreateView.
     */
    private void sortBy(int mode) {
        adapter.refresh(mode, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks, and so the export item and menuIcon, are never set up.
        setHasOptionsMenu(true);


        if (getArguments() != null) {
            reportType = getArguments().getString(ARG_PARAM1);
            periodName = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The first item's icon is kept so the offset listener can retint it as the toolbar
        // collapses.
        inflater.inflate(TextResources.textId, menu);
        menuIcon = menu.getItem(0).getIcon();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutRes.reportLayout, container, false);
        toolbar = rootView.findViewById(ViewIds.toolbar);
        appBarLayout = rootView.findViewById(ViewIds.appBar);
        RelativeLayout chartLayout = rootView.findViewById(ViewIds.chartLayout);
        detailList = rootView.findViewById(ViewIds.detailList);
        loadingLayout = rootView.findViewById(ViewIds.loadingLayout);
        // Stays visible until onPostExecute has filled the chart and the lists.
        loadingLayout.setVisibility(View.VISIBLE);
        sortButton = rootView.findViewById(ViewIds.sortButton);
        collapsingToolbar = rootView.findViewById(ViewIds.collapsingToolbar);
        toolbar.setNavigationIcon(DrawableRes.navigationIcon);
        // A type "payment" and period "week" give the title "PAYMENT - WEEK".
        String title = reportType + " - " + periodName;
        toolbar.setTitle(title.toUpperCase());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        dateText = rootView.findViewById(ViewIds.dateText);
        businessNameText = rootView.findViewById(ViewIds.businessNameText);
        subtitleText = rootView.findViewById(ViewIds.subtitleText);
        userNameText = rootView.findViewById(ViewIds.userNameText);
        userEmailText = rootView.findViewById(ViewIds.userEmailText);

        userEmailText.setText(Reff.getUserEmail());
        userNameText.setText(Reff.getUserDisplayName());

        placeholderLayout = rootView.findViewById(ViewIds.printableReport);
        placeholderLayout.setVisibility(View.INVISIBLE);
        // The business name is set only when AppState has a business with a name; otherwise the
        // layout's own text remains.
        if (AppState.business != null && AppState.business.getName() != null) {
            businessNameText.setText(AppState.business.getName());
        }
        updateDateText();
        subtitleText.setText(subtitle);

        collapsingToolbar.setExpandedTitleColor(getResources().getColor(ColorRes.expandedColor));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(ColorRes.collapsedColor));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // With a toolbar height of 400 and a minimum height of 112 the threshold is 224, so an
            // offset of -200 leaves 200 and switches both icons to the collapsed colour, while an
            // offset of -100 leaves 300 and keeps the expanded colour.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Switch the icon tint once the toolbar is (nearly) collapsed. The first layout
                // reports an offset before the options menu, and so its icon, exists.
                if (collapsingToolbar.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(collapsingToolbar)) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(ColorRes.collapsedColor), PorterDuff.Mode.SRC_ATOP);
                    if (menuIcon != null) menuIcon.setColorFilter(getResources().getColor(ColorRes.collapsedColor), PorterDuff.Mode.SRC_ATOP);
                } else {
                    if (menuIcon != null) menuIcon.setColorFilter(getResources().getColor(ColorRes.expandedColor), PorterDuff.Mode.SRC_ATOP);
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(ColorRes.expandedColor), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The dialog's choice is stored in sortMode and applied through sortBy.
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });

        summaryList = rootView.findViewById(ViewIds.summaryList);
        pieChart = rootView.findViewById(ViewIds.pieChart);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        // The later call below replaces these offsets, so the chart ends with 20 on the left and
        // right and 0 on the top and bottom.
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setExtraOffsets(20, 0, 20, 0);

        // The hole covers 58 percent of the radius and the transparent circle 61 percent, which
        // leaves a thin white ring at alpha 110 around the centre text.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the pieChart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Selection is only logged; tapping a slice does not filter the lists.
            @Override
            public void onValueSelected(Entry e, Highlight highlight) {
                if (e == null)
                    return;
                Log.i("VAL SELECTED",
                        "Value: " + e.getY() + ", xIndex: "
                                + e.getX() + ", DataSet index: " + highlight.getDataSetIndex());
            }

            @Override
            public void onNothingSelected() {
                Log.i("PieChart", "nothing selected");
            }
        });
        // The Y animation runs over 1000 ms with ease-in-out.
        pieChart.animateY(1000, Easing.EaseInOutQuad);
        // AsyncTask.execute runs onPreExecute synchronously on this main thread, so the report,
        // currency, pattern and adapter are set before doInBackground starts and before any sort
        // click.
        ReportPieFragment.ChartLoadTask chartLoader = new ReportPieFragment.ChartLoadTask();
        chartLoader.execute();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // The home id is handled like the toolbar's navigation click and goes back.
        if(id == android.R.id.home)
        {
            getActivity().onBackPressed();
            return true;
        }
        // Export first checks storage permission, then captures placeholderLayout into a PDF.
        if(id == ViewIds.actionExport)
        {
            checkPermissionAndExport();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the exact stored string "dd-mm-yyyy" counts as day-first; any other value, including
     * null, which TextUtils.equals accepts, gives month-first.
     */
    private Boolean isDayFirstFormat() {
        if (TextUtils.equals(LocalSave.getTimestampSystem(getContext()), "dd-mm-yyyy"))
            return true;
        return false;
    }


    /**
     * Day-first gives day/abbreviated month/four-digit year, and otherwise the month abbreviation
     * comes first.
     */
    private String getDateFormat() {
        if (isDayFirstFormat())
            return "dd/MMM/yyyy";
        return "MMM/dd/yyyy";
    }

    /**
     * Inner class so it can read reportData, reportType, periodName and the views; the fields
     * below are filled in onPreExecute and read in the other two steps.
     */
    class ChartLoadTask extends AsyncTask<Void, Void, ChartData>
    {
        /**
         * One ChartData per run; doInBackground fills it and onPostExecute reads it back as its
         * argument.
         */
        ChartData report;
        String currency;
        String numberPattern;
        ArrayList<Integer> sliceColors;

        @Override
        protected ChartData doInBackground(Void... voids) {

            // Walks every record except the "date" key, feeding the adapter and building one total
            // per slice label in salesCategoryData.
            ArrayList<PieEntry> pieEntries = new ArrayList<>();
            if (reportData != null) {
                Map<String, Float> salesCategoryData = new HashMap<>();
                double sum = (double) 0;
                for(Map.Entry<String,A1> entry : reportData.entrySet()) {
                    if(entry.getKey().equalsIgnoreCase("date"))
                        continue;

                    // Payment mode: sum adds every record's total, including those without a mode,
                    // while slices are made only for records with a mode.
                    if(reportType.equalsIgnoreCase("payment"))
                    {
                        report.setEnabled(true);
                        sum += entry.getValue().getTotal();
                        if(entry.getValue().getMode() != null)
                        {
                            adapter.addSale(entry.getValue().getMode(), false, entry.getValue());
                            // Each total is rounded to a whole number with DecimalFormat("#"),
                            // which rounds half-even, so 10.4 and 20.6 for "cash" add up to a
                            // slice of 10 + 21 = 31.
                            if (salesCategoryData.get(entry.getValue().getMode()) != null)
                                salesCategoryData.put(entry.getValue().getMode(),
                                        salesCategoryData.get(entry.getValue().getMode())
                                                + Float.parseFloat(
                                                new DecimalFormat("#").format(entry.getValue().getTotal())));

                            else
                                salesCategoryData.put(entry.getValue().getMode(),
                                        Float.parseFloat(
                                                new DecimalFormat("#").format(entry.getValue().getTotal())));
                        }
                        else
                        {
                            // Records without a mode still reach the detail list under "unknown",
                            // but they get no slice.
                            adapter.addSale("unknown", false, entry.getValue());
                        }
                        report.setTotal(sum);

                    }
                    else if(reportType.equalsIgnoreCase("cashier"))
                    {
                        report.setEnabled(false);
                        // Records by u1, u1 and u2 give slices of 2 and 1; a null record or
                        // cashier goes to the adapter as "Old" and is not counted.
                        if(entry.getValue() != null && entry.getValue().getBy() != null) {
                            adapter.addSale(entry.getValue().getBy(), true, entry.getValue());
                            if(salesCategoryData.get(entry.getValue().getBy()) == null)
                                salesCategoryData.put(entry.getValue().getBy(), (float)1);
                            else
                                salesCategoryData.put(entry.getValue().getBy(), salesCategoryData.get(entry.getValue().getBy()) + 1);

                        }
                        else {
                            adapter.addSale("Old", true, entry.getValue());
                        }
                        // Distinct cashier count so far; after the loop it equals the number of
                        // slices and appears in the centre text.
                        report.setPosition(salesCategoryData.size());
                    }

                }
                // Slices come from a HashMap, so their order, and therefore their colours, follow
                // the map's iteration order and not the order of the records.
                if(reportType.equalsIgnoreCase("payment")) {
                    for (Map.Entry<String, Float> entry : salesCategoryData.entrySet()) {
                        pieEntries.add(new PieEntry(entry.getValue(), entry.getKey()));
                    }
                } else if(reportType.equalsIgnoreCase("cashier")) {
                    for (Map.Entry<String, Float> entry : salesCategoryData.entrySet()) {
                        // Kept as the label when the saved details cannot be read or contain no
                        // email entry.
                        String cashierName = "Loading";
                        try {
                            // Saved user details come back as "{key=value, key=value}"
                            String cashierDetail = LocalSave.getsaveByUserID(getActivity(), entry.getKey());
                            // Strips the outer braces, then splits on commas and on "=";
                            // "{email=E, role=R}" gives email→E, and a pair without "=" throws
                            // inside this try, leaving the label unchanged.
                            String stringData = cashierDetail.substring(1, cashierDetail.length() - 1);
                            String[] keyValuePairs = stringData.split(",");
                            Map<String, String> map = new HashMap<>();

                            for (String pair : keyValuePairs) {
                                String[] entry1 = pair.split("=");
                                map.put(entry1[0].trim(), entry1[1].trim());
                            }
                            if (map.get("email") != null) {
                                cashierName = map.get("email");
                            }
                        }catch (Exception e)
                        {

                        }

                        try
                        {
                            pieEntries.add(new PieEntry(entry.getValue(), cashierName));
                        }catch (Exception e)
                        {
                            pieEntries.add(new PieEntry(entry.getValue(), cashierName));
                        }
                    }
                }
            }
            // When reportData is null the list is empty and the chart is drawn with no slices.
            report.setItems(pieEntries);
            return report;
        }

        @Override
        protected void onPostExecute(ChartData chartData) {
            super.onPostExecute(chartData);
            if(chartData == null)
                return;

            if(getContext() == null)
                return;

            // Payment mode shows the period and the summed total, formatted with the saved pattern
            // after the currency text; a pattern "#,##0.00" turns 1234.5 into "1,234.50".
            if (chartData.isEnabled())
                pieChart.setCenterText("Payment Modes\n" + periodName + "\nTotal = " + currency +
                        new DecimalFormat(numberPattern).format(chartData.getTotal()));
            else
                pieChart.setCenterText(chartData.getPosition() + "\nCashier");

            PieDataSet pieDataSet = new PieDataSet(chartData.getItems(), periodName);
            pieDataSet.setSliceSpace(3f);

            pieDataSet.setSelectionShift(5f);
            // Nine colours are set; MPAndroidChart reuses them in turn when there are more slices.
            sliceColors = new ArrayList<Integer>();
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor1));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor2));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor3));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor4));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor5));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor6));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor7));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor8));
            sliceColors.add(Constant.getColor(getContext(), ColorRes.sliceColor9));
            pieDataSet.setColors(sliceColors);
            // Label lines start at 80 percent of the radius and carry the names outside the
            // slices.
            pieDataSet.setValueLinePart1OffsetPercentage(80f);
            pieDataSet.setValueLinePart1Length(0.2f);
            pieDataSet.setValueLineColor(Constant.getColor(getContext(), ColorRes.chartLabelColor));
            pieDataSet.setValueLinePart2Length(0.4f);
            pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            com.github.mikephil.charting.data.ChartData<IPieDataSet> sliceChartData = new PieData(pieDataSet);
            // Percent values are hidden, so only the entry labels, the mode or cashier names,
            // appear beside the slices.
            sliceChartData.setDrawValues(false);
            sliceChartData.setValueFormatter(new PercentFormatter(pieChart));
            sliceChartData.setValueTextSize(18f);
            sliceChartData.setValueTextColor(Constant.getColor(getContext(), ColorRes.chartLabelColor));

            pieChart.setData((PieData) sliceChartData);
            pieChart.setDrawSliceText(true);
            // Clears any earlier selection before the new data is drawn.
            pieChart.highlightValues(null);
            pieChart.setEntryLabelColor(Constant.getColor(getContext(), ColorRes.chartLabelColor));
            pieChart.notifyDataSetChanged();
            pieChart.invalidate();
            // Applies the current sort before the loading overlay is hidden.
            adapter.refresh(sortMode, true);
            loadingLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            report = new ChartData();
            currency = LocalSave.getcurrency(ReportPieFragment.this.getContext());
            numberPattern = LocalSave.getNumberSystem(ReportPieFragment.this.getContext());
            adapter = new ReportController(getContext(),summaryList, detailList, 1);
        }
    }

    /**
     * Opens with sortMode preselected; a choice updates sortMode, then re-sorts through sortBy and
     * returns true to accept it.
     */
    private void showSortDialog() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.title("Sort");
        dialog.items(ArrayResources.reportArray);
        dialog.itemsCallbackSingleChoice(sortMode, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int
                    position, CharSequence text) {
                sortMode = position;
                sortBy(position);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Capture has to happen on the main thread while the printable layout keeps its laid-out size.
     */
    private void exportPdf(){
        Bitmap bitmap = captureView(placeholderLayout);
        writePdf(bitmap);
    }

    /**
     * Makes a single page, number 1, the same pixel size as the bitmap, fills it white and draws
     * the capture at the top-left corner.
     */
    private void writePdf(Bitmap bitmap){
        PdfDocument document=new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(),bitmap.getHeight(),1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);

        bitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth(),bitmap.getHeight(),true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        document.finishPage(page);

        // A null file means the folder could not be created; the document is closed and a failure
        // toast shown.
        File file = createPdfFile(getActivity(), "Reports");
        if (file == null) {
            document.close();
            Toast.makeText(getContext(), getString(StringRes.exportFailed), Toast.LENGTH_LONG).show();
            return;
        }
        // try-with-resources closes the stream whether or not writeTo throws.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);
        }catch (IOException e){
            e.printStackTrace();
            Toast.makeText(getContext(), getString(StringRes.exportFailed)+e.toString(), Toast.LENGTH_LONG).show();
        }
        document.close();
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(getContext(),
                getActivity().getApplicationContext().getPackageName() + ".provider",
                file);
        shareFile(photoURI);
    }

    /**
     * Bitmap.createBitmap throws for a zero width or height, so the view must already have been
     * laid out.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable =view.getBackground();

        // The background is drawn first, or plain white when there is none, so transparent areas
        // do not come out black in the PDF.
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);

        view.draw(canvas);
        return bitmap;
    }



    /**
     * Puts the file in a "ZPOS" folder under the public Pictures directory; "Reports" with a
     * timestamp of 12345 gives "ZPOSReports_12345.pdf".
     */
    public File createPdfFile(Context context, String fileName){
        File mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ZPOS");
        if(! mFile.exists()) {
            if(!mFile.mkdirs())
            {
                Log.e("zpos", "failed to create directory");
                return null;
            }
        }
        // A millisecond timestamp gives each export a new name instead of overwriting the last
        // file.
        Long tsLong = System.currentTimeMillis();
        return new File(mFile.getPath() + File.separator + "ZPOS" + fileName + "_" +tsLong+ ".pdf");
    }

}
