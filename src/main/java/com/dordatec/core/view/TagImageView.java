/*
 * An image loaded with Glide, overlaid with tag groups that are each placed at fractional
 * coordinates of this view. setTagList builds one TagViewGroup per TagGroup model and fills it
 * with TagTextViews whose view tag holds the link. It keeps the view-to-model pairs in insertion
 * order. onLayout turns each model's percentX and percentY into a pixel position, and onDrag
 * writes new fractions back into the same model objects, so getTagGroupModels returns the edited
 * positions. Drag listeners stay attached only while edit mode is on.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordatec.core.model.TagGroup;
import com.licrafter.tagview.DIRECTION;
import com.licrafter.tagview.TagViewGroup;
import com.licrafter.tagview.views.TagTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 带标签的图片：每个 TagGroup 是图片上按百分比位置放置的一组标签（标签的 tag 为产品链接）；
 * 编辑模式下标签可拖动，拖动后的位置写回 TagGroup
 */
public class TagImageView extends FrameLayout {
    private final ImageView mImageView;
    /**
     * A linked map keeps tag groups in the order given; each key is a group view and each value is
     * its model.
     */
    private final Map<TagViewGroup, TagGroup> mTagGroups = new LinkedHashMap<>();
    private boolean mEditMode;
    private TagViewGroup.OnTagGroupClickListener mClickListener;
    private TagViewGroup.OnTagGroupDragListener mDragListener;

    public TagImageView(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it stays beneath the tag groups added later.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        for (TagViewGroup group : mTagGroups.keySet()) {
            // Turning edit mode off detaches drag handling from every existing group.
            group.setOnTagGroupDragListener(editMode ? mDragListener : null);
        }
    }

    public void setImage(File file) {
        Glide.with(getContext()).load(file).into(mImageView);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(mImageView);
    }

    public void setTagGroupClickListener(TagViewGroup.OnTagGroupClickListener listener) {
        mClickListener = listener;
        for (TagViewGroup group : mTagGroups.keySet()) {
            group.setOnTagGroupClickListener(listener);
        }
    }

    public void setTagGroupScrollListener(TagViewGroup.OnTagGroupDragListener listener) {
        mDragListener = listener;
        // Reapplies edit mode, so the new drag listener reaches existing groups only while editing
        // is on.
        setEditMode(mEditMode);
    }

    /**
     * 标签方向的编号（存入 TagGroup.Tag.direction）
     */
    public int getDirection(DIRECTION direction) {
        // The ordinal follows the declaration order of the DIRECTION enum, so reordering that enum
        // changes the stored numbers.
        return direction.ordinal();
    }

    public void setTagList(List<TagGroup> tagGroupList) {
        // Old groups are removed from the view before the map is cleared. An empty list leaves
        // only the image.
        for (TagViewGroup group : mTagGroups.keySet()) {
            removeView(group);
        }
        mTagGroups.clear();
        for (TagGroup model : tagGroupList) {
            TagViewGroup group = new TagViewGroup(getContext());
            for (TagGroup.Tag tag : model.tagList) {
                TagTextView tagView = new TagTextView(getContext());
                tagView.setText(tag.name);
                tagView.setTag(tag.link);
                group.addView(tagView);
            }
            group.setOnTagGroupClickListener(mClickListener);
            // New groups take the current click listener and the current edit mode.
            group.setOnTagGroupDragListener(mEditMode ? mDragListener : null);
            addView(group, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mTagGroups.put(group, model);
        }
        // The layout pass places the new groups at their fractional positions.
        requestLayout();
    }

    public void removeTagGroup(TagViewGroup group) {
        // Removing the model as well drops it from getTagGroupModels.
        mTagGroups.remove(group);
        removeView(group);
    }

    /**
     * 当前显示的标签组（与 setTagList 传入的是同一批对象）
     */
    public List<TagGroup> getTagGroupModels() {
        // Returns a new list on each call; its elements are the live models that onDrag updates.
        return new ArrayList<>(mTagGroups.values());
    }

    /**
     * 标签组被拖到 (percentX, percentY)
     */
    public void onDrag(TagViewGroup group, float percentX, float percentY) {
        TagGroup model = mTagGroups.get(group);
        // Groups that are unknown or already removed are ignored.
        if (model != null) {
            model.percentX = percentX;
            model.percentY = percentY;
        }
    }

    /**
     * 标签渐显
     */
    public void startShowAnimator() {
        for (TagViewGroup group : mTagGroups.keySet()) {
            // Starts from fully transparent on each call, so repeated calls restart the 400 ms
            // fade.
            group.setAlpha(0f);
            group.animate().alpha(1f).setDuration(400).start();
        }
    }

    public void setInvisibility() {
        for (TagViewGroup group : mTagGroups.keySet()) {
            group.setVisibility(View.INVISIBLE);
        }
    }

    public void setTagVisibility() {
        for (TagViewGroup group : mTagGroups.keySet()) {
            group.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<TagViewGroup, TagGroup> entry : mTagGroups.entrySet()) {
            // The fractions multiply the current size: a model at 0.5, 0.25 in an 800×600 view
            // puts the group's top-left corner at (400, 150). Positions are applied only during
            // layout, so a fraction written by onDrag takes effect on the next layout pass.
            entry.getKey().setX(entry.getValue().percentX * getWidth());
            entry.getKey().setY(entry.getValue().percentY * getHeight());
        }
    }
}
