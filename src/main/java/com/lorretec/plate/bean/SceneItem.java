/*
 * Describes one scene entry with four strings, tab, onoff, dataType and valueStr, all empty by
 * default. The on/off state and the value are also Strings, so callers compare or parse them as
 * text.
 */
package com.lorretec.plate.bean;

public class SceneItem {
    public String tab = "";
    /** 开关状态 */
    public String onoff = "";
    public String dataType = "";
    public String valueStr = "";

    public String getDataType() {
        return dataType;
    }

    public String getOnoff() {
        return onoff;
    }

    public String getTab() {
        return tab;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
