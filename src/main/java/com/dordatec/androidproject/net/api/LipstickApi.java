/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, from which Retrofit
 * generates a client at runtime. Callers pass the session token and the request values. Each
 * method returns an unexecuted Call that sends nothing until execute() or enqueue() runs. A Call
 * can run only once, so a retry needs clone(). The converter configured on the Retrofit instance
 * decodes each response body into the Result wrapper around the declared payload type, and the
 * methods share no state beyond that instance.
 */
package com.dordatec.androidproject.net.api;

import com.google.gson.JsonObject;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.AppPaymentResult;
import com.dordatec.androidproject.model.BackstageMessage;
import com.dordatec.androidproject.model.BackstagePagingParent;
import com.dordatec.androidproject.model.Banner;
import com.dordatec.androidproject.model.Banners;
import com.dordatec.androidproject.model.BasicParameter;
import com.dordatec.androidproject.model.BindingInformation;
import com.dordatec.androidproject.model.Brand;
import com.dordatec.androidproject.model.BrandList;
import com.dordatec.androidproject.model.CheckPhoneToken;
import com.dordatec.androidproject.model.ColorSeries;
import com.dordatec.androidproject.model.ColorTest;
import com.dordatec.androidproject.model.Comment;
import com.dordatec.androidproject.model.FindUser;
import com.dordatec.androidproject.model.FrendsComment;
import com.dordatec.androidproject.model.Home;
import com.dordatec.androidproject.model.ImageNewsDetail;
import com.dordatec.androidproject.model.IntegrationTaskData;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.model.MakeupData;
import com.dordatec.androidproject.model.MedalWall;
import com.dordatec.androidproject.model.Message;
import com.dordatec.androidproject.model.MyComment;
import com.dordatec.androidproject.model.MyData;
import com.dordatec.androidproject.model.MyMessage;
import com.dordatec.androidproject.model.NewProduct;
import com.dordatec.androidproject.model.NewShop;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.NewsDetail;
import com.dordatec.androidproject.model.NotificationMessage;
import com.dordatec.androidproject.model.Option;
import com.dordatec.androidproject.model.OrderRecordData;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ProductDetailParent;
import com.dordatec.androidproject.model.ProductReservation;
import com.dordatec.androidproject.model.ReceiveLike;
import com.dordatec.androidproject.model.RecommendNews;
import com.dordatec.androidproject.model.ReleaseResult;
import com.dordatec.androidproject.model.SearchProduct;
import com.dordatec.androidproject.model.SearchScan;
import com.dordatec.androidproject.model.SelectProductInfo;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.model.SeriesDetailList;
import com.dordatec.androidproject.model.Shop;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.model.SignInData;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.model.VideoNewsDetail;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.Result;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LipstickApi {

    /**
     * 获取主页列表
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/getHomeList")
    Call<Result<Home>> getHomeList(@Header("Lipstick-Token") String token, @Query("page") Integer page, @Query("count") Integer count);

    /**
     * 获取主页推荐产品资讯
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/getRecommendProduct")
    Call<Result<List<NewProduct>>> getRecommendProduct(@Header("Lipstick-Token") String token);

    /**
     * 获取主页最新产品资讯
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/getNewProduct")
    Call<Result<List<NewProduct>>> getNewProduct(@Header("Lipstick-Token") String token);

    /**
     * 获取引导页Banner
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/user/getBannerList")
    Call<Result<PagingParent<Banner>>> getBannerList(@Header("Lipstick-Token") String token, @Query("page") Integer page, @Query("count") Integer count);

    /**
     * 获取分块Banner
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/getBannerList")
    Call<Result<Banners>> getBannerList(@Header("Lipstick-Token") String token, @Query("type") Integer type);

    /**
     * 启动页默认设置
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/loadDefaultConfig")
    Call<Result<JsonObject>> loadDefaultConfig(@Header("Lipstick-Token") String token);

    /**
     * 启动页加载基础配置文件
     *
     * @param token
     * @return
     */
    @POST("zcosmetics/user/loadConfig")
    Call<Result<BasicParameter>> loadConfig(@Header("Lipstick-Token") String token);

    /**
     * 获取Banner详情
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/getBannerDetail")
    Call<Result<Banner>> getBannerDetail(@Header("Lipstick-Token") String token, @Query("bannerId") Long bannerId);

    /**
     * 获取首页颜色资讯
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/home/getColorList")
    Call<Result<List<ColorSeries>>> getColorList(@Header("Lipstick-Token") String token);

    /**
     * 获取首页店铺列表
     *
     * @param token
     * @param shopType
     * @param page
     * @param count
     * @return
     */
    @GET("zcosmetics/shop/getShopGoods")
    Call<Result<PagingParent<ShopGood>>> getShopGoods(@Header("Lipstick-Token") String token, @Query("shopType") Integer shopType, @Query("page") Integer page, @Query("count") Integer count);

    /**
     * 获取热搜列表
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/search/getHotKeyword")
    Call<Result<List<String>>> getHotKeyword(@Header("Lipstick-Token") String token);

    /**
     * 获取资讯详情(图文)
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/news/getImageNewsDetail")
    Call<Result<ImageNewsDetail>> getImageNewsDetail(@Header("Lipstick-Token") String token, @Query("newsId") Long newsId);

    /**
     * Hits the same image-news detail endpoint as getImageNewsDetail, but also sends newsType and
     * parses the response into NewsDetail instead of ImageNewsDetail. Because both methods target
     * one URL, the server's JSON has to suit whichever class the caller picks. If Gson does the
     * decoding, as the JsonObject payloads elsewhere here suggest, keys without a matching field
     * are skipped and missing ones stay null or zero, so a mismatch shows up as empty fields
     * rather than as an error. When newsType is null Retrofit omits it, and newsId 42 then gives
     * ?newsId=42 exactly as the single-id method does.
     */
    @GET("zcosmetics/news/getImageNewsDetail")
    Call<Result<NewsDetail>> getImageNewDetail(@Header("Lipstick-Token") String token, @Query("newsId") Long newsId, @Query("newsType") Integer  newsType);
    /**
     * 获取资讯详情(视频)
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/news/getVideoNewsDetail")
    Call<Result<VideoNewsDetail>> getVideoNewsDetail(@Header("Lipstick-Token") String token, @Query("newsId") Long newsId);

    /**
     * Uses the same video-news URL and the same single newsId query as getVideoNewsDetail, so both
     * build identical requests. Only the target class differs: NewsDetail here, VideoNewsDetail
     * there. Choosing between them is purely a parsing decision made by the caller, and any change
     * to the server's response for this URL affects both. Unlike getImageNewDetail, it takes no
     * newsType, so the server cannot be told which detail shape to send. A null newsId drops the
     * only query parameter, leaving a request with no query string at all.
     */
    @GET("zcosmetics/news/getVideoNewsDetail")
    Call<Result<NewsDetail>> getVideoNewDetail(@Header("Lipstick-Token") String token, @Query("newsId") Long newsId);


    /**
     * 获取相关笔记
     */
    @GET("zcosmetics/news/relevantNote")
    Call<Result<PagingParent<News>>> relevantNote(@Header("Lipstick-Token") String token,
                                        @Query("type") Integer type,
                                        @Query("page") Integer page,
                                        @Query("count") Integer count,
                                        @Query("sortOrder") Integer sortOrder,
                                        @Query("itemId") long itemId);

    /**
     * Fetches the brand list under the news section, filtered by the optional type query; a null
     * type sends the request with no query at all. It returns plain Brand items, whereas
     * getBrandListForProduct and getBrandListByCategoryId use the BrandList class. The three brand
     * lookups therefore cannot be swapped without changing the parsing type, even though they look
     * alike. getProductListForNews, in the same news section, is the call that takes a brandId.
     */
    @GET("zcosmetics/news/getBrandList")
    Call<Result<List<Brand>>> getBrandListForNews(@Header("Lipstick-Token") String token, @Query("type") Integer type);

    /**
     * Returns entries for one brand in the news section, keyed by the brandId query. The payload
     * class is Series, not Product, even though the path says products. A null brandId is omitted
     * by Retrofit, so the server then receives the request without any brand filter and decides
     * what to return. getProductListForProduct is the product-section call with a similar path,
     * but it takes seriesId and returns Product items, so the two differ in input, output and URL
     * prefix.
     */
    @GET("zcosmetics/news/getProductList")
    Call<Result<List<Series>>> getProductListForNews(@Header("Lipstick-Token") String token, @Query("brandId") Long brandId);

    /**
     * The path begins with a slash, so Retrofit resolves it against the host root. With a base URL
     * ending in /api/, the request goes to /zcosmetics/product/... directly under the host,
     * whereas the relative paths in this interface would land under /api/zcosmetics/....
     * categoryId is a primitive long, so it is always sent, including 0; it cannot be left out the
     * way a null Long would be. The result reuses the Brand class of getBrandListForNews, so both
     * calls parse into the same type.
     */
    @GET("/zcosmetics/product/getBrandSeriesListBySmallCategory")
    Call<Result<List<Brand>>> getBrandSeriesListBySmallCategory(@Header("Lipstick-Token") String token, @Query("categoryId") long categoryId);

    /**
     * Lists categories as Makeup items. Like getBrandSeriesListBySmallCategory, it uses a
     * leading-slash path, so it ignores any path segment of the base URL and always targets
     * /zcosmetics/product/getCategoryList at the host root. Its only per-call input is the token
     * header. getProductBigCategoryList and getProductCategoryList are separate category endpoints
     * that return MakeupData wrappers rather than a bare list, so switching a screen between them
     * changes the parsing type as well as the URL.
     */
    @GET("/zcosmetics/product/getCategoryList")
    Call<Result<List<Makeup>>> getCategoryList(@Header("Lipstick-Token") String token);

    // 二级分相
    @GET("zcosmetics/product/getBrandListByCategoryId")
    Call<Result<List<BrandList>>> getBrandListByCategoryId(@Header("Lipstick-Token") String token, @Query("categoryId") Integer categoryId);

    /**
     * 获取资讯列表
     */
    @GET("zcosmetics/news/getNewsList")
    Call<Result<PagingParent<News>>> getNewsList(@Header("Lipstick-Token") String token,
                                                 @Query("type") Integer type,
                                                 @Query("page") Integer page,
                                                 @Query("count") Integer count);

    /**
     * 获取资讯列表
     */
    @GET("zcosmetics/news/getNewsList")
    Call<Result<PagingParent<News>>> getNewsList(@Header("Lipstick-Token") String token,
                                                 @Query("type") Integer type,
                                                 @Query("page") Integer page,
                                                 @Query("count") Integer count,
                                                 @Query("otherUserId") long otherUserId);

    /**
     * 获取用户资讯列表
     */
    @GET("zcosmetics/user/getNewsList")
    Call<Result<PagingParent<News>>> getNewsList(@Header("Lipstick-Token") String token,
                                                 @Query("type") Integer type,
                                                 @Query("userId") Long userId,
                                                 @Query("page") Integer page,
                                                 @Query("count") Integer count);

    /**
     * 获取资讯分类列表
     */
    @GET("zcosmetics/news/getCategoryNewsList")
    Call<Result<PagingParent<News>>> getCategoryNewsList(@Header("Lipstick-Token") String token,
                                                 @Query("type") Integer type,
                                                 @Query("page") Integer page,
                                                 @Query("count") Integer count,
                                                 @Query("sortOrder") Integer sortOrder,
                                                 @Query("categoryId") int categoryId);

    /**
     * 获取发现页资讯列表
     */
    @GET("zcosmetics/news/getFoundNewsList")
    Call<Result<PagingParent<News>>> getFoundNewsList(@Header("Lipstick-Token") String token,
                                                      @Query("page") Integer page,
                                                      @Query("count") Integer count);

    /**
     * 点赞/取消点赞 笔记
     */
    @FormUrlEncoded
    @POST("zcosmetics/news/likeNews")
    Call<Result<Object>> likeNews(@Header("Lipstick-Token") String token,
                                  @Field("newsId") Long newsId,
                                  @Field("status") Integer status);

    /**
     * 保存资讯和商品的关联
     *
     * @param token
     * @param newsId
     * @param pIds
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/news/addNewsGoods")
    Call<Result<Object>> addNewsGoods(
            @Header("Lipstick-Token") String token,
            @Field("newsId") Long newsId,
            @Field("pIds") String pIds);

    /**
     * 绑定资讯和商品
     * @param newsId
     * @param relateGoodsList
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/news/newsBindingGoods")
    Call<Result<Object>> newsBindingGoods(@Header("Lipstick-Token") String token, @Field("newsId") long newsId,
                                 @Field("relateGoodsList") String relateGoodsList);
    /**
     * 获取推荐笔记
     */
    @GET("zcosmetics/news/getRecommendListNews")
    Call<Result<List<RecommendNews>>> getRecommendListNews(@Header("Lipstick-Token") String token,
                                             @Query("newsId") Long newsId,
                                             @Query("isLikeOrComment") Integer isLikeOrComment,
                                             @Query("nTpye") Integer nTpye);

    /**
     * 收藏/取消收藏商品
     */
    @FormUrlEncoded
    @POST("zcosmetics/product/collectProduct")
    Call<Result<Object>> collectProduct(@Header("Lipstick-Token") String token,
                                        @Field("productId") Long[] productId,
                                        @Field("status") Integer status);

    /**
     * 收藏/取消收藏店铺
     */
    @FormUrlEncoded
    @POST("zcosmetics/product/collectShop")
    Call<Result<Object>> collectShop(@Header("Lipstick-Token") String token,
                                     @Field("businessShopId") Long businessShopId,
                                     @Field("type") Integer type,
                                     @Field("shopName") String shopName,
                                     @Field("shopLink") String shopLink,
                                     @Field("shopIcon") String shopIcon,
                                     @Field("status") Integer status);

    /**
     * 查询用户已收藏的店铺
     */
    @GET("zcosmetics/user/getCollectedShopList")
    Call<Result<PagingParent<Shop>>> getCollectedShopList(@Header("Lipstick-Token") String token,
                                                          @Query("page") Integer page,
                                                          @Query("count") Integer count);

    /**
     * 获取评论列表
     */
    @GET("zcosmetics/product/getCommentDetail")
    Call<Result<PagingParent<Comment>>> getCommentDetail(@Header("Lipstick-Token") String token,
                                                         @Query("commentId") Long commentId,
                                                         @Query("page") Integer page,
                                                         @Query("count") Integer count,
                                                         @Query("orderBy") Integer orderBy);

    /**
     * 获取笔记评论列表
     */
    @GET("zcosmetics/product/getNewsRootComment")
    Call<Result<PagingParent<Comment>>> getNewsRootComment(@Header("Lipstick-Token") String token,
                                                           @Query("newsId") Long newsId,
                                                           @Query("page") Integer page,
                                                           @Query("count") Integer count,
                                                           @Query("orderBy") Integer orderBy);

    /**
     * 获取商家评论列表
     */
    @GET("zcosmetics/product/getNewsRootMerchantComment")
    Call<Result<PagingParent<Comment>>> getNewsRootMerchantComment(@Header("Lipstick-Token") String token,
                                                           @Query("itemInfoId") Long itemInfoId,
                                                           @Query("merchantId") Long merchantId,
                                                           @Query("page") Integer page,
                                                           @Query("count") Integer count,
                                                           @Query("orderBy") Integer orderBy);

    /**
     * 发布评论
     */
    @Multipart
    @POST("zcosmetics/product/commentProduct")
    Call<Result<Object>> commentProduct(@Header("Lipstick-Token") String token,
                                        @Part MultipartBody.Part commentRoot,
                                        @Part MultipartBody.Part comment,
                                        @Part MultipartBody.Part ratingScore,
                                        @Part List<MultipartBody.Part> image,
                                        @Part List<MultipartBody.Part> video);

    /**
     * 发布评论
     */
    @Multipart
    @POST("zcosmetics/product/commentProduct")
    Call<Result<Object>> commentProduct(@Header("Lipstick-Token") String token,
                                        @Part MultipartBody.Part commentRoot,
                                        @Part MultipartBody.Part comment,
                                        @Part List<MultipartBody.Part> image,
                                        @Part List<MultipartBody.Part> video);

    /**
     * 发布资讯评论
     */
    @Multipart
    @POST("zcosmetics/product/commentNews")
    Call<Result<Object>> commentNews(@Header("Lipstick-Token") String token,
                                     @Part MultipartBody.Part commentRoot,
                                     @Part MultipartBody.Part comment,
                                     @Part List<MultipartBody.Part> image);

    /**
     * 发布回复
     */
    @FormUrlEncoded
    @POST("zcosmetics/product/commentComment")
    Call<Result<Object>> commentComment(@Header("Lipstick-Token") String token,
                                        @Field("rootCommentId") Long rootCommentId,
                                        @Field("commentId") Long commentId,
                                        @Field("userId") Long userId,
                                        @Field("userNickname") String userNickname,
                                        @Field("commentContent") String comment);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("zcosmetics/app/login")
    Call<Result<User>> login(@Header("Lipstick-Token") String token,
                             @Field("type") Integer type,
                             @Field("nickname") String nickname,
                             @Field("code") String code,
                             @Field("image") String image,
                             @Field("deviceVersion") String deviceVersion,
                             @Field("deviceBrand") String deviceBrand,
                             @Field("deviceToken") String deviceToken);

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("zcosmetics/app/sendMessage")
    Call<Result<Object>> sendMessage(
            @Header("Lipstick-Token") String token,
            @Field("userPhone") String userPhone);

    /**
     * 绑定第三方信息
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/bindUserThirdInfo")
    Call<Result<User>> bindUserThirdInfo(@Header("Lipstick-Token") String token,
                                           @Field("type") Integer type,
                                           @Field("nickname") String nickname,
                                           @Field("code") String code,
                                           @Field("image") String image,
                                           @Field("deviceVersion") String deviceVersion,
                                           @Field("deviceBrand") String deviceBrand,
                                           @Field("deviceToken") String deviceToken);
    /**
     *   绑定第三方信息
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/bindingUserThirdInfoChangePhone")
    Call<Result<Object>> bindingUserThirdInfoChangePhone(@Header("Lipstick-Token") String token,
                                                  @Field("type") Integer type,
                                                  @Field("nickname") String nickname,
                                                  @Field("code") String code,
                                                  @Field("image") String image,
                                                  @Field("deviceVersion") String deviceVersion,
                                                  @Field("deviceBrand") String deviceBrand);

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/checkThirdInfoPhone")
    Call<Result<CheckPhoneToken>> checkThirdInfoPhone(@Header("Lipstick-Token") String token,
                                                      @Field("phone") String phone);

    /**
     * 验证手机验证码
     *
     * @return smsToken
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/checkThirdInfoPhoneToken")
    Call<Result<CheckPhoneToken>> checkThirdInfoPhoneToken(@Header("Lipstick-Token") String token,
                                                           @Field("smsToken") String smsToken);


    /**
     * 注销
     */
    @POST("zcosmetics/app/logout")
    Call<Result<Object>> logout(@Header("Lipstick-Token") String token);

    /**
     * 获取个人资料
     */
    @GET("zcosmetics/user/getMyData")
    Call<Result<MyData>> getMyData(@Header("Lipstick-Token") String token);

    /**
     * 获取个人主页
     */
    @GET("zcosmetics/user/othersHome")
    Call<Result<FindUser>> findUser(@Header("Lipstick-Token") String token, @Query("userId") Long userId);

    /**
     * 获取用户勋章墙
     */
    @GET("zcosmetics/user/userMedal")
    Call<Result<MedalWall>> getUserMedal(@Header("Lipstick-Token") String token, @Query("userId") Long userId);

    /**
     * 我的站内信消息未读状态
     */
    @GET("/zcosmetics/user/myMessage")
    Call<Result<MyMessage>> myMessage(@Header("Lipstick-Token") String token);

    /**
     * 获取通知列表
     */
    @GET("zcosmetics/user/getMessageList")
    Call<Result<PagingParent<Message>>> getMessageList(@Header("Lipstick-Token") String token,
                                                       @Query("page") Integer page,
                                                       @Query("count") Integer count);

    /**
     * 获取通知详情
     */
    @GET("zcosmetics/user/getMessageDetail")
    Call<Result<Message>> getMessageDetail(@Header("Lipstick-Token") String token,
                                           @Query("messageId") Long messageId);

    /**
     * 删除通知
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/deleteMessage")
    Call<Result<Object>> deleteMessage(@Header("Lipstick-Token") String token,
                                       @Field("messageId") Long messageId);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/deleteComment")
    Call<Result<Object>> deleteComment(@Header("Lipstick-Token") String token,
                                       @Field("commentId") Long commentId);

    /**
     * 删除笔记(行情)
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/deleteNews")
    Call<Result<Object>> deleteNews(@Header("Lipstick-Token") String token,
                                    @Field("newsId") Long newsId);

    /**
     * 获取主题列表
     */
    @GET("zcosmetics/news/getRecommendTopicList")
    Call<Result<List<Topic>>> getRecommendTopicList(@Header("Lipstick-Token") String token);

    /**
     * 获取"我的"主题分类
     */
    @GET("zcosmetics/news/getTopicList")
    Call<Result<PagingParent<Topic>>> getTopicList(@Header("Lipstick-Token") String token,
                                 @Query("page") Integer page,
                                 @Query("count") Integer count);

    /**
     * 修改/编辑头像
     *
     * @param token
     * @param image
     * @return
     */
    @Multipart
    @POST("zcosmetics/user/updateImage")
    Call<Result<String>> updateImage(@Header("Lipstick-Token") String token,
                                     @Part MultipartBody.Part image);

    @Multipart
    @POST("/zcosmetics/user/updateThemeImage")
    Call<Result<String>> updateBackgroundImage(@Header("Lipstick-Token") String token,
                                     @Part MultipartBody.Part image);

    /**
     * 修改/编辑昵称
     *
     * @param token
     * @param nickname
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/updateNickname")
    Call<Result<Object>> updateNickname(@Header("Lipstick-Token") String token,
                                        @Field("nickname") String nickname);

    /**
     * Fetches the selectable values for this setting as Option items, with only the token as
     * input; updateFriendCircleAuthority sends one chosen value back by its id. Because the list
     * is read from the server on each call, its contents can change without an app update, and a
     * caller that caches it may later post an id the server no longer lists. The same Option class
     * also carries the choices from getReportOptionList, so the two lists share one parsing type
     * but come from different endpoints.
     */
    @GET("zcosmetics/user/getFriendCircleAuthority")
    Call<Result<List<Option>>> getFriendCircleAuthority(@Header("Lipstick-Token") String token);

    @FormUrlEncoded
    @POST("zcosmetics/user/updateFriendCircleAuthority")
    Call<Result<Object>> updateFriendCircleAuthority(@Header("Lipstick-Token") String token,
                                        @Field("optionId") Long optionId);


    /**
     * Posts a user id, a record id, a phone number and an SMS code as form fields. userId is a
     * primitive long and userInfoId a primitive int, so both are always sent, whereas phone and
     * smsCode are dropped when null. This interface also offers sendMessage, checkThirdInfoPhone
     * and checkThirdInfoPhoneToken around SMS codes, but nothing here enforces an order among
     * them; that is left to the server. Declaring userInfoId as int limits it to 32 bits, the same
     * as in unBindUserThirdInfo, so any id passed to either must fit in an int.
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/userThirdInfoChangePhone")
    Call<Result<Object>> userThirdInfoChangePhone(@Header("Lipstick-Token") String token,
                                        @Field("userId") long userId,
                                        @Field("userInfoId") int userInfoId,
                                        @Field("phone") String phone,
                                                  @Field("smsCode") String smsCode);


    /**
     * Posts the same userId and userInfoId pair as userThirdInfoChangePhone. Both are primitives
     * and therefore always present in the form body, so a caller without a value must still pass a
     * number such as 0. Retrofit writes fields in parameter order: userId 7 and userInfoId 2 give
     * userId=7&userInfoId=2. The reply is untyped. The typed list of bindings comes from
     * userThirdInfo, which wraps BindingInformation entries in BackstagePagingParent rather than
     * the PagingParent used by most list calls.
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/unBindUserThirdInfo")
    Call<Result<Object>> unBindUserThirdInfo(@Header("Lipstick-Token") String token,
                                        @Field("userId") long userId,
                                        @Field("userInfoId") int userInfoId);

    /**
     * 获取关注/粉丝列表
     */
    @GET("zcosmetics/user/getUserList")
    Call<Result<PagingParent<User>>> getUserList(@Header("Lipstick-Token") String token,
                                                 @Query("type") Integer type,
                                                 @Query("userId") Long userId,
                                                 @Query("page") Integer page,
                                                 @Query("count") Integer count);

    /**
     * 获取通讯录好友
     */
    @GET("zcosmetics/user/getAddressBookFriend")
    Call<Result<List<User>>> getAddressBookFriend(@Header("Lipstick-Token") String token,
                                                  @Query("phoneNumber") List<String> phoneNumber);

    /**
     * 关注/取消关注用户
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/followUser")
    Call<Result<Object>> followUser(@Header("Lipstick-Token") String token,
                                    @Field("userId") Long userId,
                                    @Field("status") Integer status);

    /**
     * 用户提交问题
     */
    @Multipart
    @POST("zcosmetics/user/userQuestion")
    Call<Result<Object>> userQuestion(@Header("Lipstick-Token") String token,
                                      @Part MultipartBody.Part question,
                                      @Part MultipartBody.Part questionType,
                                      @Part MultipartBody.Part contact,
                                      @Part MultipartBody.Part ratingScore,
                                      @Part List<MultipartBody.Part> image);

    /**
     * 用户提交问题
     */
    @Multipart
    @POST("zcosmetics/user/userQuestion")
    Call<Result<Object>> userQuestion(@Header("Lipstick-Token") String token,
                                      @Part MultipartBody.Part question,
                                      @Part MultipartBody.Part questionType,
                                      @Part MultipartBody.Part contact,
                                      @Part List<MultipartBody.Part> image);

    /**
     * 收货地址列表
     */
    @GET("zcosmetics/user/getAddressList")
    Call<Result<List<Address>>> getAddressList(
            @Header("Lipstick-Token") String token);

    /**
     * 删除收货地址
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/deleteAddress")
    Call<Result<Object>> deleteAddress(
            @Header("Lipstick-Token") String token,
            @Field("addressId") Long addressId);

    /**
     * 更新收货地址
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/insertAddress")
    Call<Result<Object>> insertAddress(
            @Header("Lipstick-Token") String token,
            @Field("addressId") Long addressId,
            @Field("addressFlag") Integer addressFlag,
            @Field("contactPerson") String contactPerson,
            @Field("contactPhone") String contactPhone,
            @Field("area") String area,
            @Field("address") String address);

    /**
     * 查询积分
     */
    @GET("zcosmetics/user/getIntegralHistory")
    Call<Result<BackstagePagingParent<BackstageMessage>>> getIntegralHistory(
            @Header("Lipstick-Token") String token,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 获取我的喜好
     */
    @GET("zcosmetics/user/getLikeOption")
    Call<Result<ArrayList<ArrayList<Option>>>> getLikeOption(
            @Header("Lipstick-Token") String token);

    /**
     * 更新我的喜好
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/updateLikeOption")
    Call<Result<Object>> updateLikeOption(
            @Header("Lipstick-Token") String token,
            @Field("colorList") List<String> colorList,
            @Field("brandList") List<String> brandList,
            @Field("glossList") List<String> glossList);

    /**
     * 获取主页面筛选
     */
    @GET("zcosmetics/search/getProductFilterOption")
    Call<Result<List<List<String>>>> getProductFilterOption(
            @Header("Lipstick-Token") String token);

    /**
     * 获取主页面筛选
     */
    @GET("zcosmetics/search/getProductFilterOptionN")
    Call<Result<List<List<String>>>> getProductFilterOptionN(
            @Header("Lipstick-Token") String token);
    /**
     * 获取主页面筛选  params ：categoryId  二级分相Id
     */
    @GET("zcosmetics/search/getProductFilterOptionN")
    Call<Result<List<List<String>>>> getProductFilterOptionN(
            @Header("Lipstick-Token") String token,@Query("categoryId") long categoryId);

    /**
     * 获取主页产品列表
     */
    @GET("zcosmetics/home/getProductList")
    Call<Result<PagingParent<Product>>> getProductList(
            @Header("Lipstick-Token") String token,
            @Query("type") Integer type,
            @Query("userId") Long userId,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 关键词搜索(笔记)
     */
    @GET("zcosmetics/search/searchNewsWithKeyword")
    Call<Result<PagingParent<News>>> searchNewsWithKeyword(
            @Header("Lipstick-Token") String token,
            @Query("keyword") String keyword,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 关键词搜索笔记相关产品
     */
    @GET("zcosmetics/search/searchProductWithNewsKeyword")
    Call<Result<List<SearchProduct>>> getSearchProduct(
            @Header("Lipstick-Token") String token,
            @Query("keyword") String keyword);

    /**
     * 关键词搜索(产品)
     */
    @GET("zcosmetics/search/searchProductWithKeyword")
    Call<Result<PagingParent<Product>>> searchProductWithKeyword(
            @Header("Lipstick-Token") String token,
            @Query("keyword") String keyword,
            @Query("brand") String brand,
            @Query("gloss") String gloss,
            @Query("price") String price,
            @Query("effect") String effect,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * Overload of the keyword product search that adds categoryId between effect and page.
     * Retrofit emits query parameters in declaration order, so keyword "red", categoryId 5, page 1
     * and count 20, with the other filters null, build ?keyword=red&categoryId=5&page=1&count=20.
     * Because a null Long is omitted, passing a null categoryId produces exactly the request of
     * the overload above. Each filter is a single String, so a caller wanting several values must
     * join them in whatever form the server parses. Retrofit then URL-encodes the joined string.
     */
    @GET("zcosmetics/search/searchProductWithKeyword")
    Call<Result<PagingParent<Product>>> searchProductWithKeyword(
            @Header("Lipstick-Token") String token,
            @Query("keyword") String keyword,
            @Query("brand") String brand,
            @Query("gloss") String gloss,
            @Query("price") String price,
            @Query("effect") String effect,
            @Query("categoryId") Long  categoryId,
            @Query("page") Integer page,
            @Query("count") Integer count);
    /**
     * 关键词搜索(店铺)
     */
    @GET("zcosmetics/search/searchShopWithKeyword")
    Call<Result<PagingParent<Shop>>> searchShopWithKeyword(
            @Header("Lipstick-Token") String token,
            @Query("keyword") String keyword,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     *关键词搜索（用户）
     */
    @GET("zcosmetics/search/searchUserWithKeyword")
    Call<Result<PagingParent<User>>> searchUserWithKeyword(
            @Header("Lipstick-Token") String token,
            @Query("keyword") String keyword,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 价格/效果/品牌 筛选搜索
     */
    @GET("zcosmetics/search/searchProductWithColor")
    Call<Result<PagingParent<Product>>> searchProductWithColor(
            @Header("Lipstick-Token") String token,
            @Query("type") Integer type,
            @Query("color") String color,
            @Query("brand") String brand,
            @Query("gloss") String gloss,
            @Query("price") String price,
            @Query("effect") String effect,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * RGB搜索
     */
    @GET("zcosmetics/search/searchProductByRGB")
    Call<Result<List<Product>>> searchProductByRGB(
            @Header("Lipstick-Token") String token,
            @Query("rValue") Integer rValue,
            @Query("gValue") Integer gValue,
            @Query("bValue") Integer bValue);

    /**
     * 查询产品相关资讯(首页产品详情中推荐笔记列表)
     */
    @GET("zcosmetics/search/searchNewsWithProduct")
    Call<Result<PagingParent<News>>> searchNewsWithProduct(
            @Header("Lipstick-Token") String token,
            @Query("productId") Long productId,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 查询话题相关资讯
     */
    @GET("zcosmetics/search/searchNewsTopic")
    Call<Result<PagingParent<News>>> searchNewsTopic(
            @Header("Lipstick-Token") String token,
            @Query("page") Integer page,
            @Query("count") Integer count,
            @Query("topic") String topic);

    /**
     * 获取搜索历史
     */
    @GET("zcosmetics/search/getHistoryKeyword")
    Call<Result<List<String>>> getHistoryKeyword(
            @Header("Lipstick-Token") String token);

    /**
     * 清除搜索历史
     */
    @FormUrlEncoded
    @POST("zcosmetics/search/clearHistoryKeyword")
    Call<Result<Object>> clearHistoryKeyword(
            @Header("Lipstick-Token") String token,
            @Field("status") Integer status);


    /**
     * 点赞/取消点赞 评论
     */
    @FormUrlEncoded
    @POST("zcosmetics/product/likeComment")
    Call<Result<Object>> likeComment(
            @Header("Lipstick-Token") String token,
            @Field("type") Integer type,
            @Field("commentId") Long commentId,
            @Field("status") Integer status);

    /**
     * 获取收到的赞
     *
     * @param token
     * @param page
     * @param count
     * @return
     */
    @GET("/zcosmetics/user/getThumbMessage")
    Call<Result<ReceiveLike>> getThumbMessage(
            @Header("Lipstick-Token") String token,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 扫码查询商品
     *
     * @param barcode 商品条形码
     * @return
     */
    @GET("zcosmetics/search/scan")
    Call<Result<SearchScan>> scan(
            @Header("Lipstick-Token") String token,
            @Query("barcode") String barcode
    );

    /**
     * Fetches the detail list for one seriesId query. Its multi-segment path is relative, so it is
     * appended under the base URL's path. A null seriesId drops the parameter and leaves the
     * request without that filter. getAiProductList and getProductListForProduct take a query of
     * the same name but return bare Product lists. This method returns the SeriesDetailList class,
     * so the three share a parameter name but parse different shapes.
     */
    @GET("zcosmetics/product/list/series/detail")
    Call<Result<SeriesDetailList>> getSeriesDetailList(@Header("Lipstick-Token") String token,
                                           @Query("seriesId") Long seriesId);

    /**
     * Puts merchantOrderNo into the URL path. Retrofit percent-encodes path values by default, so
     * an order number containing "/" becomes %2F and stays one segment. A null value makes
     * Retrofit throw IllegalArgumentException while building the request, so nothing is sent. The
     * body is read as a raw Gson JsonObject, so no model class defines its fields. Callers look
     * keys up by name, and JsonObject.get returns null for a key that is absent, so every read
     * needs a null check.
     */
    @GET("zcosmetics/activity/payStatus/{merchantOrderNo}")
    Call<Result<JsonObject>> payBack(
            @Header("Lipstick-Token") String token,
            @Path("merchantOrderNo") String merchantOrderNo);

    /**
     * 查询产品信息
     *
     * @param token
     * @param productId 产品P码
     * @return
     */
    @GET("zcosmetics/product/getProductDetail")
    Call<Result<ProductDetailParent>> getProductDetail(
            @Header("Lipstick-Token") String token,
            @Query("productId") Long productId,
            @Query("page") Integer page,
            @Query("count") Integer count,
            @Query("orderBy") Integer orderBy
    );

    /**
     * 查询产品/小样列表
     *
     * @param token
     * @param page    第一页
     * @param count   获取个数
     * @param orderBy
     * @return
     */
    @GET("zcosmetics/product/getProductDetailList")
    Call<Result<List<ProductDetailParent>>> getProductDetailList(
            @Header("Lipstick-Token") String token,
            @Query("productIdList") String productIdList,
            @Query("page") Integer page,
            @Query("count") Integer count,
            @Query("orderBy") Integer orderBy
    );

    /**
     * 查询产品关联AI资讯
     *
     * @param token
     * @param seriesId 系列ID
     * @return
     */
    @GET("zcosmetics/product/getAiProductList")
    Call<Result<List<Product>>> getAiProductList(
            @Header("Lipstick-Token") String token,
            @Query("seriesId") Long seriesId
    );

    /**
     * 采集用户信息
     */
    @FormUrlEncoded
    @POST("zcosmetics/user/collectInfo")
    Call<Result<Object>> collectInfo(@Header("Lipstick-Token") String token,
                                     @Field("userId") long userId,
                                     @Field("age") int age,
                                     @Field("sex") int sex,
                                     @Field("beautyV") int beautyV);


    /**
     * 查询产品信息
     *
     * @param token
     * @param productId
     * @return
     */
    @GET("/zcosmetics/product/getProductSuperInfo")
    Call<Result<List<SelectProductInfo>>> getProductSuperInfo(
            @Header("Lipstick-Token") String token,
            @Query("productId") long productId);

    /**
     * 查询用户颜色测试
     *
     * @param token
     * @param userId
     * @return
     */
    @GET("zcosmetics/product/getUserColorTest")
    Call<Result<ColorTest>> getUserColorTest(
            @Header("Lipstick-Token") String token,
            @Query("userId") long userId);

    /**
     * 上传颜色匹配结果数据
     *
     * @param token
     * @param productIds 产品P码
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/product/goods/aiLatelyMemorySave")
    Call<Result<Object>> aiLatelyMemorySave(@Header("Lipstick-Token") String token,
                                            @Field("productIds") String productIds);

    /**
     * 查询用户颜色测试的最新查询记录
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/product/goods/getLatelyMemoryByUser")
    Call<Result<List<Product>>> getLatelyMemoryByUser(
            @Header("Lipstick-Token") String token);

    /**
     * 获取商品分类列表
     *
     * @param token
     * @return
     */
    @GET("/zcosmetics/user/getProductBigCategoryList")
    Call<Result<MakeupData>> getProductBigCategoryList(
            @Header("Lipstick-Token") String token);

    /**
     * 通过条件查询
     *
     * @param token
     * @return
     */
    @GET("/zcosmetics/user/getProductCategoryList")
    Call<Result<MakeupData>> getProductCategoryList(
            @Header("Lipstick-Token") String token, @Query("categoryId") long categoryId);

    /**
     * Returns the products of one series as a bare, unpaged List<Product> from the product
     * section. It differs from getProductList, which pages home products by type and userId
     * through PagingParent. The two names read alike, so calling the wrong one changes the URL,
     * the parameters and the payload shape at once. Product comes from the core model package and
     * is also the item type of the search and AI product calls, so any change to how it is parsed
     * affects all of them.
     */
    @GET("zcosmetics/product/getProductList")
    Call<Result<List<Product>>> getProductListForProduct(
            @Header("Lipstick-Token") String token,
            @Query("seriesId") Long seriesId);

    /**
     * Fetches the brand list under the product section, filtered by the optional type query and
     * returning BrandList items, like getBrandListByCategoryId rather than the Brand items of
     * getBrandListForNews. A null type is omitted, so the request then carries no query string.
     * This method and getBrandListForNews both take a single type query, so the section in the URL
     * prefix and the parsing class are what tell them apart.
     */
    @GET("zcosmetics/product/getBrandList")
    Call<Result<List<BrandList>>> getBrandListForProduct(
            @Header("Lipstick-Token") String token,
            @Query("type") Integer type);
    /**
     * Lists shops for a product as a plain List<Shop>. productId, type and orderBy are all
     * optional boxed values that Retrofit omits when null. getShopListNew takes exactly the same
     * three queries but targets another path and wraps the answer in NewShop, so moving from one
     * to the other changes the parsing type as well as the URL. Shop is also the item type of
     * getCollectedShopList and searchShopWithKeyword, which page it through PagingParent instead.
     */
    @GET("zcosmetics/product/getShopList")
    Call<Result<List<Shop>>> getShopList(@Header("Lipstick-Token") String token,
                                         @Query("productId") Long productId,
                                         @Query("type") Integer type,
                                         @Query("orderBy") Integer orderBy);
    /**
     * 获取通知消息
     *
     * @param token
     * @param page
     * @param count
     * @return
     */
    @GET("/zcosmetics/user/getTongzhiMessage")
    Call<Result<PagingParent<NotificationMessage>>> getTongzhiMessage(
            @Header("Lipstick-Token") String token,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 获取产品地区列表
     */
    @GET("zcosmetics/product/getShopListNew")
    Call<Result<NewShop>> getShopListNew(@Header("Lipstick-Token") String token,
                                         @Query("productId") Long productId,
                                         @Query("type") Integer type,
                                         @Query("orderBy") Integer orderBy);

    /**
     * 获取投诉选项列表
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/product/getReportOptionList")
    Call<Result<List<Option>>> getReportOptionList(@Header("Lipstick-Token") String token);

    /**
     * 举报评论
     *
     * @param token
     * @param type
     * @param commentId 评论ID
     * @param optionId  选项ID
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/product/reportComment")
    Call<Result<Object>> reportComment(@Header("Lipstick-Token") String token,
                                        @Field("type") Integer type,
                                        @Field("commentId") Long commentId,
                                        @Field("optionId") Long optionId);

    /**
     * 查询用户的评论
     *
     * @param token
     * @param page
     * @param count
     * @return
     */
    @GET("zcosmetics/user/getCommentMessage")
    Call<Result<MyComment>> getCommentMessage(
            @Header("Lipstick-Token") String token,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 查询首页朋友的评论
     *
     * @param token
     * @return
     */
    @GET("/zcosmetics/user/getCommentList")
    Call<Result<FrendsComment>> getFrendsComments(
            @Header("Lipstick-Token") String token,
            @Query("page") Integer page,
            @Query("count") Integer count);

    /**
     * 获取app等版本信息
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/app/getApp")
    Call<Result<String>> getApp(@Header("Lipstick-Token") String token,
                                @Query("channel") String channel);

    /**
     * 用户签到
     */
    @POST("zcosmetics/user/signin")
    Call<Result<SignInData>> sign(@Header("Lipstick-Token") String token);

    /**
     * 获取用户积分等信息
     *
     * @param token
     * @return
     */
    @POST("zcosmetics/activity/signinTotal")
    Call<Result<Object>> getIntegral(@Header("Lipstick-Token") String token);

    /**
     * 获取积分任务信息
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/user/integralTask")
    Call<Result<IntegrationTaskData>> integralTask(@Header("Lipstick-Token") String token);

    /**
     * 积分兑换商品
     *
     * @param token
     * @param goodsId
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/shop/exchangeGoods")
    Call<Result<Object>> exchangeGoods(@Header("Lipstick-Token") String token,
                                       @Field("goodsId") Long goodsId);

    /**
     * 积分兑换记录
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/user/orderRecord")
    Call<Result<OrderRecordData>> orderRecord(@Header("Lipstick-Token") String token,
                                              @Query("page") Integer page,
                                              @Query("count") Integer count,
                                              @Query("userId") long userId);

    /**
     * Posts a JSON body for one shelf id. shelfId is a primitive long placed in the path, so it is
     * always present and written in decimal. The body is a prebuilt okhttp RequestBody, so
     * Retrofit's converter does not touch it and the caller must serialize the fields itself. The
     * fixed Content-Type header from the annotation replaces the body's own media type, and Accept
     * asks for JSON back. rePayment sends the token, a path id and a RequestBody to a second
     * endpoint, and both decode to AppPaymentResult.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("zcosmetics/shelf/goodsShelfBuy/{shelfId}")
    Call<Result<AppPaymentResult>> goodsShelfBuy(@Header("Lipstick-Token") String token,
                                                 @Path("shelfId") long shelfId, @Body RequestBody body);


    /**
     * Has the same shape as goodsShelfBuy: shelfId in the path, a caller-built RequestBody sent as
     * given, and the fixed JSON Content-Type and Accept headers from the annotation. A primitive
     * long path parameter cannot be null, so every request names a shelf, and the id is written in
     * decimal: 1024 gives zcosmetics/shelf/rePayment/1024. Both methods return AppPaymentResult,
     * so a caller can handle either reply with the same parsing code.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("zcosmetics/shelf/rePayment/{shelfId}")
    Call<Result<AppPaymentResult>> rePayment(@Header("Lipstick-Token") String token,
                                                 @Path("shelfId") long shelfId, @Body RequestBody body);

    /**
     * 货架商品列表
     *
     * @param token
     * @param status
     * @param channel
     * @return
     */
    @GET("zcosmetics/shelf/goodsShelf/{status}/{channel}")
    Call<Result<PagingParent<ProductReservation>>> goodsShelf(@Header("Lipstick-Token") String token,
                                                              @Path("status") int status,
                                                              @Path("channel") int channel,
                                                              @Query("page") Integer page,
                                                              @Query("count") Integer count);

    /**
     * 其他商家的货架商品列表
     *
     * @param token
     * @param userId
     * @param channel
     * @return
     */
    @GET("zcosmetics/user/otherMerchantGoodsList")
    Call<Result<PagingParent<ProductReservation>>> otherMerchantGoodsList(@Header("Lipstick-Token") String token,
                                                              @Query("userId") long userId,
                                                              @Query("channel") int channel,
                                                              @Query("page") Integer page,
                                                              @Query("count") Integer count);


    /**
     * 积分抽奖商品
     *
     * @param token
     * @param goodsId
     * @param integral 积分
     * @return
     */
    @FormUrlEncoded
    @POST("zcosmetics/shop/drawGoods")
    Call<Result<Object>> drawGoods(@Header("Lipstick-Token") String token,
                                   @Field("goodsId") Long goodsId,
                                   @Field("integral") Integer integral);

    /**
     * 抽奖记录
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/shop/drawRecord")
    Call<Result<Object>> drawRecord(@Header("Lipstick-Token") String token);


    /**
     * 提交抽奖收货地址
     *
     * @param token
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("zcosmetics/user/userDrawAddress")
    Call<Result<Object>> userDrawAddress(@Header("Lipstick-Token") String token,
                                         @Body RequestBody body);

    /**
     * 送积分接口
     *
     * @param token
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("zcosmetics/user/userReward")
    Call<Result<Object>> userReward(@Header("Lipstick-Token") String token,
                                    @Body RequestBody body);

    /**
     * 用户绑定的信息
     *
     * @param token
     * @return
     */
    @GET("zcosmetics/user/userThirdInfo")
    Call<Result<BackstagePagingParent<BindingInformation>>> userThirdInfo(@Header("Lipstick-Token") String token);

    /**
     * 用户转发抽奖截止页面
     *
     * @param token
     * @return
     */
    @POST("zcosmetics/user/shareAddDrawCount")
    Call<Result<Object>> shareAddDrawCount(@Header("Lipstick-Token") String token);

    /**
     * 新发布笔记
     */
    @Multipart
    @POST("zcosmetics/news/releaseNews")
    Call<Result<Long>> releaseNews(
            @Header("Lipstick-Token") String token,
            @Part MultipartBody.Part news,
            @Part MultipartBody.Part newsInfo,
            @Part List<MultipartBody.Part> images,
            @Part List<MultipartBody.Part> videos,
            @Part List<MultipartBody.Part> audios);

    /**
     * 新发布笔记
     */
    @Multipart
    @POST("zcosmetics/news/releaseNews")
    Call<Result<Long>> releaseNews(
            @Header("Lipstick-Token") String token,
            @Part MultipartBody.Part news,
            @Part MultipartBody.Part newsInfo,
            @Part MultipartBody.Part ratingScore,
            @Part List<MultipartBody.Part> images,
            @Part List<MultipartBody.Part> videos,
            @Part List<MultipartBody.Part> audios);

    /**
     * 新发布笔记
     */
    @Multipart
    @POST("zcosmetics/news/releaseNewsN")
    Call<Result<ReleaseResult>> releaseNewsN(
            @Header("Lipstick-Token") String token,
            @Part MultipartBody.Part news,
            @Part MultipartBody.Part newsInfo,
            @Part List<MultipartBody.Part> images,
            @Part List<MultipartBody.Part> videos,
            @Part List<MultipartBody.Part> audios);

    /**
     * 新发布笔记
     */
    @Multipart
    @POST("zcosmetics/news/releaseNewsN")
    Call<Result<ReleaseResult>> releaseNewsN(
            @Header("Lipstick-Token") String token,
            @Part MultipartBody.Part news,
            @Part MultipartBody.Part newsInfo,
            @Part MultipartBody.Part ratingScore,
            @Part List<MultipartBody.Part> images,
            @Part List<MultipartBody.Part> videos,
            @Part List<MultipartBody.Part> audios);

    /**
     * 新发布笔记(断点续传接口)
     */
    @Multipart
    @POST("zcosmetics/{version}/news/releaseNews")
    Call<Result<ReleaseResult>> releaseNewsBreakpoint(
            @Header("Lipstick-Token") String token,
            @Part MultipartBody.Part news,
            @Part MultipartBody.Part newsInfo,
            @Part List<MultipartBody.Part> images,
            @Part List<MultipartBody.Part> videos,
            @Part List<MultipartBody.Part> audios,
            @Path("version") String version,
            @Part MultipartBody.Part newsUniqueId);

    /**
     * 新发布笔记(断点续传接口)
     */
    @Multipart
    @POST("zcosmetics/{version}/news/releaseNews")
    Call<Result<ReleaseResult>> releaseNewsBreakpoint(
            @Header("Lipstick-Token") String token,
            @Part MultipartBody.Part news,
            @Part MultipartBody.Part newsInfo,
            @Part MultipartBody.Part ratingScore,
            @Part List<MultipartBody.Part> images,
            @Part List<MultipartBody.Part> videos,
            @Part List<MultipartBody.Part> audios,
            @Path("version") String version,
            @Part MultipartBody.Part newsUniqueId);
}
