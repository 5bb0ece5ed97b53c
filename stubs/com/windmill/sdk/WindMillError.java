package com.windmill.sdk;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a failed load.
 */
public class WindMillError {
    public final String message;

    public WindMillError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
