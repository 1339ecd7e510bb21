/*
 * Shows a paged list of users, fetched by a list type and a target user, with a follow toggle on
 * each row. Both values come from the arguments. init reads them, wires the adapter and triggers
 * the first lazy load once the page is visible. A page-one response replaces the rows or shows the
 * empty state, a later page is appended, and an empty later page rolls mPage back.
 */
package com.dordatec.androidproject.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.UserAdapter;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserListFragment extends BaseWithPagingLazyFragment<PagingParent<User>>
        implements UserAdapter.OnItemClickListener {


    List<User> mList = new ArrayList<>();
    UserAdapter mAdapter;

    /**
     * List type read from the "flag" argument and passed unchanged to getUserList.
     */
    int mType;
    /**
     * Whose list is shown. load reads mUser.userId directly, so the "user" argument has to be
     * supplied.
     */
    User mUser;

    ListView mUserView;

    private boolean isViewLoaded;
    private boolean isDataLoaded;

    public static UserListFragment newInstance(int type, User user) {
        UserListFragment addressFragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", type);
        bundle.putParcelable("user", user);

        addressFragment.setArguments(bundle);
        return addressFragment;
    }

    @Override
    protected void lazyLoad() {
        // Requires a built view and a visible page, and runs at most once because load sets
        // isDataLoaded.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if(getArguments()!=null){
            mType = getArguments().getInt("flag");
            mUser = getArguments().getParcelable("user");
        }
        mUserView=(ListView)view.findViewById(R.id.list);
        mAdapter = new UserAdapter(this,mList);
        mUserView.setAdapter(mAdapter);


        isViewLoaded = true;
        lazyLoad();
    }

    @Override
    protected void load(boolean showLoading) {
        isDataLoaded = true;
        // isDataLoaded is set before the request, so lazyLoad never repeats the initial request,
        // even after a failure.
        mApiUtils.getUserList(mType,mUser.userId,mPage,getDialogCallback(showLoading));
    }

    @Override
    protected void onResponseX(PagingParent<User> response) {

        //头部刷新
        if(mPage==1){
            if(response.list.size()>0){
                bindData(true,response.list);
            }else{
                showNoData(); //提示视图数据为空的
            }
        }else{
            if(response.list.size()>0){
                bindData(false,response.list);

            }else{
                mPage--;  //如果尾部加载到最后一页则不加翻页。
            }
        }

    }

    /**
     * On page one the old rows are cleared before the new ones are added; later pages are appended
     * after the existing rows.
     */
    private void bindData(boolean firstPage, List<User> list) {

        if(firstPage){
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Only TextView clicks act here, treated as the follow button. Clicks on other views in
        // the row are ignored.
        if(view instanceof TextView) {
            followUser((TextView) view,mList.get(position));
        }
    }

    private void followUser(final TextView tv, final User model) {
        // Stays disabled until onFinish, which blocks repeated taps while the request is in
        // flight.
        tv.setEnabled(false);
        int status = model.followFlag==1?1:2;//1 取消关注 2关注
        mApiUtils.followUser(model.userId,status, new DialogCallback<Object>(getContext(),false,false) {
            @Override
            public void onResponse(Object response) {

                // Flips the flag after the server call returns a response: 0 becomes 1 and
                // anything else becomes 0. The next three lines restyle the button from that
                // value.
                if (model.followFlag == 0)
                    model.followFlag = 1;
                else
                    model.followFlag = 0;
                tv.setText(model.followFlag==1?"已关注":"+关注");
                tv.setTextColor(ContextCompat.getColor(UserListFragment.this.getContext(),model.followFlag==1?R.color.divider:R.color.accent));
                tv.setBackgroundResource(model.followFlag==1?R.drawable.bg_rectangle_gray_hollow_4:R.drawable.bg_rectangle_pink_hollow_4);
                // Notifies subscribers on the default bus with EventLogin(true).
                EventBus.getDefault().post(new EventLogin(true));

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables the button after the request completes.
                tv.setEnabled(true);
            }
        });
    }

    @Override
    protected String getViewName() {
        // Page name built from the host context's class name and this class's name.
        return getContext().getClass().getSimpleName() + "-用户列表/" + this.getClass().getSimpleName() + "-我的关注|我的粉丝|别人的关注|别人的粉丝";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_list;
    }
}
