/*
 * Shows one comment passed in as the "appraise" extra: its time, its text, and up to two pictures.
 * When the extra is missing, setData is skipped and the views keep their layout defaults. The back
 * button finishes the page, and tapping the product row opens ProductDetailActivity.
 */
package com.dordatec.androidproject.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.newbean.LipstickRelatedCommentVo;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 评价详情页面
 */

public class AppraiseDetailActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_color_info)
    TextView tvGoodsColorInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_add_appraise_time)
    TextView tvAddAppraiseTime;
    @BindView(R.id.tv_add_appraise_content)
    TextView tvAddAppraiseContent;
    @BindView(R.id.iv_add_img1)
    ImageView ivAddImg1;
    @BindView(R.id.iv_add_img2)
    ImageView ivAddImg2;
    @BindView(R.id.rl_add_img)
    RelativeLayout rlAddImg;
    @BindView(R.id.ll_add_appraise)
    LinearLayout llAddAppraise;

    /**
     * Null when the page is started without the "appraise" extra; setData must only run when it is
     * set.
     */
    private LipstickRelatedCommentVo appraiseVo;//评价详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_appraise_detail);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("评价详情");
        appraiseVo = (LipstickRelatedCommentVo) getIntent().getSerializableExtra("appraise");
        if (appraiseVo != null) {
            setData();
        }

    }

    /**
     * 设置数据
     */
    private void setData() {
        tvTime.setText(TimeUtil.dateToMessageTime(appraiseVo.created));
        tvContent.setText(appraiseVo.comments);
        List<String> picList = appraiseVo.commentPicture;
        // The image row is shown only if there is at least one picture. A null or empty list hides
        // it with GONE, so it takes no space.
        if (picList != null && picList.size() > 0) {
            rlImg.setVisibility(View.VISIBLE);
            String url = picList.get(0);
            // RGB_565 stores 2 bytes per pixel instead of the 4 used by the default ARGB_8888.
            // This halves decoded memory at the cost of transparency.
            Picasso.with(getApplicationContext())
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(ivImg1);
            // A second picture is loaded only when the list has two or more entries and that entry
            // is not empty. Later entries are ignored, so three pictures still show only the first
            // two.
            if (picList.size() >= 2) {
                String url2 = picList.get(1);
                if (!TextUtils.isEmpty(url2)) {
                    Picasso.with(getApplicationContext())
                            .load(url2)
                            .config(Bitmap.Config.RGB_565)
                            .into(ivImg2);
                }
            }

        } else {
            rlImg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_left, R.id.rl_product})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.rl_product: {//去产品详情
                // Opens the product page through the inherited gotoActivity, with no extras
                // attached here.
                gotoActivity(ProductDetailActivity.class);
            }
            break;
            default:
                break;
        }
    }
}
