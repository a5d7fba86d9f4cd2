/*
 * Shows income, expense and balance totals for one day or a date range, grouped by day, and lets
 * the user step between days, pick a range, or open AddEntryActivity. readDateExtras, the day
 * buttons and onRangeSelected all set startDate/endDate and call updateDateLabel. That method
 * writes the header label and then attaches a live query through loadSingleDay or loadRange,
 * removing any previous query so only one stays live. Each snapshot rebuilds entries and the
 * totals from the day documents. update() then colors and fills the summary texts and hands the
 * groups to the adapter.
 */
package com.eldevio.pos.expense.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.datefilter.DateRangeFragment;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.common.model.ExpenseEntryDateWaise;
import com.eldevio.pos.resources.ColorIds;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.resources.StringIds;
import com.eldevio.pos.resources.ViewIds;
import com.eldevio.pos.expense.adapter.ExpenseDateAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExpenseIncomeActivity extends SalesSyncActivity implements DateRangeFragment.RangeListener
{

    private FragmentManager fragmentManager;
    /**
     * Sum of the positive amounts in the current result.
     */
    public double income = 0.0;
    /**
     * Sum of the zero or negative amounts, so it is never positive. update uses its absolute value
     * for the balance and strips its minus sign for display.
     */
    public double expense = 0.0;
    public double balance = 0.0;
    /**
     * Set true whenever a snapshot event arrives.
     */
    private boolean dataLoaded;
    /**
     * The one live query. It is removed before a new one is attached and again in onDestroy, so an
     * older query cannot keep rewriting the totals.
     */
    private ListenerRegistration expenseListener;

    /**
     * Starts at the current time; setDefaultRange moves it back six days. Only range mode reads
     * it.
     */
    Calendar startDate = Calendar.getInstance();
    /**
     * End of the range, and also the day shown in single-day mode. The previous/next buttons
     * change it in place.
     */
    Calendar endDate = Calendar.getInstance();
    /**
     * Captured once when the activity is created. The "today" label and the next-day limit compare
     * against this value, not the live clock.
     */
    Calendar today = Calendar.getInstance();
    private ExpenseDateAdapter expenseAdapter;
    /**
     * One group per day document. It is rebuilt on each snapshot and reversed by update before
     * display.
     */
    public List<ExpenseEntryDateWaise> entries = new ArrayList<>();

    /**
     * Queries the selected business's expense documents whose numeric "date" field lies between
     * the start and end days, both included. Each day is formatted as yyyyMMdd in Locale.US and
     * parsed as a long, so the eight-digit number grows with the calendar and a numeric range
     * follows day order.
     */
    private void loadRange()
    {
        // Clears the totals and the list on screen at once, before the new query delivers its
        // first snapshot.
        resetTotals();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

        // Removes the previous query so that results for an older date selection cannot overwrite
        // this one.
        if (expenseListener != null)
        {
            expenseListener.remove();
        }
        expenseListener = Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(this)).whereGreaterThanOrEqualTo(
                "date",
                Long.parseLong(simpleDateFormat.format(startDate.getTime())))
                .whereLessThanOrEqualTo(
                        "date",
                        Long.parseLong(simpleDateFormat.format(endDate.getTime())))
                .addSnapshotListener(new EventListener<QuerySnapshot>()
                {
                    @Override
                    public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e)
                    {
                        dataLoaded = true;


                        // When snapshots is null the rebuild is skipped, but update still runs
                        // below.
                        if (snapshots != null && snapshots.size() >= 0)
                        {

                            // Totals restart on every event, because each snapshot carries the
                            // whole result set.
                            income = 0.0;
                            expense = 0.0;
                            balance = 0.0;

                            entries.clear();
                            for (QueryDocumentSnapshot document : snapshots)
                            {
                                // Each document is one day. Its id labels the group, and every
                                // field other than "date" is an entry map keyed by the entry id.
                                ExpenseEntryDateWaise dayEntries = new ExpenseEntryDateWaise();
                                dayEntries.getExpenseEntry().clear();
                                dayEntries.setDate(document.getId());

                                // A day document with no fields is deleted from the store and adds
                                // no group.
                                if (document.getData().size() == 0)
                                {
                                    // delete documents without data
                                    Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getApplicationContext())).document(
                                            document.getId()).delete();
                                }
                                else
                                {

                                    for (Map.Entry<String, Object> entry : document.getData().entrySet())
                                    {
                                        // "date" is the field the query filters on, not an entry,
                                        // so it is skipped.
                                        if (entry.getKey().equalsIgnoreCase("date"))
                                        {
                                            continue;
                                        }
                                        // Each entry map uses short keys. "a" is the signed amount
                                        // summed below; the other keys are copied to the setters
                                        // of the same letters only when present.
                                        Map<String, Object> entryValue = (Map<String, Object>)entry.getValue();

                                        ExpenseEntry expenseEntry = new ExpenseEntry();
                                        expenseEntry.setId(entry.getKey());

                                        if (entryValue.get("d") != null)
                                        {
                                            expenseEntry.setD((Timestamp)entryValue.get("d"));
                                        }
                                        if (entryValue.get("u") != null)
                                        {
                                            expenseEntry.setD((Timestamp)entryValue.get("u"));
                                        }
                                        if (entryValue.get("a") != null)
                                        {
                                            expenseEntry.setA((Double)entryValue.get("a"));
                                        }
                                        if (entryValue.get("n") != null)
                                        {
                                            expenseEntry.setN((String)entryValue.get("n"));
                                        }


                                        if (entryValue.get("c") != null)
                                        {
                                            expenseEntry.setC((String)entryValue.get("c"));
                                        }

                                        if (entryValue.get("bId") != null)
                                        {
                                            expenseEntry.setbId((String)entryValue.get("bId"));
                                        }

                                        if (entryValue.get("bN") != null)
                                        {
                                            expenseEntry.setbN((String)entryValue.get("bN"));
                                        }
                                        if (entryValue.get("bE") != null)
                                        {
                                            expenseEntry.setbE((String)entryValue.get("bE"));
                                        }


                                        dayEntries.getExpenseEntry().add(expenseEntry);

                                        // The sign of "a" picks the side. For example, 250.0 is
                                        // added to income and -80.0 to expense, in both the day
                                        // group and the activity totals; 0.0 also goes to expense.
                                        if ((Double)entryValue.get("a") > 0)
                                        {
                                            income += (Double)entryValue.get("a");
                                            dayEntries.addIncome((Double)entryValue.get("a"));
                                        }
                                        else
                                        {

                                            expense += (Double)entryValue.get("a");
                                            dayEntries.addExpense((Double)entryValue.get("a"));
                                        }

                                    }
                                    // Entries are sorted within their day before the group joins
                                    // the list.
                                    dayEntries.sortList();

                                    entries.add(dayEntries);
                                }

                            }
                        }
                        // Runs for every event, null ones included, so the summary always matches
                        // the current totals.
                        update();
                    }
                });


    }

    /**
     * Reads "c1" and "c2" as epoch milliseconds, with 0 when absent. If neither is set, the
     * default seven-day range is used. If only "c1" is set, single-day mode shows that day, with
     * start and end both at c1. If both are set, the range runs from c1 to c2.
     */
    private void readDateExtras()
    {

        long date1 = getIntent().getLongExtra("c1", 0);
        long date2 = getIntent().getLongExtra("c2", 0);

        if (date1 == 0 && date2 == 0)
        {
            setDefaultRange();
        }
        else
        {
            startDate.setTimeInMillis(date1);
            endDate.setTimeInMillis(date2 == 0 ? date1 : date2);

            if (date2 == 0)
            {
                updateDateLabel(true);
            }
            else
            {
                updateDateLabel(false);
            }
        }


    }

    /**
     * In single-day mode the next-day button is first given the normal tint, then the disabled
     * tint if endDate is today. The label reads the Today or Yesterday string plus "dd MMM", or
     * else the full date, and loadSingleDay runs. Range mode writes "dd MMM yyyy - dd MMM yyyy"
     * from startDate and endDate and runs loadRange. The label is set before loading so that
     * update's empty message can quote it.
     */
    private void updateDateLabel(boolean singleDate)
    {

        if (singleDate)
        {
            ((ImageView)findViewById(ViewIds.nextDayButton)).setColorFilter(Constant.getColor(
                    this,
                    ColorIds.iconTint));

            // Cloning keeps today unchanged. Comparing YEAR and DAY_OF_YEAR handles the year
            // boundary: on the first day of a year, yesterday falls in the previous year.
            Calendar yesterday = (Calendar)today.clone();
            yesterday.add(Calendar.DATE, -1);

            if (today.get(Calendar.YEAR) == endDate.get(Calendar.YEAR) && today.get(Calendar.MONTH) == endDate.get(
                    Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == endDate.get(Calendar.DAY_OF_MONTH))
            {
                ((TextView)findViewById(ViewIds.dateLabel)).setText(
                        getString(StringIds.today) + " : " + new SimpleDateFormat("dd MMM").format(endDate.getTime()));

                ((ImageView)findViewById(ViewIds.nextDayButton)).setColorFilter(Constant.getColor(
                        this,
                        ColorIds.disabledIcon));

            }
            else if (yesterday.get(Calendar.YEAR) == endDate.get(Calendar.YEAR) && yesterday.get(
                    Calendar.DAY_OF_YEAR) == endDate.get(Calendar.DAY_OF_YEAR))
            {
                ((TextView)findViewById(ViewIds.dateLabel)).setText(
                        getString(StringIds.yesterday) + " : " + new SimpleDateFormat("dd MMM").format(endDate.getTime()));
            }
            else
            {


                ((TextView)findViewById(ViewIds.dateLabel)).setText(new SimpleDateFormat("dd MMM yyyy").format(endDate.getTime()));
            }

            loadSingleDay();


        }
        else
        {

            ((TextView)findViewById(ViewIds.dateLabel)).setText(
                    new SimpleDateFormat("dd MMM yyyy").format(startDate.getTime()) + " - " + new SimpleDateFormat(
                            "dd MMM yyyy").format(
                            endDate.getTime()));

            loadRange();
        }

    }

    /**
     * Moves startDate back six days while endDate stays at the current time, so the range covers
     * seven calendar days counting both ends; an end on day 10 gives a start on day 4.
     */
    private void setDefaultRange()
    {
        startDate.add(Calendar.DATE, -6);
        updateDateLabel(false);
    }

    /**
     * Same rebuild as loadRange, but the query matches documents whose "date" equals endDate as
     * yyyyMMdd, so only that one day's documents return. startDate is not read here.
     */
    private void loadSingleDay()
    {
        resetTotals();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

        if (expenseListener != null)
        {
            expenseListener.remove();
        }
        expenseListener = Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(this)).whereEqualTo(
                "date",
                Long.parseLong(simpleDateFormat.format(endDate.getTime()))).addSnapshotListener(new EventListener<QuerySnapshot>()
        {
            @Override
            public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e)
            {
                dataLoaded = true;
                if (snapshots != null && snapshots.size() >= 0)
                {


                    income = 0.0;
                    expense = 0.0;
                    balance = 0.0;

                    entries.clear();


                    for (QueryDocumentSnapshot document : snapshots)
                    {
                        ExpenseEntryDateWaise dayEntries = new ExpenseEntryDateWaise();
                        dayEntries.getExpenseEntry().clear();
                        dayEntries.setDate(document.getId());

                        if (document.getData().size() == 0)
                        {
                            // delete documents without data
                            Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(getApplicationContext())).document(
                                    document.getId()).delete();
                        }
                        else
                        {

                            for (Map.Entry<String, Object> entry : document.getData().entrySet())
                            {
                                if (entry.getKey().equalsIgnoreCase("date"))
                                {
                                    continue;
                                }

                                Map<String, Object> entryValue = (Map<String, Object>)entry.getValue();

                                ExpenseEntry expenseEntry = new ExpenseEntry();
                                expenseEntry.setId(entry.getKey());

                                if (entryValue.get("d") != null)
                                {
                                    expenseEntry.setD((Timestamp)entryValue.get("d"));
                                }
                                if (entryValue.get("u") != null)
                                {
                                    expenseEntry.setD((Timestamp)entryValue.get("u"));
                                }
                                if (entryValue.get("a") != null)
                                {
                                    expenseEntry.setA((Double)entryValue.get("a"));
                                }

                                if (entryValue.get("n") != null)
                                {
                                    expenseEntry.setN((String)entryValue.get("n"));
                                }

                                if (entryValue.get("c") != null)
                                {
                                    expenseEntry.setC((String)entryValue.get("c"));
                                }
                                if (entryValue.get("bId") != null)
                                {
                                    expenseEntry.setbId((String)entryValue.get("bId"));
                                }
                                if (entryValue.get("bN") != null)
                                {
                                    expenseEntry.setbN((String)entryValue.get("bN"));
                                }
                                if (entryValue.get("bE") != null)
                                {
                                    expenseEntry.setbE((String)entryValue.get("bE"));
                                }


                                dayEntries.getExpenseEntry().add(expenseEntry);


                                if ((Double)entryValue.get("a") > 0)
                                {
                                    income += (Double)entryValue.get("a");
                                    dayEntries.addIncome((Double)entryValue.get("a"));
                                }
                                else
                                {

                                    expense += (Double)entryValue.get("a");
                                    dayEntries.addExpense((Double)entryValue.get("a"));
                                }
                            }
                            dayEntries.sortList();

                            entries.add(dayEntries);
                        }
                    }
                }
                update();
            }
        });


    }


    /**
     * Balance is income minus the size of expense: income 500.0 and expense -200.0 give 300.0. A
     * positive balance gets the positive color, a negative one the negative color, and zero keeps
     * the previous color. The minus sign is stripped from the balance and expense text, so a
     * balance of -50.0 shows as 50 in the negative color.
     */
    private void update()
    {
        balance = income - Math.abs(expense);

        // Every path clears and rebuilds entries before calling update, so each displayed list is
        // reversed exactly once from snapshot order.
        Collections.reverse(entries);

        if (balance > 0)
        {
            ((TextView)findViewById(ViewIds.balanceText)).setTextColor(Constant.getColor(
                    ExpenseIncomeActivity.this,
                    ColorIds.positiveAmount));
        }
        else if (balance < 0)
        {
            ((TextView)findViewById(ViewIds.balanceText)).setTextColor(Constant.getColor(
                    ExpenseIncomeActivity.this,
                    ColorIds.negativeAmount));
        }

        ((TextView)findViewById(ViewIds.balanceText)).setText(
                LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(
                        this)).format(
                        balance).replace("-", ""));

        ((TextView)findViewById(ViewIds.incomeText)).setText(
                LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(
                        this)).format(
                        income));

        ((TextView)findViewById(ViewIds.expenseText)).setText(
                LocalSave.getcurrency(this) + new DecimalFormat(LocalSave.getNumberSystem(
                        this)).format(
                        expense).replace("-", ""));

        expenseAdapter.setDateGroups(entries);

        // The empty check reads the adapter's groups after handing them over. When there are none,
        // the message quotes the current date label between the header and footer strings.
        if (expenseAdapter.dateGroups.size() == 0)
        {
            String emptyTxt = getString(StringIds.emptyMessageHeader)
                    + " \n"
                    + ((TextView)findViewById(ViewIds.dateLabel)).getText()
                    + "\n\n"
                    + getString(StringIds.emptyMessageFooter)
                    + "\n\n";
            ((TextView)findViewById(ViewIds.emptyText)).setText(emptyTxt);
            ((TextView)findViewById(ViewIds.emptyText)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView)findViewById(ViewIds.emptyText)).setVisibility(View.GONE);
        }

    }

    /**
     * Today and Yesterday go to single-day mode on start; every other range type goes to range
     * mode with both calendars.
     */
    @Override
    public void onRangeSelected(DateRangeFragment.DateRange type, Calendar start, Calendar end)
    {
        if (type == DateRangeFragment.DateRange.Today || type == DateRangeFragment.DateRange.Yesterday)
        {
            setSingleDay(start);
        }
        else
        {
            setCustomRange(start, end);
        }
    }

    /**
     * Zeroes the totals and the list and redraws at once. It needs expenseAdapter set, so it must
     * not run before onCreate creates the adapter.
     */
    public void resetTotals()
    {
        income = 0.0;
        expense = 0.0;
        balance = 0.0;
        entries.clear();
        update();
    }

    /**
     * Registers this activity as the range listener before the fragment is shown. The fragment
     * goes on the back stack so a back press closes it first.
     */
    public void showDateSelector(String fromDate, String toDate)
    {

        DateRangeFragment dateFragment = DateRangeFragment.newInstance(fromDate, toDate);

        dateFragment.setRangeListener(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("DateSelectorFragment");
        transaction.add(
                ViewIds.fragmentContainer,
                dateFragment,
                "DateSelectorFragment");

        transaction.commit();

    }


    /**
     * Stores the given calendars themselves, not copies, so later in-place changes to endDate by
     * the day buttons act on the caller's objects.
     */
    public void setCustomRange(Calendar fromDate, Calendar toDate)
    {

        startDate = fromDate;
        endDate = toDate;
        updateDateLabel(false);

    }

    /**
     * Only endDate changes; startDate keeps its old value, which single-day mode does not read.
     */
    public void setSingleDay(Calendar singleDate)
    {
        endDate = singleDate;
        updateDateLabel(true);
    }

    @Override
    public void onBackPressed()
    {
        // Stacked fragments, such as the date selector, are popped one per press before the
        // activity closes.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack();
        }
        else
        {
            super.onBackPressed();
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityExpenseIncome);

        // When the staff check returns true, finish is requested, but the rest of onCreate still
        // runs in this call, so views and the query are still set up.
        if (StaffHelper.checkCanAddExpense(this, true))
        {
            finish();
        }

        fragmentManager = getSupportFragmentManager();
        Toolbar toolbar = this.findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });


        findViewById(ViewIds.dateSelectorButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDateSelector("", "");
            }
        });
        findViewById(ViewIds.previousDayButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stepping back always switches to single-day mode, even from a range, and moves
                // endDate one day earlier.
                endDate.add(Calendar.DATE, -1);
                updateDateLabel(true);
            }
        });
        // Advances only while endDate differs from today in year, month or day, where today is the
        // value fixed at creation.
        findViewById(ViewIds.nextDayButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // no moving past today
                if (today.get(Calendar.YEAR) != endDate.get(Calendar.YEAR) || today.get(Calendar.MONTH) != endDate.get(
                        Calendar.MONTH) || today.get(Calendar.DAY_OF_MONTH) != endDate.get(Calendar.DAY_OF_MONTH))
                {
                    endDate.add(Calendar.DATE, 1);
                    updateDateLabel(true);
                }


            }
        });

        findViewById(ViewIds.addEntryButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens AddEntryActivity without waiting for a result.
                Intent intent = new Intent(getApplicationContext(), AddEntryActivity.class);
                startActivity(intent);
            }
        });

        recyclerView = (RecyclerView)findViewById(ViewIds.entryList);

        expenseAdapter = new ExpenseDateAdapter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(expenseAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Must stay last, because it leads to updateDateLabel and update, which need the views,
        // the adapter and the fragment manager set above.
        readDateExtras();

    }


    /**
     * Removes the live query so that no snapshot callback touches the views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy()
    {
        if (expenseListener != null)
        {
            expenseListener.remove();
            expenseListener = null;
        }
        super.onDestroy();
    }

    /**
     * Assigned in onCreate before the adapter is attached to it.
     */
    private RecyclerView recyclerView;

}
