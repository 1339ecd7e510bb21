/*
 * Backs an image picker grid where an optional camera cell occupies position 0 and the remaining
 * cells show mDisplayImageList. Tapping an image or its checkbox toggles it in mSelectedImageList,
 * which the caller owns; the adapter mutates it in place and caps it at mMax entries. After each
 * toggle the adapter rewrites the caller's done and preview buttons to show the count, enabling
 * them only while something is selected. bind draws each image cell from the selected list, so
 * checkbox state survives view recycling. The camera cell only forwards a tap to the listener as
 * flag 1.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.SquareImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

public class ImageVideoReleaseAdapter extends BaseAdapter {
    OnItemClickListener mListener;
    int mMax;
    boolean mShowTakePicture;
    TextView mOkView;
    TextView mPreviewView;
    List<ImageItem> mDisplayImageList, mSelectedImageList;

    /**
     * okView and previewView are updated only on selection taps, so their initial text and enabled
     * state come from the caller.
     */
    public ImageVideoReleaseAdapter(OnItemClickListener listener, int max, boolean showTakePicture, TextView okView, TextView previewView, List<ImageItem> displayImageList, List<ImageItem> selectedImageList) {
        mListener = listener;
        mMax = max;
        mShowTakePicture = showTakePicture;
        mOkView = okView;
        mPreviewView = previewView;
        mDisplayImageList = displayImageList;
        mSelectedImageList = selectedImageList;
    }

    @Override
    public int getCount() {
        // With the camera cell the count is the image count plus one, or one if the list is null.
        // Without it, the count is the image count, or zero for a null list.
        return mShowTakePicture ? (mDisplayImageList != null ? mDisplayImageList.size() + 1 : 1) : (mDisplayImageList == null ? 0 : mDisplayImageList.size());
    }

    @Override
    public ImageItem getItem(int position) {
        // Returns null for the camera cell; with the camera cell present, position 3 maps to image
        // index 2.
        return mShowTakePicture ? (position == 0 ? null : mDisplayImageList.get(position - 1)) : mDisplayImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
            holder = new ViewHolder();
            holder.mCameraParentView = convertView.findViewById(R.id.camera_parent);
            holder.mImageParentView = convertView.findViewById(R.id.image_parent);
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mMaskView = convertView.findViewById(R.id.mask);
            holder.mCheckParentView = convertView.findViewById(R.id.check_parent);
            holder.mCheckView = convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mShowTakePicture) {
            if (position == 0) {
                // Height is set to a third of the screen width, so a 1080-pixel-wide screen gives
                // 360.
                int width = ScreenUtils.getScreenWidth(holder.mCameraParentView.getContext()) / 3;
                WidgetUtils.setWidgetHeight(holder.mCameraParentView, width);
                // Both parents are set explicitly because a recycled view may last have shown the
                // other kind of cell.
                holder.mCameraParentView.setVisibility(View.VISIBLE);
                holder.mImageParentView.setVisibility(View.GONE);
            } else {
                bind(holder, position);
            }
        } else {
            bind(holder, position);
        }
        // Listeners are reattached on every getView so the closures capture the current position
        // and holder.
        holder.mCameraParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The camera tap reports flag 1 with position -1, since it maps to no image.
                    mListener.onItemClick(1, -1);
                }
            }
        });
        holder.mImageParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is shifted back by one when the camera cell is present, matching
                // getItem.
                ImageItem item = mDisplayImageList.get(mShowTakePicture ? position - 1 : position);
                // The checkbox's current state, set by bind, decides whether this tap deselects or
                // selects.
                if (holder.mCheckView.isChecked()) {
                    holder.mCheckView.setChecked(false);
                    holder.mMaskView.setVisibility(View.GONE);
                    // Removal matches by ImageItem.equals against the selected list.
                    mSelectedImageList.remove(item);
                } else {
                    // Once mMax items are chosen, a tap only shows a toast naming the limit and
                    // leaves the selection unchanged.
                    if (mSelectedImageList.size() >= mMax) {
                        Toasty.success(holder.mCheckView.getContext(), "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT, false).show();
                    } else {
                        holder.mCheckView.setChecked(true);
                        holder.mMaskView.setVisibility(View.VISIBLE);
                        mSelectedImageList.add(item);
                    }
                }
                // With nothing selected, both buttons show padded plain labels and are disabled.
                if (mSelectedImageList.size() == 0) {
                    mOkView.setText("    完成     ");
                    mPreviewView.setText("    预览     ");
                    mOkView.setEnabled(false);
                    mPreviewView.setEnabled(false);
                } else {
                    // With 2 selected out of a maximum of 9, the done button reads 完成(2/9) and the
                    // preview button reads 预览(2).
                    mOkView.setText("完成(" + mSelectedImageList.size() + "/" + mMax + ")");
                    mPreviewView.setText("  预览(" + mSelectedImageList.size() + ")  ");
                    mOkView.setEnabled(true);
                    mPreviewView.setEnabled(true);
                }
            }
        });
        // Runs the same toggle as the image tap, so taps on the checkbox area and on the image
        // behave identically.
        holder.mCheckParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageItem item = mDisplayImageList.get(mShowTakePicture ? position - 1 : position);
                if (holder.mCheckView.isChecked()) {
                    holder.mCheckView.setChecked(false);
                    holder.mMaskView.setVisibility(View.GONE);
                    mSelectedImageList.remove(item);
                } else {
                    if (mSelectedImageList.size() >= mMax) {
                        Toasty.success(holder.mCheckView.getContext(), "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT, false).show();
                    } else {
                        holder.mCheckView.setChecked(true);
                        holder.mMaskView.setVisibility(View.VISIBLE);
                        mSelectedImageList.add(item);
                    }
                }
                if (mSelectedImageList.size() == 0) {
                    mOkView.setText("    完成     ");
                    mPreviewView.setText("    预览     ");
                    mOkView.setEnabled(false);
                    mPreviewView.setEnabled(false);
                } else {
                    mOkView.setText("完成(" + mSelectedImageList.size() + "/" + mMax + ")");
                    mPreviewView.setText("  预览(" + mSelectedImageList.size() + ")  ");
                    mOkView.setEnabled(true);
                    mPreviewView.setEnabled(true);
                }
            }
        });
        return convertView;
    }

    /**
     * Shows the image cell and loads the picture from the item's file path. It sets the mask and
     * checkbox from membership in mSelectedImageList, which keeps the selection visible after
     * recycling.
     */
    private void bind(ViewHolder holder, int position) {
        holder.mCameraParentView.setVisibility(View.GONE);
        holder.mImageParentView.setVisibility(View.VISIBLE);
        ImageItem item = mDisplayImageList.get(mShowTakePicture ? position - 1 : position);
        GlideUtils.displayNormalImage(new File(item.path), holder.mImageView);
        if (mSelectedImageList.contains(item)) {
            holder.mMaskView.setVisibility(View.VISIBLE);
            holder.mCheckView.setChecked(true);
        } else {
            holder.mMaskView.setVisibility(View.GONE);
            holder.mCheckView.setChecked(false);
        }
    }

    /**
     * The adapter itself only sends flag 1 with position -1, for the camera cell.
     */
    public interface OnItemClickListener {
        void onItemClick(int flag, int position);
    }

    class ViewHolder {
        FrameLayout mCameraParentView;
        FrameLayout mImageParentView;
        SquareImageView mImageView;
        View mMaskView;
        FrameLayout mCheckParentView;
        AppCompatCheckBox mCheckView;
    }
}
