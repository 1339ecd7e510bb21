/*
 * Wraps a list of order records in one data field.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class OrderRecordData {

    public List<OrderRecord> data;
}
