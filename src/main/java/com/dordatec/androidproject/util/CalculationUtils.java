package com.dordatec.androidproject.util;

import com.dordatec.core.util.SystemUtils;

/**
 * 数值计算，div(v1, v2, scale) 见 SystemUtils
 */
public class CalculationUtils extends SystemUtils {
}
