/*
 * Builds one product-detail card from a ProductDetail and a card index that newInstance stores in
 * the fragment arguments. onCreateView fills in the price, the brand and series, the colour text
 * and the like icon, then feeds the product's image list to an XBanner. Tapping a banner page
 * opens either a video or a photo viewer holding every image. Changing page updates the video and
 * colour overlay flags through setImageSelected. Like taps go to the host through
 * OnItemClickListener, and the host can later refresh the icon with setLikeImage. The lifecycle
 * and visibility callbacks are also passed on to VdsAgent.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.ProductDetail;
import com.dordatec.androidproject.model.ProductImage;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

/**
 * 产品详情卡片
 */

@Instrumented
public class CardFragment extends Fragment {

    /**
     * Argument key for the card index; the product itself is stored under the literal key
     * "product".
     */
    private static final String INDEX_KEY = "index_key";

    /**
     * Assigned only in onCreateView, so setLikeImage works only once the view has been created.
     */
    ImageView iv_like;

    /**
     * The host receives the card index taken from the arguments, not the banner page position.
     */
    public interface OnItemClickListener {
        void like(int position);
    }

    OnItemClickListener mOnItemClickListener;

    /**
     * Keeping the index and product in the arguments bundle lets them be read back in
     * onCreateView; ProductDetail must be Serializable for putSerializable.
     */
    public static CardFragment newInstance(int index, ProductDetail productDetail) {
        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", productDetail);
        bundle.putInt(INDEX_KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A value of 1 shows the liked icon and any other value shows the unliked one, the same rule
     * used for collectFlag in onCreateView.
     */
    public void setLikeImage(int collect) {
        iv_like.setImageResource(collect == 1 ? R.mipmap.ic_new_like : R.mipmap.ic_new_no_like);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_color = view.findViewById(R.id.tv_color);
        TextView color_name = view.findViewById(R.id.color_name);
        TextView color_flag = view.findViewById(R.id.color_flag);
        iv_like = view.findViewById(R.id.iv_like);

        ImageView video_flag = view.findViewById(R.id.video_flag);
        XBanner banner = view.findViewById(R.id.banner);

        Bundle bundle = getArguments();
        // Without arguments the inflated layout is returned unfilled and no listeners are
        // attached.
        if (bundle != null) {
            ProductDetail mProductDetail = (ProductDetail) bundle.getSerializable("product");
            // Declared final so the anonymous like listener can capture it.
            final int index = bundle.getInt(INDEX_KEY);
            tv_price.setText("￥ " + mProductDetail.price);
            tv_color.setText("【" + mProductDetail.brand + "】" + mProductDetail.seriesName);
            color_name.setText(mProductDetail.colorNumber + " " + mProductDetail.colorName + " " + mProductDetail.colorDescribe);
            iv_like.setImageResource(mProductDetail.collectFlag == 1 ? R.mipmap.ic_new_like : R.mipmap.ic_new_no_like);
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mOnItemClickListener.like(index);
                }
            });
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // The banner position indexes productImageList directly, which works because
                    // the same list is handed to setBannerData below.
                    ProductImage mProductImage = mProductDetail.productImageList.get(position);
                    // An imageFlag of 2 marks a video entry, which opens the video screen with its
                    // cover image, video URL and aspect ratio.
                    if (2 == mProductImage.imageFlag) {
                        SwitchUtils.toVideo(getContext(), mProductImage.image, mProductImage.video, mProductImage.aspectRatio);
                    } else {
                        // Every entry, video ones included, becomes a Photo, so the banner
                        // position still matches the photo index. For example, tapping position 2
                        // opens photo 2 even when entry 0 is a video. The image URL fills both
                        // Photo arguments.
                        ArrayList<Photo> photos = new ArrayList<>();
                        for (ProductImage item : mProductDetail.productImageList) {
                            photos.add(new Photo(item.image, item.image));
                        }
                        // The banner's size and on-screen position are passed to the photo detail
                        // together with the list.
                        int widthPixels = banner.getWidth();
                        int heightPixels = banner.getHeight();
                        int[] location = new int[2];
                        banner.getLocationOnScreen(location);
                        SwitchUtils.toPhotoDetail(getContext(), position, photos, location, widthPixels, heightPixels);
                    }
                }
            });
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Each model is a ProductImage from the list given to setBannerData, and its
                    // image URL is loaded into the rounded image view of item_image_fillet.
                    XCRoundRectImageView imageView = view.findViewById(R.id.image);
                    GlideUtils.displayNormalImage(((ProductImage) model).image, imageView);
                }
            });
            banner.setBannerData(R.layout.item_image_fillet, mProductDetail.productImageList);
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    AppLogUtils.e("onPageScrolled:" + position);
                }

                @Override
                public void onPageSelected(int position) {
                    // The overlay flags are updated each time a different page is selected.
                    ProductImage mProductImage = mProductDetail.productImageList.get(position);
                    setImageSelected(video_flag, color_flag, mProductImage);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Sets the flags for the first image directly. With an empty list the flags keep their
            // state from the layout.
            if (mProductDetail.productImageList.size() > 0) {
                ProductImage mProductImage = mProductDetail.productImageList.get(0);
                setImageSelected(video_flag, color_flag, mProductImage);
            }
        }
        return view;
    }

    /**
     * Flag 1 hides both overlays, flag 2 shows only the video marker, and flags 3 and 4 show only
     * the colour label, each with its own text. Any other value leaves both views as they were for
     * the previous page.
     */
    private void setImageSelected(ImageView video_flag, TextView color_flag, ProductImage mProductImage) {
        if (mProductImage.imageFlag == 1) {
            video_flag.setVisibility(View.GONE);
            color_flag.setVisibility(View.GONE);
        } else if (mProductImage.imageFlag == 2) {
            video_flag.setVisibility(View.VISIBLE);
            color_flag.setVisibility(View.GONE);
        } else if (mProductImage.imageFlag == 3) {
            video_flag.setVisibility(View.GONE);
            color_flag.setVisibility(View.VISIBLE);
            color_flag.setText("厚涂");
        } else if (mProductImage.imageFlag == 4) {
            video_flag.setVisibility(View.GONE);
            color_flag.setVisibility(View.VISIBLE);
            color_flag.setText("薄涂");
        }
    }
    /**
     * Reports hidden-state changes to VdsAgent after the framework handling.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
