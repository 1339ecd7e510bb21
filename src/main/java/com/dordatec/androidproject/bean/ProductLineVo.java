/*
 * Serializable product line: name, subtitle, id and image, all strings.
 */
package com.dordatec.androidproject.bean;

import java.io.Serializable;

public class ProductLineVo implements Serializable{
   public String designation;//产品线名
   public String productTitle; //副标题
   public String designationId; //产品线id
    public String designationImg;//产品图片
}
