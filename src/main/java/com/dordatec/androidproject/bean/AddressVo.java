package com.dordatec.androidproject.bean;

import java.io.Serializable;

public class AddressVo implements Serializable {
     public   boolean select;//是否选中
  public String province;			//省市区
 public    String address;//		详细地址
public     String linkman;//	联系人
 public    String phone;  //	手机号
 public    int addressFlag;//是否为默认地址，默认则为1，不会默认则为0
 public    String userAddressId;//	主键
}
