/*
 * Builds the home screen from three independent requests: a banner carousel, a horizontal
 * hot-product strip whose adapter takes two parallel lists, and a two-column staggered news grid.
 * onCreateView binds the views, wires the listeners and starts all three loads. Pull-to-refresh
 * reloads the banners and restarts news at page 1, load-more fetches the next news page, and
 * reaching the strip's end fetches the next product page. curPage and productCurPage hold the next
 * page to request. The banner auto-scrolls between onResume and onPause.
 */
package com.dordatec.androidproject.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.BannerDetailActivity;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.activity.news.WBNewsDetailActivity;
import com.dordatec.androidproject.adapter.SolidRVBaseAdapter;
import com.dordatec.androidproject.adapter.newadapter.HotNewsRVAdapter;
import com.dordatec.androidproject.adapter.newadapter.MainHotProductRVAdapter;
import com.dordatec.androidproject.bean.BannerVo;
import com.dordatec.androidproject.bean.newbean.HotNewsVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.fragment.BaseFragment;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.view.EndlessRecyclerOnScrollListener;
import com.dordatec.androidproject.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends BaseFragment {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    private Unbinder unbinder;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    private List<HotNewsVo> hotNewsVoList;
    private HotNewsRVAdapter hotNewsRVAdapter;
    //首页轮播图
    private List<BannerVo> bannerVoList;
    /**
     * Next news page to request; a refresh resets it to 1.
     */
    private int curPage = 1;
    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;
    private List<HotProductVo> hotProductVoList;
    private List<HotProductVo> hotProductVoList2;
    /**
     * Next product page to request. It is never reset, because refresh does not reload products.
     */
    private int productCurPage = 1;
    private MainHotProductRVAdapter mainHotProductRVAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadBannerData();
                loadHotNews(true);
            }
        });
        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadHotNews(false);
            }
        });
        // The news grid does not scroll by itself. With auto-measure on it is sized by its
        // content, and further pages come from the refresh layout's load-more rather than from the
        // grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvNewsList.setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x5);
        rvNewsList.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        hotProductVoList = new ArrayList<>();
        hotProductVoList2 = new ArrayList<>();
        mainHotProductRVAdapter = new MainHotProductRVAdapter(getContext(), hotProductVoList, hotProductVoList2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoodsList.setLayoutManager(linearLayoutManager);
        rvGoodsList.setAdapter(mainHotProductRVAdapter);
        // Reaching the end of the strip requests the next product page. productCurPage advances
        // only in the response handler.
        rvGoodsList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadHotProduct();
            }
        });

        hotNewsVoList = new ArrayList<>();
        hotNewsRVAdapter = new HotNewsRVAdapter(getBaseActivity(), hotNewsVoList);
        rvNewsList.setAdapter(hotNewsRVAdapter);
        hotNewsRVAdapter.setOnItemClickListener(new SolidRVBaseAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                // newsType 3 opens WBNewsDetailActivity, and every other type opens
                // NewsDetailActivity; both pass newsId under "id" and go through this fragment's
                // startActivity override.
                if (hotNewsVoList.get(position).newsType == 3) {
                    Intent intent = new Intent(getBaseActivity(), WBNewsDetailActivity.class);
                    intent.putExtra("id", hotNewsVoList.get(position).newsId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getBaseActivity(), NewsDetailActivity.class);
                    intent.putExtra("id", hotNewsVoList.get(position).newsId);
                    startActivity(intent);
                }
            }
        });

        // The three requests run independently, and their callbacks may arrive in any order.
        loadBannerData();
        loadHotProduct();
        loadHotNews(true);

        rvNewsList.setFocusable(false);
        rvGoodsList.setFocusable(false);
        banner.setFocusable(true);
        return view;
    }

    private void loadHotProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(productCurPage));
        // 16 rows per page let each page add up to 8 items to each of the two lists.
        params.put("rows", "16");

        DialogHttpAction httpAction = new DialogHttpAction(getBaseActivity(), false) {
            @Override
            public void onStatusRight(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String data = jsonObject.getString("data");
                JSONObject dataJson = JSONObject.parseObject(data);
                String list = dataJson.getString("list");
                if (!TextUtils.isEmpty(list)) {
                    List<HotProductVo> products = JSONArray.parseArray(list, HotProductVo.class);
                    if (products != null && products.size() > 0) {
                        // Example: 16 products give pairs 8, so items 0–7 go to the first list and
                        // 8–15 to the second. 7 products give pairs 3, so items 0–2 and 3–5 are
                        // added and item 6 is dropped. Both lists always grow by the same count.
                        int pairs = Math.min(8, products.size() / 2);
                        hotProductVoList.addAll(products.subList(0, pairs));
                        hotProductVoList2.addAll(products.subList(pairs, 2 * pairs));

                        // The page advances whenever the list is non-empty. A single product gives
                        // pairs 0 and adds nothing, yet still moves to the next page.
                        ++productCurPage;
                        mainHotProductRVAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        HttpUtil.send(getBaseActivity(), HttpUtil.HttpMethod.GET, NewAPI.MAIN_HOT_PRODUCTS, params, httpAction);

    }

    private void loadBannerData() {
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String data = jsonObject.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    bannerVoList = JSONArray.parseArray(data, BannerVo.class);
                    if (bannerVoList != null && bannerVoList.size() > 0) {
                        setBannerData();
                    }
                }
            }
        };
        // No params are sent, so all banners come in one request. An empty or missing data field
        // leaves the current banner as it was.
        HttpUtil.send(getBaseActivity(), HttpUtil.HttpMethod.GET, NewAPI.MAIN_BANNER_DATA, null, httpAction);
    }

    private void loadHotNews(final boolean refresh) {
        // A refresh restarts at page 1. The old items are cleared only when the response arrives,
        // so the grid keeps showing them meanwhile.
        if (refresh) {
            curPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(curPage));
        params.put("rows", "20");

        DialogHttpAction httpAction = new DialogHttpAction(getBaseActivity(), false) {
            @Override
            public void onStatusRight(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String data = jsonObject.getString("data");
                JSONObject dataJson = JSONObject.parseObject(data);
                String list = dataJson.getString("list");
                if (!TextUtils.isEmpty(list)) {
                    // ButterKnife's unbind nulls srlView in onDestroyView, so a response that
                    // arrives after the view is gone is dropped here.
                    if (srlView == null) {
                        return;
                    }
                    List<HotNewsVo> hotNewsVos = JSONArray.parseArray(list, HotNewsVo.class);
                    if (refresh) {
                        hotNewsVoList.clear();
                    }
                    if (hotNewsVos != null && hotNewsVos.size() > 0) {
                        hotNewsVoList.addAll(hotNewsVos);
                        rvNewsList.setVisibility(View.VISIBLE);
                        // curPage moves on only when items came back. An empty load-more keeps the
                        // same page and shows the end-of-list toast.
                        curPage++;
                    } else {
                        if (!refresh) {
                            getBaseActivity().showToast("已经到底了");
                        }
                    }
                    hotNewsRVAdapter.notifyDataSetChanged();
                    if (refresh) {
                        srlView.finishRefresh();
                    } else {
                        srlView.finishLoadmore();
                    }
                }
            }
        };
        HttpUtil.send(getBaseActivity(), HttpUtil.HttpMethod.GET, NewAPI.MAIN_HOT_NEWS, params, httpAction);
    }

    private void setBannerData() {
        // Each page uses an ImageViewHolder. Click positions index bannerVoList, which
        // loadBannerData replaces as a whole on every refresh.
        if (bannerVoList != null && bannerVoList.size() > 0) {
            banner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                @Override
                public ImageViewHolder createHolder() {
                    return new ImageViewHolder();
                }
            }, bannerVoList)
                    .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getBaseActivity(), BannerDetailActivity.class);
                    intent.putExtra("posterId", bannerVoList.get(position).posterId);
                    // Launched through the activity rather than this fragment's startActivity
                    // override, so BaseFragment's upClassName extra is not added here.
                    getBaseActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which the srlView null check in loadHotNews
        // depends on.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        // Auto-scroll restarts with a 2000 interval, which ConvenientBanner takes in milliseconds;
        // onPause stops it while the screen is not in the foreground.
        super.onResume();
        //开始轮播
        banner.startTurning(2000);
    }

    /**
     * One holder per banner page: createView builds a stretched ImageView, and UpdateUI loads that
     * page's posterPicVideo into it with Picasso.
     */
    public class ImageViewHolder implements Holder<BannerVo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerVo data) {
            Picasso.with(context).load(data.posterPicVideo).into(imageView);
        }
    }
}
