/*
 * Firestore model of a staff account: identity strings, many boolean permission flags in both
 * coarse and fine forms, report-section and table flags, and pay and attendance settings.
 * Firestore builds it with the empty constructor and the setters, and writes it through the
 * getters, whose names rather than the field names decide each document key. Unknown keys are
 * ignored. A key absent from the document leaves a boolean false, an int 0 and a reference null,
 * so each permission is off unless the document turns it on. The class only stores values; no
 * method checks one flag against another.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class StaffAccount {
    int v;
    String bid,by,email,id,name,oId,type;
    /**
     * Coarse flags such as customer, invoice and item sit beside finer ones such as customerView,
     * invoiceCreate and itemView on the next line; both sets are stored independently, and callers
     * decide how they combine.
     */
    boolean admin,business,customer,discount, expense,free,gift,invoice,item, report,staff,bSettings,sales;
    /**
     * ItemEdit and ItemCreate start with a capital letter, but Firestore takes their keys from
     * getItemEdit and getItemCreate, giving itemEdit and itemCreate.
     */
    boolean customerEdit,customerView,customerCreate,invoiceCreate,invoiceEdit,invoiceView,invoiceReturn,itemView,ItemEdit,ItemCreate,sfItemsPublish,sfManageBanners,sfOrders,sfSettings,expenseAdd,saleTax,saleChargers,saleCredit;
    
    /**
     * Firestore calls this empty constructor before the setters, so every flag starts false.
     */
    public StaffAccount() {
    }

    /**
     * Getters in this part use the get prefix for booleans and the later fields use is; Firestore
     * accepts both, and either way the key is the name after the prefix.
     */
    public boolean getAdmin() {
        return admin;
    }

    public String getBid() {
        return bid;
    }

    public boolean getBusiness() {
        return business;
    }

    public String getBy() {
        return by;
    }

    public boolean getCustomer() {
        return customer;
    }

    public boolean getCustomerCreate() {
        return customerCreate;
    }

    public boolean getCustomerEdit() {
        return customerEdit;
    }

    public boolean getCustomerView() {
        return customerView;
    }

    public boolean getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public boolean getExpense() {
        return expense;
    }

    public boolean getExpenseAdd() {
        return expenseAdd;
    }

    public boolean getFree() {
        return free;
    }

    public boolean getGift() {
        return gift;
    }

    public String getId() {
        return id;
    }

    public boolean getInvoice() {
        return invoice;
    }

    public boolean getInvoiceCreate() {
        return invoiceCreate;
    }

    public boolean getInvoiceEdit() {
        return invoiceEdit;
    }

    public boolean getInvoiceReturn() {
        return invoiceReturn;
    }

    public boolean getInvoiceView() {
        return invoiceView;
    }

    public boolean getItem() {
        return item;
    }

    public boolean getItemCreate() {
        return ItemCreate;
    }

    public boolean getItemEdit() {
        return ItemEdit;
    }

    public boolean getItemView() {
        return itemView;
    }

    public String getName() {
        return name;
    }

    public boolean getReport() {
        return report;
    }

    public boolean getSaleChargers() {
        return saleChargers;
    }

    public boolean getSaleCredit() {
        return saleCredit;
    }

    public boolean getSaleTax() {
        return saleTax;
    }

    /**
     * sales is a separate flag from saleTax, saleChargers and saleCredit; this getter returns only
     * its own field.
     */
    public boolean getSales() {
        return sales;
    }

    /**
     * The four sf-prefixed flags are independent booleans, each false unless its key is present
     * and true.
     */
    public boolean getSfItemsPublish() {
        return sfItemsPublish;
    }

    public boolean getSfManageBanners() {
        return sfManageBanners;
    }

    public boolean getSfOrders() {
        return sfOrders;
    }

    public boolean getSfSettings() {
        return sfSettings;
    }

    public boolean getStaff() {
        return staff;
    }

    public String getType() {
        return type;
    }

    public int getV() {
        return v;
    }

    /**
     * getbSettings maps to the key bSettings, and getoId below maps to oId, because the letter
     * after get is already lowercase.
     */
    public boolean getbSettings() {
        return bSettings;
    }

    public String getoId() {
        return oId;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBusiness(boolean business) {
        this.business = business;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    public void setCustomerCreate(boolean customerCreate) {
        this.customerCreate = customerCreate;
    }

    public void setCustomerEdit(boolean customerEdit) {
        this.customerEdit = customerEdit;
    }

    public void setCustomerView(boolean customerView) {
        this.customerView = customerView;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpense(boolean expense) {
        this.expense = expense;
    }

    public void setExpenseAdd(boolean expenseAdd) {
        this.expenseAdd = expenseAdd;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceCreate(boolean invoiceCreate) {
        this.invoiceCreate = invoiceCreate;
    }

    public void setInvoiceEdit(boolean invoiceEdit) {
        this.invoiceEdit = invoiceEdit;
    }

    public void setInvoiceReturn(boolean invoiceReturn) {
        this.invoiceReturn = invoiceReturn;
    }

    public void setInvoiceView(boolean invoiceView) {
        this.invoiceView = invoiceView;
    }

    public void setItem(boolean item) {
        this.item = item;
    }

    public void setItemCreate(boolean itemCreate) {
        // Assigns without this. because the field is ItemCreate and the parameter is itemCreate;
        // renaming either so that they match would make the assignment target the parameter.
        ItemCreate = itemCreate;
    }

    public void setItemEdit(boolean itemEdit) {
        ItemEdit = itemEdit;
    }

    public void setItemView(boolean itemView) {
        this.itemView = itemView;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public void setSaleChargers(boolean saleChargers) {
        this.saleChargers = saleChargers;
    }

    public void setSaleCredit(boolean saleCredit) {
        this.saleCredit = saleCredit;
    }

    public void setSaleTax(boolean saleTax) {
        this.saleTax = saleTax;
    }

    public void setSales(boolean sales) {
        this.sales = sales;
    }

    public void setSfItemsPublish(boolean sfItemsPublish) {
        this.sfItemsPublish = sfItemsPublish;
    }

    public void setSfManageBanners(boolean sfManageBanners) {
        this.sfManageBanners = sfManageBanners;
    }

    public void setSfOrders(boolean sfOrders) {
        this.sfOrders = sfOrders;
    }

    public void setSfSettings(boolean sfSettings) {
        this.sfSettings = sfSettings;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setV(int v) {
        this.v = v;
    }

    public void setbSettings(boolean bSettings) {
        this.bSettings = bSettings;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    /** How the staff member is paid: "Monthly", "Hourly" or "Daily"; null until set. */
    String salaryType;

    /**
     * Returned as stored; nothing here limits it to the three values named on the field.
     */
    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }
    /** Whether attendance (and with it payroll) is kept for this staff member. */
    boolean trackAttendance;
    /** Whether the staff member works with the permissions picked on the form. */
    boolean trackPermissions;
    /** Pay per salary cycle; null until set. */
    Double salaryAmount;
    /** Whether the staff member marks their own attendance. */
    boolean self_attendance;
    /**
     * Stays null when the document has no joiningDate key.
     */
    Timestamp joiningDate;

    public boolean isTrackAttendance() {
        return trackAttendance;
    }

    public void setTrackAttendance(boolean trackAttendance) {
        this.trackAttendance = trackAttendance;
    }

    /**
     * Stored on its own; nothing in this class consults it before returning the permission flags.
     */
    public boolean isTrackPermissions() {
        return trackPermissions;
    }

    public void setTrackPermissions(boolean trackPermissions) {
        this.trackPermissions = trackPermissions;
    }

    /**
     * Returns the boxed value, so unboxing it to double while it is unset throws
     * NullPointerException; check for null first.
     */
    public Double getSalaryAmount() {
        return salaryAmount;
    }

    public void setSalaryAmount(Double salaryAmount) {
        this.salaryAmount = salaryAmount;
    }

    /**
     * The key is self_attendance, underscore kept, because Firestore takes it from the text after
     * is.
     */
    public boolean isSelf_attendance() {
        return self_attendance;
    }

    public void setSelf_attendance(boolean self_attendance) {
        this.self_attendance = self_attendance;
    }

    public Timestamp getJoiningDate() {
        return joiningDate;
    }

    /**
     * Null leaves the date unset; there is no check that it comes before createdAt or any other
     * time.
     */
    public void setJoiningDate(Timestamp joiningDate) {
        this.joiningDate = joiningDate;
    }

    /** Hours of one shift; null until set. */
    Double shiftHours;
    /** How the staff member marks their own attendance: "single" or "punch_in_out". */
    String selfAttendanceAs;

    /**
     * Boxed like salaryAmount, so an unset shift length must be handled before any arithmetic; for
     * example, multiplying shiftHours by a day count unboxes it and throws when it is null.
     */
    public Double getShiftHours() {
        return shiftHours;
    }

    public void setShiftHours(Double shiftHours) {
        this.shiftHours = shiftHours;
    }

    public String getSelfAttendanceAs() {
        return selfAttendanceAs;
    }

    /**
     * Stored as given; nothing here ties it to self_attendance being true.
     */
    public void setSelfAttendanceAs(String selfAttendanceAs) {
        this.selfAttendanceAs = selfAttendanceAs;
    }

    /** The report sections the staff member may open, apart from the report flag itself. */
    boolean rpLowStock, rpExpStock, rpProfits, rpSales, rpPaymentModes, rpSoldBY, rpTopCustomers;
    /** Table permissions; editSales is null until set. */
    Boolean editSales;
    /**
     * These stay false when their keys are absent, unlike the Boolean above them.
     */
    boolean deleteSales, acceptPayments, viewAllTables, table_space, tsCreate, tsEdit, tsView;
    /** Attendance administration, attendance management and payroll. */
    boolean att_admin, att_manager, payroll;
    boolean createBusiness;
    /**
     * Kept as a String, so leading zeros and a plus sign are preserved as typed.
     */
    String mobileNumber;
    /**
     * No setter in this class fills either timestamp, so updatedAt does not change when another
     * field is set.
     */
    Timestamp createdAt, updatedAt;

    public boolean isRpLowStock() {
        return rpLowStock;
    }

    public void setRpLowStock(boolean rpLowStock) {
        this.rpLowStock = rpLowStock;
    }

    public boolean isRpExpStock() {
        return rpExpStock;
    }

    public void setRpExpStock(boolean rpExpStock) {
        this.rpExpStock = rpExpStock;
    }

    public boolean isRpProfits() {
        return rpProfits;
    }

    public void setRpProfits(boolean rpProfits) {
        this.rpProfits = rpProfits;
    }

    public boolean isRpSales() {
        return rpSales;
    }

    public void setRpSales(boolean rpSales) {
        this.rpSales = rpSales;
    }

    public boolean isRpPaymentModes() {
        return rpPaymentModes;
    }

    public void setRpPaymentModes(boolean rpPaymentModes) {
        this.rpPaymentModes = rpPaymentModes;
    }

    public boolean isRpSoldBY() {
        return rpSoldBY;
    }

    public void setRpSoldBY(boolean rpSoldBY) {
        this.rpSoldBY = rpSoldBY;
    }

    public boolean isRpTopCustomers() {
        return rpTopCustomers;
    }

    public void setRpTopCustomers(boolean rpTopCustomers) {
        this.rpTopCustomers = rpTopCustomers;
    }

    /**
     * Returns the Boolean itself, so it can return null, and if (isEditSales()) on an unset value
     * throws NullPointerException; Boolean.TRUE.equals(isEditSales()) avoids that.
     */
    public Boolean isEditSales() {
        return editSales;
    }

    public void setEditSales(Boolean editSales) {
        this.editSales = editSales;
    }

    public boolean isDeleteSales() {
        return deleteSales;
    }

    public void setDeleteSales(boolean deleteSales) {
        this.deleteSales = deleteSales;
    }

    public boolean isAcceptPayments() {
        return acceptPayments;
    }

    public void setAcceptPayments(boolean acceptPayments) {
        this.acceptPayments = acceptPayments;
    }

    public boolean isViewAllTables() {
        return viewAllTables;
    }

    public void setViewAllTables(boolean viewAllTables) {
        this.viewAllTables = viewAllTables;
    }

    /**
     * The key is table_space with its underscore, as for self_attendance.
     */
    public boolean isTable_space() {
        return table_space;
    }

    public void setTable_space(boolean table_space) {
        this.table_space = table_space;
    }

    public boolean isTsCreate() {
        return tsCreate;
    }

    public void setTsCreate(boolean tsCreate) {
        this.tsCreate = tsCreate;
    }

    public boolean isTsEdit() {
        return tsEdit;
    }

    public void setTsEdit(boolean tsEdit) {
        this.tsEdit = tsEdit;
    }

    public boolean isTsView() {
        return tsView;
    }

    public void setTsView(boolean tsView) {
        this.tsView = tsView;
    }

    /**
     * att_admin and att_manager are separate flags; setting one does not set the other, nor
     * payroll.
     */
    public boolean isAtt_admin() {
        return att_admin;
    }

    public void setAtt_admin(boolean att_admin) {
        this.att_admin = att_admin;
    }

    public boolean isAtt_manager() {
        return att_manager;
    }

    public void setAtt_manager(boolean att_manager) {
        this.att_manager = att_manager;
    }

    public boolean isPayroll() {
        return payroll;
    }

    /**
     * Stored independently of trackAttendance; this class enforces no link between them.
     */
    public void setPayroll(boolean payroll) {
        this.payroll = payroll;
    }

    public boolean isCreateBusiness() {
        return createBusiness;
    }

    public void setCreateBusiness(boolean createBusiness) {
        this.createBusiness = createBusiness;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }
}
