/*
 * Plain holder for three strings: an app source, a certificate path and certificate data. They are
 * exposed as public fields and through getters and setters, and all three start as null.
 */
package com.lorretec.plate.bean;

public class AppCertificate {
    public String appSource;
    public String certPath;
    public String certData;

    public String getAppSource() {
        return appSource;
    }

    public String getCertData() {
        return certData;
    }

    public String getCertPath() {
        return certPath;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setCertData(String certData) {
        this.certData = certData;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }
}
