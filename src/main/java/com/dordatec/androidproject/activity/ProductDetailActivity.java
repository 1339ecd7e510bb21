/*
 * Shows a product's detail screen. On create it POSTs two requests, one for the product and one
 * for the first page of comments, and fills the screen from the answers. The product answer builds
 * the banner pager, the property and label chips, the radar charts and the collect/compare
 * buttons. The pager holds one ImageView per banner entry plus a final page that is a bitmap
 * snapshot of the evaluation frame. All taps go through one ButterKnife handler, and the collect
 * and compare toggles update their buttons from the flag the server returns. Video playback is
 * released on pause, and back presses go to the player first.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.ProductNewsListActivity;
import com.dordatec.androidproject.adapter.MyAppraiseLVAdapter;
import com.dordatec.androidproject.adapter.newadapter.ProductDetailVPAdapter;
import com.dordatec.androidproject.bean.AppraiseVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.DensityUtils;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyListView;
import com.dordatec.androidproject.view.ParabolaAnimation;
import com.orzangleli.radar.XRadarView;
import com.squareup.picasso.Picasso;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情页
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Backing list of the banner pager adapter. It starts empty and is filled in setData, after
     * which the adapter must be notified.
     */
    private List<View> imageViewList;
    /**
     * Banner entries from the product response. They are null until setData runs, and both the
     * page listener and the play tap index into them by pager position.
     */
    private List<ProductInfo.ProductBannerVo> bannerVos;
    @BindView(R.id.vp_prodect_detail_banner)
    ViewPager vpProdectDetailBanner;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    /**
     * Last pager page, holding the snapshot of the evaluation frame drawn in setData.
     */
    private ImageView ivCeping;

    @BindView(R.id.xrv_view1)
    XRadarView xrvView1;

    @BindView(R.id.xrv_view2)
    XRadarView xrvView2;
    @BindView(R.id.ll_view)
    FrameLayout llCeping;

    @BindView(R.id.tv_goto_collect_view)
    TextView tvAddCollect;
    @BindView(R.id.tv_goto_compare_view)
    TextView tvAddCompare;

    @BindView(R.id.act_product_tip_list)
    FlowLayout act_product_tip_list;

    @BindView(R.id.lv_comments_list)
    MyListView lvCommentsList;
    @BindView(R.id.tv_comments_count)
    TextView tvCommentsCount;
    @BindView(R.id.rl_play_view)
    RelativeLayout rlPlayView;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.video_player_view)
    JZVideoPlayerStandard videoPlayerView;
    private ProductDetailVPAdapter viewPagerAdapter;


    @BindView(R.id.fl_tag_list)
    FlowLayout flTagList;
    private ProductInfo productInfo;
    /**
     * Icons for the collect button (top1 normal, top2 selected) and the compare button (top3
     * normal, top4 selected). Their bounds are set in onCreate.
     */
    private Drawable top1;
    private Drawable top2;
    private Drawable top3;
    private Drawable top4;
    /**
     * Product id from the intent extra "id". Both requests send it as itemId.
     */
    private String id;
    private MyAppraiseLVAdapter appraiseLVAdapter;
    private List<AppraiseVo> appraiseVoList;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_compare)
    TextView tvCompare;
    @BindView(R.id.iv_animation_view)
    ImageView ivAnimation;

    @BindView(R.id.tv_tag)
    TextView tvTag;
    /**
     * Next comments page to request. It is reset to 1 on refresh and goes up only after a page
     * that returned rows.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.detail_product);
        // Binding must run before any @BindView field is touched below.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        imageViewList = new ArrayList<>();
        // The adapter is built over the still-empty list. Views added later show up only after
        // notifyDataSetChanged.
        viewPagerAdapter = new ProductDetailVPAdapter(imageViewList);
        vpProdectDetailBanner.setAdapter(viewPagerAdapter);
        vpProdectDetailBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager has one page more than there are banners. With 3 banners, page 0 shows
                // "1/4" and page 3 is the snapshot page.
                tvPos.setText((position + 1) + "/" + (bannerVos.size() +1));
                // Any page index below the banner count is a banner page. Those pages hide the tag
                // list and the evaluation frame; the snapshot page shows both again.
                if (position != bannerVos.size()){
                    flTagList.setVisibility(View.INVISIBLE);
                    llCeping.setVisibility(View.INVISIBLE);
                    // Flag 1 hides the play button and flag 2 shows it. Any other value leaves it
                    // as it was.
                    if (bannerVos.get(position).videoPhotoFlag == 1){
                        ivPlay.setVisibility(View.GONE);
                    }else if (bannerVos.get(position).videoPhotoFlag == 2){
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                }else {
                    flTagList.setVisibility(View.VISIBLE);
                    llCeping.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerAdapter.notifyDataSetChanged();
        top1 = getResources().getDrawable(R.drawable.collection_normal_logo);
        top2 = getResources().getDrawable(R.drawable.collection_select_logo);
        top3 = getResources().getDrawable(R.drawable.compare_normal_logo);
        top4 = getResources().getDrawable(R.drawable.compare_select_logo);
        // setCompoundDrawables draws with each drawable's own bounds, so they are set once here to
        // the intrinsic minimum size.
        top1.setBounds(0, 0, top1.getMinimumWidth(), top1.getMinimumHeight());
        top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
        top3.setBounds(0, 0, top3.getMinimumWidth(), top3.getMinimumHeight());
        top4.setBounds(0, 0, top4.getMinimumWidth(), top4.getMinimumHeight());

        // Keeps the comments list from taking focus inside the page.
        lvCommentsList.setFocusable(false);
        appraiseVoList = new ArrayList<>();
        appraiseLVAdapter = new MyAppraiseLVAdapter(this, appraiseVoList);
        lvCommentsList.setAdapter(appraiseLVAdapter);

        // The two requests run independently, so the comments may arrive before or after the
        // product data.
        loadProductInfo();

        loadComments(true);
    }

    private void loadProductInfo() {
        Map<String, String> parmes = new HashMap<String, String>();
        parmes.put("itemId", id);
        // The token is sent only when the stored user has a non-empty one, so anonymous users
        // still get product data.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            parmes.put("token", UserInfoVo.getFile(this).userToken);
        }
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String responseInfo) {
                // The product sits in the "data" field of the response and is mapped onto
                // ProductInfo. setData runs only if that mapping gives an object.
                String data = JSONObject.parseObject(responseInfo).getString("data");
                productInfo = JSONObject.parseObject(data, ProductInfo.class);
                if (productInfo != null) {
                    setData();
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.PRODUCT_DETAIL_DATA, parmes, httpAction);
    }

    /**
     * Needs a non-null productInfo. Everything from banners through the snapshot runs only when
     * the banner list is non-empty; otherwise only the price, the name and the two buttons are
     * updated.
     */
    private void setData(){
        tvProductPrice.setText(productInfo.priceLable);
        tvProductName.setText(productInfo.productTitle + " " + productInfo.colourNumber + " " + productInfo.colourNumberName);

        /**
         * 设置产品视频和大图
         */
        bannerVos = productInfo.bannerList;
        tvPos.setVisibility(View.VISIBLE);
        if (bannerVos != null && bannerVos.size() > 0) {

            // The counter starts at page 1 of banners plus one, e.g. "1/3" for 2 banners.
            tvPos.setText("1/"+(bannerVos.size()+1));
            // Page 0 never goes through onPageSelected at start, so the play button for a first
            // video entry is set here.
            if (bannerVos.get(0).videoPhotoFlag == 2) ivPlay.setVisibility(View.VISIBLE);

            for (int i =0 ;i < bannerVos.size();i ++){
                ImageView iv = new ImageView(this);
                // Flag-2 entries load bannerPicture into the view, while the others load
                // videoPhoto. The play tap later reads videoPhoto from the same entry.
                if (bannerVos.get(i).videoPhotoFlag == 2){
                    Picasso.with(this).load(bannerVos.get(i).bannerPicture).into(iv);
                }else{
                    Picasso.with(this).load(bannerVos.get(i).videoPhoto).into(iv);
                }
                imageViewList.add(iv);
            }

            /**
             * 操作提示
             */
            List<String> productPropertyList = productInfo.productPropertyList;
            if (productPropertyList != null && productPropertyList.size() > 0){
                // The chip container is cleared first, so a repeated call does not duplicate
                // chips.
                act_product_tip_list.removeAllViews();
                for (int i = 0;i < productPropertyList.size();i ++){
                    TextView tv = new TextView(this);
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // Margin and padding come from dimension resources, so spacing scales with the
                    // resource set rather than being fixed pixels.
                    int margin_right = (int) getResources().getDimension(R.dimen.x10);
                    int px = (int) getResources().getDimension(R.dimen.x15);
                    int py = (int) getResources().getDimension(R.dimen.x3);
                    int margin_bottom = (int) getResources().getDimension(R.dimen.y12);
                    margin.setMargins(0, 0, margin_right, margin_bottom);
                    tv.setLayoutParams(margin);
                    tv.setText(productPropertyList.get(i));
                    tv.setPadding(px, py, px, py);
                    tv.setTextSize(14);
                    tv.setTextColor(getResources().getColor(R.color.textColor));
                    tv.setTag(i);
                    tv.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                    act_product_tip_list.addView(tv);

                }
            }


            /**
             * 设置评测图标
             */
            List<ProductInfo.LipStickAppraiseVo> evaluationList = productInfo.contrastEvaluationList;
            if (evaluationList != null && evaluationList.size() > 0){
                // Only the first two evaluation entries are drawn: the first in the three-axis
                // chart and the second in the four-axis chart.
                ProductInfo.LipStickAppraiseVo vo = evaluationList.get(0);
                xrvView1.setTitleSize(20);
                xrvView1.setColors(new int[]{getResources().getColor(R.color.mainColor)});
                xrvView1.setCount(3);
                xrvView1.setTitles(new String[]{"持久", "滋润", "上色"});
                // Scores are numeric strings divided by 5 to give a fraction. For example "4"
                // gives 0.8. A non-numeric string makes Double.parseDouble throw
                // NumberFormatException.
                xrvView1.setPercents(new double[]{Double.parseDouble(vo.durability) / 5, Double.parseDouble(vo.moisture)/ 5, Double.parseDouble(vo.chromaticity) / 5});


                if (evaluationList.size() > 1) {
                    ProductInfo.LipStickAppraiseVo vo2 = evaluationList.get(1);
                    xrvView2.setTitleSize(20);
                    xrvView2.setColors(new int[]{getResources().getColor(R.color.mainColor)});
                    // The second chart adds a fourth axis fed from likability.
                    xrvView2.setTitles(new String[]{"持久", "滋润", "上色","喜爱"});
                    xrvView2.setPercents(new double[]{Double.parseDouble(vo2.durability) / 5, Double.parseDouble(vo2.moisture)/ 5, Double.parseDouble(vo2.chromaticity) / 5, Double.parseDouble(vo2.likability) / 5});
                }

            }


            /**
             * 设置标签
             */
            List<String> strList = productInfo.productLableList;
            // The container is cleared before the null check, so labels from an earlier call
            // disappear even when the new list is empty.
            flTagList.removeAllViews();
            if (strList != null && strList.size() > 0){
                for (int i = 0;i < strList.size();i++){
                    TextView tv = new TextView(this);
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    int margin_right = (int) getResources().getDimension(R.dimen.x8);
                    int px = (int) getResources().getDimension(R.dimen.x12);
                    int py = (int) getResources().getDimension(R.dimen.x3);
                    int margin_bottom = (int) getResources().getDimension(R.dimen.y6);
                    margin.setMargins(0, 0, margin_right, margin_bottom);
                    tv.setLayoutParams(margin);
                    tv.setText(strList.get(i));
                    tv.setPadding(px, py, px, py);
                    tv.setTextSize(14);
                    tv.setTextColor(getResources().getColor(R.color.textColor));
                    tv.setTag(i);
                    tv.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                    flTagList.addView(tv);

                }
            }
            flTagList.setVisibility(View.VISIBLE);


            /**
             * 截取产品详细数据为一张ImageView
             */
            Bitmap bmp_cut = Bitmap.createBitmap(DensityUtils.getScreenWidth(this),
                    (int) getResources().getDimension(R.dimen.x360), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp_cut);
            llCeping.draw(c);
            ivCeping = new ImageView(this);
            ivCeping.setImageBitmap(bmp_cut);

            if (ivCeping != null) imageViewList.add(ivCeping);
        }

        // Runs after the banner and snapshot views are added so the pager picks them up. With no
        // banners it still refreshes an unchanged list.
        viewPagerAdapter.notifyDataSetChanged();


        /**
         * 设置收藏和对比图标
         */
        if (productInfo.collectFlag == 1) {
            tvAddCollect.setText("已种草");
            tvAddCollect.setCompoundDrawables(null, top2, null, null);
            tvAddCollect.setTextColor(getResources().getColor(R.color.mainColor));
        } else if (productInfo.collectFlag == 2) {
            tvAddCollect.setText("已拥有");

            tvAddCollect.setClickable(false);
            tvAddCollect.setCompoundDrawables(null, top2, null, null);
            tvAddCollect.setTextColor(getResources().getColor(R.color.mainColor));
        } else if (productInfo.collectFlag == 0) {
            tvAddCollect.setText("种草");
            tvAddCollect.setCompoundDrawables(null, top1, null, null);
            tvAddCollect.setTextColor(getResources().getColor(R.color.textColor));
        }
        // Only flag 1 counts as added to comparison. Every other value shows the normal compare
        // state.
        if(productInfo.contrastFlag == 1){
            tvAddCompare.setCompoundDrawables(null, top4, null, null);
            tvAddCompare.setText("已加入对比");
            tvAddCompare.setTextColor(getResources().getColor(R.color.mainColor));
        }else {
            tvAddCompare.setCompoundDrawables(null, top3, null, null);
            tvAddCompare.setText("对比");
            tvAddCompare.setTextColor(getResources().getColor(R.color.textColor));
        }

    }

    /**
     * refresh=true loads page 1 and replaces the list. refresh=false appends the page in curPage,
     * requesting 20 rows per page.
     */
    private void loadComments(final  boolean refresh){
        if (refresh) curPage = 1;
        Map<String,String> parmes = new HashMap<String, String>();
        parmes.put("page",String.valueOf(curPage));
        parmes.put("rows","20");
        parmes.put("itemId",id);
        if (!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            parmes.put("token", UserInfoVo.getFile(this).userToken);
        }
        DialogHttpAction httpAction = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String responseInfo) {
                String data = JSONObject.parseObject(responseInfo).getString("data");
                String list = JSONObject.parseObject(data).getString("list");
                // The total count is read from the "acount" key and shown even when the row list
                // is empty.
                int commentsAccount = JSONObject.parseObject(data).getIntValue("acount");
                tvCommentsCount.setText("宝贝评价("+ commentsAccount + ")");
                // An absent or empty "list" string leaves the current rows untouched, including on
                // refresh.
                if (!TextUtils.isEmpty(list)){
                    List<AppraiseVo> appraiseVos = JSONArray.parseArray(list, AppraiseVo.class);
                    // Old rows are cleared only after the new page has parsed, so they stay
                    // visible until the response arrives.
                    if (refresh)appraiseVoList.clear();
                    if (appraiseVos != null && appraiseVos.size() > 0) {
                        appraiseVoList.addAll(appraiseVos);
                        appraiseLVAdapter.notifyDataSetChanged();
                        // The page number advances only when rows came back. An empty page keeps
                        // curPage where it is, so the same page is asked for again next time.
                        ++ curPage;
                    }else {
                        // The end-of-list toast appears only when loading more, never on refresh.
                        if (!refresh)showToast("已经到底了");
                    }
                }

            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST,NewAPI.PRODUCT_COMMENTS_DATA,parmes,httpAction);
    }

    @OnClick({R.id.iv_back, R.id.iv_play,R.id.tv_goto_shise, R.id.tv_goto_collect_view, R.id.tv_goto_compare_view, R.id.tv_goto_news, R.id.tv_goto_shopping,R.id.tv_compare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                // The play button is shown only on banner pages, so the current pager item indexes
                // a banner entry. Its videoPhoto is used as the video path.
                String path = bannerVos.get(vpProdectDetailBanner.getCurrentItem()).videoPhoto;
                if (!TextUtils.isEmpty(path)){
                    rlPlayView.setVisibility(View.VISIBLE);
                    // Playback starts in the full-screen window mode inside the overlay that
                    // becomes visible just above.
                    videoPlayerView.setUp(path, JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, "");
                    videoPlayerView.startVideo();

                    // The listener is set again on every play. Tapping tvTag releases all players
                    // and hides the overlay.
                    tvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JZVideoPlayerStandard.releaseAllVideos();
                            rlPlayView.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.tv_goto_shise:
                // These actions need the loaded product and do nothing until the product response
                // has arrived.
                if (productInfo == null) break;
                TCAgent.onEvent(this, "去试色");
                Intent intent2 = new Intent(this, ShiseActivity.class);
                intent2.putExtra("object", productInfo);
                startActivity(intent2);
                break;
            case R.id.tv_goto_shopping:
                Intent intent5 = new Intent(this, ShoppingActivity.class);
                intent5.putExtra("object", productInfo);
                startActivity(intent5);
                break;
            case R.id.tv_goto_collect_view:
                if (productInfo == null) break;
                // Collect and compare need a logged-in user; otherwise the login screen opens
                // instead.
                if (UserInfoVo.checkLogin(this)){
                    doCollectAction(productInfo.itemId);
                }else{
                    gotoActivity(ThirdLoginActivity.class);
                }
                break;
            case R.id.tv_goto_compare_view:
                if (productInfo == null) break;
                if (UserInfoVo.checkLogin(this)){
                    doCompareAction(productInfo.itemId);
                }else {
                    gotoActivity(ThirdLoginActivity.class);
                }

                break;
            case R.id.tv_compare:
                // Opening the comparison list needs login but not the product data.
                if (UserInfoVo.checkLogin(this)){
                    gotoActivity(CompareGoodsListActivity.class);
                }else {
                    gotoActivity(ThirdLoginActivity.class);
                }
                break;
            case R.id.tv_goto_news:
                if (productInfo == null) break;
                Intent intent_news = new Intent(this, ProductNewsListActivity.class);
                intent_news.putExtra("productID", productInfo.itemId);
                startActivity(intent_news);
                break;
        }
    }

    /**
     * Posts a toggle request for the item. The result is read from the integer "data" field: 1
     * means now collected and 0 means not collected. Other values change nothing. Callers check
     * login first, so the stored token is sent.
     */
    private void doCollectAction(String itemId) {
        Map<String, String> parmes = new HashMap<String, String>();
        parmes.put("token", UserInfoVo.getFile(this).userToken);
        parmes.put("itemId", itemId);
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String responseInfo) {
                int data = JSONObject.parseObject(responseInfo).getIntValue("data");
                if (data == 1) {
                    showToast("种草成功");
                    tvAddCollect.setCompoundDrawables(null, top2, null, null);
                    tvAddCollect.setText("已种草");
                    tvAddCollect.setTextColor(getResources().getColor(R.color.mainColor));
                } else if (data == 0) {
                    showToast("取消种草");
                    tvAddCollect.setText("种草");
                    tvAddCollect.setTextColor(getResources().getColor(R.color.textColor));
                    tvAddCollect.setCompoundDrawables(null, top1, null, null);
                }
            }
        };

        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ADD2DELETE_COLLECTION_ACTION, parmes, httpAction);
    }

    /**
     * 对比
     */
    private void doCompareAction(String itemId) {
        Map<String, String> parmes = new HashMap<String, String>();
        parmes.put("token", UserInfoVo.getFile(this).userToken);
        parmes.put("itemId", itemId);
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String responseInfo) {
                // A result of 1 means the item was added to the comparison. Any other value is
                // treated as removed and resets the button.
                int data = JSONObject.parseObject(responseInfo).getIntValue("data");
                if (data == 1) {
                    ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
                    int[] beginLocation = new int[2];
                    // The parabola runs from ivAnimation's on-screen position to tvCompare's, both
                    // measured in screen coordinates at the moment the response arrives.
                    ivAnimation.getLocationOnScreen(beginLocation);
                    int[] endLocation = new int[2];
                    tvCompare.getLocationOnScreen(endLocation);
                    parabolaAnimation.parabola(ivAnimation,beginLocation,endLocation);

                    showToast("添加对比成功");
                    tvAddCompare.setCompoundDrawables(null, top4, null, null);
                    tvAddCompare.setTextColor(getResources().getColor(R.color.mainColor));
                    tvAddCompare.setText("已加入对比");
                } else {
                    showToast("取消对比");
                    tvAddCompare.setText("对比");
                    tvAddCompare.setTextColor(getResources().getColor(R.color.textColor));
                    tvAddCompare.setCompoundDrawables(null, top3, null, null);
                }
            }

            @Override
            public void onStatusNotRight(String statusdesc, String errorcode) {
                // On a non-success status the default handling runs first, then the server's
                // status description is shown as a toast.
                super.onStatusNotRight(statusdesc, errorcode);
                showToast(statusdesc);
            }
        };

        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ADD2DELETE_PRODUCT_COMPARE, parmes, httpAction);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open. Otherwise the normal back
        // behaviour finishes it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
