package com.dordatec.androidproject.utils;

import com.dordatec.core.util.ScreenUtils;

/**
 * 屏幕尺寸，见 ScreenUtils
 */
public class DensityUtils extends ScreenUtils {
}
