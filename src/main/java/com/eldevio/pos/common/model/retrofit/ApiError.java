package com.eldevio.pos.common.model.retrofit;

/**
 * The error body the REST backend returns with a failed request.
 */
public class ApiError {

    private String message;

    public String message() {
        return message;
    }
}
