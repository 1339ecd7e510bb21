/*
 * Shows the friend-circle visibility option that is currently selected and lets the user change it
 * in a single-choice dialog. load fills mList from getFriendCircleAuthority and labels
 * mAuthorityView with the first option whose selectFlag is 1. Tapping the authority row finds that
 * option's index and opens the dialog. The dialog stores the user's pick in mIndex, and confirming
 * sends it through updateFriendCircleAuthority. A successful update copies the new choice into the
 * local flags. The blacklist row only navigates elsewhere through SwitchUtils.
 */
package com.dordatec.androidproject.activity.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Option;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.List;

public class MyPrivateActivity extends BaseActivity implements View.OnClickListener {

    TextView mAuthorityView;
    /**
     * Stays null until load responds. onClick ignores taps on the authority row while it is null
     * or empty.
     */
    List<Option> mList;
    /**
     * Index into mList of the option picked in the dialog, or -1 when none is selected.
     */
    int mIndex;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_private;
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-我的隐私";
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        SystemUtils.setStatusBarTextColor(getWindow(),true);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //去掉toolbar的左侧图标
        getSupportActionBar().setHomeAsUpIndicator(null);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAuthorityView = findViewById(R.id.authority);

        findViewById(R.id.authority_parent).setOnClickListener(this);
        findViewById(R.id.blacklist_parent).setOnClickListener(this);
    }

    @Override
    protected void load(boolean isShow) {
        mApiUtils.getFriendCircleAuthority(new DialogCallback<List<Option>>(this, isShow) {
            @Override
            public void onResponse(List<Option> optionList) {
                mList = optionList;
                // If no option has selectFlag 1, the label keeps whatever text the layout gave it.
                for (Option option : mList) {
                    if (option.selectFlag == 1) {
                        mAuthorityView.setText(option.optionName);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authority_parent:
                if (mList == null || mList.size() <= 0) {
                    return;
                }
                // The value stays -1 when no option is flagged, and the dialog then opens with no
                // item checked.
                int selected = -1;
                for (int i = 0; i< mList.size(); i++) {
                    if (mList.get(i).selectFlag == 1) {
                        selected = i;
                        break;
                    }
                }
                showUpdateDialog(selected);
                break;
            case R.id.blacklist_parent:
                SwitchUtils.toBlacklist(this);
                break;
        }
    }

    private void showUpdateDialog(int selected) {
        // Names are built in mList order, so dialog position i refers to mList.get(i), which lets
        // mIndex index mList directly.
        String[] optionNames = new String[mList.size()];
        for (int i = 0; i< mList.size(); i++) {
            optionNames[i] = mList.get(i).optionName;
        }
        //更新默认选项
        mIndex = selected;
        //Dialog
        new AlertDialog.Builder(this).setCancelable(false).setTitle("朋友圈公开范围")
                .setSingleChoiceItems(optionNames, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only records the choice; nothing is sent to the server until the
                        // positive button is pressed.
                        mIndex = i;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateFriendCircleAuthority();
                    }
                })
                .setNegativeButton("取消", null)
                .show().setCanceledOnTouchOutside(false);
    }

    private void updateFriendCircleAuthority() {
        // Reached with -1 when no option was preselected and the user confirmed without picking
        // one; nothing is sent.
        if (mIndex < 0) {
            return;
        }
        mApiUtils.updateFriendCircleAuthority(mList.get(mIndex).optionId, new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object o) {
                mAuthorityView.setText(mList.get(mIndex).optionName);
                // Clears every flag and then sets the chosen one, so exactly one option is
                // flagged. The next dialog then preselects the new choice. mIndex is read when the
                // response arrives, not when the request was sent.
                for (Option option : mList) {
                    option.selectFlag = 0;
                }
                mList.get(mIndex).selectFlag = 1;
            }
        });
    }
}
