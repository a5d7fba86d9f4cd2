/*
 * Holds the state of one table order. It stores customer details, the current table and an older
 * one, counters named waiting, cooking and ready, an overall count, a total, a status string and
 * three maps of change events keyed by string. Apart from zero, every method is a plain getter or
 * setter, so keeping the counters consistent with each other and with the event maps is left to
 * callers. Fields start at Java defaults: null references and 0 for the numbers.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.eldevio.pos.common.model.libwise.park.CartQtyChangeEvent;
import com.eldevio.resto.core.model.KdsQtyChangeEvent;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.common.model.libwise.park.TableOrderStatus;

import java.util.Map;

public class TableOrders {

    String customerName;
    String customerId;
    String customerNumber;
    String customerEmail;
    String id;
    /**
     * Typed as Object, so it can hold any value, such as a Timestamp. Callers must check the type
     * before using it.
     */
    Object ts;
    /**
     * count is independent of the three status counters, and nothing here keeps it equal to their
     * sum.
     */
    long count;
    long waitingCount;
    long cookingCount;
    long readyCount;
    long total;
    String status;
    Table table;
    Table oldTable;
    Timestamp cAt;
    Timestamp uAt;
    /**
     * The three event maps are stored by reference and are null when never set. This class never
     * merges or counts them.
     */
    Map<String, CartQtyChangeEvent> posEvents;
    Map<String, KdsQtyChangeEvent> kdsEvents;
    Map<String, TableOrderStatus> tableOrderStatuses;

    public long getCookingCount() {
        return cookingCount;
    }

    public long getCount() {
        return count;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getId() {
        return id;
    }

    public Map<String, KdsQtyChangeEvent> getKdsEvents() {
        return kdsEvents;
    }

    public Table getOldTable() {
        return oldTable;
    }

    public Map<String, CartQtyChangeEvent> getPosEvents() {
        return posEvents;
    }

    public long getReadyCount() {
        return readyCount;
    }

    public String getStatus() {
        return status;
    }

    public Table getTable() {
        return table;
    }

    public Map<String, TableOrderStatus> getTableOrderStatuses() {
        return tableOrderStatuses;
    }

    public long getTotal() {
        return total;
    }

    public Object getTs() {
        return ts;
    }

    public long getWaitingCount() {
        return waitingCount;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setCookingCount(long cookingCount) {
        this.cookingCount = cookingCount;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKdsEvents(Map<String, KdsQtyChangeEvent> kdsEvents) {
        this.kdsEvents = kdsEvents;
    }

    public void setOldTable(Table oldTable) {
        this.oldTable = oldTable;
    }

    public void setPosEvents(Map<String, CartQtyChangeEvent> posEvents) {
        this.posEvents = posEvents;
    }

    public void setReadyCount(long readyCount) {
        this.readyCount = readyCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    public void setTableOrderStatuses(Map<String, TableOrderStatus> tableOrderStatuses) {
        this.tableOrderStatuses = tableOrderStatuses;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setTs(Object ts) {
        this.ts = ts;
    }

    public void setWaitingCount(long waitingCount) {
        this.waitingCount = waitingCount;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }

    /**
     * Resets only the waiting, cooking and ready counters; count, total, status and the event maps
     * keep their values. For example, with waitingCount 2, cookingCount 1, readyCount 3 and count
     * 6, after zero() the three counters are 0 and count is still 6.
     */
    public void zero() {
        this.cookingCount = 0;
        this.waitingCount = 0;
        this.readyCount = 0;
    }
}
