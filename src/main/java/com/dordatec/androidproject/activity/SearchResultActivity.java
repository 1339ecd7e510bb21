/*
 * Shows a paged grid of products found by a keyword, a preset filter condition or a picked color
 * value, with four drop-down category lists that narrow the results. onCreate reads these inputs
 * from the launching Intent, wires pull-to-refresh and load-more to doSearch, and requests the
 * filter categories once through loadConditionData. Tapping a header row fills the shared detail
 * list from the matching category and slides it down over a dimming view. Picking an entry stores
 * it, slides the list back up, rebuilds the combined condition string and starts a fresh search.
 * doSearch posts paging and filter parameters, and its callback either replaces or extends mData,
 * dropping responses from superseded refreshes by comparing a generation counter.
 */
package com.dordatec.androidproject.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.SearchResultGVAdapter;
import com.dordatec.androidproject.adapter.newadapter.SelectClassifyDatailLVAdapter;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.SearchResultVo;
import com.dordatec.androidproject.bean.newbean.SelectClassify;
import com.dordatec.androidproject.bean.newbean.SelectClassifyDetail;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.AlphaAnimationUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity {


    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.rv_search_result)
    GridView rvSearchResult;
    @BindView(R.id.srl_view)
    SmartRefreshLayout srlView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout empty;
    @BindView(R.id.title_right)
    TextView titleRight;
    private SearchResultGVAdapter adapter;
    /**
     * Backing list shared with the grid adapter; a page-1 response clears it and later pages
     * append to it, and the item click handler reads products from it by position.
     */
    private List<SearchResultVo> mData;
    /**
     * Next page to request: reset to 1 on refresh and incremented only when a response returns at
     * least one item, so after an empty page the next load-more asks for the same page again.
     */
    private int curPage = 1;
    /**
     * Bumped on every refresh; each request captures the value at send time and its callback
     * ignores the result if the value has moved on. Example: refresh A captures 1, refresh B
     * captures 2, then A's response finds 1 != 2 and is discarded.
     */
    private int loadGeneration;
    private String searchKey;
    private String takeColor;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_ygd)
    TextView tvYgd;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.lv_condition_list)
    ListView lvCondition;
    @BindView(R.id.tv_alpha)
    TextView tvAlpha;

    /**
     * While hidden the condition list is parked at translationY -2 * 700 = -1400 px.
     */
    private int pupViewHeight = 700; //pop的显示高度
    private ObjectAnimator translateAnimation1; //平移动画
    private ObjectAnimator translateAnimation2; //平移动画
    private ObjectAnimator translateAnimation3;
    private boolean isShowing = false; //当前是否处于展开状态
    private SelectClassifyDatailLVAdapter selectClassifyDatailLVAdapter;
    /**
     * Shared with the list adapter; its contents are replaced by the kindList of whichever
     * category was opened last.
     */
    private List<SelectClassifyDetail> selectClassifyDetailList;
    /**
     * Last chosen entry for each of the four categories, null until chosen; the choices persist
     * between openings, so every category picked so far contributes its conditionId.
     */
    private SelectClassifyDetail selectClassifyDetail1;
    private SelectClassifyDetail selectClassifyDetail2;
    private SelectClassifyDetail selectClassifyDetail3;
    private SelectClassifyDetail selectClassifyDetail4;
    /**
     * Label of the category currently loaded into the list; set by the header taps and read by the
     * list click handler to pick which slot to fill.
     */
    private String showType;
    /**
     * Null until the condition request succeeds; header taps before then leave the detail list
     * unchanged.
     */
    private List<SelectClassify> selectClassifyList;
    /**
     * Base condition passed in the Intent; it is used alone until the user picks an entry, then it
     * prefixes the combined string.
     */
    private String filtrateCondition;
    private String finalfiltrateCondition;
    @BindView(R.id.view_add)
    View viewAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        StatusBarUtil.transparencyBar2Black(this);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        // The title shows the keyword when there is one; otherwise it shows one of two fixed
        // labels depending on whether a color value was passed.
        searchKey = getIntent().getStringExtra("searchKey");
        filtrateCondition = getIntent().getStringExtra("selectCondition");
        takeColor = getIntent().getStringExtra("colorValue");
        if (TextUtils.isEmpty(searchKey)) {
            if (TextUtils.isEmpty(takeColor)) {
                titleMid.setText("筛选");
            } else {
                titleMid.setText("取色结果");
            }

        } else {
            titleMid.setText(searchKey);
        }
        mData = new ArrayList<>();
        // Refresh restarts at page 1 and load-more continues from curPage, both with the keyword
        // read in onCreate.
        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doSearch(true, searchKey);
            }
        });
        srlView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                doSearch(false, searchKey);
            }
        });
        adapter = new SearchResultGVAdapter(this, mData);
        rvSearchResult.setAdapter(adapter);
        selectClassifyDetailList = new ArrayList<>();
        selectClassifyDatailLVAdapter = new SelectClassifyDatailLVAdapter(this, selectClassifyDetailList);
        lvCondition.setAdapter(selectClassifyDatailLVAdapter);

        rvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchResultActivity.this, ProductDetailActivity.class);
                intent.putExtra("id", mData.get(position).itemId);
                intent.putExtra("name",mData.get(position).designation);
                startActivity(intent);
            }
        });
        lvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so the string is rebuilt from all four slots on every pick rather
                // than appended to.
                finalfiltrateCondition = "";
                // Stores the tapped entry in the slot for the open category and shows its
                // description in that category's header text.
                switch (showType) {
                    case "品牌":
                        selectClassifyDetail1 = selectClassifyDetailList.get(position);
                        tvBrand.setText(selectClassifyDetail1.serialNumDescription);

                        break;
                    case "哑光度":
                        selectClassifyDetail2 = selectClassifyDetailList.get(position);
                        tvYgd.setText(selectClassifyDetail2.serialNumDescription);
                        break;
                    case "价格":
                        selectClassifyDetail3 = selectClassifyDetailList.get(position);
                        tvPrice.setText(selectClassifyDetail3.serialNumDescription);
                        break;
                    case "效果":
                        selectClassifyDetail4 = selectClassifyDetailList.get(position);
                        tvResult.setText(selectClassifyDetail4.serialNumDescription);
                        break;
                }
                outAnimation();
                StringBuffer stringBuffer = new StringBuffer();

                // Two joining forms. Without a base condition each id gets a trailing comma and
                // the last one is trimmed: ids 3 and 7 give "3,7," then "3,7". With a base
                // condition "12" each id gets a leading comma and is appended: "12,3,7".
                if (TextUtils.isEmpty(filtrateCondition)) {
                    if (selectClassifyDetail1 != null) {
                        stringBuffer.append(selectClassifyDetail1.conditionId + ",");
                    }
                    if (selectClassifyDetail2 != null) {
                        stringBuffer.append(selectClassifyDetail2.conditionId + ",");
                    }
                    if (selectClassifyDetail3 != null) {
                        stringBuffer.append(selectClassifyDetail3.conditionId + ",");
                    }
                    if (selectClassifyDetail4 != null) {
                        stringBuffer.append(selectClassifyDetail4.conditionId + ",");
                    }
                    finalfiltrateCondition = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);

                } else {
                    if (selectClassifyDetail1 != null) {
                        stringBuffer.append("," + selectClassifyDetail1.conditionId);
                    }
                    if (selectClassifyDetail2 != null) {
                        stringBuffer.append("," + selectClassifyDetail2.conditionId);
                    }
                    if (selectClassifyDetail3 != null) {
                        stringBuffer.append("," + selectClassifyDetail3.conditionId);
                    }
                    if (selectClassifyDetail4 != null) {
                        stringBuffer.append("," + selectClassifyDetail4.conditionId);
                    }
                    finalfiltrateCondition=filtrateCondition+stringBuffer.toString();
                }
                // A refresh search bumps the generation, so a load-more still in flight under the
                // old condition is ignored when it returns.
                doSearch(true, searchKey);


            }
        });
        // The condition categories and the first result page are both requested here, as onCreate
        // finishes.
        loadConditionData();
        doSearch(true, searchKey);
        // A 10 ms run moves the list to -1400 so it starts hidden above its place; the header taps
        // animate it back from that same offset to 0.
        translateAnimation1 = ObjectAnimator.ofFloat(lvCondition, "translationY", 0, -pupViewHeight * 2);
        translateAnimation1.setInterpolator(new DecelerateInterpolator());
        translateAnimation1.setDuration(10);
        translateAnimation1.start();

    }

    /**
     * 向上平移的动画
     */
    private void outAnimation() {

        // The dimming view stops responding to clicks until the list is opened again.
        tvAlpha.setClickable(false);
        isShowing = false;
        // Slides from the shown position 0 to the hidden -1400 over 400 ms while the dimming view
        // fades out over 300 ms.
        translateAnimation3 = ObjectAnimator.ofFloat(lvCondition, "translationY", 0, -2 * pupViewHeight);
        translateAnimation3.setDuration(400);
        translateAnimation3.start();
        AlphaAnimationUtil.outAnimation(tvAlpha, 300);

    }


    /**
     * All four header rows follow one pattern. Tapping the open category again closes the list.
     * Otherwise the row sets showType and copies the first category whose kindName matches into
     * the shared list. If the list was closed it then slides down from -1400 to 0 over 300 ms and
     * the dimming view fades in; if another category was already open only the contents change.
     */
    @OnClick({R.id.rl_pinpai, R.id.rl_yaguangdu, R.id.rl_jgqj, R.id.rl_xgpx, R.id.tv_alpha, R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                break;
            case R.id.rl_pinpai:
                if (isShowing && TextUtils.equals(showType, "品牌")) {
                    outAnimation();
                    return;
                }
                showType = "品牌";
                // The first category whose kindName matches the label supplies the entries.
                if (selectClassifyList != null && selectClassifyList.size() > 0) {
                    for (int i = 0; i < selectClassifyList.size(); i++) {
                        if (selectClassifyList.get(i).kindName.equals("品牌")) {
                            selectClassifyDetailList.clear();
                            selectClassifyDetailList.addAll(selectClassifyList.get(i).kindList);
                            selectClassifyDatailLVAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Skipped when the list is already open for another category, so switching
                // categories swaps entries in place without animating again.
                if (!isShowing) {
                    isShowing = true;
                    tvAlpha.setClickable(true);
                    translateAnimation2 = ObjectAnimator.ofFloat(lvCondition, "translationY", -2 * pupViewHeight, 0);
                    translateAnimation2.setInterpolator(new DecelerateInterpolator());
                    translateAnimation2.setDuration(300);
                    // Made visible before the animation starts so the slide-in can be seen.
                    lvCondition.setVisibility(View.VISIBLE);
                    translateAnimation2.start();
                    AlphaAnimationUtil.inAnimation(tvAlpha, 300);


                }
                break;
            // Same steps as the first row, keyed by this row's own label.
            case R.id.rl_yaguangdu:
                if (isShowing && TextUtils.equals(showType, "哑光度")) {
                    outAnimation();
                    return;
                }
                showType = "哑光度";
                if (selectClassifyList != null && selectClassifyList.size() > 0) {
                    for (int i = 0; i < selectClassifyList.size(); i++) {
                        if (selectClassifyList.get(i).kindName.equals("哑光度")) {
                            selectClassifyDetailList.clear();
                            selectClassifyDetailList.addAll(selectClassifyList.get(i).kindList);
                            selectClassifyDatailLVAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (!isShowing) {
                    isShowing = true;
                    tvAlpha.setClickable(true);
                    translateAnimation2 = ObjectAnimator.ofFloat(lvCondition, "translationY", -2 * pupViewHeight, 0);
                    translateAnimation2.setInterpolator(new DecelerateInterpolator());
                    translateAnimation2.setDuration(300);
                    lvCondition.setVisibility(View.VISIBLE);
                    translateAnimation2.start();
                    AlphaAnimationUtil.inAnimation(tvAlpha, 300);


                }
                break;
            // Same steps as the first row, keyed by this row's own label.
            case R.id.rl_jgqj:
                if (isShowing && TextUtils.equals(showType, "价格")) {
                    outAnimation();
                    return;
                }
                showType = "价格";
                if (selectClassifyList != null && selectClassifyList.size() > 0) {
                    for (int i = 0; i < selectClassifyList.size(); i++) {
                        if (selectClassifyList.get(i).kindName.equals("价格")) {
                            selectClassifyDetailList.clear();
                            selectClassifyDetailList.addAll(selectClassifyList.get(i).kindList);
                            selectClassifyDatailLVAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (!isShowing) {
                    isShowing = true;
                    tvAlpha.setClickable(true);
                    translateAnimation2 = ObjectAnimator.ofFloat(lvCondition, "translationY", -2 * pupViewHeight, 0);
                    translateAnimation2.setInterpolator(new DecelerateInterpolator());
                    translateAnimation2.setDuration(300);
                    lvCondition.setVisibility(View.VISIBLE);
                    translateAnimation2.start();
                    AlphaAnimationUtil.inAnimation(tvAlpha, 300);


                }
                break;
            // Same steps as the first row, keyed by this row's own label.
            case R.id.rl_xgpx:
                if (isShowing && TextUtils.equals(showType, "效果")) {
                    outAnimation();
                    return;
                }
                showType = "效果";
                if (selectClassifyList != null && selectClassifyList.size() > 0) {
                    for (int i = 0; i < selectClassifyList.size(); i++) {
                        if (selectClassifyList.get(i).kindName.equals("效果")) {
                            selectClassifyDetailList.clear();
                            selectClassifyDetailList.addAll(selectClassifyList.get(i).kindList);
                            selectClassifyDatailLVAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                if (!isShowing) {
                    isShowing = true;
                    tvAlpha.setClickable(true);
                    translateAnimation2 = ObjectAnimator.ofFloat(lvCondition, "translationY", -2 * pupViewHeight, 0);
                    translateAnimation2.setInterpolator(new DecelerateInterpolator());
                    translateAnimation2.setDuration(300);
                    lvCondition.setVisibility(View.VISIBLE);
                    translateAnimation2.start();
                    AlphaAnimationUtil.inAnimation(tvAlpha, 300);


                }
                break;
            // Tapping the dimmed backdrop closes the list without changing the selection.
            case R.id.tv_alpha:
                outAnimation();
                break;
        }
    }

    /**
     * Fetches the filter categories with a GET and parses the "data" array into
     * selectClassifyList. Empty data leaves the previous value, which is null on first load, and
     * only the success callback is handled.
     */
    private void loadConditionData() {
        EmptyHttpAction emptyHttpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                String data = jsonObject.getString("data");
                if (!TextUtils.isEmpty(data)) {
                    selectClassifyList = JSONArray.parseArray(data, SelectClassify.class);
                }

            }
        };
        HttpUtil.send(SearchResultActivity.this, HttpUtil.HttpMethod.GET, NewAPI.GET_SEARCH_SELECT_DATA,
                null, emptyHttpAction);

    }

    /**
     * Builds the form parameters and posts one page request. With refresh=true it resets to page 1
     * and starts a new generation; with false it requests curPage under the current generation.
     */
    private void doSearch(boolean refresh, String searchKey) {
        if (refresh) {
            curPage = 1;
            loadGeneration++;
        }
        final int generation = loadGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("page", curPage + "");
        // Pages hold 20 rows.
        map.put("rows", "20");
        // The token is sent only when the stored user info has a non-empty one.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(this).userToken)) {
            map.put("token", UserInfoVo.getFile(this).userToken);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("search", searchKey);
        }
        // The combined condition takes precedence; the Intent's base condition is sent only while
        // nothing has been picked, and after a pick the combined string already begins with it.
        if (!TextUtils.isEmpty(finalfiltrateCondition)) {
            map.put("filtrateCondition", finalfiltrateCondition);

        }
        if (TextUtils.isEmpty(finalfiltrateCondition)){
            if (!TextUtils.isEmpty(filtrateCondition)) {
                map.put("filtrateCondition", filtrateCondition);
            }
        }
        if (!TextUtils.isEmpty(takeColor)) {
            map.put("takeColor", takeColor);
        }
        DialogHttpAction emptyHttpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String response) {
                // A stale load-more still closes the load-more indicator so the footer does not
                // keep spinning; a stale refresh skips this because the newer refresh's own
                // response finishes the refresh indicator.
                if (generation != loadGeneration) {
                    if (!refresh) {
                        srlView.finishLoadmore();
                    }
                    return;
                }
                // The response nests a JSON string "list" inside the JSON string "data", so both
                // levels are parsed before the array of results.
                JSONObject jsonObject = JSONObject.parseObject(response);
                String data = jsonObject.getString("data");
                JSONObject object = JSONObject.parseObject(data);
                String list = object.getString("list");
                List<SearchResultVo> productDetailVos = JSONArray.parseArray(list, SearchResultVo.class);
                // The check is on curPage, not on refresh: any response for page 1 replaces the
                // grid contents.
                if (curPage == 1) {
                    mData.clear();
                }
                // An empty page leaves curPage unchanged and shows the end-of-list toast only
                // beyond the first page, so an empty first search shows just the empty view.
                if (productDetailVos != null && productDetailVos.size() > 0) {
                    mData.addAll(productDetailVos);
                    curPage++;
                } else {
                    if (curPage != 1) {
                        showToast("已经到底了");
                    }
                }
                // Closes whichever indicator matches the kind of request that was made.
                if (refresh) {
                    srlView.finishRefresh();

                } else {
                    srlView.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
                // The empty view follows the total list size, so a failed-to-grow load-more after
                // earlier pages keeps the grid visible.
                if (mData.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SEARCH_RESULT_DATA,
                map, emptyHttpAction);


    }


}
