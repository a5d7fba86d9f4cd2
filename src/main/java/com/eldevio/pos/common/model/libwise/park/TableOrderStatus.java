/*
 * Records, for one entry, long quantity values named by stage (added, confirmed, unconfirmed,
 * ready, cancelled, cancel acknowledged, cancel not acknowledged, unavailable) next to qtyMillis,
 * plus id, title and cId. Every accessor only reads or writes one public field. No method keeps
 * the stage values consistent with each other or with qtyMillis, so any totals must be kept by
 * callers. Unlike the other park models it has no @IgnoreExtraProperties, and it relies on the
 * implicit no-argument constructor.
 */
package com.eldevio.pos.common.model.libwise.park;

public class TableOrderStatus  {

    public String getId() {
        return id;
    }

    public long getQtyAddedMillis() {
        return qtyAddedMillis;
    }

    public long getQtyCancelAckMillis() {
        return qtyCancelAckMillis;
    }

    public long getQtyCancelNotAckMillis() {
        return qtyCancelNotAckMillis;
    }

    public long getQtyCancelledMillis() {
        return qtyCancelledMillis;
    }

    public long getQtyConfirmedMillis() {
        return qtyConfirmedMillis;
    }

    public long getQtyMillis() {
        return qtyMillis;
    }

    public long getQtyReadyMillis() {
        return qtyReadyMillis;
    }

    public long getQtyUnConfirmedMillis() {
        return qtyUnConfirmedMillis;
    }

    public long getQtyUnavailableMillis() {
        return qtyUnavailableMillis;
    }

    public String getTitle() {
        return title;
    }

    public String getcId() {
        return cId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQtyAddedMillis(long qtyAddedMillis) {
        this.qtyAddedMillis = qtyAddedMillis;
    }

    public void setQtyCancelAckMillis(long qtyCancelAckMillis) {
        this.qtyCancelAckMillis = qtyCancelAckMillis;
    }

    public void setQtyCancelNotAckMillis(long qtyCancelNotAckMillis) {
        this.qtyCancelNotAckMillis = qtyCancelNotAckMillis;
    }

    public void setQtyCancelledMillis(long qtyCancelledMillis) {
        this.qtyCancelledMillis = qtyCancelledMillis;
    }

    public void setQtyConfirmedMillis(long qtyConfirmedMillis) {
        this.qtyConfirmedMillis = qtyConfirmedMillis;
    }

    public void setQtyMillis(long qtyMillis) {
        this.qtyMillis = qtyMillis;
    }

    public void setQtyReadyMillis(long qtyReadyMillis) {
        this.qtyReadyMillis = qtyReadyMillis;
    }

    public void setQtyUnConfirmedMillis(long qtyUnConfirmedMillis) {
        this.qtyUnConfirmedMillis = qtyUnConfirmedMillis;
    }

    public void setQtyUnavailableMillis(long qtyUnavailableMillis) {
        this.qtyUnavailableMillis = qtyUnavailableMillis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * The fields are declared after the accessors and are public, so code may read them directly;
     * the getters return the same values.
     */
    public String id, title, cId;
    /**
     * All nine long values are primitives, so one missing from the stored data reads as 0 rather
     * than null.
     */
    public long qtyConfirmedMillis;
    public long qtyUnConfirmedMillis;
    public long qtyCancelledMillis;
    public long qtyCancelAckMillis;
    public long qtyCancelNotAckMillis;
    public long qtyMillis;
    public long qtyReadyMillis;
    public long qtyAddedMillis;
    public long qtyUnavailableMillis;
}
