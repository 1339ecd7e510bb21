/*
 * Shows one shop product passed in through the launching intent's "data" bundle, with a poster
 * carousel, name and detail text, and turns its action button into an exchange (type 1) or a draw
 * (type 2). init reads the bundle, fills the banner and indicator, and sets the button label and
 * tap handler. A tap passes a login check, re-reads the stored points, makes sure the address
 * state is known, then calls sendShopGoods. That method shows an address prompt, a too-few-points
 * dialog or sends the request, and loadIntegral writes the new balance back into the stored user.
 * hasAddress is shared between the tap path and onResume.
 */
package com.dordatec.androidproject.activity.integral;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.model.MyData;
import com.dordatec.androidproject.model.ProductImage;
import com.dordatec.androidproject.model.ShopGood;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.BIndicatorLineLayout;
import com.dordatec.androidproject.view.CountdownDialogView;
import com.dordatec.androidproject.view.IntegralDialogView;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the page listener so the line indicator and the video badge follow the banner's
 * current page.
 */
public class IntroductionActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    XBanner mBannerView;
    BIndicatorLineLayout mBIndicatorLineLayout;
    RequestView mRequestView;

    /**
     * Banner data: one entry per poster image, each also carrying the product's single video link.
     */
    List<ProductImage> list = new ArrayList<>();


    TextView tv_title;
    TextView tv_btn_name;
    TextView tv_goods_name;
    TextView tv_goods_detail;
    ImageView video_flag;

    /**
     * Static, so every instance of this activity shares it and the latest init overwrites it.
     */
    public static ShopGood shopGood;
    /**
     * Holds 1 for exchange and 2 for draw; any other value leaves the title and button label at
     * their layout defaults.
     */
    int shopType = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_introduction;
    }

    @Override
    protected String getViewName() {
        return "产品简介";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        tv_btn_name = findViewById(R.id.tv_btn_name);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_detail = findViewById(R.id.tv_goods_detail);
        video_flag = findViewById(R.id.video_flag);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must carry a "data" bundle holding "type" and a serializable
        // "shop_good".
        Bundle bundle = getIntent().getBundleExtra("data");
        shopType = bundle.getInt("type");
        shopGood = (ShopGood) bundle.getSerializable("shop_good");


        //数据不存在状态
        if(shopGood == null){
            // With no product the screen keeps its layout defaults: no banner data, no button
            // listener and no points read.
            return;
        }

        tv_goods_name.setText(shopGood.getGoodsName());
        tv_goods_detail.setText(shopGood.getGoodsDetail());


        // For example, three poster images give three entries, all with the same video link.
        for (int i = 0; i < shopGood.getPosterImage().size(); i++) {
            ProductImage bean = new ProductImage();
            bean.image = shopGood.getPosterImage().get(i);
            bean.video = shopGood.getPosterVideo();
            list.add(bean);
        }

        mBIndicatorLineLayout = findViewById(R.id.bottomlayoutl);
        // One indicator mark per poster image, starting on the first page.
        mBIndicatorLineLayout.initViews(shopGood.getPosterImage().size(),15,18);
        mBIndicatorLineLayout.changePosition(0);
        // A single image needs no indicator, so it is shown only for two or more.
        if(shopGood.getPosterImage().size()>1){
            mBIndicatorLineLayout.setVisibility(View.VISIBLE);
        }else{
            mBIndicatorLineLayout.setVisibility(View.GONE);
        }

        //状态栏图片黑字
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both retry buttons hide the request view and call load(true), whose body here is empty.
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });



        // Banner width is the screen width and height is width / 0.78, truncated; a 1080 px screen
        // gives 1080 / 0.78 = 1384.6, so 1384 px.
        mBannerView = (XBanner) findViewById(R.id.banner);
        /** 设置XBanner 长宽比例 限定宽高*/
        WidgetUtils.setWidgetWH(mBannerView, ScreenUtils.getScreenWidth(this), (int) (ScreenUtils.getScreenWidth
                (this) / 0.78));

        // initBanner registers the click and image-binding callbacks; setBannerData then supplies
        // the list built above.
        initBanner(mBannerView);
        mBannerView.setBannerData(R.layout.item_introd_image_fillet, list);
        mBannerView.setOnPageChangeListener(this);

        //显示视频标签
        if (!TextUtils.isEmpty(shopGood.getPosterVideo())) {
            // The banner starts on page 0, so this matches the rule onPageSelected applies later:
            // badge shown only when a video link exists.
            video_flag.setVisibility(View.VISIBLE);
        } else {
            video_flag.setVisibility(View.GONE);
        }

        //判断兑换还是抽奖
        switch (shopType) {
            // For exchange, isExchange 0 gives an active button and 1 a grey "already exchanged"
            // one; other values keep the layout label.
            case 1:
                tv_title.setText("产品兑换");
                //兑换
                if(shopGood.getIsExchange() ==0){
                    tv_btn_name.setText("马上兑换");
                }else if(shopGood.getIsExchange() ==1){
                    tv_btn_name.setText("已兑换");
                    tv_btn_name.setBackgroundResource(R.drawable.shape_twentytwo_gray_color);
                }

                break;
            case 2:
                tv_title.setText("产品抽奖");
                tv_btn_name.setText("马上抽奖");
                break;
        }

        // Out of stock and not already exchanged: the button turns grey and gets no listener, so
        // taps do nothing. An exchanged product keeps its label and listener, and sendShopGoods
        // then returns without action.
        if (shopGood.getInventory() <= 0 && shopGood.getIsExchange() != 1) {
            tv_btn_name.setText("已经没了 下次早点来吧");
            tv_btn_name.setBackgroundResource(R.drawable.shape_twentytwo_gray_color);

        } else {
            tv_btn_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the login callback the stored user is read again so the points belong
                    // to the account that is now logged in.
                    SwitchUtils.toLoginWithIntercept(IntroductionActivity.this, new LoginUtils.OnLoginListener() {
                        @Override
                        public void onResult() {
                            user = SharedUtils.getUser(IntroductionActivity.this);
                            if(user!=null && user.userIntegral!=null){
                                mUserIntegral = user.userIntegral;
                            }
                            // If onResume already found an address, skip the request; otherwise
                            // fetch the list and treat an empty list as no address.
                            if(hasAddress){
                                sendShopGoods();
                                return;
                            }
                            mApiUtils.getAddressList(new DialogCallback<List<Address>>(IntroductionActivity.this, true) {
                                @Override
                                public void onResponse(List<Address> data) {
                                    hasAddress = data.size() > 0;
                                    sendShopGoods();
                                }
                            });
                        }
                    });


                }
            });
        }


        // Read points at startup so the balance check has a value; it stays 0 when there is no
        // stored user or no points value.
        user = SharedUtils.getUser(IntroductionActivity.this);
        if(user!=null && user.userIntegral!=null){
            mUserIntegral = user.userIntegral;
        }

    }

    /**
     * Set by onResume and by the tap path; false until an address list response says otherwise.
     */
    private boolean hasAddress = false;
    /**
     * Compared with the product's integral price before any exchange or draw request.
     */
    private int mUserIntegral = 0;
    User user ;

    /** 发送 兑换 或 抽奖 */
    private void sendShopGoods() {


        // First argument to shwoDialog is 3 on the missing-address path, 1 when points are short
        // or a draw fails, 2 on success; the second is 1 for exchange, 2 for draw, 3 for a draw
        // with too few points.
        switch (shopType) {
            case 1:  //兑换
                //检查地址
                if(hasAddress == false){
                    shwoDialog(3,1);
                }else{
                    // Already exchanged: return quietly without a dialog.
                    if (shopGood.getIsExchange() == 1) {
                        return;
                    }

                    // A local check only: 500 points against a price of 300 sends the request; 200
                    // against 300 shows the too-few-points dialog.
                    if (mUserIntegral >= shopGood.getIntegral()) {
                        mApiUtils.exchangeGoods(shopGood.getProductId(), new DialogCallback<Object>(this, true) {
                            @Override
                            public void onFailure(boolean isCanceled) {
                                super.onFailure(isCanceled);
                            }

                            @Override
                            public void onResponse(Object data) {
                                shwoDialog(2,1);
                                // Marks the shared product as exchanged so a later tap stops at
                                // the isExchange check above.
                                shopGood.setIsExchange(1);
                                tv_btn_name.setText("已兑换");
                                tv_btn_name.setBackgroundResource(R.drawable.shape_twentytwo_gray_color);

                                //刷新积分
                                loadIntegral();

                            }


                        });

                    }else{
                        shwoDialog(1,1);
                    }

                }


                break;
            case 2: //抽奖

                //检查地址
                if(hasAddress == false){
                    shwoDialog(3,2);
                }else{

                    if (mUserIntegral >= shopGood.getIntegral()) {
                        // The draw request waits for the countdown dialog's concat callback; both
                        // outcomes dismiss and clear that dialog.
                        countdownDialogView= new CountdownDialogView(this,new CountdownDialogView.OnItemClickListener() {
                            @Override
                            public void concat() {
                            //发起抽奖
                            mApiUtils.drawGoods(shopGood.getProductId(), shopGood.getIntegral(), new DialogCallback<Object>(IntroductionActivity.this, false) {
                                @Override
                                public void onFailure(boolean isCanceled) {
                                    super.onFailure(isCanceled);
                                    countdownDialogView.dismiss();
                                    countdownDialogView = null;

                                    //刷新积分
                                    loadIntegral();
                                    // A failed draw also refreshes the balance before showing the
                                    // type 1 dialog with source 2.
                                    shwoDialog(1,2);
                                }

                                @Override
                                public void onResponse(Object data) {
                                    countdownDialogView.dismiss();
                                    countdownDialogView = null;

                                    //刷新积分
                                    loadIntegral();
                                    shwoDialog(2,2);
                                }
                            });
                          }
                        });
                        countdownDialogView.show();

                    }else{

                        //刷新积分
                        loadIntegral();
                        // Refreshes points before telling the user they are short, so the next
                        // check uses the server's value.
                        shwoDialog(1,3);
                    }
                }
                break;
        }

    }
    /**
     * Kept as a field so the draw callbacks can dismiss it; null between draws.
     */
    private CountdownDialogView countdownDialogView;

    /** 刷新用户的积分 */
    private void loadIntegral(){
        //刷新积分
        mApiUtils.getMyData(new DialogCallback<MyData>(IntroductionActivity.this, false) {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onResponse(MyData data) {

                // Updates both the field and the stored user so the next SharedUtils.getUser
                // returns the new balance; with no user only the field changes.
                mUserIntegral = data.userIntegral;
                if(user!=null){
                    user.userIntegral = data.userIntegral;
                    SharedUtils.saveUser(IntroductionActivity.this,user);
                }
            }
        });
    }

    private IntegralDialogView mIntegralDialogView;

    /**
     * Builds a new dialog on every call and replaces the field; the concat and address buttons
     * dismiss and clear it, and the address button opens the address screen.
     */
    private void   shwoDialog(int type, final int source){


        mIntegralDialogView = new IntegralDialogView(this,new IntegralDialogView.OnItemClickListener() {
            @Override
            public void onItemClick(Long itemid) {

            }

            @Override
            public void concat() {
                mIntegralDialogView.dismiss();
                mIntegralDialogView = null;
            }

            @Override
            public void address() {
                //去添加地址
                SwitchUtils.toAddress(IntroductionActivity.this);
                mIntegralDialogView.dismiss();
                mIntegralDialogView = null;
            }
        }, type,source);

        mIntegralDialogView.show();
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator on the page the banner selected.
        mBIndicatorLineLayout.changePosition(position);
        // The badge appears only on page 0 with a video link, the same page initBanner's click
        // handler opens as video.
        if (!TextUtils.isEmpty(shopGood.getPosterVideo()) && position == 0) {
            video_flag.setVisibility(View.VISIBLE);
        } else {
            video_flag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the address screen opened by the dialog,
        // so an address added there counts on the next tap.
        mApiUtils.getAddressList(new DialogCallback<List<Address>>(this,false) {
            @Override
            public void onFailure(boolean isCanceled) {
                super.onFailure(isCanceled);
            }

            @Override
            public void onResponse(List<Address> data) {

                // An empty list sets hasAddress back to false.
                if(data.size()>0){
                    hasAddress = true;
                }else{
                    hasAddress = false;
                }
            }
        });
    }



    /**
     * Empty, so the request view's retry buttons only hide that view.
     */
    @Override
    protected void load(boolean init) {

    }


    private void bindData() {
    }


    private void initBanner(XBanner banner) {
        /** 设置 item 点击的事件 */
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The model is the ProductImage from list at this page's position.
                ProductImage element = (ProductImage) model;

                /** 有视频链接时，第一页播放视频 */
                if (!TextUtils.isEmpty(shopGood.getPosterVideo())) {
                    // Only the first page opens the video screen, passing that page's image and
                    // the video link.
                    if (position == 0) {
                        SwitchUtils.toVideo(IntroductionActivity.this, element.image, element.video, 1.0);
                    }
                }
            }
        });

        /** 设置 加载 数据列表的 回调 */
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                // Logs the position, real page count, model and view id each time a page is bound.
                Log.e("canshushi", "\nposition=" + position + "\nbanner=" + banner.getRealCount() + "\nmodel=" + model
                        .toString() + "\nview=" + view.getId());

                /** 设置 数据绑定 */
                XCRoundRectImageView imageView = (XCRoundRectImageView) view.findViewById(R.id.image);
                // Loads the page's image URL into the rounded image view of the item layout.
                GlideUtils.displayNormalImage(((ProductImage)model).image,imageView);

            }
        });

    }

}
