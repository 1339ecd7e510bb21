/*
 * Backs a grid of local media thumbnails from which the user picks files. When the camera tile is
 * enabled, adapter position 0 is a camera cell and every later position maps to display-list index
 * position minus one. Tapping a thumbnail toggles the item's isCheck flag. For images (fileType
 * 1), up to mMax items are added to the shared selected list, and each carries its 1-based pick
 * order in position. For videos (fileType 2), picking one clears every other flag and records its
 * path and length, which callers read through getFilePath and getVideoTime. Both lists come from
 * the caller and are changed in place.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.util.loadfile.task.data.MediaFile;
import com.dordatec.core.view.SquareImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.List;

public class FileReleaseAdapter extends BaseAdapter {
    /**
     * Upper limit on the selected list, checked before each image is added and in selseFile.
     */
    int mMax;
    boolean mShowTakePicture;
    List<MediaFile> mDisplayImageList;
    List<MediaFile> mSelectedImageList;
    OnItemClickListener mListener;
    /**
     * Only 1 and 2 are handled; any other value shows no duration label and ignores taps on
     * unchecked items.
     */
    int fileType=0;// 1=图片、2=视频
    String toastContent="";

    /**
     * The limit message is built once here from max; any fileType other than 1 or 2 leaves it
     * empty.
     */
    public FileReleaseAdapter(OnItemClickListener listener, int max, boolean showTakePicture,
                              List<MediaFile> displayImageList, List<MediaFile> selectedImageList,int fileType) {
        mListener = listener;
        mMax = max;
        mShowTakePicture = showTakePicture;
        mDisplayImageList = displayImageList;
        mSelectedImageList = selectedImageList;
        this.fileType=fileType;
        if(fileType==1){
            toastContent="最多选择"+mMax+"张图片";
        }else if(fileType==2){
            toastContent="最多选择"+mMax+"个视频";
        }
    }

    /**
     * The camera tile adds one cell, so 5 files with the tile give 6 cells, and a null list still
     * gives 1 for the tile alone.
     */
    @Override
    public int getCount() {
        if (mShowTakePicture){
            if (mDisplayImageList != null){
                return mDisplayImageList.size() + 1;
            } else {
                return 1;
            }
        } else {
            if (mDisplayImageList != null){
                return mDisplayImageList.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * The camera cell has no file and returns null; with the tile on, position 3 maps to display
     * index 2.
     */
    @Override
    public MediaFile getItem(int position) {
        if (mShowTakePicture){
            if (position == 0){
                return null;
            } else {
                return mDisplayImageList.get(position - 1);
            }
        } else {
            return mDisplayImageList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Click listeners are attached on every call so the captured position and holder match the
     * cell now being shown.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, null);// 包裹的布局文件
            holder = new ViewHolder();
            holder.mCameraParentView = convertView.findViewById(R.id.camera_parent);
            holder.mImageParentView = convertView.findViewById(R.id.image_parent);
            holder.mImageView = convertView.findViewById(R.id.image);
            holder.mMaskView = convertView.findViewById(R.id.mask);
            holder.tv_durationp=convertView.findViewById(R.id.tv_durationp);
            holder.tv_count=convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mShowTakePicture){
            if (position == 0){
                // The camera tile height is a third of the screen width, so a 1080 px wide screen
                // gives 360 px.
                int width = ScreenUtils.getScreenWidth(holder.mCameraParentView.getContext()) / 3;
                WidgetUtils.setWidgetHeight(holder.mCameraParentView, width);
                holder.mCameraParentView.setVisibility(View.VISIBLE);
                holder.mImageParentView.setVisibility(View.GONE);
            } else {
                bind(holder, position);
            }
        } else {
            bind(holder, position);
        }
        // The camera tile reports (1, -1) to the listener.
        holder.mCameraParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(1, -1);
                }
            }
        });
        holder.mImageParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same offset as bind, so the tapped cell and the item it toggles agree.
                MediaFile item = mDisplayImageList.get(mShowTakePicture ? position - 1 : position);
                // Unchecking clears the recorded video path and time as well.
                if (item.isCheck == 1){
                    holder.mMaskView.setVisibility(View.GONE);
                    holder.tv_count.setVisibility(View.GONE);
                    mSelectedImageList.remove(item);
                    item.isCheck=0;
                    path=null;
                    time=0;
                    selectPostion=(mShowTakePicture ? position-1:position);
                    // For images, each remaining pick is renumbered to its 1-based index in the
                    // selected list, matched by path. For example, if A, B and C are picked and B
                    // is removed, C becomes 2. The full refresh then redraws every counter.
                    if(fileType==1){
                        for (int i = 0; i <mSelectedImageList.size() ; i++) {
                            for (int j = 0; j <mDisplayImageList.size() ; j++) {
                                if(mDisplayImageList.get(j).path.equals(mSelectedImageList.get(i).path)){
                                    mDisplayImageList.get(j).position=(i+1);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    if(fileType==1){
                        // At the limit, a toast is shown and nothing changes.
                        if(mSelectedImageList.size() >= mMax){
                            Toasty.success(holder.mImageParentView.getContext(), toastContent, Toast.LENGTH_SHORT, false).show();
                        } else {
                            selectPostion=(mShowTakePicture ? position-1:position);
                            item.isCheck=1;
                            holder.mMaskView.setVisibility(View.VISIBLE);
                            mSelectedImageList.add(item);
                            // The new item's order equals the new list size, so the third pick is
                            // numbered 3. Only this cell is updated directly.
                            item.position=mSelectedImageList.size();
                            holder.tv_count.setText(String.valueOf(mSelectedImageList.size()));
                            holder.tv_count.setVisibility(View.VISIBLE);
                        }
                    }else if(fileType==2){
                        // Video choice is single: every flag is cleared first, and the full
                        // refresh removes the mask from the previously chosen cell. The video is
                        // not added to the selected list.
                        for (MediaFile mi : mDisplayImageList) {
                            mi.isCheck=0;
                        }
                        item.isCheck=1;
                        item.position=1;
                        path=item.path;
                        // The cast binds before the division, so duration is truncated to int and
                        // then divided by 1000 with integer division. For example, 65300 becomes
                        // 65.
                        time=(int)item.duration/1000;
                        holder.tv_count.setText("1");
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Marks display index 0 as picked and appends it to the selected list with the next order
     * number, subject to the same limit. The display list must be non-empty.
     */
    public void selseFile(Context context){
        if (mSelectedImageList.size() >= mMax){
            Toasty.success(context, toastContent, Toast.LENGTH_SHORT, false).show();
        } else {
            selectPostion=0;
            MediaFile  mediaFile_s= mDisplayImageList.get(selectPostion);
            mediaFile_s.isCheck=1;
            mSelectedImageList.add(mediaFile_s);
            mediaFile_s.position=mSelectedImageList.size();
            notifyDataSetChanged();
        }
    }
    /**
     * Both parent views are reset because a recycled view may last have shown the camera tile.
     */
    private void bind(ViewHolder holder, int position){
        holder.mCameraParentView.setVisibility(View.GONE);
        holder.mImageParentView.setVisibility(View.VISIBLE);
        MediaFile item = mDisplayImageList.get(mShowTakePicture ? position - 1 : position);
        GlideUtils.displayNormalImage(new File(item.path), holder.mImageView);

        if(fileType==1){
            holder.tv_durationp.setVisibility(View.GONE);
        }else if(fileType==2){
            holder.tv_durationp.setVisibility(View.VISIBLE);
            holder.tv_durationp.setText(DateFormatUtils.getTimeShort(item.duration));
        }
        // The mask and counter come only from the item's stored flag and order, so recycled cells
        // show the correct state.
        if (item.isCheck == 1) {
            holder.mMaskView.setVisibility(View.VISIBLE);
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText(String.valueOf(item.position));
        } else {
            holder.mMaskView.setVisibility(View.GONE);
            holder.tv_count.setVisibility(View.GONE);
        }
    }
    /**
     * Display-list index of the item last tapped or picked through selseFile.
     */
    int selectPostion=0;
    /**
     * Length of the chosen video in whole seconds, or 0 when none is chosen.
     */
    int time;
    /**
     * Path of the chosen video, or null when none is chosen.
     */
    String path = null;
    public String getFilePath() {
        return path;
    }
    public int getVideoTime(){
        return time;
    }

    /**
     * Cached view lookups, stored as the row view's tag so reused views skip findViewById.
     */
    class ViewHolder {
        FrameLayout mCameraParentView;
        FrameLayout mImageParentView;
        SquareImageView mImageView;
        View mMaskView;
        TextView tv_durationp,tv_count;
    }

    /**
     * The camera tile calls this with (1, -1).
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int parentPosition);
    }
}
