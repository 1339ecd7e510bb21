/*
 * Shows a search screen: a text box, a row of chips for past searches kept in a local database,
 * and a row of recommended keywords fetched from the server. Typing and pressing search or Enter,
 * tapping the search button, or tapping any chip all follow the same path. The key is stored in
 * the shared searchKey field, insert() saves it to history, and a result screen is opened with it
 * as the "searchKey" extra. The "selectProduct" extra picks the result screen: in that mode this
 * screen also closes. History chips are rebuilt on every onResume, while the recommended chips are
 * loaded once in onCreate.
 */
package com.dordatec.androidproject.activity;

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
import com.dordatec.androidproject.bean.newbean.HistorySearchKeyVo;
import com.dordatec.androidproject.gen.HistorySearchKeyVoDao;
import com.dordatec.androidproject.greendao.HistoryKeyGreenDaoManager;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.FlowLayout;

import java.util.Collections;
import java.util.List;

/**
 * 搜索界面
 *  history search
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.fl_near_search_key)
    FlowLayout flNearSearchKey;
    @BindView(R.id.fl_recommend_search_key)
    FlowLayout flRecommendSearchKey;

    /**
     * Last key submitted, shared by every search path; insert() reads it, so it must be set before
     * insert() is called.
     */
    private String searchKey;
    private HistorySearchKeyVoDao historySearchKeyVoDao;
    /**
     * History as last shown: newest first, because loadNearkey() reverses the stored order.
     */
    private List<HistorySearchKeyVo> searchKeyVoList;

    /**
     * When true, results open in SearchResult2Activity and this screen finishes, so going back
     * skips it; otherwise SearchResultActivity opens on top and going back returns here.
     */
    private boolean isSelectProduct;   // 选择商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);

        // Defaults to false when the caller passes no "selectProduct" extra.
        isSelectProduct = getIntent().getBooleanExtra("selectProduct",false);

        // init searchKey db
        historySearchKeyVoDao = HistoryKeyGreenDaoManager.getInstance().getNewSession().getHistorySearchKeyVoDao();

        // et_search监听回车键
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key; any other
                // action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends both a down and an up event; only ACTION_DOWN
                    // searches, and the up event is consumed so one press runs one search.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // 点击回车键
                    searchKey = etSearch.getText().toString();
                    // Trimming means input of only spaces counts as empty and gets the toast
                    // instead of a search.
                    searchKey = searchKey.trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        showToast("请输入关键词！");
                    } else {
                        // The key is saved before leaving, so the history is already current when
                        // onResume rebuilds the chips.
                        insert();
                        if (isSelectProduct){
                            Intent intent = new Intent(SearchActivity.this, SearchResult2Activity.class);
                            intent.putExtra("searchKey", searchKey);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("searchKey", searchKey);
                            startActivity(intent);
                        }
                    }
                    // Consumes the event for both the empty and the non-empty case.
                    return true;
                }
                return false;
            }
        });

        // Recommended keys load once here; history loads in onResume so it picks up keys added on
        // later screens.
        loadHotKey();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Same rules as the keyboard path: trimmed text, toast when empty, save, then open
        // results.
        searchKey = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            showToast("请输入关键词！");
        } else {
            insert();
            if (isSelectProduct){
                Intent intent = new Intent(SearchActivity.this, SearchResult2Activity.class);
                intent.putExtra("searchKey", searchKey);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("searchKey", searchKey);
                startActivity(intent);
            }
        }
    }

    // 保存历史关键词
    private void insert(){
        // Saves searchKey as the newest history entry, removing any earlier copy of the same key.
        // It works by rewriting the whole table. For example, with stored [a, b, c] and key "b",
        // the list becomes [a, c], the table is cleared, and [a, c, b] is written back.
        HistorySearchKeyVo historySearchKeyVo = new HistorySearchKeyVo();
        historySearchKeyVo.key = searchKey;

        List<HistorySearchKeyVo> historySearchKeyVos = historySearchKeyVoDao.loadAll();
        if (historySearchKeyVos != null && historySearchKeyVos.size()>0){
            for (int i=0;i<historySearchKeyVos.size();i++){
                // Only the first match is removed; since every save goes through this path, a key
                // is stored at most once.
                if (TextUtils.equals(historySearchKeyVos.get(i).key,searchKey)){
                    historySearchKeyVos.remove(i);
                    break;
                }
            }
            // The table is cleared only when it held rows; the rows kept in the in-memory list are
            // inserted again below.
            historySearchKeyVoDao.deleteAll();
        }
        // The new key goes last, so stored order runs from oldest to newest.
        historySearchKeyVos.add(historySearchKeyVo);

        for (int i=0;i<historySearchKeyVos.size();i++){
            historySearchKeyVoDao.insert(historySearchKeyVos.get(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the history chips each time the screen comes back, for example after returning
        // from SearchResultActivity.
        loadNearkey();
    }

    // 本地获取关键词
    private void loadNearkey(){
        // Clearing first keeps repeated onResume calls from adding the same chips twice.
        flNearSearchKey.removeAllViews();   // 清空旧的标签

        searchKeyVoList = historySearchKeyVoDao.loadAll();
        // Reverses the stored oldest-to-newest order so the most recent key shows first; for
        // example, stored [a, c, b] is shown as b, c, a.
        Collections.reverse(searchKeyVoList);

        if (searchKeyVoList != null && searchKeyVoList.size() > 0) {
            for (int i = 0; i < searchKeyVoList.size(); i++) {
                TextView tableText = new TextView(this);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // getDimension returns pixels as a float; the cast drops the fraction.
                int mHorizontalSpacing = (int) getResources().getDimension(R.dimen.x8);
                int paddingH = (int) getResources().getDimension(R.dimen.x12);
                int paddingV = (int) getResources().getDimension(R.dimen.x3);
                int mVerticalSpacing = (int) getResources().getDimension(R.dimen.y6);
                // Spacing is set as right and bottom margins only, so chips are separated from the
                // next chip and the next row.
                marginLayoutParams.setMargins(0, 0, mHorizontalSpacing, mVerticalSpacing);

                tableText.setLayoutParams(marginLayoutParams);
                tableText.setText(searchKeyVoList.get(i).key);
                tableText.setPadding(paddingH, paddingV, paddingH, paddingV);
                tableText.setTextSize(14);
                tableText.setTextColor(getResources().getColor(R.color.textColor));
                // The tag holds the chip's position in the reversed list; the click handler reads
                // the chip's text instead.
                tableText.setTag(i);
                tableText.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                tableText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = ((TextView) v).getText().toString();
                        etSearch.setText(key);
                        etSearch.setSelection(key.length());
                        searchKey = key;
                        // Tapping an old key saves it again, which moves it to the newest
                        // position.
                        insert();
                        if (isSelectProduct){
                            Intent intent = new Intent(SearchActivity.this, SearchResult2Activity.class);
                            intent.putExtra("searchKey", searchKey);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("searchKey", searchKey);
                            startActivity(intent);
                        }
                    }
                });
                flNearSearchKey.addView(tableText);
            }
        }
    }

    // 请求接口获取关键词
    private void loadHotKey() {
        EmptyHttpAction loadHotKeyAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String data) {

                // The response body is expected to be a JSON object whose "data" field holds an
                // array of strings.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String keyData = jsonObject.getString("data");
                // A missing or empty "data" field leaves the recommended row empty.
                if (TextUtils.isEmpty(keyData)){
                    return;
                }

                final List<String> keyList = JSONArray.parseArray(keyData,String.class);
                if (keyList != null && keyList.size()>0) {
                    for (int i = 0; i < keyList.size(); i++) {
                        TextView tableText = new TextView(SearchActivity.this);
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int mHorizontalSpacing = (int) getResources().getDimension(R.dimen.x8);
                        int paddingH = (int) getResources().getDimension(R.dimen.x12);
                        int paddingV = (int) getResources().getDimension(R.dimen.x3);
                        int mVerticalSpacing = (int) getResources().getDimension(R.dimen.y6);
                        marginLayoutParams.setMargins(0, 0, mHorizontalSpacing, mVerticalSpacing);
                        tableText.setLayoutParams(marginLayoutParams);
                        tableText.setText(keyList.get(i));
                        tableText.setPadding(paddingH, paddingV, paddingH, paddingV);
                        tableText.setTextSize(14);
                        tableText.setTextColor(getResources().getColor(R.color.textColor));
                        // The tag is the index in the server's list; the click handler uses the
                        // chip's text.
                        tableText.setTag(i);
                        tableText.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                        tableText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String key = ((TextView) v).getText().toString();
                                etSearch.setText(key);
                                etSearch.setSelection(key.length());
                                searchKey = key;
                                // Tapping a recommended key also adds it to the local history.
                                insert();
                                if (isSelectProduct){
                                    Intent intent = new Intent(SearchActivity.this, SearchResult2Activity.class);
                                    intent.putExtra("searchKey", searchKey);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                                    intent.putExtra("searchKey", searchKey);
                                    startActivity(intent);
                                }
                            }
                        });
                        flRecommendSearchKey.addView(tableText);
                    }
                }
            }
        };
        // A GET with no parameters; the chips are built in onStatusRight after the response
        // arrives.
        HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.HOT_SEARCH_DATA, null, loadHotKeyAction);
    }
}
