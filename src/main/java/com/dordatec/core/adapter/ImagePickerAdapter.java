/*
 * Feeds a three-column image grid for picking pictures, with an optional camera tile in the first
 * cell. getCount and getItem shift every image one cell to the right when the camera tile is on,
 * and getView, bind and the click handlers undo that shift to reach the display-list index. Check
 * clicks add to or remove from the caller's selected list, capped at the maximum. After each check
 * click the text and enabled state of the done and preview views are rewritten.
 */
package com.dordatec.core.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.SquareImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

/**
 * 图片选择适配器
 */
public class ImagePickerAdapter extends BaseAdapter {

    /**
     * type is 1 for the camera tile, with position -1, and 2 for an image, with position as an
     * index into the display list.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, int position);
    }

    OnItemClickListener mListener;//监听器
    int mMax;//最多选择图片的个数
    boolean mShowTakePicture;//是否显示拍照相机
    TextView mOkView;//确定
    TextView mPreviewView;//预览
    List<ImageItem> mDisplayImageList;//用于展示的图片数据集合
    /**
     * The adapter adds and removes items on this same list instance, so the caller sees the
     * selection without copying it back.
     */
    List<ImageItem> mSelectedImageList;//选择的图片数据集合

    public ImagePickerAdapter(OnItemClickListener listener, int max, boolean showTakePicture, TextView okView, TextView previewView
            , List<ImageItem> displayImageList, List<ImageItem> selectedImageList) {

        this.mListener = listener;
        this.mMax = max;
        this.mShowTakePicture = showTakePicture;
        this.mOkView = okView;
        this.mPreviewView = previewView;
        this.mDisplayImageList = displayImageList;
        this.mSelectedImageList = selectedImageList;
    }

    @Override
    public int getCount() {
        if (mShowTakePicture) {
            // The camera tile takes one extra cell, e.g. 5 images give 6 cells; with no list only
            // the camera cell remains.
            return mDisplayImageList != null ? mDisplayImageList.size() + 1 : 1;
        }

        return mDisplayImageList == null ? 0 : mDisplayImageList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (mShowTakePicture) {
            if (position == 0) {
                // Position 0 is the camera tile and has no item; image n sits at position n+1.
                return null;
            }

            return mDisplayImageList.get(position - 1);
        }

        return mDisplayImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
            holder = new ViewHolder();
            holder.mCameraParentView = (FrameLayout) convertView.findViewById(R.id.camera_parent);
            holder.mImageParentView = (FrameLayout) convertView.findViewById(R.id.image_parent);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);
            holder.mMaskView = convertView.findViewById(R.id.mask);
            holder.mCheckParentView = (FrameLayout) convertView.findViewById(R.id.check_parent);
            holder.mCheckView = (AppCompatCheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mShowTakePicture) {
            if (position == 0) {
                // The camera cell's height is a third of the screen width so it fits a
                // three-column row, e.g. 1080 px gives 360.
                int screenWith = ScreenUtils.getScreenWidth(holder.mCameraParentView.getContext());
                int width = screenWith / 3; //三列显示
                WidgetUtils.setWidgetHeight(holder.mCameraParentView, width);
                holder.mCameraParentView.setVisibility(View.VISIBLE);
                holder.mImageParentView.setVisibility(View.GONE);
            } else {
                bind(holder, position);
            }
        } else {
            bind(holder, position);
        }
        // Listeners are set again on every getView call so each recycled cell reports its current
        // position; bind hides the camera view in image cells, so only the camera cell can reach
        // this handler.
        holder.mCameraParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    mListener.onItemClick(1, -1);//1点击相机
                }
            }
        });
        holder.mImageParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    // Converts the grid position back to a display-list index, e.g. position 3
                    // with the camera tile on is image 2.
                    int index = mShowTakePicture ? position - 1 : position;
                    mListener.onItemClick(2, index);//2点击图片
                }
            }
        });
        holder.mCheckParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int index = mShowTakePicture ? position - 1 : position;
                ImageItem imageItem = mDisplayImageList.get(index);
                // The check box state, not the selected list, decides whether this click deselects
                // or selects.
                if (holder.mCheckView.isChecked()) {
                    holder.mCheckView.setChecked(false);
                    holder.mMaskView.setVisibility(View.GONE);
                    mSelectedImageList.remove(imageItem);
                } else {
                    // At the cap nothing changes and a toast names the maximum, e.g. with max 9
                    // and 9 selected a tenth check is refused.
                    if (mSelectedImageList.size() >= mMax) {
                        Toast toast = Toasty.success(holder.mCheckView.getContext(), "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        holder.mCheckView.setChecked(true);
                        holder.mMaskView.setVisibility(View.VISIBLE);
                        mSelectedImageList.add(imageItem);
                    }
                }
                // Labels follow the new count: with none selected both views are disabled,
                // otherwise e.g. 3 of 9 shows 完成(3/9) and 预览(3).
                if (mSelectedImageList.size() == 0) {
                    String text = "    完成     ";
                    mOkView.setText(text);
                    mPreviewView.setText("    预览     ");
                    mOkView.setEnabled(false);
                    mPreviewView.setEnabled(false);
                } else {
                    String text = "完成(" + mSelectedImageList.size() + "/" + mMax + ")";
                    mOkView.setText(text);
                    String previewText = "  预览(" + mSelectedImageList.size() + ")  ";
                    mPreviewView.setText(previewText);
                    mOkView.setEnabled(true);
                    mPreviewView.setEnabled(true);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        FrameLayout mCameraParentView;
        FrameLayout mImageParentView;
        SquareImageView mImageView;
        View mMaskView;
        FrameLayout mCheckParentView;
        AppCompatCheckBox mCheckView;
    }

    private void bind(ViewHolder holder, int position) {
        // Both visibilities are reset because a recycled view may last have shown the camera tile.
        holder.mCameraParentView.setVisibility(View.GONE);
        holder.mImageParentView.setVisibility(View.VISIBLE);
        int index = mShowTakePicture ? position - 1 : position;
        ImageItem imageItem = mDisplayImageList.get(index);
        GlideUtils.displayNormalImage(new File(imageItem.path), holder.mImageView);
        // Mask and check state come from the selected list on each bind, so a recycled cell never
        // keeps another image's check.
        if (mSelectedImageList.contains(imageItem)) {
            holder.mMaskView.setVisibility(View.VISIBLE);
            holder.mCheckView.setChecked(true);
        } else {
            holder.mMaskView.setVisibility(View.GONE);
            holder.mCheckView.setChecked(false);
        }
    }
}
