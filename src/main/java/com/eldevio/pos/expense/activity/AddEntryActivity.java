/*
 * Shows a two-page tabbed picker and opens an entry form on top of it. A ViewPager backed by
 * EntryPagerAdapter holds CategoryPickerFragment pages and stays in step with a TabLayout in both
 * directions. onAClick reads the current page to choose "expense" (page 0) or "income" (any other
 * page), then stacks an ExpenseEntryFragment on the fragment container through the back stack.
 * onBackPressed unwinds that stack before it leaves the activity. A toolbar menu item reveals an
 * input bar and raises the keyboard; the bar's close button hides the bar, clears the text and
 * dismisses the keyboard.
 */
package com.eldevio.pos.expense.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.base.activity.SalesSyncActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.resources.ColorIds;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.expensemodule.MenuIds;
import com.eldevio.pos.resources.ViewIds;
import com.eldevio.pos.expense.picker.CategoryPickerFragment;
import com.eldevio.pos.expense.picker.ExpenseEntryFragment;

public class AddEntryActivity extends SalesSyncActivity
{


    /**
     * Support fragment manager, set in onCreate. showTransactionFragment and onBackPressed both
     * use it, so neither may run before onCreate.
     */
    private FragmentManager fragmentManager;
    private EntryPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Text field in the input bar. The menu action focuses it and the close button clears it.
     */
    private EditText inputField;


    /**
     * Both checks are needed: with no focused view, or one not attached to a window, there is no
     * token to pass to the input method manager.
     */
    private void hideKeyboard()
    {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
        {
            InputMethodManager manager = (InputMethodManager)getSystemService(
                    INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showTransactionFragment(String entryType, String note)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Putting the transaction on the back stack lets onBackPressed pop this fragment instead
        // of finishing the activity.
        transaction.addToBackStack("TransactionFragment");
        // The form is added over the pager in the same container rather than replacing it, so the
        // pager stays underneath while the form is shown.
        transaction.add(
                ViewIds.fragmentContainer,
                ExpenseEntryFragment.newInstance(entryType, note),
                "ExpenseTransactionFragment");

        transaction.commit();
    }

    /**
     * The page index picks the entry type. Index 0 gives "expense", and index 1 (the only other
     * page, since getCount returns 2) gives "income". The note always starts empty.
     */
    public void onAClick(View v)
    {


        if (viewPager.getCurrentItem() == 0)
        {
            showTransactionFragment("expense", "");
        }
        else
        {
            showTransactionFragment("income", "");
        }


    }


    @Override
    public void onBackPressed()
    {
        // Each back press removes one stacked fragment, and the activity closes only when the
        // stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack();
        }
        else
        {
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAddEntry);
        Toolbar toolbar = this.findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar up arrow goes through onBackPressed, so it also pops stacked fragments
        // first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        fragmentManager = getSupportFragmentManager();


        inputField = findViewById(ViewIds.entryInput);
        // Initialize the adapter and set it to the ViewPager
        pagerAdapter = new EntryPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager)findViewById(ViewIds.viewPager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout)findViewById(ViewIds.tabLayout);
        // Two listeners keep tabs and pages in sync: swiping moves the tab indicator, and tapping
        // a tab scrolls the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));


        // Close hides the bar and empties the field, so the next reveal starts blank.
        findViewById(ViewIds.closeInput).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                findViewById(ViewIds.inputBar).setVisibility(View.GONE);
                inputField.setText("");
                hideKeyboard();

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuIds.addEntryMenu, menu);


        // Each icon is mutated before tinting so the color filter changes only this menu's
        // drawable, not other uses of the same resource.
        for (int i = 0; i < menu.size(); i++)
        {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null)
            {
                drawable.mutate();
                drawable.setColorFilter(Constant.getColor(this, ColorIds.iconTint), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Any other item falls through to the superclass handler.
        if (id == ViewIds.actionShowInput)
        {
            findViewById(ViewIds.inputBar).setVisibility(View.VISIBLE);
            // Each time the item is chosen, a new listener replaces the earlier one. It fires on
            // focus loss as well as gain, and the keyboard request is posted so that it runs after
            // the focus change completes.
            inputField.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View view, boolean hasFocus)
                {
                    // show the keyboard once the field has taken focus
                    inputField.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (getApplicationContext() != null)
                            {
                                InputMethodManager mgr = (InputMethodManager)
                                        getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                                mgr.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }
            });
            // Requesting focus triggers the listener above, which shows the keyboard.
            inputField.requestFocus();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the two pages. Each is a new CategoryPickerFragment whose first argument is the
     * page index as text, "0" or "1".
     */
    public class EntryPagerAdapter extends FragmentPagerAdapter
    {


        public EntryPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            CategoryPickerFragment fragment = CategoryPickerFragment.newInstance(position + "",
                    "");

            return fragment;

        }

        @Override
        public int getCount()
        {
            return 2;
        }

    }
}
