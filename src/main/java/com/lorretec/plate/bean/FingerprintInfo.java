/*
 * Holds one fingerprint string, empty by default, reachable through its field or accessors.
 */
package com.lorretec.plate.bean;

/**
 *指纹
 */
public class FingerprintInfo {

    public String fingerprint = "";

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
