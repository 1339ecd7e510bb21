package com.dordatec.androidproject.adapter;

import java.util.List;

public abstract class ExpandModel<T> {

	/**
	 * @Description: 获取自己的子对象
	 * @return List<T>
	 */
	public abstract List<T> getChildList();
}
