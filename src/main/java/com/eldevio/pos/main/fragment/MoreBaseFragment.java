/*
 * Builds the "More" tab as a two-column grid of string menu keys, chosen by the current user's
 * permissions and feature flags, and registers itself with the HomeBaseActivity host. onCreateView
 * clears menuItems and cachedStats and calls setupPermissions, which adds the attendance and
 * payroll keys first. The view then appends a key for each StaffHelper check that returns false,
 * and for flags read from string resources. onResume fetches attendance stats and updates only the
 * attendance row, and only when the stats differ from cachedStats.
 */
package com.eldevio.pos.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.litecore.callbacks.RepositoryCallback;
import com.eldevio.litecore.exceptions.RepositoryException;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.helper.Utils;
import com.eldevio.pos.common.helper.ZCustomCarRent;
import com.eldevio.pos.core.repository.StaffRepository;
import com.eldevio.pos.main.IdRes;
import com.eldevio.pos.main.LayoutRes;
import com.eldevio.pos.main.StringIds;
import com.eldevio.pos.main.activity.HomeBaseActivity;
import com.eldevio.pos.main.adapter.MoreMenuAdapter;
import com.eldevio.pos.staff.helper.StaffPayRollHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoreBaseFragment extends Hilt_MoreBaseFragment {
    /**
     * Ordered menu keys. The list order is the order of cells in the grid.
     */
    public List menuItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public MoreMenuAdapter adapter;
    /**
     * Used both to add the attendance entry and to find its row again in onResume.
     */
    public String attendanceKey = "attendance";
    /**
     * Set by setupPermissions and used in onResume to decide whether stats are fetched at all.
     */
    public boolean showAttendanceStats = false;
    /**
     * The stats last pushed to the adapter, kept so repeated identical results do not rebind the
     * row.
     */
    public ArrayList cachedStats = new ArrayList();

    /**
     * Filled by inject() during onAttach, so it is ready before onCreateView passes it to the
     * adapter.
     */
    @Inject
    StaffRepository repository;

    public static MoreBaseFragment newInstance() {
        MoreBaseFragment fragment = new MoreBaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs right after menuItems is cleared, so when the attendance key is present it is always at
     * index 0. Payroll follows it.
     */
    public final void setupPermissions() {
        boolean isAttendancePermission =
                LocalSave.getBusinessPermissionV2(getContext(), LocalSave.ATTENDANCE_ADMIN)
                        || LocalSave.getBusinessPermissionV2(
                                getContext(), LocalSave.ATTENDANCE_MANAGER)
                        || LocalSave.getBusinessPermissionV2(
                                getContext(), LocalSave.SELF_ATTENDANCE);

        boolean isPayRollPermission =
                LocalSave.getBusinessPermissionV2(getContext(), LocalSave.PAYROLL_MANAGER);
        boolean isOwner = LocalSave.getIsOwner(getContext());
        boolean isAdminManager = LocalSave.isAdminManager(getContext());

        // An owner with none of the three attendance permissions still gets the attendance entry
        // and its stats.
        if (isAttendancePermission || isOwner) {
            showAttendanceStats = true;
            menuItems.add(attendanceKey);
        } else {
            showAttendanceStats = false;
        }

        // show payroll option only if is owner or payroll permission is enabled or
        // has admin permission
        if (isOwner || isPayRollPermission || isAdminManager) menuItems.add("payroll");
    }

    /**
     * Compares the two lists by their Gson JSON, which is order-sensitive: the same elements in a
     * different order count as different.
     */
    public final boolean isStatsDifferent(ArrayList newStats) {
        String newStatString = Utils.gson.toJson(newStats);
        String cachedStatsString = Utils.gson.toJson(cachedStats);
        return !newStatString.equals(cachedStatsString);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View rootView;

    /**
     * Rebinds every row from the adapter's current data without changing menuItems.
     */
    public void call() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_more, container, false);
        ((HomeBaseActivity) getActivity()).setMoreBaseFragment(this);

        // The fragment's fields outlive its view, so without clearing, every view recreation would
        // append duplicate keys.
        menuItems.clear();
        // Emptying the cache forces the first stats after a new adapter is built to be pushed to
        // it.
        cachedStats.clear();
        setupPermissions();
        // check storefront is enabled
        if (!StaffHelper.checkItemView(getActivity(), false)
                && getString(StringIds.storefront_enabled).equals("enabled")) {
            menuItems.add("storefront");
        }
        if (!StaffHelper.checkCustomerView(getActivity(), false)) {
            menuItems.add("customers");
        }
        if (!StaffHelper.checkCanGiveCredit(getActivity(), false)) {
            menuItems.add("due");
        }
        if (!StaffHelper.checkCanAddExpense(getActivity(), false)) {
            menuItems.add("expense");
        }
        // Low stocks appears if either the report check or the low-stock report check returns
        // false.
        if (!StaffHelper.checkReport(getActivity(), false)
                || !StaffHelper.checkReportLowStock(getActivity(), false)) {
            menuItems.add("lowStocks");
        }
        if (!StaffHelper.checkStaff(getActivity(), false)) {
            menuItems.add("staff");
        }
        // SMS is added only for country code IN (matched case-insensitively) with the sms flag set
        // to "enabled".
        if (LocalSave.getCountryCode(getActivity()).equalsIgnoreCase("IN")
                && getString(StringIds.sms_enabled).equals("enabled")) {
            menuItems.add("sms");
        }
        if (!StaffHelper.checkItemView(getActivity(), false)) {
            menuItems.add("items");
        }
        // Cost price and selling price share one check and are always added together.
        if (!StaffHelper.checkAdminItems(getActivity(), false)) {
            menuItems.add("costPrice");
            menuItems.add("sellingPrice");
        }
        if (ZCustomCarRent.is()) {
            menuItems.add("zcar");
        }

        // With no keys, the empty view replaces the grid. Otherwise the grid is shown and the
        // empty view is hidden.
        if (menuItems.size() == 0) {
            rootView.findViewById(IdRes.empty_view).setVisibility(View.VISIBLE);
            rootView.findViewById(IdRes.recycler_view).setVisibility(View.GONE);
        } else {
            rootView.findViewById(IdRes.empty_view).setVisibility(View.GONE);
            rootView.findViewById(IdRes.recycler_view).setVisibility(View.VISIBLE);
        }

        recyclerView = rootView.findViewById(IdRes.recycler_view);
        adapter = new MoreMenuAdapter(getActivity(), menuItems);

        adapter.setRepository(repository, getActivity());

        RecyclerView.LayoutManager staggeredGridLayoutManager =
                new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are fetched only when this fragment's permission flag and the helper both allow
        // them.
        if (showAttendanceStats && StaffPayRollHelper.INSTANCE.isShowAttendanceStats(requireContext())) {
            StaffPayRollHelper.INSTANCE.setAttendanceStats(
                    repository,
                    getContext(),
                    new RepositoryCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            updateStats((ArrayList) o);
                        }

                        public void updateStats(ArrayList o) {
                            if (Utils.isValidList(o)) {
                                // Finds the index of the attendance key. For [attendance, payroll,
                                // customers] the loop breaks at i = 0, leaving position 0.
                                int position = 0;
                                for (int i = 0; i < menuItems.size(); i++) {
                                    if (menuItems.get(i).equals(attendanceKey)) {
                                        break;
                                    }
                                    position += 1;
                                }

                                // Unchanged stats return early, so the row is neither rebound nor
                                // re-cached.
                                if (!isStatsDifferent(o)) return;

                                adapter.setAttendanceStats(o);

                                adapter.notifyItemChanged(position);
                                // Copies the elements into the cache after the row is notified, so
                                // the next result is compared against what is now shown.
                                cachedStats.clear();
                                cachedStats.addAll(o);
                            }
                        }

                        @Override
                        public void onFailure(RepositoryException e) {}
                    });
        }
    }
}
