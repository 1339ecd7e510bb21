/*
 * Flat, Serializable summary of one lipstick shade. It holds the product line, brand and their
 * English names, colour labels and codes, an image, batch and barcode, plus two int flags,
 * collectbaby and ownbaby.
 */
package com.dordatec.androidproject.bean;

import java.io.Serializable;

public class LipStickSimpleVo implements Serializable {
   public String designation;//	产品线
   public String id;//	主键
   public String brand;//	品牌
   public String colourDescript;// 明度
   public String colourLable;// 色彩
   public String priceLable;
   public String rougeBoardImg;
   public String colourNumber;
   public String colourNumberName;
   public String color;
   public String popularcolor;
   public String matteLable;
   public String vipLable;
   public String whiteFormerRGB;
   public String impCodUprImgcompress;// 图片
    /**
     * These are ints, unlike every other field here, which is a string.
     */
    public int collectbaby;
    public int ownbaby;
    public String batchNumber;
    public String barcode;
    public String designationEnglish;
    public String brandEnglish;
    public String colourSystem;

}
