/*
 * A brand name paired with a list of brand strings.
 */
package com.dordatec.androidproject.bean;

import java.util.List;

public class DJBrandVo {
    public String brand;
   public List<String> brandList;
}
