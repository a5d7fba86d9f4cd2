/*
 * Mutable holder that pairs a load status with its data, error or message. Each transition method
 * sets the status, resets some fields and returns this. That lets a new instance be built and
 * given its state in one expression.
 */
package com.eldevio.pos.common.helper;

public class StateData<T> {

    public enum DataStatus {
        CREATED,
        SUCCESS,
        ERROR,
        LOADING,
        COMPLETE,
        NEUTRAL
    }

    private DataStatus status;
    private T data;
    private Throwable error;
    private String message;

    /**
     * Starts as CREATED with no data or error. The message stays at its default of null.
     */
    public StateData() {
        this.status = DataStatus.CREATED;
        this.data = null;
        this.error = null;
    }

    /**
     * Only the status changes; data, error and message keep their earlier values.
     */
    public StateData<T> complete() {
        this.status = DataStatus.COMPLETE;
        return this;
    }

    public StateData<T> error(Throwable error, String message) {
        this.status = DataStatus.ERROR;
        this.data = null;
        this.error = error;
        this.message = message;
        return this;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataStatus getStatus() {
        return status;
    }

    public StateData<T> loading(String message) {
        this.status = DataStatus.LOADING;
        this.data = null;
        this.error = null;
        this.message = message;
        return this;
    }

    /**
     * NEUTRAL clears the data but keeps any earlier error.
     */
    public StateData<T> message(String message) {
        this.status = DataStatus.NEUTRAL;
        this.data = null;
        this.message = message;
        return this;
    }

    /**
     * Keeps any earlier message; only data and error are reset.
     */
    public StateData<T> success(T data) {
        this.status = DataStatus.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }

}
