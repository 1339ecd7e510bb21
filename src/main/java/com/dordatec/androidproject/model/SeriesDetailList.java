/*
 * Pairs a series description text with its list of poster items.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class SeriesDetailList {
	public String description;
	public List<SeriesDetail> posterImageList;
}
