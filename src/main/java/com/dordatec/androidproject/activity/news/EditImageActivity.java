/*
 * Lets the user tag a batch of images before publishing: each image becomes an editable
 * TagImageView page in a ViewPager. Three per-image lists share one index, the pager position:
 * mFileList holds the files, mTagList the tag groups and mProductList the linked products. init
 * fills them from the intent bundle, an EventImage from EventBus replaces them and rebuilds the
 * pages, and product-selection results turn the chosen products into tags on the current page. A
 * long press deletes a tag together with its matching product, and tv_ok passes the lists and the
 * topic on to the release screen. Leaving by the back button or by the back key always goes
 * through a confirmation dialog.
 */
package com.dordatec.androidproject.activity.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ViewPagerAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.EventImage;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.view.TagImageView;
import com.licrafter.tagview.DIRECTION;
import com.licrafter.tagview.TagViewGroup;
import com.licrafter.tagview.views.ITagView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditImageActivity extends BaseWithBackActivity implements TagViewGroup.OnTagGroupClickListener, TagViewGroup.OnTagGroupDragListener, View.OnClickListener {
    /**
     * Upper limit passed to the product selector.
     */
    public static final int PRODUCT_MAX = 8;

    int mFlag;

    TextView tv_related_products, count, tv_count, tv_content;
    ArrayList<ImageItem> mFileList;
    ViewPager mPagerView;
    ViewPagerAdapter mViewPagerAdapter;
    List<View> mViewList = new ArrayList<>();

    /**
     * Entry i holds the products of image i; mTagList.get(i) must also exist for every file,
     * because pages are built by indexing it.
     */
    ArrayList<ArrayList<Product>> mProductList;
    ArrayList<ArrayList<TagGroup>> mTagList;
    /**
     * Index of the shown page, updated by the page listener; deletes, drags and product results
     * all act on this entry.
     */
    int mPosition;
    /**
     * v_comment_dot shows a product count: the first image's count after init or an EventImage,
     * the current page's count after a product result.
     */
    TextView tv_topic, v_comment_dot;
    Topic mTopic = new Topic();

    /**
     * Runs on the main thread; lists are refilled with clear and addAll rather than reassigned, so
     * inner lists stay the same objects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventImage event) {
        mFileList.clear();
        mFileList.addAll(event.mFileList);

        mTagList.clear();
        mTagList.addAll(event.mTagList);

        mProductList.clear();
        mProductList.addAll(event.mProductList);

        // A null topic becomes an empty Topic, so the setText below always has an object to read.
        if (event.mTopic != null) {
            mTopic = event.mTopic;
        } else {
            mTopic = new Topic();
        }

        tv_topic.setText(mTopic.topicContent);

        // The badge appears only when the first image has at least one product.
        if (mProductList.size() > 0 && mProductList.get(0) != null && mProductList.get(0).size() > 0) {
            v_comment_dot.setVisibility(View.VISIBLE);
            v_comment_dot.setText(String.valueOf(mProductList.get(0).size()));
        } else {
            v_comment_dot.setVisibility(View.INVISIBLE);
        }

        // Pages are rebuilt from scratch with a fresh adapter, then the pager jumps to the first
        // page so mPosition and the "1/N" counter match.
        if (mFileList.size() > 0) {
            mViewList.clear();
            for (int i = 0; i < mFileList.size(); i++) {
                TagImageView imageView = new TagImageView(this);
                imageView.setEditMode(true);
                File file = new File(mFileList.get(i).path);
                imageView.setImage(file);
                imageView.setTagGroupClickListener(EditImageActivity.this);
                imageView.setTagGroupScrollListener(EditImageActivity.this);
                imageView.setTagList(mTagList.get(i));
                mViewList.add(imageView);
            }
            mPagerView.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            mViewPagerAdapter = null;
            mViewPagerAdapter = new ViewPagerAdapter(null, mViewList);
            mPagerView.setAdapter(mViewPagerAdapter);
            mViewPagerAdapter.notifyDataSetChanged();
            mPosition = 0;
            mPagerView.setCurrentItem(mPosition, false);
            count.setText(1 + "/" + mFileList.size());
        } else {
            // With no files, the pager and the counter are hidden.
            mPagerView.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The current page's product list is replaced in place, so mProductList keeps the same
            // inner list.
            case SwitchUtils.REQUEST_CODE_SELECT_PRODUCT:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getBundleExtra("data");
                    ArrayList<Product> newProductList = bundle.getParcelableArrayList("product_list");
                    ArrayList<Product> oldProductList = mProductList.get(mPosition);

                    AppLogUtils.e("mProductList:" + mProductList.size());
                    AppLogUtils.e("mTagList:" + mTagList.size());
                    AppLogUtils.e("mFileList:" + mFileList.size());
                    oldProductList.clear();
                    oldProductList.addAll(newProductList);

                    TagImageView imageView = (TagImageView) mViewList.get(mPosition);
                    AppLogUtils.e("newProductList:" + newProductList.size());

                    // One TagGroup per product, staggered diagonally: i=0 at (0.1, 0.3), i=1 at
                    // (0.3, 0.5), i=2 at (0.5, 0.7). The link holds the productId as text, which
                    // onLongPress later matches back to a product.
                    List<TagGroup> tagGroupList = new ArrayList<>();
                    for (int i = 0; i < newProductList.size(); i++) {
                        AppLogUtils.e("添加标签");
                        Product product = newProductList.get(i);
                        TagGroup.Tag tag = new TagGroup.Tag();
                        tag.direction = imageView.getDirection(DIRECTION.RIGHT_CENTER);
                        tag.link = String.valueOf(product.productId);
                        tag.name = product.seriesName;
                        TagGroup tagGroupModel = new TagGroup();
                        tagGroupModel.tagList.add(tag);
                        tagGroupModel.percentX = 0.1f + i * 0.2f;
                        tagGroupModel.percentY = 0.3f + i * 0.2f;
                        tagGroupList.add(tagGroupModel);
                    }

                    // The page's tags are replaced entirely by the generated ones, so positions
                    // the user had dragged on this page are reset.
                    ArrayList<TagGroup> oldTagGroupList = mTagList.get(mPosition);
                    oldTagGroupList.clear();
                    oldTagGroupList.addAll(tagGroupList);
                    imageView.setTagList(oldTagGroupList);

                    // Unlike init, the badge here shows the current page's product count.
                    if (oldProductList.size() > 0) {
                        v_comment_dot.setVisibility(View.VISIBLE);
                        v_comment_dot.setText(String.valueOf(oldProductList.size()));
                    } else {
                        v_comment_dot.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case SwitchUtils.REQUEST_CODE_TOPIC:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getBundleExtra("data");
                    // The topic comes from the topic screen's result bundle and replaces mTopic.
                    mTopic = bundle.getParcelable("topic");
                    tv_topic.setText(mTopic.topicContent);
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        // Registered here and unregistered in onDestroy, so onMessageEvent is only delivered while
        // the activity is alive.
        EventBus.getDefault().register(this);
        findViewById(R.id.ib_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        finishX();
                    }
                }
        );

        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_content = (TextView) findViewById(R.id.tv_content);
        v_comment_dot = (TextView) findViewById(R.id.v_comment_dot);
        tv_related_products = (TextView) findViewById(R.id.tv_related_products);
        tv_related_products.setOnClickListener(this);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_topic.setOnClickListener(this);
        count = (TextView) findViewById(R.id.count);
        tv_content.setText(Html.fromHtml("关联产品标签，添加话题可以<font color='#C62E24'>增加曝光度</font>"));

        findViewById(R.id.tv_ok).setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        // Bundle keys: flag, topic, image_item_list, tag_list and product_list.
        mFlag = bundle.getInt("flag");
        mTopic = bundle.getParcelable("topic");

        findViewById(R.id.tv_select).setOnClickListener(this);
        mFileList = bundle.getParcelableArrayList("image_item_list");

        // Unchecked casts: tag_list and product_list must be serialized as lists of lists.
        mTagList = (ArrayList<ArrayList<TagGroup>>) bundle.getSerializable("tag_list");
        AppLogUtils.e("mTagList:" + mTagList.size());

        mProductList = (ArrayList<ArrayList<Product>>) bundle.getSerializable("product_list");

        if (mProductList.size() > 0 && mProductList.get(0) != null && mProductList.get(0).size() > 0) {
            v_comment_dot.setVisibility(View.VISIBLE);
            v_comment_dot.setText(String.valueOf(mProductList.get(0).size()));
        } else {
            v_comment_dot.setVisibility(View.INVISIBLE);
        }

        // Same page construction as onMessageEvent; each view gets this activity as its click and
        // drag listener.
        for (int i = 0; i < mFileList.size(); i++) {
            TagImageView imageView = new TagImageView(this);
            imageView.setEditMode(true);
            File file = new File(mFileList.get(i).path);
            imageView.setImage(file);
            imageView.setTagGroupClickListener(EditImageActivity.this);
            imageView.setTagGroupScrollListener(EditImageActivity.this);
            imageView.setTagList(mTagList.get(i));
            mViewList.add(imageView);
        }
        mPagerView = (ViewPager) findViewById(R.id.pager);
        mViewPagerAdapter = new ViewPagerAdapter(null, mViewList);
        mPagerView.setAdapter(mViewPagerAdapter);
        // mPosition is still its default 0 here, so editing starts on the first image.
        mPagerView.setCurrentItem(mPosition, false);
        // Keeps mPosition and the counter in step with swipes; for example, page index 2 of 5
        // shows "3/5".
        mPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mPosition = position;
                count.setText((position + 1) + "/" + mFileList.size());
            }
        });
        findViewById(R.id.select).setOnClickListener(this);
        count.setText((mPosition + 1) + "/" + mFileList.size());
    }

    @Override
    protected void load(boolean isShowDialog) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCircleClick(TagViewGroup tagGroup) {

    }

    @Override
    public void onLongPress(final TagViewGroup tagViewGroup) {
        // Deletes only after confirmation. Groups that were in the stored list but are missing
        // from the view after removal are the deleted ones. The first tag link of the first such
        // group is compared with each productId as text, and the matching product is removed as
        // well. The code takes get(0) of that difference, so it relies on the removal leaving at
        // least one group behind in it.
        new AlertDialog.Builder(this)
                .setMessage("确定删除该标签吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        TagImageView imageView = (TagImageView) mViewList.get(mPosition);
                        imageView.removeTagGroup(tagViewGroup);
                        List<TagGroup> tagGroupList1 = imageView.getTagGroupModels();
                        List<TagGroup> oldTagList = mTagList.get(mPosition);
                        List<TagGroup> tagGroupModels = new ArrayList<>(oldTagList);
                        tagGroupModels.removeAll(tagGroupList1);

                        //旧标签中不在当前标签里的就是被删除的，找到对应的产品一并删除
                        ArrayList<Product> productList = mProductList.get(mPosition);
                        Product product = null;
                        for (Product p : productList) {
                            if (String.valueOf(p.productId).equals(tagGroupModels.get(0).tagList.get(0).link)) {
                                product = p;
                                break;
                            }
                        }
                        if (product != null) {
                            productList.remove(product);
                        }
                        // The stored list is refilled in place from the view's remaining groups,
                        // keeping mTagList's inner list identity.
                        oldTagList.clear();
                        oldTagList.addAll(tagGroupList1);
                    }
                }).setNegativeButton("取消", null).setCancelable(false).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDrag(TagViewGroup tagGroup, float percentX, float percentY) {
        TagImageView imageView = (TagImageView) mViewList.get(mPosition);
        // Asks the parents not to intercept the touch, so the ViewPager does not treat a tag drag
        // as a page swipe.
        imageView.requestDisallowInterceptTouchEvent(true);
        imageView.onDrag(tagGroup, percentX, percentY);
    }

    @Override
    public void onTagClick(TagViewGroup deleteTag, ITagView tagView, int index) {
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_related_products:
                ArrayList<Product> oneProductList = new ArrayList<>();
                if (mProductList != null && mProductList.size() > 0) {
                    for (ArrayList<Product> productList : mProductList) {
                        oneProductList.addAll(productList);
                    }
                    AppLogUtils.e("mOneProductList size:" + oneProductList.size());
                }
                // Passes the full per-image product lists and the limit; the result returns to
                // onActivityResult under REQUEST_CODE_SELECT_PRODUCT.
                SwitchUtils.toSelectProduct(this, PRODUCT_MAX, mProductList, SwitchUtils.REQUEST_CODE_SELECT_PRODUCT);
                break;
            case R.id.tv_ok:
                // Hands all three per-image lists and the topic to the release screen.
                SwitchUtils.toReleaseImageNews(this, mFileList, mTagList, mProductList, mTopic);
                break;
            case R.id.tv_topic:
                SwitchUtils.toTopic(this, SwitchUtils.REQUEST_CODE_TOPIC);
                break;
        }
    }

    private void finishX() {
        // The dialog cannot be cancelled or dismissed by touching outside, so only its two buttons
        // close it, and only "confirm" finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage("确定放弃编辑吗")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        finish();
                    }
                }).setNegativeButton("取消", null).setCancelable(false).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation as the back button.
        finishX();
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-编辑图片";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_image;
    }
}
