/*
 * Shows a paged list of users who match a search keyword, and lets the user open a profile or
 * toggle following from each row. The keyword comes from the fragment arguments. Later changes are
 * staged with setmKeyword and applied in onVisible, which reloads page one only after init has
 * run. The first request fires lazily, once the view exists and the page is visible, and
 * isDataLoaded stops that first request from repeating. A page-one response replaces the list, a
 * later page is appended, and an empty later page rolls mPage back.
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
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.AppLogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchUserFragment extends BaseWithPagingLazyFragment<PagingParent<User>>
        implements UserAdapter.OnItemClickListener{

    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    List<User> mList = new ArrayList<>();
    UserAdapter mAdapter;

    ListView mUserView;

    String mKeyword;
    /**
     * Pending keyword set from outside. init copies mKeyword into it, so onVisible reloads only
     * after setmKeyword has supplied a different value.
     */
    String newKeyword="";
    private boolean isViewLoaded;
    private boolean isDataLoaded;

    /**
     * Set to 1 at the end of init. It keeps onVisible from reloading before the adapter and list
     * view exist.
     */
    private int isInit=0;

    public static SearchUserFragment newInstance(String keyword) {
        SearchUserFragment newsFragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void lazyLoad() {
        // A load needs both a built view and a visible page. It runs at most once, because load
        // sets isDataLoaded.
        if (!isViewLoaded || !isVisible || isDataLoaded) {
            return;
        }
        load(true);
    }

    /**
     * Reloads when the keyword was changed while this page was not visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AppLogUtils.e("SearchNewsFragment+onVisible");
        // Comparing with equals skips the reload when the same keyword is set again. For example,
        // setting "a" twice reloads only for the first change.
        if(isInit==1&&!newKeyword.equals(mKeyword)){
            mKeyword=newKeyword;
            load(mKeyword);
        }
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if(getArguments()!=null){
            mKeyword = getArguments().getString("keyword");
        }
        // Syncs the pending keyword so that the first onVisible after init does not send a second
        // request.
        newKeyword=mKeyword;
        mUserView=(ListView)view.findViewById(R.id.list);
        mAdapter = new UserAdapter(this,mList);
        mUserView.setAdapter(mAdapter);
        isInit=1;

        isViewLoaded = true;
        // Covers the case where the page was already visible before the view was created.
        lazyLoad();
    }

    @Override
    protected void load(boolean showLoading) {
        // The flag is set before the request goes out, so lazyLoad will not resend the first
        // request even if it fails.
        isDataLoaded = true;
        mApiUtils.searchUserWithKeyword(mKeyword,mPage,getDialogCallback(showLoading));
    }


    /**
     * Starts a fresh search from page 1. When mApiUtils is still null, only mKeyword changes, and
     * a later load(true) uses it.
     */
    public void load(String keyword) {
        mKeyword = keyword;
        mPage=1;

        if (mApiUtils != null) {
            mApiUtils.searchUserWithKeyword(mKeyword,mPage,getDialogCallback(true));
        }
    }

    public void setmKeyword(String mKeyword) {
        this.newKeyword = mKeyword;
    }

    @Override
    protected void onResponseX(PagingParent<User> response) {

        // An empty later page undoes the page step. For example, if page 3 returns nothing, mPage
        // goes back to 2, so the next load-more asks for page 3 again.
        if(mPage==1){
            if(response.list.size()>0){
                bindData(true,response.list);
            }else{
                showNoData();
            }
        }else{
            if(response.list.size()>0){
                bindData(false,response.list);

            }else{
                mPage--;
            }
        }

    }

    private void bindData(boolean refresh, List<User> list) {
        AppLogUtils.e("SearchUserFragment bindData:"+list.size()+" firstPage:"+refresh);

        // Hides the request status view once rows arrive.
        mRequestView.setVisibility(View.GONE);

        if(refresh){
            mRefreshView.setVisibility(View.VISIBLE);

            mUserView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Dispatches on the clicked view's type: the avatar opens the user page, and any other
        // TextView is treated as the follow button.
        if(view instanceof CircleImageView){
            SwitchUtils.toUser(getActivity(),mList.get(position),SwitchUtils.REQUEST_CODE_USER);  // 用户主页
        }else if(view instanceof TextView){
            followUser((TextView) view,mList.get(position));
        }
    }

    private void followUser(final TextView tv, final User model) {
        // Stays disabled until onFinish, so repeated taps cannot send overlapping follow requests.
        tv.setEnabled(false);
        int status = model.followFlag==1?1:2;//1 取消关注 2关注
        mApiUtils.followUser(model.userId,status, new DialogCallback<Object>(getContext(),false,false) {
            @Override
            public void onResponse(Object response) {

                // The flag flips only after the server call returns a response: 0 becomes 1 and
                // any other value becomes 0. The text, colour and background below are all chosen
                // from the new value.
                if (model.followFlag == 0)
                    model.followFlag = 1;
                else
                    model.followFlag = 0;

                tv.setText(model.followFlag==1?"已关注":"+关注");
                tv.setTextColor(ContextCompat.getColor(SearchUserFragment.this.getContext(),model.followFlag==1?R.color.divider:R.color.accent));
                tv.setBackgroundResource(model.followFlag==1?R.drawable.bg_rectangle_gray_hollow_4:R.drawable.bg_rectangle_pink_hollow_4);

                // Posts EventLogin(true) on the default bus so that subscribers elsewhere are
                // notified of the follow change.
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
        // Page name built from the host context's class name and this class's name, handed to the
        // base class.
        return getContext().getClass().getSimpleName() + "-首页搜索/" + this.getClass().getSimpleName() + "-用户";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_user;
    }

}
