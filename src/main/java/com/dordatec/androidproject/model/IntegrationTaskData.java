/*
 * Wraps a list of integration tasks in a single data field, with a plain getter and setter.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class IntegrationTaskData {
    private List<IntegrationTask> data;
    public List<IntegrationTask> getData() {
        return data;
    }
    public void setData(List<IntegrationTask> data) {
        this.data = data;
    }
}
