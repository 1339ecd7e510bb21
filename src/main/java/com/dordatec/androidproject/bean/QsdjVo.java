/*
 * Product title, description and compressed image string, nothing else.
 */
package com.dordatec.androidproject.bean;

public class QsdjVo {
    public String productTitle;
    public String productDesc;
    public String impCodUprImgcompress;
}
