package com.eldevio.pos.staff.helper;

import com.eldevio.pos.common.model.StaffAccount;
import com.eldevio.pos.core.models.StaffAttendance;

import java.util.ArrayList;
import java.util.List;

/**
 * What one payroll screen hands to the next, as JSON in an intent extra or through
 * StaffConstants.parcelListHelper: the staff member, the attendance of the chosen days with their
 * date paths and the range's text, and, coming back, the payroll document that was added or
 * removed.
 */
public class ParcelListHelper {

    private List<StaffAttendance> staffList = new ArrayList<>();
    private StaffAccount staffAccount;
    private String dateStr;
    private List<String> cycleDates = new ArrayList<>();
    private String docId;
    private Boolean isAdd;

    public List<StaffAttendance> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<StaffAttendance> staffList) {
        this.staffList = staffList;
    }

    public StaffAccount getStaffAccount() {
        return staffAccount;
    }

    public void setStaffAccount(StaffAccount staffAccount) {
        this.staffAccount = staffAccount;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public List<String> getCycleDates() {
        return cycleDates;
    }

    public void setCycleDates(List<String> cycleDates) {
        this.cycleDates = cycleDates;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Boolean isAdd) {
        this.isAdd = isAdd;
    }
}
