/*
 * One selectable filter option, with its name, condition description and condition id.
 */
package com.dordatec.androidproject.bean.newbean;

public class SelectClassifyDetail {
    public String kindName;
    public String serialNumDescription;// 条件描述
    public String conditionId;
}
