/*
 * Comment card built from its layout inflated into itself. It exposes the avatar view and setters
 * for the name and comment text, so a caller can fill it before it is rendered.
 */
package com.dordatec.androidproject.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 分享评论用的卡片：头像、昵称、评论内容（绘制成图片后分享）
 */
public class CommentView extends LinearLayout {
    private CircleImageView mImageView;
    private TextView mNameView;
    private TextView mInfoView;

    public CommentView(Activity activity) {
        super(activity);
        // attachToRoot true makes the inflated views children of this LinearLayout, which is why
        // the findViewById calls below find them on this view.
        LayoutInflater.from(activity).inflate(R.layout.view_comment_share, this, true);
        mImageView = findViewById(R.id.image);
        mNameView = findViewById(R.id.name);
        mInfoView = findViewById(R.id.content);
    }

    /**
     * Hands out the avatar view so the caller can load an image into it; this class never sets the
     * image itself.
     */
    public CircleImageView getCircleImageVieww() {
        return mImageView;
    }

    public void setNameText(String name) {
        mNameView.setText(name);
    }

    public void setInfoText(String info) {
        mInfoView.setText(info);
    }
}
