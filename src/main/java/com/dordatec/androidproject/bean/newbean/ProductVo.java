/*
 * Product entry for comparison, with identity, colour, image, collected flag, evaluation scores
 * and banner pictures.
 */
package com.dordatec.androidproject.bean.newbean;

import java.util.List;

public class ProductVo {
    public String itemId;
    public String productTitle;
    public String designation;
    public String colourNumber;
    public String colourNumberName;
    public String impCodUprImgcompress;
    public int collectFlag;// 1已收藏
    public List<ProductAppraiseVo> contrastEvaluationList;
    public List<BannerVo> contrastBannerPictureList;

    /**
     * Inherits the four score fields and adds the product title, so each score row names its
     * product.
     */
    public static class ProductAppraiseVo extends ProductInfo.LipStickAppraiseVo {
        public String productTitle;
    }

    public static class BannerVo {
        public String bannerPicture;
    }
}
