/*
 * Search screen that reads its mode and filter values from the launching Intent's "data" bundle.
 * It loads hot keywords, and history keywords for a logged-in user, into two tag flows. It then
 * routes a chosen keyword to a results screen picked by the flag. A keyword reaches go either
 * through the search box's IME search action or by tapping a tag. In two routes the next screen is
 * started without finishing, and the product list that comes back through onActivityResult is
 * passed on to this screen's own caller.
 */
package com.dordatec.androidproject.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.flow.FlowLayout;
import com.dordatec.core.view.flow.TagAdapter;
import com.dordatec.core.view.flow.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseWithBackActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    EditText mSearchView;
    LinearLayout mHotParentView;
    TagFlowLayout mHotView;
    LinearLayout mHistoryParentView;
    TagFlowLayout mHistoryView;
    /**
     * Boxed copy of the "flag" extra that go switches on; a missing extra reads as 0 and matches
     * no case, so no screen is opened.
     */
    Integer mFlag;
    long categoryId;
    long bigCategoryId;
    int makeupStatus;
    /**
     * Product list from the caller, forwarded unchanged to the product and color-test screens in
     * go.
     */
    ArrayList<Product> mList;
    /**
     * Only the value 1 changes behaviour: under flag 2 it sends the key to the product screen and
     * keeps this screen open.
     */
    int isRelease;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogUtils.e("SearchActivity:onActivityResult requestCode:"+requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases expect a non-null data Intent whose "data" bundle holds a "product_list"
        // parcelable list when resultCode is RESULT_OK.
        switch (requestCode) {
            case SwitchUtils.REQUEST_CODE_TEST_COLOR_SEARCH:
                if (resultCode == RESULT_OK) {
                    // For a color-test search the returned Intent is passed back as is; case 1
                    // then also runs and replaces that result with a new one carrying only the
                    // product list.
                    setResult(RESULT_OK, data);
                    finish();
                }
                // 不break，继续返回商品列表
            case 1:
                if (resultCode == RESULT_OK) {
                    //试色
                    Bundle bundle = data.getBundleExtra("data");
                    ArrayList<Product> list = bundle.getParcelableArrayList("product_list");
                    Bundle result = new Bundle();
                    result.putParcelableArrayList("product_list", list);
                    // Rewraps the list under the same "data" and "product_list" keys the caller
                    // reads, so what reaches the caller is the product list alone.
                    setResult(RESULT_OK, new Intent().putExtra("data", result));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void init(Bundle bundle) {
        //返回
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        Bundle data = getIntent().getBundleExtra("data");
        // Missing keys read as 0, or null for the list, which leaves go with no route to take.
        mFlag = data.getInt("flag");
        categoryId = data.getLong("category_id");
        bigCategoryId = data.getLong("big_category_id");
        makeupStatus = data.getInt("makeup");
        mList = data.getParcelableArrayList("product_list");
        isRelease = data.getInt("isRelease");
        //内容
        mSearchView = findViewById(R.id.search);
        mSearchView.setOnEditorActionListener(this);
        //热门搜索
        mHotParentView = findViewById(R.id.hot_parent);
        mHotView = findViewById(R.id.hot);
        // 历史搜索
        mHistoryParentView = findViewById(R.id.history_parent);
        mHistoryView = findViewById(R.id.history);
        //清理搜索记录
        findViewById(R.id.clear).setOnClickListener(this);
        // The keyboard request is posted with a 300 ms delay, so it runs on the UI thread after
        // init has returned rather than during view setup.
        mSearchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.openSoftKeyboard(SearchActivity.this, mSearchView);
            }
        }, 300);
    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     */
    public void showSoftInputFromWindow(EditText mEditText) {

        // The view is made focusable and focused first, because showSoftInput acts on the focused
        // editor.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when go opens
        // another screen without finishing this one.
        SystemUtils.hideSoftKeyboard(this, mSearchView);
    }

    public void showInput(EditText view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-搜索";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    @Override
    protected void load(boolean showProgress) {
        // Hot keywords are fetched for every user; an empty list leaves the hot section's
        // visibility unchanged.
        mApiUtils.getHotKeyword(new DialogCallback<List<String>>(this, false) {
            @Override
            public void onResponse(List<String> list) {
                if (list.size() > 0) {
                    bindHotData(list);
                }
            }
        });
        // History belongs to a user, so it is requested only when a token is stored; without one
        // the history section is never made visible here.
        if (!TextUtils.isEmpty(SharedUtils.getUser(this).userToken)) {
            mApiUtils.getHistoryKeyword(new DialogCallback<List<String>>(this, false) {
                @Override
                public void onResponse(List<String> list) {
                    if (list.size() > 0) {
                        bindHistoryData(list);
                    }
                }
            });
        }
    }

    /**
     * 绑定热门数据
     *
     * @param data 数据
     */
    private void bindHotData(final List<String> data) {
        mHotParentView.setVisibility(View.VISIBLE);
        // Each keyword becomes a TextView inflated from item_search_keyword; passing false leaves
        // adding the view to the flow layout.
        mHotView.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_keyword, mHotView, false);
                tv.setText(s);
                return tv;
            }
        });
        mHotView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The list captured here is the one given to the adapter, so the tapped position
                // indexes straight into it.
                String text = data.get(position);
                mSearchView.setText(text);
                // Puts the cursor after the filled-in text; for example "lip" places it at 3.
                mSearchView.setSelection(text.length());
                go(text);
                return false;
            }
        });
    }

    /**
     * 绑定历史记录数据
     *
     * @param data 数据
     */
    private void bindHistoryData(final List<String> data) {
        mHistoryParentView.setVisibility(View.VISIBLE);
        // Same binding as the hot tags, applied to the history views.
        mHistoryView.setAdapter(new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_keyword, mHistoryView, false);
                tv.setText(s);
                return tv;
            }
        });
        mHistoryView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String text = data.get(position);
                mSearchView.setText(text);
                mSearchView.setSelection(text.length());
                go(text);
                return false;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; other IME actions return false so their default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed, so input of only spaces counts as empty and shows the prompt instead of
            // searching.
            String text = mSearchView.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toasty.success(this, "请输入你的搜索内容...", Toast.LENGTH_SHORT, false).show();
            } else {
                SystemUtils.hideSoftKeyboard(this, mSearchView);
                go(text);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                clear();
                break;
        }
    }

    /**
     * 跳转
     */
    private void go(String key) {
        // Routes by flag: 1 to home search, 2 to products, 3 to news, 4 to color-test search.
        // Flags 1 and 3 and the non-release branch of 2 finish this screen. Flag 4 and the release
        // branch of 2 keep it open, and flag 4 waits for a result handled in onActivityResult.
        switch (mFlag) {
            case 1:
                SwitchUtils.toHomeSearch(this, key, makeupStatus);
                finish();
                break;
            case 2:
                if(isRelease==1){
                    SwitchUtils.toProduct(SearchActivity.this, isRelease, mList, mFlag, key);
                }else{
                    // Passes 3 to the product search screen instead of mFlag, together with both
                    // category ids read from the Intent.
                    SwitchUtils.toProductSearch(this, 3, key, categoryId, bigCategoryId);
                    finish();
                }

                break;
            case 3:
                SwitchUtils.toNewsSearch(this, key);
                finish();
                break;
            case 4:
                // Started with REQUEST_CODE_TEST_COLOR_SEARCH so that its RESULT_OK lands in the
                // first case of onActivityResult.
                SwitchUtils.toTestColorSearch(this, key, mList, SwitchUtils.REQUEST_CODE_TEST_COLOR_SEARCH);
                break;
        }
    }

    /**
     * 清理搜索记录
     */
    private void clear() {
        // On success only the section is hidden; the tags already bound to mHistoryView stay in
        // its adapter until history is bound again.
        mApiUtils.clearHistoryKeyword(new DialogCallback<Object>(this) {
            @Override
            public void onResponse(Object o) {
                mHistoryParentView.setVisibility(View.GONE);
            }
        });
    }
}
