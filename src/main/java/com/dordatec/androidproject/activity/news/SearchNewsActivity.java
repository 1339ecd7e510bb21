/*
 * Lets the user enter a news search keyword and opens SearchNewsResultActivity with it in the
 * extra "key". The keyboard search action and taps on either keyword row first save the keyword
 * through insert(). insert() keeps a greenDAO history table in insertion order and removes an
 * earlier copy of the same keyword. onResume rebuilds the "recent" chips from that table newest
 * first, so coming back from a result screen shows the latest keyword at the front. onCreate
 * fetches the hot keywords once over HTTP into a second flow layout, and those chips share the
 * same save-then-open path.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.newbean.HistorySearchKeyVo;
import com.dordatec.androidproject.gen.HistorySearchKeyVoDao;
import com.dordatec.androidproject.greendao.NewsHistoryKeyGreenDaoManager;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.FlowLayout;

import java.util.Collections;
import java.util.List;

/**
 * 搜索新闻
 */
public class SearchNewsActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fl_near_search_key)
    FlowLayout flNearSearchKey;
    @BindView(R.id.fl_hot_search_key)
    FlowLayout flHotSearchKey;
    @BindView(R.id.view_add)
    View viewAdd;
    /**
     * Trimmed keyword of the current search; insert() reads it instead of taking a parameter, so
     * every caller sets it first.
     */
    private String searchKey;
    /**
     * Recent keywords as last loaded by loadNearkey(), newest first.
     */
    private List<HistorySearchKeyVo> searchKeyVoList;
    /**
     * DAO for the history table, set in onCreate; onResume calls loadNearkey(), which uses it, and
     * works only because onCreate always runs before the first onResume.
     */
    private HistorySearchKeyVoDao historySearchKeyVoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_search_news);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        historySearchKeyVoDao = NewsHistoryKeyGreenDaoManager.getInstance().getNewSession().getHistorySearchKeyVoDao();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the soft keyboard's search action and a hardware Enter key. The
                // event is null for soft-keyboard actions, so it is checked before use. Both
                // branches return true and mark the action handled, even when the toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String s = etSearch.getText().toString();
                    // Trimmed so that "  news " is stored and searched as "news", and input made
                    // only of spaces counts as empty.
                    searchKey=s.trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        showToast("请输入关键词！");
                    } else {
                        // Saved before the result screen starts, so the recent row rebuilt in
                        // onResume on return already contains it.
                        insert();
                        Intent intent = new Intent(SearchNewsActivity.this, SearchNewsResultActivity.class);
                        intent.putExtra("key", searchKey);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
        loadHotKey();
    }

    /**
     * Rewrites the whole history table so the current keyword ends up as the last row. Example:
     * the table holds a, b, c and searchKey is "a". The loaded list drops its first "a" to give b,
     * c, all rows are deleted, "a" is appended, and b, c, a are inserted in that order.
     * loadNearkey then shows a, c, b. Only the first match is removed.
     */
    private void insert() {
        HistorySearchKeyVo historySearchKeyVo = new HistorySearchKeyVo();
        historySearchKeyVo.key = searchKey;
        List<HistorySearchKeyVo> list = historySearchKeyVoDao.loadAll();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).key, searchKey)) {
                    list.remove(i);
                    break;
                }
            }
            // The table is emptied before reinserting so that the stored row order matches the
            // list order built here.
            historySearchKeyVoDao.deleteAll();//先删除数据库历史记录表
        }
        list.add(historySearchKeyVo);//再加入数据库历史记录表的最后位置
        for (int i = 0; i < list.size(); i++) {
            historySearchKeyVoDao.insert(list.get(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the result screen after insert() has
        // changed the table.
        loadNearkey();
    }

    private void loadNearkey() {
        // Clears the old chips first; without this each resume would add a second copy of the
        // whole row.
        flNearSearchKey.removeAllViews();
        searchKeyVoList = historySearchKeyVoDao.loadAll();
        // insert() appends, so the table is oldest first; reversing it puts the most recent
        // keyword first.
        Collections.reverse(searchKeyVoList);//将最近搜索逆序
        if (searchKeyVoList != null && searchKeyVoList.size() > 0) {
            for (int i = 0; i < searchKeyVoList.size(); i++) {
                TextView tv = new TextView(this);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // getDimension returns pixels as a float; the cast truncates, for example 10.5
                // becomes 10.
                int marginLR = (int) getResources().getDimension(R.dimen.x8);//设置右边的margin
                int padding = (int) getResources().getDimension(R.dimen.x12);//设置左右的padding
                int paddingTB = (int) getResources().getDimension(R.dimen.x3);//设置上下的padding
                int bottom = (int) getResources().getDimension(R.dimen.y6);//设置bottom的margin
                // Only right and bottom margins are set, so chips are spaced by a gap after each
                // one and none before the first.
                marginLayoutParams.setMargins(0, 0, marginLR, bottom);
                tv.setLayoutParams(marginLayoutParams);
                tv.setText(searchKeyVoList.get(i).key);
                tv.setPadding(padding, paddingTB, padding, paddingTB);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.textColor));
                tv.setTag(i);
                tv.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the chip's own text rather than its tag index, so the list order
                        // changing later does not matter.
                        String text = ((TextView) v).getText().toString();
                        etSearch.setText(text);
                        // Puts the cursor at the end of the filled-in text.
                        etSearch.setSelection(text.length());
                        searchKey = text;
                        insert();
                        Intent intent = new Intent(SearchNewsActivity.this, SearchNewsResultActivity.class);
                        intent.putExtra("key", searchKey);
                        startActivity(intent);
                    }
                });
                flNearSearchKey.addView(tv);
            }
        }
    }

    /**
     * 加载热搜的关键字
     */
    private void loadHotKey() {
        // onStatusRight receives the response body and expects an object whose "data" field is a
        // JSON array of strings. A missing or empty "data" returns early and leaves the hot row
        // empty.
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String data) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String hotKeys = jsonObject.getString("data");
                if (TextUtils.isEmpty(hotKeys))
                    return;
                List<String> list = JSONArray.parseArray(hotKeys, String.class);
                if (list != null && list.size() > 0) {
                    // Chips are added without clearing the layout, because loadHotKey runs only
                    // once, from onCreate.
                    for (int i = 0; i < list.size(); i++) {
                        TextView tv = new TextView(SearchNewsActivity.this);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        int marginLR = (int) SearchNewsActivity.this.getResources().getDimension(R.dimen.x8);//设置右边的margin
                        int padding = (int) SearchNewsActivity.this.getResources().getDimension(R.dimen.x12);//设置左右的padding
                        int paddingTB = (int) SearchNewsActivity.this.getResources().getDimension(R.dimen.x3);//设置上下的padding
                        int bottom = (int) SearchNewsActivity.this.getResources().getDimension(R.dimen.y6);//设置bottom的margin
                        marginLayoutParams.setMargins(0, 0, marginLR, bottom);
                        tv.setLayoutParams(marginLayoutParams);
                        tv.setText(list.get(i));
                        tv.setPadding(padding, paddingTB, padding, paddingTB);
                        tv.setTextSize(14);
                        tv.setTextColor(SearchNewsActivity.this.getResources().getColor(R.color.textColor));
                        tv.setTag(i);
                        tv.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                        // Same flow as a recent chip: a tapped hot keyword is also written into
                        // the history table.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String text = ((TextView) v).getText().toString();
                                etSearch.setText(text);
                                etSearch.setSelection(text.length());
                                searchKey = text;
                                insert();
                                Intent intent = new Intent(SearchNewsActivity.this, SearchNewsResultActivity.class);
                                intent.putExtra("key", searchKey);
                                startActivity(intent);
                            }
                        });
                        flHotSearchKey.addView(tv);
                    }
                }
            }
        };
        // GET with no parameters; the callback runs only for a response that HttpUtil passes to
        // onStatusRight.
        HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.HOT_SEARCH_NEWS, null, httpAction);
    }

    /**
     * Search button. It sets searchKey to the trimmed text and saves it through insert() before
     * opening the result screen, so searches started here also enter the recent list.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String s = etSearch.getText().toString();
        if (TextUtils.isEmpty(s.trim())) {
            showToast("搜索内容不能为空");
            return;
        }
        searchKey = s.trim();
        insert();
        Intent intent = new Intent(this, SearchNewsResultActivity.class);
        intent.putExtra("key", s.trim());
        startActivity(intent);
    }
}
