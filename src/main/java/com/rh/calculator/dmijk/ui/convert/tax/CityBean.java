/*
 * Holds one city record: an int id, a title and twelve Strings set out in personal and unit pairs
 * for pension, treatment, unemployment, injury, fertility and provident fund. All fourteen fields
 * are set together by the constructor, and each one also has a plain public getter and setter. The
 * class is Serializable, so an instance can be passed around whole.
 */
package com.rh.calculator.dmijk.ui.convert.tax;

import java.io.Serializable;

public class CityBean implements Serializable {
    /**
     * This class does not check that ids are unique. Unlike CityItem, it does not override equals,
     * so two beans with the same id still compare as unequal.
     */
    public int id;
    public String title;
    /**
     * The values are kept as Strings, so callers must parse them before any arithmetic. This class
     * checks no format or range.
     */
    public String personalPension;
    public String unitPension;
    public String personalTreatment;
    public String unitTreatment;
    public String personalUnemployment;
    public String unitUnemployment;
    public String personalInjury;//工伤
    public String unitInjury;
    public String personalFertility;//生育保险
    public String unitFertility;
    public String personalProvidentFund;//公积金
    public String unitProvidentFund;

    /**
     * After id and title, the arguments alternate personal then unit for each category, in field
     * order. All twelve are Strings, so swapping two of them still compiles, and the mistake only
     * shows up as wrong values.
     */
    public CityBean(int id, String title, String personalPension, String unitPension, String personalTreatment, String unitTreatment, String personalUnemployment, String unitUnemployment, String personalInjury, String unitInjury, String personalFertility, String unitFertility, String personalProvidentFund, String unitProvidentFund) {
        this.id = id;
        this.title = title;
        this.personalPension = personalPension;
        this.unitPension = unitPension;
        this.personalTreatment = personalTreatment;
        this.unitTreatment = unitTreatment;
        this.personalUnemployment = personalUnemployment;
        this.unitUnemployment = unitUnemployment;
        this.personalInjury = personalInjury;
        this.unitInjury = unitInjury;
        this.personalFertility = personalFertility;
        this.unitFertility = unitFertility;
        this.personalProvidentFund = personalProvidentFund;
        this.unitProvidentFund = unitProvidentFund;
    }

    /**
     * All getters and setters read or write the field directly, with no checks. Null or empty
     * values are stored and returned as given.
     */
    public int getId() {
        return id;
    }

    public String getPersonalFertility() {
        return personalFertility;
    }

    public String getPersonalInjury() {
        return personalInjury;
    }

    public String getPersonalPension() {
        return personalPension;
    }

    public String getPersonalProvidentFund() {
        return personalProvidentFund;
    }

    public String getPersonalTreatment() {
        return personalTreatment;
    }

    public String getPersonalUnemployment() {
        return personalUnemployment;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitFertility() {
        return unitFertility;
    }

    public String getUnitInjury() {
        return unitInjury;
    }

    public String getUnitPension() {
        return unitPension;
    }

    public String getUnitProvidentFund() {
        return unitProvidentFund;
    }

    public String getUnitTreatment() {
        return unitTreatment;
    }

    public String getUnitUnemployment() {
        return unitUnemployment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPersonalFertility(String personalFertility) {
        this.personalFertility = personalFertility;
    }

    public void setPersonalInjury(String personalInjury) {
        this.personalInjury = personalInjury;
    }

    public void setPersonalPension(String personalPension) {
        this.personalPension = personalPension;
    }

    public void setPersonalProvidentFund(String personalProvidentFund) {
        this.personalProvidentFund = personalProvidentFund;
    }

    public void setPersonalTreatment(String personalTreatment) {
        this.personalTreatment = personalTreatment;
    }

    public void setPersonalUnemployment(String personalUnemployment) {
        this.personalUnemployment = personalUnemployment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitFertility(String unitFertility) {
        this.unitFertility = unitFertility;
    }

    public void setUnitInjury(String unitInjury) {
        this.unitInjury = unitInjury;
    }

    public void setUnitPension(String unitPension) {
        this.unitPension = unitPension;
    }

    public void setUnitProvidentFund(String unitProvidentFund) {
        this.unitProvidentFund = unitProvidentFund;
    }

    public void setUnitTreatment(String unitTreatment) {
        this.unitTreatment = unitTreatment;
    }

    public void setUnitUnemployment(String unitUnemployment) {
        this.unitUnemployment = unitUnemployment;
    }
}
