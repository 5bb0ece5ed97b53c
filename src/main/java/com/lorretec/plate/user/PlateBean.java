/*
 * Describes one element of PlateConfig.appLuck. It holds a weight, position fields, luck id, size,
 * type and app identifiers, external counterparts of the type and id fields, and three free-form
 * extension strings. Every String starts empty, and the three int fields, luckSource, luckTypeId
 * and extLuckTypeId, start at -1. All fields are public, so data can enter either through the
 * setters or by direct assignment, and neither path checks the value.
 */
package com.lorretec.plate.user;

public class PlateBean {

    /**
     * Starts at -1 rather than 0; a check for an unassigned source must compare against -1.
     */
    public int luckSource = -1;
    /** 权重 */
    public String weight = "";
    /** 位置ID */
    public String positionId = "";
    /** 位置名称 */
    public String positionName = "";
    public String luckId = "";
    /**
     * luckSize is kept as text, so a caller that does arithmetic with it must parse it first.
     */
    public String luckSize = "";
    /** 类型ID */
    public int luckTypeId = -1;
    /** 类型名称 */
    public String luckTypeName = "";
    /** 应用ID */
    public String luckAppId = "";
    /** 外部类型ID */
    public int extLuckTypeId = -1;
    /** 外部类型name */
    public String extLuckTypeName = "";
    public String extLuckId = "";
    /** 外部应用ID */
    public String extLuckAppId = "";
    /** 扩展信息1 */
    public String ext1 = "";
    /** 扩展信息2 */
    public String ext2 = "";
    /** 扩展信息3 */
    public String ext3 = "";

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExtLuckAppId() {
        return extLuckAppId;
    }

    public String getExtLuckId() {
        return extLuckId;
    }

    /**
     * Returns -1 when extLuckTypeId was never assigned.
     */
    public int getExtLuckTypeId() {
        return extLuckTypeId;
    }

    public String getExtLuckTypeName() {
        return extLuckTypeName;
    }

    public String getLuckAppId() {
        return luckAppId;
    }

    public String getLuckId() {
        return luckId;
    }

    public String getLuckSize() {
        return luckSize;
    }

    /**
     * Returns -1 when no source has been assigned.
     */
    public int getLuckSource() {
        return luckSource;
    }

    /**
     * Returns -1 when luckTypeId was never assigned.
     */
    public int getLuckTypeId() {
        return luckTypeId;
    }

    public String getLuckTypeName() {
        return luckTypeName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * weight is returned as the raw String; nothing here parses it, so an empty or non-numeric
     * value reaches the caller unchanged.
     */
    public String getWeight() {
        return weight;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExtLuckAppId(String extLuckAppId) {
        this.extLuckAppId = extLuckAppId;
    }

    public void setExtLuckId(String extLuckId) {
        this.extLuckId = extLuckId;
    }

    public void setExtLuckTypeId(int extLuckTypeId) {
        this.extLuckTypeId = extLuckTypeId;
    }

    public void setExtLuckTypeName(String extLuckTypeName) {
        this.extLuckTypeName = extLuckTypeName;
    }

    public void setLuckAppId(String luckAppId) {
        this.luckAppId = luckAppId;
    }

    public void setLuckId(String luckId) {
        this.luckId = luckId;
    }

    public void setLuckSize(String luckSize) {
        this.luckSize = luckSize;
    }

    public void setLuckSource(int luckSource) {
        this.luckSource = luckSource;
    }

    public void setLuckTypeId(int luckTypeId) {
        this.luckTypeId = luckTypeId;
    }

    public void setLuckTypeName(String luckTypeName) {
        this.luckTypeName = luckTypeName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
