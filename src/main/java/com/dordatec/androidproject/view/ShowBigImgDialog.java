/*
 * A full-width centred dialog that pages through a news item's pictures, opening on the one at
 * position. Each time the view is created, a fresh ImageView is built per picture, loaded by
 * Picasso and collected into a list. That list is handed to PhotoVPAdapter, so pager page i shows
 * picture i of newsPicturesList.
 */
package com.dordatec.androidproject.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.PhotoVPAdapter;
import com.dordatec.androidproject.bean.newbean.NewsDetailVo;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShowBigImgDialog extends BaseDialogFragment {
  private Context context;
  private ViewPager viewPager;
  private List<ImageView> imageViewList;
  private PhotoVPAdapter viewPagerAdapter;
  private List<NewsDetailVo.NewsPicture> newsPicturesList;
  private int position;

  public ShowBigImgDialog(Context context, int position, List<NewsDetailVo.NewsPicture> newsPicturesList) {
    this.context = context;
    this.position = position;
    this.newsPicturesList = newsPicturesList;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.lay_show_big_image_layout, container);
    viewPager = (ViewPager) view.findViewById(R.id.vp_img);
    // Recreated on every onCreateView, so a rebuilt dialog view does not append a second set of
    // pages to the old list.
    imageViewList = new ArrayList<>();

    initImageView();

    return view;
  }

  private void initImageView() {
    for (int i = 0; i < newsPicturesList.size(); i++) {
      NewsDetailVo.NewsPicture picture = newsPicturesList.get(i);
      ImageView imageView = new ImageView(context);
      // Loading is asynchronous. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. The
      // memory policies neither read nor fill Picasso's memory cache, so reopening loads every
      // picture again.
      Picasso.with(context.getApplicationContext())
              .load(picture.newsPictures)
              .config(Bitmap.Config.RGB_565)
              .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
              .into(imageView);
      imageViewList.add(imageView);
    }

    viewPagerAdapter = new PhotoVPAdapter(imageViewList);
    viewPager.setAdapter(viewPagerAdapter);
    // Must follow setAdapter, since the pager has no pages to select before it. ViewPager clamps a
    // position outside 0..size-1.
    viewPager.setCurrentItem(position);
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.CENTER;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);
    }
  }
}
