/*
 * Feeds a grid of video thumbnails, optionally preceded by a camera cell at position 0, and lets
 * the user mark at most one video at a time. getCount and getItem shift list indexes by one when
 * the camera cell is shown, and getView, bind and the click handlers apply the same shift so
 * adapter position and list index stay aligned. Tapping a thumbnail rewrites the isCheck flags in
 * the shared list, records the chosen path and duration, then calls notifyDataSetChanged so bind
 * redraws every cell from those flags. getFilePath and getVideoTime read the selection back.
 */
package com.dordatec.core.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.model.VideoItem;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.SquareImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class VideoPickerAdapter extends BaseAdapter {

  OnItemClickListener  mListener;
  int             mMax;
  boolean         mShowTakePicture;
  TextView        mOkView;
  Button          mPreviewView;

  List<VideoItem> mDisplayImageList;
  /**
   * Path of the selected video; null until one is picked and reset to null when it is unpicked.
   */
  String path =null;
  /**
   * Selected duration in whole seconds, from durationp milliseconds divided by 1000 with
   * truncation, so 65400 ms gives 65; 0 when nothing is selected.
   */
  int time;


  /**
   * The list is kept by reference and its items' isCheck flags are written by this adapter, so the
   * caller's list carries the selection state.
   */
  public VideoPickerAdapter(OnItemClickListener listener, int max, boolean showTakePicture, TextView okView, Button previewView, List<VideoItem> displayImageList) {
    mListener = listener;
    mMax = max;
    mShowTakePicture = showTakePicture;
    mOkView = okView;
    mPreviewView = previewView;
    mDisplayImageList=displayImageList;
  }

  @Override
  public int getCount() {
    if (mShowTakePicture) {
      return mDisplayImageList != null ? mDisplayImageList.size() + 1: 1;
    } else {
      return mDisplayImageList == null ? 0 : mDisplayImageList.size();
    }
  }

  @Override
  public VideoItem getItem(int position) {
    // Position 0 is the camera cell and has no item, so null is returned; position 3 maps to list
    // index 2.
    if (mShowTakePicture) {
      return position == 0 ? null : mDisplayImageList.get(position - 1);
    } else {
      return mDisplayImageList.get(position);
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    final ViewHolder holder;
    if (view == null) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, null);
      holder = new ViewHolder();
      holder.mCameraParentView = (FrameLayout) view.findViewById(R.id.camera_parent);
      holder.mImageParentView = (FrameLayout) view.findViewById(R.id.image_parent);
      holder.tv_durationp = (TextView) view.findViewById(R.id.tv_durationp);
      holder.mImageView = (SquareImageView) view.findViewById(R.id.image);
      holder.mMaskView = view.findViewById(R.id.mask);
      holder.mCheckParentView = (FrameLayout) view.findViewById(R.id.check_parent);
      holder.mCheckView = (AppCompatCheckBox) view.findViewById(R.id.check);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    if (mShowTakePicture) {
      if (position == 0) {
        // The camera cell is as tall as a third of the screen width, so a 1080 px wide screen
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
    // Camera cell clicks report type 1 with position -1, since the cell has no list index.
    holder.mCameraParentView.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (mListener != null) {
          mListener.onItemClick(1, -1);
        }
      }
    });
    holder.mImageParentView.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (mListener != null) {
          // Thumbnail clicks report type 2 with the list index, not the adapter position.
          mListener.onItemClick(2, mShowTakePicture ? (position - 1) : position);
        }
      }
    });
    holder.mImageView.setOnClickListener(new View.OnClickListener() {

      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // the camera cell occupies position 0 when shown
        int index = mShowTakePicture ? position - 1 : position;
       // Tapping the already selected video unselects it and clears the stored path and time.
       if(mDisplayImageList.get(index).isCheck==1){
          holder.mCheckView.setChecked(false);
          holder.mMaskView.setVisibility(View.GONE);
          path=null;
         time=0;
         for (int i = 0; i < mDisplayImageList.size(); i++) {
           mDisplayImageList.get(i).isCheck=0;
         }
        }else {
         // Every flag is cleared before the tapped one is set, which keeps at most one video
         // checked.
         for (int i = 0; i < mDisplayImageList.size(); i++) {
           mDisplayImageList.get(i).isCheck=0;
         }
          holder.mCheckView.setChecked(true);
          holder.mMaskView.setVisibility(View.VISIBLE);
         path=mDisplayImageList.get(index).path;
         time=mDisplayImageList.get(index).durationp/1000;
         mDisplayImageList.get(index).isCheck=1;
       }
        // Redraws all cells so the previously selected cell loses its mask and check mark.
        notifyDataSetChanged();
      }
    });
    return view;
  }

  public String getFilePath() {
   return path;
  }
  public int getVideoTime() {
    return time;
  }
  /**
   * Every state of a recycled view is set here from the item, including hiding the camera cell, so
   * no state carries over from the row the view showed before.
   */
  private void bind(ViewHolder holder, int position) {
    holder.mCameraParentView.setVisibility(View.GONE);
    holder.mImageParentView.setVisibility(View.VISIBLE);

    final VideoItem vdIt= mDisplayImageList.get(mShowTakePicture ? position - 1 : position);
    holder.tv_durationp.setText(getTimeShort(vdIt.durationp));
    GlideUtils.loadVideoImage(new File(vdIt.path),
      holder.mImageView);

    if (vdIt.isCheck ==1) {
      holder.mMaskView.setVisibility(View.VISIBLE);
      holder.mCheckView.setChecked(true);
    } else {
      holder.mMaskView.setVisibility(View.GONE);
      holder.mCheckView.setChecked(false);
    }
  }

  public String getTimeShort(long ms) {
    return DateFormatUtils.getTimeShort(ms);
  }
  /**
   * The "ss" pattern yields the two-digit seconds field only, so 65000 ms gives "05".
   */
  public String getTimeShortSS(long ms) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("ss");
    return dateFormat.format(ms);
  }
  class ViewHolder {
    FrameLayout mCameraParentView;
    FrameLayout  mImageParentView;
    TextView tv_durationp;
    SquareImageView  mImageView;
    View mMaskView;
    FrameLayout      mCheckParentView;
    AppCompatCheckBox mCheckView;
  }

  /**
   * type is 1 for the camera cell with position -1, and 2 for a thumbnail with its list index.
   */
  public interface OnItemClickListener {
    void onItemClick(int type, int position);
  }
}
