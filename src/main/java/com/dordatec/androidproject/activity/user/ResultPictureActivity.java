/*
 * Shows, in a grid, the image files found in MyConfig.LIPSTICK_RESULT_DIR, and opens
 * ShowBigImageActivity with a file's absolute path under "url" when one is tapped. loadFile runs
 * once from onCreate, filling fileList, which the adapter shares, and shows an empty-state view
 * when nothing was found.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.ResultPictureGVAdapter;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultPictureActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView tvRight;
    @BindView(R.id.gv_picture_list)
    GridView gridView;
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.rl_empty_view)
    RelativeLayout empty;
    private ResultPictureGVAdapter adapter;
    /**
     * Absolute paths in display order; shared with the adapter and read by the click listener by
     * position.
     */
    private List<String> fileList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_result_picture);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        titleMid.setText("试色成图");
        fileList = new ArrayList<>();
        adapter = new ResultPictureGVAdapter(this,fileList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fileList directly, as the adapter was given this same list.
                String filePath = fileList.get(position);
                Intent intent = new Intent(ResultPictureActivity.this,ShowBigImageActivity.class);
                intent.putExtra("url",filePath);
                startActivity(intent);
            }
        });
        loadFile();
    }

    private void loadFile(){
       // listFiles returns null when the directory does not exist or cannot be read; the check
       // below then leaves the list empty.
       File[]  files = new File(MyConfig.LIPSTICK_RESULT_DIR).listFiles();
        if(files != null){
            for(int i=0;i<files.length;i++ ){
                fileList.add(files[i].getAbsolutePath());
            }
            // listFiles gives no guaranteed order; reversing just flips the order it returned,
            // e.g. [a, b, c] becomes [c, b, a].
            Collections.reverse(fileList);
            adapter.notifyDataSetChanged();
        }

                // Runs whether or not the listing succeeded, so a missing directory also shows the
                // empty view.
                if(fileList.size() == 0){
                    empty.setVisibility(View.VISIBLE);
                }else{
                    empty.setVisibility(View.GONE);
                }
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                break;
            default:
                break;
        }
    }
}
