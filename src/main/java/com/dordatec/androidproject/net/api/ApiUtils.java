/*
 * Wraps each call to the LipstickApi Retrofit interface so that callers pass only the request's
 * own values and a Retrofit Callback, and the result arrives on that callback after Call.enqueue.
 * Every wrapper first reads the saved user's token through getToken, and list wrappers add a fixed
 * page size: 20 in most places and 21 in the search and shop-goods calls. Most methods send their
 * request at once. The comment, release, avatar, background and question methods first build
 * multipart parts, and when images are attached they compress them with Tiny and enqueue only
 * after every file has become a part. The Context given at construction is used only to look up
 * the saved user on each call, so a login or logout between calls changes the token that the next
 * request carries.
 */
package com.dordatec.androidproject.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.dordatec.androidproject.util.NetUtil;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.Result;
import com.dordatec.core.net.RetrofitUtils;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.http.Body;

/**
 * Holds no per-request state: apart from the Context for token lookup, the only field is the
 * Retrofit proxy built in the constructor, so one instance can issue any number of requests.
 */
public class ApiUtils {
    /**
     * Read only by getToken, which loads the saved user from it on every request; the reference is
     * kept for the life of this object.
     */
    private Context mContext;

    /**
     * Created once per instance from the network type name read at construction time; every public
     * method sends its request through this proxy.
     */
    private LipstickApi mLipstickApi;

    /**
     * Builds the client with the current network type name only; use the two-argument constructor
     * when an endTime must also reach RetrofitUtils.
     */
    public ApiUtils(Context context) {
        mContext = context;
        this.mLipstickApi = RetrofitUtils.newInstance(LipstickApi.class, NetUtil.getNetWorkTypeName());
    }


    /**
     * Same as the one-argument constructor, except that endTime is passed on to
     * RetrofitUtils.newInstance as a third argument; what it changes is decided there.
     */
    public ApiUtils(Context context, Long endTime) {
        mContext = context;
        this.mLipstickApi = RetrofitUtils.newInstance(LipstickApi.class, NetUtil.getNetWorkTypeName(), endTime);
    }

    /**
     * The token is looked up fresh for each request and never cached, so a token saved after this
     * object was built is still used. A null or empty userToken becomes the empty string, so calls
     * made with no saved token still pass a token argument, just an empty one.
     */
    private String getToken() {
        User user = SharedUtils.getUser(mContext);
        return TextUtils.isEmpty(user.userToken) ? "" : user.userToken;
    }

    /**
     * pageNo is passed straight through and the page size is fixed at 20, which most list wrappers
     * below share; the search wrappers use 21.
     */
    public void getHomeList(Integer pageNo, Callback<Result<Home>> callback) {
        mLipstickApi.getHomeList(getToken(), pageNo, 20).enqueue(callback);
    }

    /**
     * Calls the two-argument getBannerList on the API with the type unchanged; the paged
     * getBannerList wrapper further down calls a different overload that adds a size.
     */
    public void getBannersList(Integer type, Callback<Result<Banners>> callback) {
        mLipstickApi.getBannerList(getToken(), type).enqueue(callback);
    }

    /**
     * The result is a raw Gson JsonObject, so the caller reads each config key itself; loadConfig
     * instead maps its response to BasicParameter.
     */
    public void loadDefaultConfig(Callback<Result<JsonObject>> callback) {
        mLipstickApi.loadDefaultConfig(getToken()).enqueue(callback);
    }

    /**
     * Paged like getHomeList: the caller's pageNo, then a fixed size of 20.
     */
    public void getTopicList(Integer pageNo, Callback<Result<PagingParent<Topic>>> callback) {
        mLipstickApi.getTopicList(getToken(), pageNo, 20).enqueue(callback);
    }

    /**
     * 获取推荐话题
     */
    public void getRecommendTopicList(Callback<Result<List<Topic>>> callback) {
        // Takes no paging or filter values; only the token is sent.
        mLipstickApi.getRecommendTopicList(getToken()).enqueue(callback);
    }

    public void getColorList(Callback<Result<List<ColorSeries>>> callback) {
        // Only the token is sent; the result is the full list of ColorSeries, with no paging.
        mLipstickApi.getColorList(getToken()).enqueue(callback);
    }


    public void getNewProduct(Callback<Result<List<NewProduct>>> callback) {
        // Only the token is sent, and the result is an unpaged list of NewProduct, the same
        // element type that getRecommendProduct returns.
        mLipstickApi.getNewProduct(getToken()).enqueue(callback);
    }

    /**
     * Both lastId and pageNo are sent, in that order, followed by a page size of 20; the caller
     * decides which of them matters for a given type.
     */
    public void getProductList(Integer type, Long lastId, Integer pageNo, Callback<Result<PagingParent<Product>>> callback) {
        mLipstickApi.getProductList(getToken(), type, lastId, pageNo, 20).enqueue(callback);
    }

    /**
     * Shares the NewProduct element type with getNewProduct but calls a separate endpoint.
     */
    public void getRecommendProduct(Callback<Result<List<NewProduct>>> callback) {
        mLipstickApi.getRecommendProduct(getToken()).enqueue(callback);
    }

    public void getBannerDetail(Long id, Callback<Result<Banner>> callback) {
        mLipstickApi.getBannerDetail(getToken(), id).enqueue(callback);
    }

    /**
     * Filters brands by productType; the getBrandListByCategoryId wrapper below returns the same
     * BrandList type keyed by a category id.
     */
    public void getBrandListForProduct(Integer productType, Callback<Result<List<BrandList>>> callback) {
        mLipstickApi.getBrandListForProduct(getToken(), productType).enqueue(callback);
    }

    public void getBrandListByCategoryId(Integer categoryId, Callback<Result<List<BrandList>>> callback) {
        mLipstickApi.getBrandListByCategoryId(getToken(), categoryId).enqueue(callback);
    }

    /**
     * Result is every Product for the given brandId in one list, with no paging values sent.
     */
    public void getProductListForProduct(Long brandId, Callback<Result<List<Product>>> callback) {
        mLipstickApi.getProductListForProduct(getToken(), brandId).enqueue(callback);
    }

    /**
     * Sends a single productId and receives a plain list of Product.
     */
    public void getAiProductList(Long productId, Callback<Result<List<Product>>> callback) {
        mLipstickApi.getAiProductList(getToken(), productId).enqueue(callback);
    }

    /**
     * The fixed size of 20 goes between merchantId and sort in the API call, so callers supply
     * only the product id, merchant id and sort.
     */
    public void getProductDetail(Long productId, Integer merchantId, Integer sort, Callback<Result<ProductDetailParent>> callback) {
        mLipstickApi.getProductDetail(getToken(), productId, merchantId, 20, sort).enqueue(callback);
    }

    /**
     * The API receives merchantId, productId, a size of 20 and sort, in the wrapper's own order.
     * Here merchantId is a Long and productId an Integer, the reverse of the types used by
     * getProductDetail.
     */
    public void getCommentDetail(Long merchantId, Integer productId, Integer sort, Callback<Result<PagingParent<Comment>>> callback) {
        mLipstickApi.getCommentDetail(getToken(), merchantId, productId, 20, sort).enqueue(callback);
    }

    /**
     * Builds a productId part, a commentContent part and one commentValue part per array entry, so
     * an array of {"a","b"} yields two parts both named commentValue. With no images the request
     * goes out immediately. With images each one is compressed on its own, and the request is sent
     * from inside whichever compression callback brings the image part list up to fileList.size().
     * Both commentValue and fileList are iterated, so neither may be null.
     */
    public void commentProduct(Long productId, String content, String[] commentValue, ArrayList<ImageItem> fileList, Callback<Result<Object>> callback) {
        MultipartBody.Part productId_part = MultipartBody.Part.createFormData("productId", String.valueOf(productId));
        MultipartBody.Part commentContent = MultipartBody.Part.createFormData("commentContent", content);
        List<MultipartBody.Part> commentValuelPartRequests = new ArrayList<>();
        List<MultipartBody.Part> commentImageList = new ArrayList<>();
        for (String value : commentValue) {
            commentValuelPartRequests.add(MultipartBody.Part.createFormData("commentValue", value));
        }

        Log.e("jiaEEEX", "file=-------------------------------");
        List<String> pathList = new ArrayList<>();

        for (ImageItem item : fileList) {
            pathList.add(item.path);
        }

        // An empty list skips Tiny entirely and the else branch sends the request with an empty
        // commentImageList.
        if (fileList.size() > 0) {
            Log.e("jiaEEEX", "file=111111111111");
            for (ImageItem item : fileList) {
                // A fresh default options object for each image, so Tiny picks the output size and
                // location for each file itself.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(item.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + isSuccess);
                        // When compression reports failure, the original picture at item.path is
                        // uploaded instead, so every image still yields one part and the count
                        // below can reach fileList.size().
                        File file = new File(isSuccess ? outfile : item.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        // Every image uses the same part name, commentImageList, together with its
                        // own file name, so the server receives one repeated field holding all
                        // images.
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("commentImageList", file.getName(), reqFile);
                        commentImageList.add(multi);
                        // This check works as a completion counter. Parts are appended as
                        // compressions finish, which is completion order rather than fileList
                        // order, and only the callback that appends the last part sends the
                        // request. For example, with three images the first two callbacks see
                        // sizes 1 and 2 and do nothing, and the third sees 3 and enqueues.
                        if (commentImageList.size() == fileList.size()) {
                            mLipstickApi.commentProduct(getToken(), productId_part, commentContent, commentValuelPartRequests, commentImageList).enqueue(callback);
                        }
                    }
                });
            }
        } else {
            mLipstickApi.commentProduct(getToken(), productId_part, commentContent, commentValuelPartRequests, commentImageList).enqueue(callback);
        }
    }


    /**
     * Same flow as the productId overload, but the target is named by itemInfoId and merchantId
     * parts, and the request goes through the API overload that takes both parts.
     */
    public void commentProduct(Long itemInfoId, Long merchantId, String content, String[] commentValue, ArrayList<ImageItem> fileList, Callback<Result<Object>> callback) {
        MultipartBody.Part itemInfoId_part = MultipartBody.Part.createFormData("itemInfoId", String.valueOf(itemInfoId));
        MultipartBody.Part merchantId_part = MultipartBody.Part.createFormData("merchantId", String.valueOf(merchantId));
        MultipartBody.Part commentContent = MultipartBody.Part.createFormData("commentContent", content);
        List<MultipartBody.Part> commentValuelPartRequests = new ArrayList<>();
        List<MultipartBody.Part> commentImageList = new ArrayList<>();
        // Each commentValue entry becomes its own repeated part, as in the other overload, so an
        // empty array sends no commentValue parts at all.
        for (String value : commentValue) {
            commentValuelPartRequests.add(MultipartBody.Part.createFormData("commentValue", value));
        }

        List<String> pathList = new ArrayList<>();

        for (ImageItem item : fileList) {
            pathList.add(item.path);
        }

        // With no images the else branch sends at once; otherwise one Tiny compression is started
        // per image and the loop returns without sending anything.
        if (fileList.size() > 0) {
            for (ImageItem item : fileList) {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(item.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        File file = new File(outfile);
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("commentImageList", file.getName(), reqFile);
                        commentImageList.add(multi);
                        // The same completion count as the productId overload applies: the request
                        // leaves only from the callback that brings commentImageList up to
                        // fileList.size().
                        if (commentImageList.size() == fileList.size()) {
                            mLipstickApi.commentProduct(getToken(), itemInfoId_part, merchantId_part, commentContent, commentValuelPartRequests, commentImageList).enqueue(callback);
                        }
                    }
                });
            }
        } else {
            mLipstickApi.commentProduct(getToken(), itemInfoId_part, merchantId_part, commentContent, commentValuelPartRequests, commentImageList).enqueue(callback);
        }
    }

    /**
     * Sends plain values, not multipart: merchantId, commentId, replyCommentId, then the value and
     * content strings, in the wrapper's order.
     */
    public void commentComment(Long merchantId, Long commentId, Long replyCommentId, String commentValue, String commentContent, Callback<Result<Object>> callback) {
        mLipstickApi.commentComment(getToken(), merchantId, commentId, replyCommentId, commentValue, commentContent).enqueue(callback);
    }

    /**
     * type, commentId and status are forwarded unchanged and in the same order; the caller
     * supplies the desired status explicitly.
     */
    public void likeComment(Integer type, Long commentId, Integer status, Callback<Result<Object>> callback) {
        mLipstickApi.likeComment(getToken(), type, commentId, status).enqueue(callback);
    }

    public void getReportOptionList(Callback<Result<List<Option>>> callback) {
        mLipstickApi.getReportOptionList(getToken()).enqueue(callback);
    }

    /**
     * type, commentId and idDetail are sent in that order; the caller would normally pick idDetail
     * from the options returned by getReportOptionList.
     */
    public void reportComment(Integer type, Long commentId, Long idDetail, Callback<Result<Object>> callback) {
        mLipstickApi.reportComment(getToken(), type, commentId, idDetail).enqueue(callback);
    }

    /**
     * Takes an array, so several products can be collected or uncollected with a single status in
     * one request.
     */
    public void collectProduct(Long[] productId, Integer status, Callback<Result<Object>> callback) {
        mLipstickApi.collectProduct(getToken(), productId, status).enqueue(callback);
    }

    public void getUserColorTest(Long productId, Callback<Result<ColorTest>> callback) {
        mLipstickApi.getUserColorTest(getToken(), productId).enqueue(callback);
    }

    /**
     * No page size is added here; only productId, sort and pageNo are sent, and the result is a
     * plain list, unlike the paged wrappers.
     */
    public void getShopList(Long productId, Integer sort, Integer pageNo, Callback<Result<List<Shop>>> callback) {
        mLipstickApi.getShopList(getToken(), productId, sort, pageNo).enqueue(callback);
    }

    /**
     * Same values as getShopList, but it calls a different endpoint whose result is a single
     * NewShop object.
     */
    public void getShopListNew(Long productId, Integer sort, Integer pageNo, Callback<Result<NewShop>> callback) {
        mLipstickApi.getShopListNew(getToken(), productId, sort, pageNo).enqueue(callback);
    }

    /**
     * Longitude, latitude and cityCode are strings forwarded exactly as given, followed by type,
     * in the wrapper's parameter order.
     */
    public void collectShop(Long shopId, Integer status, String currentLongitude, String currentLatitude, String cityCode, Integer type, Callback<Result<Object>> callback) {
        mLipstickApi.collectShop(getToken(), shopId, status, currentLongitude, currentLatitude, cityCode, type).enqueue(callback);
    }

    /**
     * The first of three getNewsList overloads: newsType, pageNo and a size of 20, with no lastId.
     */
    public void getNewsList(Integer newsType, Integer pageNo, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.getNewsList(getToken(), newsType, pageNo, 20).enqueue(callback);
    }

    /**
     * Same as the overload above, with lastId appended after the size of 20.
     */
    public void getNewsList(Integer newsType, Integer pageNo, long lastId, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.getNewsList(getToken(), newsType, pageNo, 20, lastId).enqueue(callback);
    }

    /**
     * Argument order differs from getNewsList: the size of 20 comes before pageNo, and type goes
     * last.
     */
    public void getCategoryNewsList(Integer merchantId, Integer id, Integer pageNo, int type, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.getCategoryNewsList(getToken(), merchantId, id, 20, pageNo, type).enqueue(callback);
    }

    /**
     * pageNo comes before the fixed size of 20, and newsId is sent last as a string.
     */
    public void searchNewsTopic(Integer pageNo, String newsId, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.searchNewsTopic(getToken(), pageNo, 20, newsId).enqueue(callback);
    }

    /**
     * The API call carries type, newsId, a size of 20, pageNo and lastId, in that order.
     */
    public void relevantNote(Integer type, Integer newsId, Integer pageNo, int newsType, long lastId, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.relevantNote(getToken(), type, newsId, 20, pageNo, lastId).enqueue(callback);
    }

    public void getBrandListForNews(Integer brandId, Callback<Result<List<Brand>>> callback) {
        mLipstickApi.getBrandListForNews(getToken(), brandId).enqueue(callback);
    }

    /**
     * The result is a list of Series for the given brandId, not a list of Product.
     */
    public void getProductListForNews(Long brandId, Callback<Result<List<Series>>> callback) {
        mLipstickApi.getProductListForNews(getToken(), brandId).enqueue(callback);
    }

    /**
     * 发布
     */
    public void releaseNews(Integer type, String title, String newsTopic, ArrayList<ImageItem> fileList,
                            ArrayList<String> newsLocationList, ArrayList<String> newsProductList, Callback<Result<Long>> callback) {
        // Two mirrored branches. A null or empty newsTopic leaves out the newsTopic part and uses
        // the API overload without it; otherwise that part is built and sent. Within each branch,
        // type 2 uploads the files from their original paths synchronously inside the loop, while
        // any other type compresses each image first and assembles its parts in the compression
        // callback.
        if (newsTopic == null || newsTopic.equals("")) {
            MultipartBody.Part type_part = MultipartBody.Part.createFormData("type", String.valueOf(type));
            MultipartBody.Part newsTitle = MultipartBody.Part.createFormData("newsTitle", title);
            List<MultipartBody.Part> newsFileList = new ArrayList<>();
            List<MultipartBody.Part> newsLocationListPart = new ArrayList<>();
            List<MultipartBody.Part> newsProductListPart = new ArrayList<>();

            // fileList, newsLocationList and newsProductList are read at the same index, so both
            // string lists must hold at least fileList.size() entries, or get(i) throws
            // IndexOutOfBoundsException.
            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    ImageItem imageItem = fileList.get(i);
                    String newsLocationString = newsLocationList.get(i);
                    String newsProductListString = newsProductList.get(i);

                    // type is an Integer compared with 2 by unboxing, so a null type throws
                    // NullPointerException here. It reaches this point only when fileList is
                    // non-empty, because the earlier String.valueOf call just yields "null".
                    if (type == 2) {
                        // The file is read from its original path; no copy or compressed version
                        // is made.
                        File file = new File(imageItem.path);
                        Log.e("releaseNews", "上传路径:" + imageItem.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                        newsFileList.add(multi);

                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                        // In this branch the loop runs synchronously, so the sizes match only on
                        // the final iteration, and the request is enqueued once after every part
                        // is built.
                        if (newsFileList.size() == fileList.size()) {
                            Log.e("releaseNews", "上传到服务器");
                            mLipstickApi.releaseNews(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                        }

                    } else {
                        // Each image is compressed independently. Its location and product parts
                        // are added inside the same callback, so even when callbacks finish out of
                        // order, the nth file part stays paired with the nth location part and the
                        // nth product part.
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        Tiny.getInstance().source(imageItem.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + isSuccess);
                                // Falls back to the original path when compression fails, so the
                                // count below still reaches fileList.size().
                                File file = new File(isSuccess ? outfile : imageItem.path);
                                Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                                RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                                newsFileList.add(multi);

                                newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                                newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                                // The same completion counter as in commentProduct: the callback
                                // that brings newsFileList up to fileList.size() sends the
                                // request.
                                if (newsFileList.size() == fileList.size()) {
                                    mLipstickApi.releaseNews(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                                }
                            }
                        });
                    }
                }
            } else {
                // With no files, the type and title go out with three empty lists.
                mLipstickApi.releaseNews(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
            }

        } else {
            // Topic branch: the flow is the same as above, but every request also carries the
            // newsTopic part.
            MultipartBody.Part type_part = MultipartBody.Part.createFormData("type", String.valueOf(type));
            MultipartBody.Part newsTitle = MultipartBody.Part.createFormData("newsTitle", title);
            MultipartBody.Part newsTopicPart = MultipartBody.Part.createFormData("newsTopic", newsTopic);
            List<MultipartBody.Part> newsFileList = new ArrayList<>();
            List<MultipartBody.Part> newsLocationListPart = new ArrayList<>();
            List<MultipartBody.Part> newsProductListPart = new ArrayList<>();

            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    ImageItem imageItem = fileList.get(i);
                    String newsLocationString = newsLocationList.get(i);
                    String newsProductListString = newsProductList.get(i);

                    if (type == 2) {
                        File file = new File(imageItem.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                        newsFileList.add(multi);

                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                        // The loop is synchronous here too, so the sizes match only on the last
                        // pass, and the topic overload is enqueued once.
                        if (newsFileList.size() == fileList.size()) {
                            mLipstickApi.releaseNews(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                        }
                    } else {
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        // Per-image compression with the location and product parts added in the
                        // callback, so the three lists grow together in completion order.
                        Tiny.getInstance().source(imageItem.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + isSuccess);
                                File file = new File(outfile);
                                Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                                RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                                newsFileList.add(multi);

                                newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                                newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                                // The callback that completes the set sends the request, using the
                                // overload that includes newsTopicPart.
                                if (newsFileList.size() == fileList.size()) {
                                    mLipstickApi.releaseNews(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                                }
                            }
                        });
                    }
                }

            } else {
                mLipstickApi.releaseNews(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
            }

        }
    }

    /**
     * Takes the same inputs as releaseNews but returns a ReleaseResult. For types other than 2,
     * all images are compressed in one Tiny batch call instead of one call per image, so a single
     * callback sends the request.
     */
    public void releaseNewsN(Integer type, String title, String newsTopic, ArrayList<ImageItem> fileList,
                             ArrayList<String> newsLocationList, ArrayList<String> newsProductList, Callback<Result<ReleaseResult>> callback) {
        if (newsTopic == null || newsTopic.equals("")) {
            MultipartBody.Part type_part = MultipartBody.Part.createFormData("type", String.valueOf(type));
            MultipartBody.Part newsTitle = MultipartBody.Part.createFormData("newsTitle", title);
            List<MultipartBody.Part> newsFileList = new ArrayList<>();
            List<MultipartBody.Part> newsLocationListPart = new ArrayList<>();
            List<MultipartBody.Part> newsProductListPart = new ArrayList<>();
            // Original paths are collected in loop order and given to the batch compression once
            // the loop reaches the last file.
            List<String> pathList = new ArrayList<>();

            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    ImageItem imageItem = fileList.get(i);
                    String newsLocationString = newsLocationList.get(i);
                    String newsProductListString = newsProductList.get(i);

                    // As in releaseNews, type 2 skips compression and builds each part directly
                    // from imageItem.path inside the loop.
                    if (type == 2) {
                        File file = new File(imageItem.path);
                        Log.e("releaseNews", "上传路径:" + imageItem.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                        newsFileList.add(multi);

                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                        // The loop is synchronous, so this is true only on the final pass; with
                        // three files, passes 0 and 1 only add parts and pass 2 sends.
                        if (newsFileList.size() == fileList.size()) {
                            Log.e("releaseNews", "上传到服务器");
                            mLipstickApi.releaseNewsN(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                        }

                    } else {

                        // Location and product parts are added synchronously in input order,
                        // before any compression, whereas releaseNews adds them inside each
                        // compression callback.
                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));
                        pathList.add(imageItem.path);

                        // The batch starts only on the last iteration, once every path has been
                        // collected. For example, with three images, iterations 0 and 1 only
                        // collect paths, and iteration 2 launches a single batchCompress over all
                        // three.
                        if (pathList.size() == fileList.size()) {
                            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            // Kept final so the callback can fall back to the original paths.
                            final String[] paths = pathList.toArray(new String[pathList.size()]);
                            Tiny.getInstance().source(paths).batchAsFile().withOptions(options).batchCompress(new com.zxy.tiny.callback.FileBatchCallback() {
                                @Override
                                public void callback(boolean isSuccess, String[] outfile) {
                                    // On success the compressed outputs are uploaded in the order
                                    // Tiny returns them; on failure every original path is
                                    // uploaded instead.
                                    for (String file : isSuccess ? outfile : paths) {
                                        File file1 = new File(file);
                                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file1);
                                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file1.getName(), reqFile);
                                        newsFileList.add(multi);
                                    }

                                    // Sent once, after the loop over the batch results, so no
                                    // counter is needed: one callback covers all files.
                                    mLipstickApi.releaseNewsN(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                                }
                            });
                        }
                    }

                }
            } else {
                // With no files, type and title are sent with empty file, location and product
                // lists.
                mLipstickApi.releaseNewsN(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
            }

        } else {
            // Topic branch: the same as the branch above, but every request also includes the
            // newsTopic part.
            MultipartBody.Part type_part = MultipartBody.Part.createFormData("type", String.valueOf(type));
            MultipartBody.Part newsTitle = MultipartBody.Part.createFormData("newsTitle", title);
            MultipartBody.Part newsTopicPart = MultipartBody.Part.createFormData("newsTopic", newsTopic);
            List<MultipartBody.Part> newsFileList = new ArrayList<>();
            List<MultipartBody.Part> newsLocationListPart = new ArrayList<>();
            List<MultipartBody.Part> newsProductListPart = new ArrayList<>();
            List<String> pathList = new ArrayList<>();

            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    ImageItem imageItem = fileList.get(i);
                    String newsLocationString = newsLocationList.get(i);
                    String newsProductListString = newsProductList.get(i);

                    if (type == 2) {
                        File file = new File(imageItem.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                        newsFileList.add(multi);

                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                        // The loop is synchronous, so the topic overload is enqueued once, on the
                        // last pass.
                        if (newsFileList.size() == fileList.size()) {
                            mLipstickApi.releaseNewsN(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                        }
                    } else {
                        // Location and product parts are added immediately in input order, and the
                        // path is kept for the batch.
                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));
                        pathList.add(imageItem.path);

                        // The batch starts on the last iteration, after all paths are collected,
                        // and its single callback sends the request.
                        if (pathList.size() == fileList.size()) {
                            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            Tiny.getInstance().source(pathList.toArray(new String[pathList.size()])).batchAsFile().withOptions(options).batchCompress(new com.zxy.tiny.callback.FileBatchCallback() {
                                @Override
                                public void callback(boolean isSuccess, String[] outfile) {
                                    for (String file : outfile) {
                                        File file1 = new File(file);
                                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file1);
                                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file1.getName(), reqFile);
                                        newsFileList.add(multi);
                                    }

                                    // Enqueued once, after every returned file has become a
                                    // newsFileList part.
                                    mLipstickApi.releaseNewsN(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
                                }
                            });
                        }
                    }
                }

            } else {
                mLipstickApi.releaseNewsN(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart).enqueue(callback);
            }
        }
    }


    /**
     * Image-detail endpoint keyed only by newsId; getNewsDetail below reaches image details
     * through a different API method.
     */
    public void getImageNewsDetail(Long newsId, Callback<Result<ImageNewsDetail>> callback) {
        mLipstickApi.getImageNewsDetail(getToken(), newsId).enqueue(callback);
    }

    public void getVideoNewsDetail(Long newsId, Callback<Result<VideoNewsDetail>> callback) {
        mLipstickApi.getVideoNewsDetail(getToken(), newsId).enqueue(callback);
    }

    /**
     * Chooses the endpoint by newsType: 1 and 3 call the image-detail endpoint with newsType
     * forwarded, and 2 calls the video-detail endpoint without it. Both return a NewsDetail. Any
     * other value enqueues nothing, so the callback is never invoked.
     */
    public void getNewsDetail(int newsType, Long newsId, Callback<Result<NewsDetail>> callback) {
        // type 1、3 走图片详情，2 走视频详情
        if (newsType == 1 || newsType == 3) {
            mLipstickApi.getImageNewDetail(getToken(), newsId, newsType).enqueue(callback);
        } else if (newsType == 2) {
            mLipstickApi.getVideoNewDetail(getToken(), newsId).enqueue(callback);
        }
    }

    /**
     * merchantId, productId and sort are sent without any page size, and the result is an unpaged
     * list.
     */
    public void getRecommendListNews(Long merchantId, Integer productId, Integer sort, Callback<Result<List<RecommendNews>>> callback) {
        mLipstickApi.getRecommendListNews(getToken(), merchantId, productId, sort).enqueue(callback);
    }

    /**
     * The API receives merchantId, productId, pageNo, a size of 20 and sort, in that order.
     */
    public void getNewsRootMerchantComment(Long merchantId, Long productId, Integer pageNo, Integer sort, Callback<Result<PagingParent<Comment>>> callback) {
        mLipstickApi.getNewsRootMerchantComment(getToken(), merchantId, productId, pageNo, 20, sort).enqueue(callback);
    }

    /**
     * Like getNewsRootMerchantComment without productId: merchantId, pageNo, a size of 20, then
     * sort.
     */
    public void getNewsRootComment(Long merchantId, Integer pageNo, Integer sort, Callback<Result<PagingParent<Comment>>> callback) {
        mLipstickApi.getNewsRootComment(getToken(), merchantId, pageNo, 20, sort).enqueue(callback);
    }

    /**
     * Like commentProduct but with no commentValue parts. With images, each one is compressed, and
     * the request goes out from the callback that completes the set; with none, it is sent
     * immediately.
     */
    public void commentNews(Long newsId, String content, ArrayList<ImageItem> fileList, Callback<Result<Object>> callback) {
        MultipartBody.Part newsId_part = MultipartBody.Part.createFormData("newsId", String.valueOf(newsId));
        MultipartBody.Part commentContent_part = MultipartBody.Part.createFormData("commentContent", content);
        List<MultipartBody.Part> commentImageList = new ArrayList<>();

        Log.e("jiaEEEX", "111111111111111111111111");
        List<String> pathList = new ArrayList<>();

        for (ImageItem item : fileList) {
            pathList.add(item.path);
        }

        if (fileList.size() > 0) {
            Log.e("jiaEEEX", "file=111111111111");
            for (ImageItem item : fileList) {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(item.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + isSuccess);
                        File file = new File(outfile);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("commentImageList", file.getName(), reqFile);
                        commentImageList.add(multi);
                        // Completion counter: only the callback that brings commentImageList up to
                        // fileList.size() enqueues the request, so with two images the first
                        // callback does nothing.
                        if (commentImageList.size() == fileList.size()) {
                            mLipstickApi.commentNews(getToken(), newsId_part, commentContent_part, commentImageList).enqueue(callback);
                        }
                    }
                });
            }
        } else {
            mLipstickApi.commentNews(getToken(), newsId_part, commentContent_part, commentImageList).enqueue(callback);
        }

    }

    /**
     * The id and status are forwarded unchanged; the caller sets status to the state it wants.
     */
    public void likeNews(Long topicId, Integer status, Callback<Result<Object>> callback) {
        mLipstickApi.likeNews(getToken(), topicId, status).enqueue(callback);
    }

    public void getApp(String android, Callback<Result<String>> callback) {
        mLipstickApi.getApp(getToken(), android).enqueue(callback);
    }

    public void sendMessage(String phone, Callback<Result<Object>> callback) {
        mLipstickApi.sendMessage(getToken(), phone).enqueue(callback);
    }

    /**
     * Forwards all seven values in the wrapper's order. The current token from getToken is sent
     * here as well, and it is the empty string when no user is saved.
     */
    public void login(Integer type, String message, String phoneToken, String openId, String uid, String unionId, String accessToken, Callback<Result<User>> callback) {
        mLipstickApi.login(getToken(), type, message, phoneToken, openId, uid, unionId, accessToken).enqueue(callback);
    }
    /**
     * Argument order differs from login: message, openId, uid, accessToken, unionId, then
     * phoneToken. Callers must follow this order, not login's.
     */
    public void bindUserThirdInfo(Integer type, String message, String openId, String uid, String accessToken, String unionId, String phoneToken, Callback<Result<User>> callback) {
        mLipstickApi.bindUserThirdInfo(getToken(), type, message, openId, uid, accessToken, unionId, phoneToken).enqueue(callback);
    }
    /**
     * type, phone, code, openId, accessToken and loginInfo are forwarded in that order; the result
     * carries no user object.
     */
    public void bindingUserThirdInfoChangePhone( Integer type, String phone, String code, String openId,String accessToken,String loginInfo,Callback<Result<Object>> callback) {
        mLipstickApi.bindingUserThirdInfoChangePhone(getToken(), type, phone, code, openId, accessToken, loginInfo).enqueue(callback);
    }

    /**
     * Sends the current token only; nothing in this class clears the saved user, so that is left
     * to the caller.
     */
    public void logout(Callback<Result<Object>> callback) {
        mLipstickApi.logout(getToken()).enqueue(callback);
    }

    public void getMyData(Callback<Result<MyData>> callback) {
        mLipstickApi.getMyData(getToken()).enqueue(callback);
    }

    /**
     * The single image is compressed, then sent as a part named image, falling back to the
     * original file if compression fails. The request is enqueued from inside the compression
     * callback, so nothing is sent until Tiny finishes.
     */
    public void updateImage(ImageItem item, Callback<Result<String>> callback) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(item.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                File file = new File(isSuccess ? outfile : item.path);
                RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), reqFile);
                mLipstickApi.updateImage(getToken(), image).enqueue(callback);
            }
        });
    }

    public void updateNickname(String nickname, Callback<Result<Object>> callback) {
        mLipstickApi.updateNickname(getToken(), nickname).enqueue(callback);
    }

    public void shareAddDrawCount(Callback<Result<Object>> callback) {
        mLipstickApi.shareAddDrawCount(getToken()).enqueue(callback);
    }

    /**
     * Paged by pageNo with a size of 20; the result uses BackstagePagingParent rather than
     * PagingParent.
     */
    public void getIntegralHistory(Integer pageNo, Callback<Result<BackstagePagingParent<BackstageMessage>>> callback) {
        mLipstickApi.getIntegralHistory(getToken(), pageNo, 20).enqueue(callback);
    }

    /**
     * Paged banner list: it calls the getBannerList API overload that takes a size of 20 and
     * returns a PagingParent, unlike getBannersList above.
     */
    public void getBannerList(Integer type, Callback<Result<PagingParent<Banner>>> callback) {
        mLipstickApi.getBannerList(getToken(), type, 20).enqueue(callback);
    }

    /**
     * merchantId, productId, pageNo and a size of 20 are sent in that order.
     */
    public void getUserList(Integer merchantId, Long productId, Integer pageNo, Callback<Result<PagingParent<User>>> callback) {
        mLipstickApi.getUserList(getToken(), merchantId, productId, pageNo, 20).enqueue(callback);
    }

    public void followUser(Long userId, Integer status, Callback<Result<Object>> callback) {
        mLipstickApi.followUser(getToken(), userId, status).enqueue(callback);
    }

    /**
     * Only merchantId and a size of 20 are sent; there is no page number.
     */
    public void getCommentMessage(Integer merchantId, Callback<Result<MyComment>> callback) {
        mLipstickApi.getCommentMessage(getToken(), merchantId, 20).enqueue(callback);
    }

    /**
     * The page and a size of 20 are sent, and the result is a single FrendsComment object.
     */
    public void getFrendsComments(int page, Callback<Result<FrendsComment>> callback) {
        mLipstickApi.getFrendsComments(getToken(), page, 20).enqueue(callback);
    }

    public void deleteComment(Long commentId, Callback<Result<Object>> callback) {
        mLipstickApi.deleteComment(getToken(), commentId).enqueue(callback);
    }

    /**
     * The whole phoneList goes in one request; the result lists the matching users.
     */
    public void getAddressBookFriend(List<String> phoneList, Callback<Result<List<User>>> callback) {
        mLipstickApi.getAddressBookFriend(getToken(), phoneList).enqueue(callback);
    }

    public void getCollectedShopList(Integer pageNo, Callback<Result<PagingParent<Shop>>> callback) {
        mLipstickApi.getCollectedShopList(getToken(), pageNo, 20).enqueue(callback);
    }

    /**
     * The third getNewsList overload, chosen by parameter types: userId, type as a Long, goodsId,
     * then a size of 20, with no pageNo.
     */
    public void getNewsList(Integer userId, Long type, Integer goodsId, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.getNewsList(getToken(), userId, type, goodsId, 20).enqueue(callback);
    }

    public void deleteNews(Long newsId, Callback<Result<Object>> callback) {
        mLipstickApi.deleteNews(getToken(), newsId).enqueue(callback);
    }

    /**
     * The result is a list of option groups, each group itself a list of Option.
     */
    public void getLikeOption(Callback<Result<ArrayList<ArrayList<Option>>>> callback) {
        mLipstickApi.getLikeOption(getToken()).enqueue(callback);
    }

    /**
     * The three string lists are forwarded as given, in the order merchant, category, product.
     */
    public void updateLikeOption(List<String> merchantId, List<String> categoryList, List<String> productList, Callback<Result<Object>> callback) {
        mLipstickApi.updateLikeOption(getToken(), merchantId, categoryList, productList).enqueue(callback);
    }

    public void getFriendCircleAuthority(Callback<Result<List<Option>>> callback) {
        mLipstickApi.getFriendCircleAuthority(getToken()).enqueue(callback);
    }

    /**
     * A single authorityId is sent; callers would take it from the options that
     * getFriendCircleAuthority returns.
     */
    public void updateFriendCircleAuthority(Long authorityId, Callback<Result<Object>> callback) {
        mLipstickApi.updateFriendCircleAuthority(getToken(), authorityId).enqueue(callback);
    }

    /**
     * Paged like the other message lists, with pageNo and a size of 20.
     */
    public void getMessageList(Integer pageNo, Callback<Result<PagingParent<Message>>> callback) {
        mLipstickApi.getMessageList(getToken(), pageNo, 20).enqueue(callback);
    }

    public void getMessageDetail(Long messageId, Callback<Result<Message>> callback) {
        mLipstickApi.getMessageDetail(getToken(), messageId).enqueue(callback);
    }

    public void deleteMessage(Long messageId, Callback<Result<Object>> callback) {
        mLipstickApi.deleteMessage(getToken(), messageId).enqueue(callback);
    }

    public void getAddressList(Callback<Result<List<Address>>> callback) {
        mLipstickApi.getAddressList(getToken()).enqueue(callback);
    }

    /**
     * merchantId, productId, content, commentValue, commentContent and uid are forwarded
     * unchanged, in the wrapper's parameter order.
     */
    public void insertAddress(Long merchantId, Integer productId, String content, String commentValue, String commentContent, String uid, Callback<Result<Object>> callback) {
        mLipstickApi.insertAddress(getToken(), merchantId, productId, content, commentValue, commentContent, uid).enqueue(callback);
    }

    public void deleteAddress(Long merchantId, Callback<Result<Object>> callback) {
        mLipstickApi.deleteAddress(getToken(), merchantId).enqueue(callback);
    }

    public void findUser(Long userId, Callback<Result<FindUser>> callback) {
        mLipstickApi.findUser(getToken(), userId).enqueue(callback);
    }

    public void scan(String uid, Callback<Result<SearchScan>> callback) {
        mLipstickApi.scan(getToken(), uid).enqueue(callback);
    }

    public void getHotKeyword(Callback<Result<List<String>>> callback) {
        mLipstickApi.getHotKeyword(getToken()).enqueue(callback);
    }

    public void getHistoryKeyword(Callback<Result<List<String>>> callback) {
        mLipstickApi.getHistoryKeyword(getToken()).enqueue(callback);
    }

    /**
     * Always sends 0 as the one value after the token; callers cannot pass anything else.
     */
    public void clearHistoryKeyword(Callback<Result<Object>> callback) {
        mLipstickApi.clearHistoryKeyword(getToken(), 0).enqueue(callback);
    }

    /**
     * The result is a list of string lists.
     */
    public void getProductFilterOption(Callback<Result<List<List<String>>>> callback) {
        mLipstickApi.getProductFilterOption(getToken()).enqueue(callback);
    }

    /**
     * Same result shape as getProductFilterOption, narrowed by levelId.
     */
    public void getProductFilterOptionN(long levelId, Callback<Result<List<List<String>>>> callback) {
        mLipstickApi.getProductFilterOptionN(getToken(), levelId).enqueue(callback);
    }

    /**
     * Search wrappers use a page size of 21 rather than 20. This overload sends no lastId and no
     * pageNo, only the filters, sort and 21.
     */
    public void searchProductWithKeyword(String keyword, String selectedItem, String brandName, String categoryName, String seriseName, Integer sort, Callback<Result<PagingParent<Product>>> callback) {
        mLipstickApi.searchProductWithKeyword(getToken(), keyword, selectedItem, brandName, categoryName, seriseName, sort, 21).enqueue(callback);
    }

    /**
     * Same as the overload above, with lastId placed just before sort.
     */
    public void searchProductWithKeyword(String keyword, String selectedItem, String brandName, String categoryName, String seriseName, Long lastId, Integer sort, Callback<Result<PagingParent<Product>>> callback) {
        mLipstickApi.searchProductWithKeyword(getToken(), keyword, selectedItem, brandName, categoryName, seriseName, lastId, sort, 21).enqueue(callback);
    }

    /**
     * keyword, pageNo and a size of 21 are sent.
     */
    public void searchNewsWithKeyword(String keyword, Integer pageNo, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.searchNewsWithKeyword(getToken(), keyword, pageNo, 21).enqueue(callback);
    }

    /**
     * keyword, pageNo and a size of 21 are sent, and the result pages over User.
     */
    public void searchUserWithKeyword(String keyword, Integer pageNo, Callback<Result<PagingParent<User>>> callback) {
        mLipstickApi.searchUserWithKeyword(getToken(), keyword, pageNo, 21).enqueue(callback);
    }



    /**
     * Follows the same keyword, pageNo and size-21 pattern as the other keyword searches, with
     * Shop results.
     */
    public void searchShopWithKeyword(String keyword, Integer pageNo, Callback<Result<PagingParent<Shop>>> callback) {
        mLipstickApi.searchShopWithKeyword(getToken(), keyword, pageNo, 21).enqueue(callback);
    }

    /**
     * productId and color come first, then keyword, selectedItem, brandName, categoryName, sort
     * and a size of 21; there is no series filter here.
     */
    public void searchProductWithColor(Integer productId, String color, String keyword, String selectedItem, String brandName, String categoryName, Integer sort, Callback<Result<PagingParent<Product>>> callback) {
        mLipstickApi.searchProductWithColor(getToken(), productId, color, keyword, selectedItem, brandName, categoryName, sort, 21).enqueue(callback);
    }

    /**
     * productId, pageNo and a size of 21 are sent.
     */
    public void searchNewsWithProduct(Long productId, Integer pageNo, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.searchNewsWithProduct(getToken(), productId, pageNo, 21).enqueue(callback);
    }

    /**
     * Same flow as updateImage, but the compressed file is sent as a part named themeImage.
     */
    public void updateBackgroundImage(ImageItem item, Callback<Result<String>> callback) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(item.path).asFile().withOptions(options).compress(new com.zxy.tiny.callback.FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                File file = new File(outfile);
                RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                MultipartBody.Part image = MultipartBody.Part.createFormData("themeImage", file.getName(), reqFile);
                mLipstickApi.updateBackgroundImage(getToken(), image).enqueue(callback);
            }
        });
    }

    public void getSearchProduct(String keyword, Callback<Result<List<SearchProduct>>> callback) {
        mLipstickApi.getSearchProduct(getToken(), keyword).enqueue(callback);
    }

    /**
     * newsId and a string goodsId are forwarded; compare newsBindingGoods, which takes an itemId
     * string.
     */
    public void addNewsGoods(Long newsId, String goodsId, Callback<Result<Object>> callback) {
        mLipstickApi.addNewsGoods(getToken(), newsId, goodsId).enqueue(callback);
    }

    public void getSeriesDetailList(Long seriesId, Callback<Result<SeriesDetailList>> callback) {
        mLipstickApi.getSeriesDetailList(getToken(), seriesId).enqueue(callback);
    }

    /**
     * r, g and b are forwarded as three separate integers, with no paging.
     */
    public void searchProductByRGB(Integer r, Integer g, Integer b, Callback<Result<List<Product>>> callback) {
        mLipstickApi.searchProductByRGB(getToken(), r, g, b).enqueue(callback);
    }

    /**
     * goodsId, pageNo and a size of 21 are sent.
     */
    public void getShopGoods(Integer goodsId, Integer pageNo, Callback<Result<PagingParent<ShopGood>>> callback) {
        mLipstickApi.getShopGoods(getToken(), goodsId, pageNo, 21).enqueue(callback);
    }

    public void exchangeGoods(Long goodsId, Callback<Result<Object>> callback) {
        mLipstickApi.exchangeGoods(getToken(), goodsId).enqueue(callback);
    }

    /**
     * goodsId and status are forwarded unchanged.
     */
    public void drawGoods(Long goodsId, Integer status, Callback<Result<Object>> callback) {
        mLipstickApi.drawGoods(getToken(), goodsId, status).enqueue(callback);
    }

    public void drawRecord(Callback<Result<Object>> callback) {
        mLipstickApi.drawRecord(getToken()).enqueue(callback);
    }

    /**
     * The result is a single ReceiveLike object, with pageNo and a size of 20 sent.
     */
    public void getThumbMessage(int pageNo, Callback<Result<ReceiveLike>> callback) {
        mLipstickApi.getThumbMessage(getToken(), pageNo, 20).enqueue(callback);
    }

    /**
     * pageNo and a size of 20 are sent, and the result pages over NotificationMessage.
     */
    public void getTongzhiMessage(Integer pageNo, Callback<Result<PagingParent<NotificationMessage>>> callback) {
        mLipstickApi.getTongzhiMessage(getToken(), pageNo, 20).enqueue(callback);
    }

    public void myMessage(Callback<Result<MyMessage>> callback) {
        mLipstickApi.myMessage(getToken()).enqueue(callback);
    }

    /**
     * pageNo and a size of 20 are sent.
     */
    public void getFoundNewsList(Integer pageNo, Callback<Result<PagingParent<News>>> callback) {
        mLipstickApi.getFoundNewsList(getToken(), pageNo, 20).enqueue(callback);
    }

    public void getUserMedal(Long userId, Callback<Result<MedalWall>> callback) {
        mLipstickApi.getUserMedal(getToken(), userId).enqueue(callback);
    }

    /**
     * params is a RequestBody built by the caller and forwarded whole; this wrapper adds only the
     * token.
     */
    public void userReward(@Body RequestBody params, Callback<Result<Object>> callback) {
        mLipstickApi.userReward(getToken(), params).enqueue(callback);
    }

    public void getCategoryList(Callback<Result<List<Makeup>>> callback) {
        mLipstickApi.getCategoryList(getToken()).enqueue(callback);
    }

    public void getProductBigCategoryList(Callback<Result<MakeupData>> callback) {
        mLipstickApi.getProductBigCategoryList(getToken()).enqueue(callback);
    }

    /**
     * Callback comes first and categoryId last in this wrapper, while the API call takes
     * categoryId after the token.
     */
    public void getProductCategoryList(Callback<Result<MakeupData>> callback, long categoryId) {
        mLipstickApi.getProductCategoryList(getToken(), categoryId).enqueue(callback);
    }

    /**
     * A single id is sent, and the result is a list of SelectProductInfo.
     */
    public void getProductSuperInfo(long id, Callback<Result<List<SelectProductInfo>>> callback) {
        mLipstickApi.getProductSuperInfo(getToken(), id).enqueue(callback);
    }

    /**
     * As with userReward, the caller builds the whole RequestBody and only the token is added.
     */
    public void userDrawAddress(@Body RequestBody params, Callback<Result<Object>> callback) {
        mLipstickApi.userDrawAddress(getToken(), params).enqueue(callback);
    }

    public void loadConfig(Callback<Result<BasicParameter>> callback) {
        mLipstickApi.loadConfig(getToken()).enqueue(callback);
    }

    /**
     * merchantId is a String here, unlike in getProductDetail. The size of 20 sits between
     * productId and sort, and the result is a list of ProductDetailParent.
     */
    public void getProductDetailList(String merchantId, Integer productId, Integer sort, Callback<Result<List<ProductDetailParent>>> callback) {
        mLipstickApi.getProductDetailList(getToken(), merchantId, productId, 20, sort).enqueue(callback);
    }

    /**
     * Only the token is sent; the result is a BackstagePagingParent of BindingInformation.
     */
    public void userThirdInfo(Callback<Result<BackstagePagingParent<BindingInformation>>> callback) {
        mLipstickApi.userThirdInfo(getToken()).enqueue(callback);
    }

    /**
     * Checks by phoneToken; checkThirdInfoPhone below checks by phone number, and both return
     * CheckPhoneToken.
     */
    public void checkThirdInfoPhoneToken(String phoneToken, Callback<Result<CheckPhoneToken>> callback) {
        mLipstickApi.checkThirdInfoPhoneToken(getToken(), phoneToken).enqueue(callback);
    }

    public void checkThirdInfoPhone(String phone, Callback<Result<CheckPhoneToken>> callback) {
        mLipstickApi.checkThirdInfoPhone(getToken(), phone).enqueue(callback);
    }

    /**
     * id then type are forwarded.
     */
    public void unBindUserThirdInfo(long id, int type, Callback<Result<Object>> callback) {
        mLipstickApi.unBindUserThirdInfo(getToken(), id, type).enqueue(callback);
    }

    /**
     * type is a long and id an int; both are forwarded in that order, followed by openId and
     * phoneToken.
     */
    public void userThirdInfoChangePhone(long type, int id, String openId, String phoneToken, Callback<Result<Object>> callback) {
        mLipstickApi.userThirdInfoChangePhone(getToken(), type, id, openId, phoneToken).enqueue(callback);
    }

    public void newsBindingGoods(long newsId, String itemId, Callback<Result<Object>> callback) {
        mLipstickApi.newsBindingGoods(getToken(), newsId, itemId).enqueue(callback);
    }

    /**
     * Both merchant values, then productId and id, are forwarded in the wrapper's order.
     */
    public void collectInfo(long merchantId, int merchantId2, int productId, int id, Callback<Result<Object>> callback) {
        mLipstickApi.collectInfo(getToken(), merchantId, merchantId2, productId, id).enqueue(callback);
    }

    /**
     * orderInfo is sent as one string, and the result is a raw JsonObject for the caller to read.
     */
    public void payBack(String orderInfo, Callback<Result<JsonObject>> callback) {
        mLipstickApi.payBack(getToken(), orderInfo).enqueue(callback);
    }

    public void sign(Callback<Result<SignInData>> callback) {
        mLipstickApi.sign(getToken()).enqueue(callback);
    }

    public void getIntegral(Callback<Result<Object>> callback) {
        mLipstickApi.getIntegral(getToken()).enqueue(callback);
    }

    /**
     * Callback first and categoryId last in the wrapper; the API call takes categoryId after the
     * token.
     */
    public void getBrandSeriesListBySmallCategory(Callback<Result<List<Brand>>> callback, long categoryId) {
        mLipstickApi.getBrandSeriesListBySmallCategory(getToken(), categoryId).enqueue(callback);
    }

    /**
     * The API receives type, a size of 20, then merchantId.
     */
    public void orderRecord(Integer type, long merchantId, Callback<Result<OrderRecordData>> callback) {
        mLipstickApi.orderRecord(getToken(), type, 20, merchantId).enqueue(callback);
    }

    public void integralTask(Callback<Result<IntegrationTaskData>> callback) {
        mLipstickApi.integralTask(getToken()).enqueue(callback);
    }

    /**
     * id, type, merchantId and a size of 20 are sent, and the result pages over
     * ProductReservation.
     */
    public void goodsShelf(int id, int type, int merchantId, Callback<Result<PagingParent<ProductReservation>>> callback) {
        mLipstickApi.goodsShelf(getToken(), id, type, merchantId, 20).enqueue(callback);
    }

    /**
     * Same shape as goodsShelf, with id as a long.
     */
    public void otherMerchantGoodsList(long id, int type, int merchantId, Callback<Result<PagingParent<ProductReservation>>> callback) {
        mLipstickApi.otherMerchantGoodsList(getToken(), id, type, merchantId, 20).enqueue(callback);
    }

    /**
     * Builds the title, phone, remark and goodId parts up front. goodId is sent only when
     * non-empty, which selects the overload with or without it. Any images are compressed in one
     * batch and sent as file parts; with no images the request goes out immediately with an empty
     * file list.
     */
    public void userQuestion(String title, String phone, String remark, String goodId, ArrayList<ImageItem> fileList, Callback<Result<Object>> callback) {
        List<String> pathList = new ArrayList<>();
        MultipartBody.Part title_part = MultipartBody.Part.createFormData("title", title);
        MultipartBody.Part phone_part = MultipartBody.Part.createFormData("phone", phone);
        MultipartBody.Part remark_part = MultipartBody.Part.createFormData("remark", remark);
        MultipartBody.Part goodId_part = MultipartBody.Part.createFormData("goodId", goodId);
        List<MultipartBody.Part> fileListPart = new ArrayList<>();

        if (fileList.size() > 0) {
            for (ImageItem item : fileList) {
                pathList.add(item.path);
                // The batch starts on the last pass of the loop, after every path has been
                // collected, so exactly one batchCompress runs.
                if (pathList.size() == fileList.size()) {
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    final String[] paths = pathList.toArray(new String[pathList.size()]);
                    Tiny.getInstance().source(paths).batchAsFile().withOptions(options).batchCompress(new com.zxy.tiny.callback.FileBatchCallback() {
                        @Override
                        public void callback(boolean b, String[] strings) {
                            // Compressed outputs are used on success and the original paths on
                            // failure, so every image still yields a part.
                            for (String outfile : b ? strings : paths) {
                                File file = new File(outfile);
                                RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                                fileListPart.add(multi);
                            }
                            // A null or empty goodId leaves the goodId part out of the request,
                            // because TextUtils.isEmpty treats both cases the same.
                            if (!TextUtils.isEmpty(goodId)) {
                                mLipstickApi.userQuestion(getToken(), title_part, phone_part, remark_part, goodId_part, fileListPart).enqueue(callback);
                            } else {
                                mLipstickApi.userQuestion(getToken(), title_part, phone_part, remark_part, fileListPart).enqueue(callback);
                            }
                        }
                    });
                }
            }
        } else {
            if (!TextUtils.isEmpty(goodId)) {
                mLipstickApi.userQuestion(getToken(), title_part, phone_part, remark_part, goodId_part, fileListPart).enqueue(callback);
            } else {
                mLipstickApi.userQuestion(getToken(), title_part, phone_part, remark_part, fileListPart).enqueue(callback);
            }
        }
    }

    /**
     * id plus a caller-built RequestBody, with a payment result in reply.
     */
    public void goodsShelfBuy(long id, @Body RequestBody params, Callback<Result<AppPaymentResult>> callback) {
        mLipstickApi.goodsShelfBuy(getToken(), id, params).enqueue(callback);
    }

    /**
     * Same values as goodsShelfBuy but sent to the re-payment endpoint.
     */
    public void rePayment(long id, @Body RequestBody params, Callback<Result<AppPaymentResult>> callback) {
        mLipstickApi.rePayment(getToken(), id, params).enqueue(callback);
    }


    /**
     * Variant of releaseNews that also sends videoCoverUrl as given and filePath as a videoOssKey
     * part. Files are processed only when type is 2, uploaded from their original paths without
     * compression; with an empty fileList the request is sent immediately.
     */
    public void releaseNewsBreakpoint(Integer type, String title, String newsTopic, List<ImageItem> fileList, List<String> newsLocationList,
                                      ArrayList<String> newsProductList, String videoCoverUrl, String filePath, Callback<Result<ReleaseResult>> callback) {
        if (newsTopic == null || newsTopic.equals("")) {
            MultipartBody.Part type_part = MultipartBody.Part.createFormData("type", String.valueOf(type));
            MultipartBody.Part newsTitle = MultipartBody.Part.createFormData("newsTitle", title);
            // filePath is always sent as videoOssKey, in both topic branches.
            MultipartBody.Part filePathPart = MultipartBody.Part.createFormData("videoOssKey", filePath);
            List<MultipartBody.Part> newsFileList = new ArrayList<>();
            List<MultipartBody.Part> newsLocationListPart = new ArrayList<>();
            List<MultipartBody.Part> newsProductListPart = new ArrayList<>();

            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    ImageItem imageItem = fileList.get(i);
                    // As in releaseNews, the location and product lists are read at index i and
                    // must be at least as long as fileList.
                    String newsLocationString = newsLocationList.get(i);
                    String newsProductListString = newsProductList.get(i);

                    if (type == 2) {
                        File file = new File(imageItem.path);
                        Log.e("releaseNews", "上传路径:" + imageItem.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                        newsFileList.add(multi);

                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                        // The loop is synchronous, so the sizes match only on the last iteration,
                        // and the request is sent once.
                        if (newsFileList.size() == fileList.size()) {
                            Log.e("releaseNews", "上传到服务器");
                            mLipstickApi.releaseNewsBreakpoint(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart, videoCoverUrl, filePathPart).enqueue(callback);
                        }
                    }
                }
            } else {
                // With no files, type, title, videoCoverUrl and videoOssKey go out with empty
                // lists.
                mLipstickApi.releaseNewsBreakpoint(getToken(), type_part, newsTitle, newsFileList, newsLocationListPart, newsProductListPart, videoCoverUrl, filePathPart).enqueue(callback);
            }

        } else {
            MultipartBody.Part type_part = MultipartBody.Part.createFormData("type", String.valueOf(type));
            MultipartBody.Part newsTitle = MultipartBody.Part.createFormData("newsTitle", title);
            MultipartBody.Part filePathPart = MultipartBody.Part.createFormData("videoOssKey", filePath);
            // Topic branch: the same flow as above, with the newsTopic part added to each request.
            MultipartBody.Part newsTopicPart = MultipartBody.Part.createFormData("newsTopic", newsTopic);
            List<MultipartBody.Part> newsFileList = new ArrayList<>();
            List<MultipartBody.Part> newsLocationListPart = new ArrayList<>();
            List<MultipartBody.Part> newsProductListPart = new ArrayList<>();

            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    ImageItem imageItem = fileList.get(i);
                    String newsLocationString = newsLocationList.get(i);
                    String newsProductListString = newsProductList.get(i);

                    if (type == 2) {
                        File file = new File(imageItem.path);
                        Log.e("jiaEEEX", "file=-------------------------------isSuccess=" + file.length());
                        RequestBody reqFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part multi = MultipartBody.Part.createFormData("newsFileList", file.getName(), reqFile);
                        newsFileList.add(multi);

                        newsLocationListPart.add(MultipartBody.Part.createFormData("newsLocationList", newsLocationString));
                        newsProductListPart.add(MultipartBody.Part.createFormData("newsProductList", newsProductListString));

                        // Sent once, on the final iteration, using the overload that includes
                        // newsTopicPart.
                        if (newsFileList.size() == fileList.size()) {
                            mLipstickApi.releaseNewsBreakpoint(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart, videoCoverUrl, filePathPart).enqueue(callback);
                        }
                    }
                }
            } else {
                mLipstickApi.releaseNewsBreakpoint(getToken(), type_part, newsTitle, newsTopicPart, newsFileList, newsLocationListPart, newsProductListPart, videoCoverUrl, filePathPart).enqueue(callback);
            }

        }
    }

    /**
     * 保存一个最近心智
     */
    public void aiLatelyMemorySave(String productId, Callback<Result<Object>> callback) {
        // productId is a String here, not a number, and is forwarded with the token.
        mLipstickApi.aiLatelyMemorySave(getToken(), productId).enqueue(callback);
    }

    /**
     * 获取最近心智
     */
    public void getLatelyMemoryByUser(Callback<Result<List<Product>>> callback) {
        // Only the token is sent; the result is a plain list of Product.
        mLipstickApi.getLatelyMemoryByUser(getToken()).enqueue(callback);
    }

}
