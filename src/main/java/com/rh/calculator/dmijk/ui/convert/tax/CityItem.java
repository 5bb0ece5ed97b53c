/*
 * Adapts a city entry to ExpressVideoAdAdapter: getDisplayInfo returns nickName and
 * getItemForIndex returns fullName. Equality is decided by id alone, and toString lists all five
 * fields.
 */
package com.rh.calculator.dmijk.ui.convert.tax;

import java.io.Serializable;

import DalsaDex.app.lib.core.index.ExpressVideoAdAdapter;

public class CityItem implements ExpressVideoAdAdapter, Serializable {

    public String nickName;
    public String fullName;
    public int id;
    public String imageUrl;
    public String chinese;

    public CityItem(int id, String nickName, String fullName, String imageUrl, String chinese) {
        this.id = id;
        this.nickName = nickName;
        // Goes through setFullName instead of assigning directly, so an override of that setter in
        // a subclass also runs for the constructor's value.
        setFullName(fullName);
        this.imageUrl = imageUrl;
        this.chinese = chinese;
    }

    public String getChinese() {
        return chinese;
    }

    @Override
    public String getDisplayInfo() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getItemForIndex() {
        return fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        return "CityItem{" + "nickName='" + nickName + '\'' + ", fullName='" + fullName + '\'' + ", id=" + id + ", imageUrl='" + imageUrl + '\'' + ", chinese='" + chinese + '\'' + '}';
    }

    /**
     * Two CityItems with the same id are equal even if their names or image differ. For any other
     * object the Object fallback compares identity, which the first check has already ruled out,
     * so it returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CityItem) {
            CityItem cityItem = (CityItem) obj;
            return id == cityItem.id;

        }
        return super.equals(obj);
    }
}
