/*
 * Shows a swipeable pager of photos with a "current/total" counter and, when the image argument is
 * 1 or 2, a title bar whose action opens a bottom popup for choosing a replacement from the album.
 * Arguments are read in onCreateView, views are found in onViewCreated and the adapter is attached
 * in onActivityCreated, so each step relies on the one before. Choosing checks the permission
 * group, requests it or points to system settings, then opens the image picker. The picker's
 * result is handed back as the activity's result and the activity finishes.
 */
package com.dordatec.core.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.adapter.PhotoDetailAdapter;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.view.PhotoDetailPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看详情界面
 */
@Instrumented
public class PhotoDetailFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Checked and requested as one group before the picker opens.
     */
    public static final String[] PERMISSION_LIST = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO};
    protected ViewPager mPagerView;
    protected TextView mNumberView;
    /**
     * Zero-based index of the page shown first.
     */
    protected int mPosition;
    protected List<Photo> mPhotoList;
    protected List<String> mOptionList;
    /**
     * Set directly by newInstance rather than stored in the arguments bundle.
     */
    protected PhotoDetailAdapter.OnItemClickListener mListener;

    protected ImageButton ib_back;
    protected TextView tv_go;
    protected TextView tv_title;
    protected RelativeLayout rl_title;
    /**
     * Reads 0 when the "image" argument is absent; 1 and 2 turn on the title bar and choose its
     * title.
     */
    protected int updateImage;

    /**
     * Puts no "image" argument, so updateImage reads 0 and only the pager and counter show.
     */
    public static PhotoDetailFragment newInstance(PhotoDetailAdapter.OnItemClickListener listener, int position, ArrayList<Photo> photoList, ArrayList<String> optionList) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelableArrayList("photo_list", photoList);
        args.putStringArrayList("option_list", optionList);
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.mListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    public static PhotoDetailFragment newInstance(PhotoDetailAdapter.OnItemClickListener listener, int position, ArrayList<Photo> photoList, ArrayList<String> optionList,int showImage) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelableArrayList("photo_list", photoList);
        args.putStringArrayList("option_list", optionList);
        args.putInt("image",showImage );
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.mListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before onViewCreated, which branches on updateImage, and before
        // onActivityCreated, which builds the adapter from these lists.
        if (getArguments() != null) {
            mPosition = getArguments().getInt("position");
            updateImage=getArguments().getInt("image");
            mPhotoList = getArguments().getParcelableArrayList("photo_list");
            mOptionList = getArguments().getStringArrayList("option_list");
        }
        return inflater.inflate(R.layout.fragment_photo_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPagerView = (ViewPager) view.findViewById(R.id.pager);
        mNumberView = (TextView) view.findViewById(R.id.number);
        // The title bar and its handlers exist only in modes 1 and 2; the counter is hidden in
        // those modes.
        if (updateImage==1||updateImage==2) {
            ib_back = (ImageButton) view.findViewById(R.id.ib_back);
            tv_go = (TextView) view.findViewById(R.id.tv_go);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(updateImage==1?"个人头像":"个人背景");
            rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            rl_title.setVisibility(View.VISIBLE);

            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // A click can arrive after the fragment is detached, when getActivity returns
                    // null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            tv_go.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openPopupWindow(view);
                }
            });
            mNumberView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogUtils.e("PhotoDetailFragment onActivityResult");
        // Only an accepted picker result is handled; the picked list is put back under the same
        // key, so the bundle returned to the caller carries the image_item_list it arrived with.
        if(requestCode==BaseSwitchUtils.REQUEST_CODE_IMAGE_UPDATE&&resultCode==Activity.RESULT_OK){
            AppLogUtils.e("PhotoDetailFragment onActivityResult:图片选择返回");
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<Parcelable> images = bundle.getParcelableArrayList("image_item_list");
            bundle.putParcelableArrayList("image_item_list", images);
            getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra("data",bundle));
            getActivity().finish();
        }
    }
    /**
     * Kept so a repeat tap does not stack a second popup and so onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;

    private void openPopupWindow(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_image_popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // The system navigation_bar_height dimension is used as the y offset from the bottom so
        // the popup sits above the navigation bar.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int MnavigationBarHeight = getResources().getDimensionPixelSize(id);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, MnavigationBarHeight);
        VdsAgent.showAtLocation(popupWindow, v, Gravity.BOTTOM, 0, MnavigationBarHeight);
        // Showing dims the window to 0.5 and dismissing restores 1, so every way of closing the
        // popup undims the screen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setOnPopupViewClick(popupView);
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from outliving the fragment's window.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    private void setOnPopupViewClick(View v) {
        TextView tv_one = (TextView) v.findViewById(R.id.tv_one);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_one.setText("从相册选择");
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                checkPermission();
                // The permission check starts before dismissal, so the picker or dialog it opens
                // follows the popup closing.
                popupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //取消
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window, where 1 is fully opaque and 0.5 half
     * transparent.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets the same mode flag, so pages can follow the title bar mode.
        mPagerView.setAdapter(new PhotoDetailAdapter(mListener, getActivity(), mPhotoList, mOptionList, updateImage));
        mPagerView.setPageTransformer(true, new PhotoDetailPageTransformer());
        mPagerView.addOnPageChangeListener(this);
        mPagerView.setCurrentItem(mPosition);
        // The counter is written here as well because setting the current item need not trigger
        // onPageSelected; starting at index 2 of 5 shows "3/5".
        mNumberView.setText((mPosition + 1) + "/" + mPagerView.getAdapter().getCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based page to a one-based count, so page 0 of 4 shows "1/4".
        mNumberView.setText((position + 1) + "/" + mPagerView.getAdapter().getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void toTestColor() {
        // The request code passed here is the one onActivityResult checks for.
        BaseSwitchUtils.toImagePicker(getActivity(), false, true, true,1,BaseSwitchUtils.REQUEST_CODE_IMAGE_UPDATE);
    }

    private void checkPermission() {
        // GRANTED opens the picker, DENIED_TOO shows the settings dialog and DENIED asks the
        // system; any other result does nothing.
        switch (PermissionUtils.checkPermissionList(getActivity(), PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED_TOO:
                toSetting();
                break;
            case DENIED:
                // Requested on the fragment so the answer arrives in this fragment's
                // onRequestPermissionsResult.
                requestPermissions(PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
        }
    }

    private void toSetting() {
        // The dialog can only be left through its buttons: cancel and outside touch are both
        // turned off, and the negative button only reports the click.
        new AlertDialog.Builder(getContext())
            .setTitle("提示")
            .setMessage(getString(R.string.app_name) +
                " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    //跳转到应用设置界面
                    BaseSwitchUtils.toSystemAppSetting(getContext(), getContext().getPackageName());
                }
            }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
            }
        })
            .setCancelable(false)
            .show()
            .setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permission request code is handled; a full grant opens the picker, anything
        // else shows the settings dialog.
        switch (requestCode) {
            case BaseSwitchUtils.REQUEST_CODE_PERMISSION:
                if (PermissionUtils.checkPermissionResult(grantResults)) {
                    toTestColor();
                } else {
                    toSetting();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The remaining overrides keep the framework behaviour and forward the event to VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }

}
