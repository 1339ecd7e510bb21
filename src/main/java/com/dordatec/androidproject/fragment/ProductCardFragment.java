/*
 * Shows a single product card. The id and index given to newInstance are read back in
 * onCreateView, which requests that product's detail. On response it fills the price, brand/series
 * and color texts, the like icon and an image banner. Taps on the like icon are not handled here;
 * they are forwarded with the card's index to the host's OnItemClickListener, and the host reports
 * the new state back through setLikeImage. Banner taps open a video or a photo viewer depending on
 * the tapped image's flag, and page changes update a video badge and a text label.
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
import com.dordatec.androidproject.model.ProductDetailParent;
import com.dordatec.androidproject.model.ProductImage;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ProductCardFragment extends Fragment {

    private static final String ID_KEY = "id_key";
    private static final String INDEX_KEY = "index_key";

    /**
     * Both stay null until the first detail response arrives; the banner and like callbacks read
     * them, and getmProductDetailParent returns null before then.
     */
    ProductDetailParent mProductDetailParent;
    ProductDetail mProductDetail;
    /**
     * Kept as a field because setLikeImage updates it after the view is built.
     */
    ImageView iv_like;

    OnItemClickListener mOnItemClickListener;

    /**
     * Arguments go into a Bundle rather than a constructor so they survive the framework
     * recreating the fragment; onCreateView reads them back.
     */
    public static ProductCardFragment newInstance(String key, int index) {
        ProductCardFragment fragment = new ProductCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_KEY, key);
        bundle.putInt(INDEX_KEY, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Implemented by the host; like receives the index passed to newInstance, not a banner
     * position, so the host can tell which card was tapped.
     */
    public interface OnItemClickListener {
        void like(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called by the host after a like request; it writes the flag into the loaded product so later
     * reads agree with the icon. It needs the detail response and the view to exist first. Only 1
     * shows the liked icon; any other value shows the not-liked one.
     */
    public void setLikeImage(int collectFlag) {
        mProductDetailParent.product.collectFlag = collectFlag;
        iv_like.setImageResource(collectFlag == 1 ? R.mipmap.ic_new_like : R.mipmap.ic_new_no_like);
    }

    public ProductDetailParent getmProductDetailParent() {
        return mProductDetailParent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_color = view.findViewById(R.id.tv_color);
        TextView color_name = view.findViewById(R.id.color_name);
        TextView flag_tv = view.findViewById(R.id.color_flag);
        iv_like = view.findViewById(R.id.iv_like);
        final ImageView videoFlag = view.findViewById(R.id.video_flag);
        final XBanner xBanner = view.findViewById(R.id.banner);

        // Without arguments no request is made and the inflated layout is returned with its texts
        // and banner left unfilled.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String id = arguments.getString(ID_KEY);
            // Declared final so the like click listener created inside the response callback can
            // capture it.
            final int index = arguments.getInt(INDEX_KEY);
            AppLogUtils.e("ProductCardFragment:" + index);
            // Only the first element of the response is used; an empty or null list leaves the
            // card blank.
            new ApiUtils(getContext()).getProductDetailList(id, 1, 1, new DialogCallback<List<ProductDetailParent>>(getContext(), false) {
                @Override
                public void onResponse(List<ProductDetailParent> response) {
                    if (response != null && response.size() > 0) {
                        mProductDetailParent = response.get(0);
                        mProductDetail = mProductDetailParent.product;

                        tv_price.setText("￥ " + mProductDetail.price);
                        tv_color.setText("【" + mProductDetail.brand + "】" + mProductDetail.seriesName);
                        color_name.setText(mProductDetail.colorNumber + " " + mProductDetail.colorName + " " + mProductDetail.colorDescribe);
                        iv_like.setImageResource(mProductDetail.collectFlag == 1 ? R.mipmap.ic_new_like : R.mipmap.ic_new_no_like);

                        // Registered only after a response, so taps before the data arrives do
                        // nothing. The listener is called directly, so the host must have set it
                        // before the card is tapped.
                        iv_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                mOnItemClickListener.like(index);
                            }
                        });

                        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, Object model, View view, int position) {
                                // The banner position indexes the same productImageList given to
                                // setBannerData below, so it matches the tapped image.
                                ProductImage productImage = mProductDetail.productImageList.get(position);
                                // Flag 2 marks a video entry: its image, video and aspectRatio go
                                // to the video screen.
                                if (2 == productImage.imageFlag) {
                                    AppLogUtils.e("产品详情图片：" + productImage.image);
                                    SwitchUtils.toVideo(getContext(), productImage.image, productImage.video, productImage.aspectRatio);
                                } else {
                                    // Any other flag opens the photo viewer with every image of
                                    // the product, the tapped position, and the banner's on-screen
                                    // position and size. Each Photo receives the same image URL
                                    // for both of its arguments.
                                    ArrayList<Photo> list = new ArrayList<>();
                                    for (ProductImage image : mProductDetail.productImageList) {
                                        list.add(new Photo(image.image, image.image));
                                    }
                                    int[] location = new int[2];
                                    xBanner.getLocationOnScreen(location);
                                    SwitchUtils.toPhotoDetail(getContext(), position, list, location, xBanner.getWidth(), xBanner.getHeight());
                                }
                            }
                        });

                        // The loader is set before setBannerData so each page has one when the
                        // banner binds it; the model it receives is a ProductImage from
                        // productImageList.
                        xBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                XCRoundRectImageView image = view.findViewById(R.id.image);
                                ProductImage productImage = (ProductImage) model;
                                GlideUtils.displayNormalImage(productImage.image, image);
                            }
                        });

                        xBanner.setBannerData(R.layout.item_image_fillet, mProductDetail.productImageList);
                        xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                AppLogUtils.e("onPageScrolled:" + position);
                            }

                            @Override
                            public void onPageSelected(int position) {
                                ProductImage productImage = mProductDetail.productImageList.get(position);
                                setImageSelected(videoFlag, flag_tv, productImage);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The badge and label are set by hand for the first image, since the
                        // page-change listener is only relied on for later selections; an empty
                        // list leaves them as laid out.
                        if (mProductDetail.productImageList.size() > 0) {
                            ProductImage productImage = mProductDetail.productImageList.get(0);
                            setImageSelected(videoFlag, flag_tv, productImage);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isNetError) {
                    super.onFailure(isNetError);
                }
            });
        }
        return view;
    }

    /**
     * Maps imageFlag to the overlays: 1 hides both, 2 shows only the video badge, and 3 and 4 show
     * only the text label with a different word each. Any other value changes nothing, so the
     * overlays keep whatever the previous page set.
     */
    private void setImageSelected(ImageView videoFlag, TextView flag_tv, ProductImage productImage) {
        if (productImage.imageFlag == 1) {
            videoFlag.setVisibility(View.GONE);
            flag_tv.setVisibility(View.GONE);
        } else if (productImage.imageFlag == 2) {
            videoFlag.setVisibility(View.VISIBLE);
            flag_tv.setVisibility(View.GONE);
        } else if (productImage.imageFlag == 3) {
            videoFlag.setVisibility(View.GONE);
            flag_tv.setVisibility(View.VISIBLE);
            flag_tv.setText("厚涂");
        } else if (productImage.imageFlag == 4) {
            videoFlag.setVisibility(View.GONE);
            flag_tv.setVisibility(View.VISIBLE);
            flag_tv.setText("薄涂");
        }
    }

    /**
     * Each of these lifecycle overrides keeps the Fragment behaviour and then notifies VdsAgent of
     * the same event.
     */
    @Override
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
