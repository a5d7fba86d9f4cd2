/*
 * Hosts the customer screens: a two-page pager of visited and all customers linked to a tab bar,
 * with add, edit and search screens swapped into a container above it. onCreate gates setup on a
 * staff check, and setupLayout then gates it on the view model. setupToolbarAndTabs builds the
 * pager, then applies the intent extras. Showing a form or search hides the tabs until
 * onBackPressed pops the back stack and shows them again. Public fields and setters hold
 * paged-list state for hosted screens, and each resume after the first resets the pager and calls
 * the registered refresh callback.
 */
package com.eldevio.pos.customer.customermanager;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Customers;
import com.eldevio.pos.customer.CustomerColors;
import com.eldevio.pos.customer.CustomerIds;
import com.eldevio.pos.customer.CustomerLayouts;
import com.eldevio.pos.customer.CustomerMenus;
import com.eldevio.pos.customer.CustomerStrings;
import com.eldevio.pos.customer.RefreshCallback;
import com.eldevio.pos.customer.allcustomers.AllCustomersFragment;
import com.eldevio.pos.customer.binding.ActivityCustomerManagerBinding;
import com.eldevio.pos.customer.editor.CustomerFormFragment;
import com.eldevio.pos.customer.list.CustomerListFragment;
import com.eldevio.pos.customer.pagedcustomers.VisitedCustomersFragment;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CustomerManagerActivity extends Hilt_CustomerManagerActivity implements View.OnClickListener {
  /**
   * Lets onResume skip its reset on the first resume, which follows onCreate; every later resume
   * resets the pager and calls the refresh callback.
   */
  boolean firstResume = true;
  private ActivityCustomerManagerBinding binding;
  private CustomerManagerViewModel viewModel;
  private RefreshCallback refreshCallback;
  /**
   * Assigned only in setupToolbarAndTabs; onBackPressed reads its back stack to choose between
   * popping a form or search screen and leaving the activity.
   */
  private FragmentManager fragmentManager5;

  private CustomerPagerAdapter pagerAdapter;
  /**
   * The customers the paged list shows (the list's own instance) and the cursor after its last
   * page: the search screen starts from them. The list screen clears customerCache whenever it
   * shows a fresh first page.
   */
  public List<Customers> customers = new ArrayList<>();
  public DocumentSnapshot lastSnapshot;
  public final List<Customers> customerCache = new ArrayList<>();

  public void setCustomerList(List<Customers> customers) {
    this.customers = customers;
  }

  public void setLastSnapshot(DocumentSnapshot lastSnapshot) {
    this.lastSnapshot = lastSnapshot;
  }

  /**
   * Builds the toolbar and tabs only when the view model's canView passes; otherwise it shows the
   * error toast, finishes and hides the add button. The add button listener is attached in both
   * cases.
   */
  private void setupLayout() {
    if (!viewModel.canView()) {
      finishWithError();
      binding.addFab.setVisibility(View.GONE);
    } else {
      setupToolbarAndTabs();
    }
    binding.addFab.setOnClickListener(this);

  }

  private void setupToolbarAndTabs() {
    if(Constant.isDemo(this)){
      binding.container.setVisibility(View.VISIBLE);
    }
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // These two listeners keep the tab selection and the pager page in step both ways, so a swipe
    // moves the tab indicator and a tab tap moves the page.
    binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
    binding.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager));
    fragmentManager5 = getSupportFragmentManager();
    pagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager());
    binding.viewPager.setAdapter(pagerAdapter);
    TabLayout tabLayout = binding.tabLayout;
    // Tabs are added in the same order as the adapter's pages: index 0 is visited and index 1 is
    // all.
    TabLayout.Tab visitedTab = tabLayout.newTab();
    visitedTab.setText(getString(CustomerStrings.tabVisited).toUpperCase());
    tabLayout.addTab(visitedTab);
    TabLayout.Tab allTab = tabLayout.newTab();
    allTab.setText(getString(CustomerStrings.tabAll).toUpperCase());
    tabLayout.addTab(allTab);
    // Runs last, after the adapter and tabs exist, because the due branch selects a pager page.
    handleIntentExtras();

  }

  private void finishWithError() {
    Toast.makeText(this, getString(CustomerStrings.errorMessage), Toast.LENGTH_LONG).show();
    finish();
  }


  /**
   * The add extra takes precedence over due: an intent carrying both opens the new-customer form
   * and leaves the pager on page 0, while due alone switches to page 1, the all-customers tab.
   */
  private void handleIntentExtras() {
    if (getIntent().getBooleanExtra("add", false)) {
      showAddCustomer(null);
    } else if (getIntent().getBooleanExtra("due", false)) {
      binding.viewPager.setCurrentItem(1, true);
    }
  }


  /**
   * A null key reaches the form as the add case and a non-null key as the edit case, and each case
   * has its own staff check. The form then replaces the container while the tabs and add button
   * are hidden.
   */
  public void showAddCustomer(String key) {
    if((StaffHelper.checkCanAddCustomer(this, true) || key != null) &&
        (StaffHelper.checkCanEditCustomer(this, true) || key == null)){
      return;
    }

    binding.tabLayout.setVisibility(View.GONE);
    final CustomerFormFragment fragment = CustomerFormFragment.newInstance(key, "");
    replaceFragment(CustomerIds.containerId, fragment, "AddCustomerFragment");
    binding.addFab.setVisibility(View.GONE);
  }


  /**
   * Unlike the form, search hides only the tabs and leaves the add button visible.
   */
  public void showSearchCustomers() {
    binding.tabLayout.setVisibility(View.GONE);
    final CustomerListFragment fragment = CustomerListFragment.newInstance("", "", false);
    replaceFragment(CustomerIds.containerId, fragment, "SearchCustomersFragment");
  }

  public void setRefreshCallback(RefreshCallback callback) {
    refreshCallback = callback;
  }

  @Override
  public void onBackPressed() {
    // With a form or search on the back stack, popping it returns to the pager, so the tabs and
    // add button hidden when it was shown become visible again.
    if (fragmentManager5.getBackStackEntryCount() > 0) {
      fragmentManager5.popBackStack();
      binding.tabLayout.setVisibility(View.VISIBLE);
      binding.addFab.setVisibility(View.VISIBLE);
    } else
      super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == CustomerIds.addButton) {
      showAddCustomer(null);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, CustomerLayouts.activityLayout);
    // The view model is scoped to this activity, so the same instance is returned across
    // configuration changes.
    viewModel = ViewModelProviders.of(this).get(CustomerManagerViewModel.class);
    if(!StaffHelper.checkCustomerView(this, true)){
      setupLayout();
    } else {
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(CustomerMenus.customerMenu, menu);
    for (int i = 0; i < menu.size(); i++) {
      Drawable drawable = menu.getItem(i).getIcon();
      if (drawable != null) {
        // mutate gives this icon its own drawable state, so the colour filter does not spread to
        // other users of the same resource.
        drawable.mutate();
        drawable.setColorFilter(Constant.getColor(this, CustomerColors.CustomerTheme), PorterDuff.Mode.SRC_ATOP);
      }
    }
    return true;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == CustomerIds.addButton) {
      showAddCustomer(null);
      return true;
    } else if (item.getItemId() == CustomerIds.searchButton) {
      showSearchCustomers();
      return true;
    } else if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    if (item.getItemId() == CustomerIds.addButton) {
      showAddCustomer(null);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Skipped on the first resume. On later resumes the pager returns to the visited page and the
    // registered callback, if one is set, is called.
    if (!firstResume) {
      if (binding.viewPager != null)
        binding.viewPager.setCurrentItem(0, true);
      if (refreshCallback != null) {
        refreshCallback.call();
      }
    }
    firstResume = false;
  }

  @Override
  protected void onStart() {
    super.onStart();

  }

  /**
   * Creates each page's fragment when the FragmentPagerAdapter asks for it: position 0 gives the
   * visited list and any other position the all-customers list. getCount of 2 matches the two
   * tabs.
   */
  public class CustomerPagerAdapter extends FragmentPagerAdapter {

    public CustomerPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      if (position == 0)
        return VisitedCustomersFragment.newInstance(position, "");
      else
        return AllCustomersFragment.newInstance("", "");
    }

    @Override
    public int getCount() {
      return 2;
    }
  }

}
