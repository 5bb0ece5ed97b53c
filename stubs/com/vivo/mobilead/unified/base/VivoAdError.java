package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK: an error.
 */
public class VivoAdError {
    public final String msg;

    public VivoAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
