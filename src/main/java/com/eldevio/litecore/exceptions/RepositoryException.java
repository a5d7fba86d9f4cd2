package com.eldevio.litecore.exceptions;

/**
 * Why a repository read or write failed.
 */
public class RepositoryException extends Exception {

    public enum ErrorCode {
        /** The request lacks something it needs, such as the id of the record to update. */
        FAILED_PRECONDITION,
        /** The store could not be read or written. */
        UNAVAILABLE
    }

    private final ErrorCode errorCode;

    public RepositoryException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public RepositoryException(String message, ErrorCode errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
