/*
 * Holds a set of advertising identifiers and a master switch as public fields. Strings start empty
 * and totalSwitch starts at 0. Only agency, aid, aidReportChannel and totalSwitch have setters, so
 * advId, caId and cid can be written only through their public fields.
 */
package com.lorretec.plate.bean;

public class AdIdentity {
    /** 总开关 */
    public int totalSwitch = 0;
    public String aid = "";
    public String aidReportChannel = "";
    /** advId */
    public String advId = "";
    /** caId */
    public String caId = "";
    /** cid */
    public String cid = "";
    public String agency = "";

    public String getAdvId() {
        return advId;
    }

    public String getAgency() {
        return agency;
    }

    public String getAid() {
        return aid;
    }

    public String getAidReportChannel() {
        return aidReportChannel;
    }

    public String getCaId() {
        return caId;
    }

    public int getTotalSwitch() {
        return totalSwitch;
    }

    /**
     * Reads the cid field; the accessor's name uses a lowercase c, unlike the other getters.
     */
    public String getcId() {
        return cid;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAidReportChannel(String aidReportChannel) {
        this.aidReportChannel = aidReportChannel;
    }

    public void setTotalSwitch(int totalSwitch) {
        this.totalSwitch = totalSwitch;
    }
}
