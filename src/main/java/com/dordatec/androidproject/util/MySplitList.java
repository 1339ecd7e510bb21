/*
 * Turns a product list, or a single product ID, into a comma-separated ID string by appending
 * "id," for each item and then trimming the final comma.
 */
package com.dordatec.androidproject.util;

import com.dordatec.core.model.Product;

import java.util.List;

/**
 * Describe：分割列表为字符串
 */
public class MySplitList {

    /**
     * 将全部商品ID以逗号拼接为字符串
     */
    public static String getCheckList(List<Product> data) {
        String checkList = "";
        for (int i = 0; i < data.size(); i++) {
            checkList += (data.get(i).productId + ",");
        }
        // Example: IDs 3 and 7 build "3,7," and the trim gives "3,7". An empty list leaves "",
        // which is returned without trimming.
        return checkList != null && !checkList.equals("") ? checkList.substring(0, checkList.length() - 1) : checkList;
    }

    /**
     * 将选中的商品ID以逗号拼接为字符串
     */
    public static String getSaveCheckList(List<Product> fromJson) {
        String checkList = "";
        for (int i = 0; i < fromJson.size(); i++) {
            // Only products whose selected flag is true are added, so when none is selected the
            // result is "".
            if (fromJson.get(i).selected) {
                checkList += (fromJson.get(i).productId + ",");
            }
        }
        return checkList != null && !checkList.equals("") ? checkList.substring(0, checkList.length() - 1) : checkList;
    }

    /**
     * 将单个商品ID转为字符串
     */
    public static String getCheckList(long productId) {
        String checkList = productId + "";
        return checkList != null && !checkList.equals("") ? checkList : "";
    }
}
