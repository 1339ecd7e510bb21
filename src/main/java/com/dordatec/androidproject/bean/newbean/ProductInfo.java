/*
 * Full product detail covering identity, colour number, price label, several image addresses,
 * collection and comparison state, banners, properties, labels and comparison scores. ProductInfo
 * and both nested types are Serializable, so the whole object tree can go through Java
 * serialization together.
 */
package com.dordatec.androidproject.bean.newbean;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {
    public String itemId;// 产品id
    public String productTitle;
    public String productDesc;
    public String designation;
    public String colourNumber;// 色号
    public String colourNumberName;// 色号名字
    public String priceLable;// 价格
    public String impCodUprImgcompress;
    public String impYelLowImg;
    public String impNatUprImg;
    public String norYelLowImg;
    /**
     * This flag has three states (wish, collected, owned), unlike ProductVo.collectFlag, which
     * only marks collected.
     */
    public int collectFlag;// 0种草 1已种草 2已拥有
    public int contrastFlag;// 1已加入对比
    public List<ProductBannerVo> bannerList;
    public List<String> productPropertyList;
    public List<String> productLableList;
    public List<LipStickAppraiseVo> contrastEvaluationList;
    public boolean isSelect;

    /**
     * Static and Serializable so that the banner list survives serialization of ProductInfo.
     */
    public static class ProductBannerVo implements Serializable {
        public int videoPhotoFlag;// 1图片 2视频
        public String bannerPicture;
        public String videoPhoto;
    }

    /**
     * The four scores are kept as strings. The class is static so that ProductVo.ProductAppraiseVo
     * can extend it without a ProductInfo instance.
     */
    public static class LipStickAppraiseVo implements Serializable {
        public String durability;// 持久
        public String moisture;// 滋润
        public String chromaticity;// 上色
        public String likability;// 喜爱
    }
}
