/*
 * Wraps the top-level list of makeup category nodes in one data field.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class MakeupData {

    public List<Makeup> data;
}
