package com.eldevio.pos.main.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.eldevio.pos.core.repository.StaffRepoV2;
import com.eldevio.pos.core.repository.StaffRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The More tab's menu (MoreBaseFragment): MoreBaseAdapter's rows, each opening the screen its key
 * names, with the attendance row showing the stats the fragment fetches through its repository.
 */
public class MoreMenuAdapter extends MoreBaseAdapter {

    public MoreMenuAdapter(Context context, List menuItems) {
        super(context, menuItems);
    }

    /** The fragment's staff repository reads the stats; the attendance row reads its own records. */
    public void setRepository(StaffRepository repository, FragmentActivity activity) {
        initialize(new StaffRepoV2(), activity);
    }

    /** [staff who keep attendance, of them present today], shown on the attendance row. */
    public void setAttendanceStats(ArrayList stats) {
        setAttendanceCounts(stats);
    }
}
