/*
 * Shows a placeholder made of one image and one description, picked from a fixed set of states.
 * The constructor inflates the layout, finds the image and text views, and reads custom XML
 * attributes for images and texts, falling back to built-in defaults. setRequestViewType then
 * applies the image and text stored for a RequestViewType and attaches the fail listener to the
 * image. The setters that only store values take effect on the next setRequestViewType call, so
 * they must run before it.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;

public class RequestView extends RelativeLayout {
    private TextView mDescriptionView;
    private ImageView mImageView;

    public RequestView(Context context) {
        this(context, null);
    }

    public RequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains into this one, so inflation and attribute reading happen once
     * whatever the creation path. Field initializers run before this body, so the attribute values
     * read here replace the declared defaults.
     */
    public RequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_request, this);
        // 拦截点击，避免穿透到下层视图
        findViewById(R.id.request_content).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        mImageView = findViewById(R.id.request_image);
        mDescriptionView = findViewById(R.id.request_description);
        //获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RequestView);
        // All eleven empty-state images read the same emptySrc attribute and differ only in their
        // fallback, so setting emptySrc in XML gives every empty state that one image; noFans and
        // noAttention also share a fallback.
        mEmptySrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_no_data);
        mNodeliveryAddressSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_address);
        mNoReleaseSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_release);
        mNoFansSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_fans);
        mNoAttentionSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_fans);
        mNoNoteSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_note);
        noAwesomeSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_awesome);
        noCollectionSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_collection);
        noCommentSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_comment);
        noLikeSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_like);
        noAuctionSrc = typedArray.getResourceId(R.styleable.RequestView_emptySrc, R.mipmap.ic_status_no_auction);
        // XML texts replace the defaults only when non-empty; a missing or empty attribute keeps
        // the declared string.
        String string = typedArray.getString(R.styleable.RequestView_emptyDescription);
        if (!TextUtils.isEmpty(string)) {
            mEmptyDescription = string;
        }
        string = typedArray.getString(R.styleable.RequestView_emptyButtonText);
        if (!TextUtils.isEmpty(string)) {
            mEmptyButtonStr = string;
        }
        // The fail image has its own attribute, unlike the empty-state images.
        mFailSrc = typedArray.getResourceId(R.styleable.RequestView_failSrc, R.mipmap.ic_no_net);
        string = typedArray.getString(R.styleable.RequestView_failDescription);
        if (!TextUtils.isEmpty(string)) {
            mFailDescription = string;
        }

        string = typedArray.getString(R.styleable.RequestView_failButtonText);
        if (!TextUtils.isEmpty(string)) {
            mFailButtonStr = string;
        }

        // Must come after the last read, since the TypedArray cannot be used once recycled.
        typedArray.recycle();
    }

    /**
     * Defaults for button labels and the generic empty and fail texts; XML attributes or the
     * setters can replace them.
     */
    private String mEmptyButtonStr = "去逛逛";
    private OnClickListener mEmptyClickListener;
    private String mFailButtonStr = "去设置";
    private OnClickListener mFailClickListener;
    private String mEmptyDescription = "暂无数据";
    private String mFailDescription = "当前无网络连接哦";

    /**
     * No XML attribute or setter writes these state texts, so they always show as declared here.
     */
    private String mNodeliveryAddress = "还没有设置收货地址哦";
    private String mNoRelease = "暂时还没有发布内容哦";
    private String mNoFans = "暂时还没有粉丝哦";
    private String mNoAttention = "暂时还没有关注任何人哦";
    private String mNoNote = "暂时还没有笔记哦";
    private String noAwesome = "暂时还没有收到赞哦";
    private String noCollection = "当前没有收藏的内容哦";
    private String noComment = "当前没有评论的内容哦";
    private String noLike = "当前没有喜欢的内容哦";
    private String noAuction = "还未开放 敬请期待哦～";

    /**
     * Resource ids resolved in the constructor from emptySrc, or from each field's own fallback.
     */
    private int mNodeliveryAddressSrc;
    private int mNoReleaseSrc;
    private int mNoFansSrc;
    private int mNoAttentionSrc;
    private int mNoNoteSrc;
    private int noAwesomeSrc;
    private int noCollectionSrc;
    private int noCommentSrc;
    private int noLikeSrc;
    private int noAuctionSrc;
    private int mEmptySrc;

    private int mFailSrc;

    /**
     * Each constant selects one image and text pair in setRequestViewType.
     */
    public enum RequestViewType {
        empty,
        fail,
        notAddress,
        notRelease,
        noFans,
        noNote,
        noAwesome,
        noAttention,
        noCollection,
        noComment,
        noLike,
        noAuction
    }

    /**
     * Writes straight to the text view, so the next setRequestViewType call replaces it;
     * setEmptyDescription instead changes what the empty state shows from then on.
     */
    public void setEmptyDescriptionText(String description) {
        mDescriptionView.setText(description);
    }

    public void setEmptyDescription(String description) {
        mEmptyDescription = description;
    }

    /**
     * Stores the listener, null included, and keeps the old label when the new one is null or
     * empty; returns this for chaining.
     */
    public RequestView setEmptyButtonClick(String emptyButtonStr, OnClickListener emptyButtonListener) {
        mEmptyClickListener = emptyButtonListener;
        if (!TextUtils.isEmpty(emptyButtonStr)) {
            mEmptyButtonStr = emptyButtonStr;
        }
        return this;
    }

    /**
     * This listener is the one setRequestViewType attaches to the image for every type, so set it
     * first; a null listener leaves the image with no click handler after the next type change.
     */
    public RequestView setFailButtonClick(String buttonStr, OnClickListener buttonListener) {
        mFailClickListener = buttonListener;
        if (!TextUtils.isEmpty(buttonStr)) {
            mFailButtonStr = buttonStr;
        }
        return this;
    }

    /**
     * Sets the image directly; the next setRequestViewType call replaces it.
     */
    public void setImageView(int rid) {
        mImageView.setImageResource(rid);
    }

    /**
     * Every branch sets the image, the text and the fail listener together, so switching types
     * never leaves part of an earlier state behind. A null argument throws NullPointerException at
     * the switch.
     */
    public RequestView setRequestViewType(RequestViewType requestViewType) {
        switch (requestViewType) {
            case notAddress:
                mImageView.setImageResource(mNodeliveryAddressSrc);
                mDescriptionView.setText(mNodeliveryAddress);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case notRelease:
                mImageView.setImageResource(mNoReleaseSrc);
                mDescriptionView.setText(mNoRelease);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noFans:
                mImageView.setImageResource(mNoFansSrc);
                mDescriptionView.setText(mNoFans);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noAttention:
                mImageView.setImageResource(mNoAttentionSrc);
                mDescriptionView.setText(mNoAttention);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noCollection:
                mImageView.setImageResource(noCollectionSrc);
                mDescriptionView.setText(noCollection);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noComment:
                mImageView.setImageResource(noCommentSrc);
                mDescriptionView.setText(noComment);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noNote:
                mImageView.setImageResource(mNoNoteSrc);
                mDescriptionView.setText(mNoNote);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noAwesome:
                mImageView.setImageResource(noAwesomeSrc);
                mDescriptionView.setText(noAwesome);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noLike:
                mImageView.setImageResource(noLikeSrc);
                mDescriptionView.setText(noLike);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case noAuction:
                mImageView.setImageResource(noAuctionSrc);
                mDescriptionView.setText(noAuction);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            // The generic empty state shows mEmptyDescription, the only state text that can change
            // after construction.
            case empty:
                mImageView.setImageResource(mEmptySrc);
                mDescriptionView.setText(mEmptyDescription);
                mImageView.setOnClickListener(mFailClickListener);
                break;
            case fail:
                mImageView.setImageResource(mFailSrc);
                mDescriptionView.setText(mFailDescription);
                mImageView.setOnClickListener(mFailClickListener);
                break;
        }
        return this;
    }
}
