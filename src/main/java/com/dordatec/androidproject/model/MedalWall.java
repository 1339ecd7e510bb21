/*
 * Holds a medal wall: a list of per-brand medal entries plus brand and medal totals, each behind a
 * getter and setter.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class MedalWall {
	private List<modeal> medalList;
	private int totalBrand;  //热爱过品牌总数
	private int totalMedal;  //获得的勋章的总数

	public List<modeal> getMedalList() {
		return medalList;
	}
	public void setMedalList(List<modeal> medalList) {
		this.medalList = medalList;
	}
	public int getTotalBrand() {
		return totalBrand;
	}
	public void setTotalBrand(int totalBrand) {
		this.totalBrand = totalBrand;
	}
	public int getTotalMedal() {
		return totalMedal;
	}
	public void setTotalMedal(int totalMedal) {
		this.totalMedal = totalMedal;
	}
	/**
	 * Each entry pairs an int leval with a brandCname string; both fields are public and read
	 * directly.
	 */
	public static class modeal {
		public int leval;
		public String brandCname;
	}
}
