/*
 * Screen for choosing filter conditions: it fetches the classification groups over HTTP, lists
 * them through SelectClassifyLVAdapter, and tracks the user's picks in selectList, at most one per
 * kindName. Each pick reported by the adapter replaces any earlier pick of the same kind, then the
 * chips in flHadSelect are redrawn. The reset button refetches the groups and clears the picks.
 * The confirm button joins the picked condition ids into a comma-separated string and opens
 * SearchResultActivity with it under the selectCondition extra.
 */
package com.dordatec.androidproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.SelectClassifyLVAdapter;
import com.dordatec.androidproject.bean.newbean.SelectClassify;
import com.dordatec.androidproject.bean.newbean.SelectClassifyDetail;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.FlowLayout;
import com.dordatec.androidproject.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseActivity {
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.fl_had_select)
    FlowLayout flHadSelect;
    @BindView(R.id.lv_select_list)
    MyListView lvSelectList;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * Chosen conditions, unique by kindName; an entry that is replaced moves to the end, so order
     * follows the most recent choice.
     */
    private List<SelectClassifyDetail> selectList;
    /**
     * Backing list shared with the adapter; it is only mutated in place, never reassigned, so
     * notifyDataSetChanged picks up each change.
     */
    private List<SelectClassify> selectClassifyList;
    private SelectClassifyLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar2Black(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        titleMid.setText("筛选");
        selectList = new ArrayList<>();
        selectClassifyList = new ArrayList<>();
        adapter = new SelectClassifyLVAdapter(this, selectClassifyList);
        lvSelectList.setAdapter(adapter);
        adapter.setOnSelectClassifyListener(new SelectClassifyLVAdapter.OnSelectClassifyListener() {
            @Override
            public void select(SelectClassifyDetail selectClassifyDetail) {
                // Replace by kind: with [A (kind color), B (kind size)] and a new pick C of kind
                // color, A is removed at index 0 and appending C gives [B, C]. Removing inside the
                // loop works because break stops it right after the first match.
                for(int i=0;i<selectList.size();i++){
                    if(!selectClassifyDetail.kindName.equals(selectList.get(i).kindName)){
                        continue;
                    }else {
                        selectList.remove(i);
                        break;
                    }
                }
                selectList.add(selectClassifyDetail);
                setSelectData();
            }
        });
        loadData();
    }

    private void setSelectData() {
        // Every chip is rebuilt from scratch on each change rather than updated individually.
        flHadSelect.removeAllViews();
        if(selectList.size()>0){
            for(int i=0;i<selectList.size();i++){
                TextView textView = new TextView(this);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // getDimension returns pixels as a float, truncated here to int; the same four
                // values apply to every chip.
                int margins = (int) getResources().getDimension(R.dimen.x8);
                int paddings = (int) getResources().getDimension(R.dimen.x12);
                int pading = (int) getResources().getDimension(R.dimen.x3);
                int marginb = (int) getResources().getDimension(R.dimen.y6);
                layoutParams.setMargins(0,0,margins,marginb);
                textView.setLayoutParams(layoutParams);
                textView.setText(selectList.get(i).serialNumDescription);
                textView.setPadding(paddings,pading,paddings,pading);
                // The single-argument setTextSize uses sp units.
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.textColor));
                // Tag holds the chip's index in selectList at the time it was built.
                textView.setTag(i);
                textView.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                flHadSelect.addView(textView);
            }
        }
    }

    private void loadData() {
        DialogHttpAction dialogHttpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String data) {
                // The response's data member is parsed as a JSON array of SelectClassify groups.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String results = jsonObject.getString("data");
                // Clearing before parsing means a missing or empty data member, or an empty array,
                // leaves the list shown empty rather than stale.
                selectClassifyList.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(results)) {
                    List<SelectClassify> list = JSONArray.parseArray(results, SelectClassify.class);
                    if (list != null && list.size() > 0) {
                        selectClassifyList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // GET with no parameters; onStatusRight above fills the adapter's list from the response.
        HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.GET_SELECT_DATA, null, dialogHttpAction);
    }

    @OnClick({R.id.title_left, R.id.tv_reset, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_reset:
                // Refetching rebuilds the group list, while the picks and their chips are cleared
                // here directly instead of through setSelectData.
                loadData();
                selectList.clear();
                flHadSelect.removeAllViews();
                break;
            case R.id.tv_ok:
                // Example: picks with conditionId 3 and 7 build "3,7," and the trim yields "3,7";
                // with no picks cid is "" and the extra is still sent.
                StringBuffer sc = new StringBuffer();
                for(int i =0;i<selectList.size();i++){
                    sc.append(selectList.get(i).conditionId+",");
                }
                // drop the trailing comma
                String cid = sc.length() > 0 ? sc.toString().substring(0,sc.toString().length()-1) : "";
                Intent intent = new Intent(this,SearchResultActivity.class);
                intent.putExtra("selectCondition",cid);
                // This activity is not finished, so it stays on the back stack beneath the results
                // screen.
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
