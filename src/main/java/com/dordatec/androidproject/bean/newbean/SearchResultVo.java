/*
 * One product hit in search results: id, title, designation and product image.
 */
package com.dordatec.androidproject.bean.newbean;

public class SearchResultVo {
    public String itemId;
    public String productTitle;
    public String designation;
    public String impCodUprImgcompress;
}
