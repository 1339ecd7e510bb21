package com.dordatec.androidproject.bean;

public class GoodsNameVo {
  public   String designationEnglish;//	产品线英文名
  public   String impCodUprImg;//	产品图片
  public String image;//产品图片
  public  String designation;//	产品线名
  public  String id;//	主键
}
