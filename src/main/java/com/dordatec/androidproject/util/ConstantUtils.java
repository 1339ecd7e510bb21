package com.dordatec.androidproject.util;

/**
 * Depict： 全局常量
 */
public class ConstantUtils {
    //字符-\t（水平制表符）的表示
    public static final String TAB = "    ";
    //人民币符号
    public static final String RMB = "￥";
}
