package com.dordatec.androidproject.bean.newbean;

/**
 * 品牌，同 bean.BrandVo
 */
public class BrandVo extends com.dordatec.androidproject.bean.BrandVo {
}
