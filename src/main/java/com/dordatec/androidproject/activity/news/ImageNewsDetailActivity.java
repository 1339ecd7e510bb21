/*
 * Shows one image news item as a square, swipeable pager of images, each overlaid with product
 * tags, plus author, title, like and comment counts, with follow, like, comment and share actions.
 * init reads the news id from the launching intent and wires the views, then load fetches the
 * detail and bindData fills the header and rebuilds one TagImageView page per image. A
 * pull-to-refresh and the retry buttons on the empty or failure screen both call load again.
 * Follow, like, comment and the author avatar first pass through a login check. Like and follow
 * responses update the loaded model and the views in place.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ViewPagerAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.ImageNewsDetail;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.NewsImage;
import com.dordatec.androidproject.model.NewsLabel;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;
import com.dordatec.core.view.TagImageView;
import com.dordatec.um.share.UShareUtils;
import com.licrafter.tagview.DIRECTION;
import com.licrafter.tagview.TagViewGroup;
import com.licrafter.tagview.views.ITagView;
import com.licrafter.tagview.views.TagTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageNewsDetailActivity extends BaseWithBackActivity implements OnRefreshListener, View.OnClickListener, TagViewGroup.OnTagGroupClickListener {

    SmartRefreshLayout mRefreshView;
    RequestView mRequestView;
    ViewPager mPagerView;
    TextView mIndicatorView;
    TextView mNicknameView;
    TextView mTitleView;
    CircleImageView mImageView;
    ImageView mFollowView;
    MaterialFavoriteButton mLikeView;
    TextView mLikeCountView;
    TextView mCommentCountView;

    Long mNewsId;
    ImageNewsDetail mData;
    /**
     * One TagImageView per image in the loaded detail, in the same order, so a list index equals a
     * pager position; bindData clears and refills it on every load.
     */
    List<View> mViewList = new ArrayList<>();
    ArrayList<News> newsList = null;
    /**
     * Position of the opened item within newsList, found in init; stays 0 when the list is missing
     * or has a single entry.
     */
    int curIndex = 0;
    private int cur_page = 0;
    /**
     * A single flag shared by all pages, so what a tap on any page does depends on the last tap on
     * any other page, not on that page's own tag state.
     */
    private boolean isShowTag = true;
    int mLastX = 0;
    int mLastY = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the share helper holds for this activity once it is destroyed.
        UShareUtils.release(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share helper so results from share targets started by the share
        // dialog get back to it.
        UShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_news_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), false);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        // getLong yields 0 when the key is absent, so a missing id is requested as news 0.
        mNewsId = bundle.getLong("news_id");
        newsList = bundle.getParcelableArrayList("news_list");
        // The search only runs when there are at least two items, since with one or none the index
        // can only stay 0.
        if (newsList != null && newsList.size() > 1)
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).newsId == mNewsId) {
                    curIndex = i;
                    break;
                }
            }

        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                // Retry shows the blocking dialog, unlike a pull-to-refresh, which calls
                // load(false).
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });

        mRefreshView = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        // Only pull-down refresh is used; there is no paging to load more.
        mRefreshView.setEnableLoadMore(false);

        mPagerView = (ViewPager) findViewById(R.id.pager);
        mIndicatorView = (TextView) findViewById(R.id.indicator);
        mNicknameView = (TextView) findViewById(R.id.nickname);
        mTitleView = (TextView) findViewById(R.id.title);
        mImageView = (CircleImageView) findViewById(R.id.image);
        mFollowView = (ImageView) findViewById(R.id.follow);
        mLikeView = (MaterialFavoriteButton) findViewById(R.id.like);
        mLikeCountView = (TextView) findViewById(R.id.like_count);
        mCommentCountView = (TextView) findViewById(R.id.comment_count);

        mImageView.setOnClickListener(this);
        mFollowView.setOnClickListener(this);
        mLikeView.setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);


        // Sets the pager height to the screen width so each image page is square.
        WidgetUtils.setWidgetHeight(mPagerView, ScreenUtils.getScreenWidth(this));
        mPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // onPageSelected does not fire for the first page after setAdapter, so bindData
                // starts page 0's animation itself; this handles every later page change, e.g.
                // moving to position 2 of 5 sets the indicator to "3/5".
                cur_page = position;
                ((TagImageView) mViewList.get(position)).startShowAnimator();
                mIndicatorView.setText((position + 1) + "/" + mViewList.size());
            }
        });
    }

    @Override
    protected void load(boolean dialog) {
        mApiUtils.getImageNewsDetail(mNewsId, new DialogCallback<ImageNewsDetail>(this, dialog) {
            @Override
            public void onResponse(ImageNewsDetail data) {
                // Stops the refresh spinner on every outcome, including the empty case.
                mRefreshView.finishRefresh();
                // An empty image list is treated like missing data: the content is hidden and the
                // empty state with its refresh button is shown instead.
                if (data.newsImageList.size() > 0) {
                    mData = data;
                    bindData();
                } else {
                    mRefreshView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isBusinessError) {
                super.onFailure(isBusinessError);
                mRefreshView.finishRefresh();
                // Hiding the refresh layout removes pull-to-refresh too, so the fail screen's
                // retry button is the only way back; bindData makes the layout visible again on
                // success.
                mRefreshView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData() {
        // Needed because a previous empty or failed load hid this layout.
        mRefreshView.setVisibility(View.VISIBLE);

        // Resets the indicator to the first page, since a new adapter always starts at position 0.
        mIndicatorView.setText("1/" + mData.newsImageList.size());
        mNicknameView.setText("@" + mData.user.userNickname);
        mTitleView.setText(mData.newsTitle);
        GlideUtils.displayNormalImage(mData.user.userImage, mImageView);
        // The follow button is only shown while the author is not followed (followFlag other than
        // 1); like and comment counts are hidden when zero.
        mFollowView.setVisibility(mData.followFlag == 1 ? View.GONE : View.VISIBLE);
        mLikeView.setFavorite(mData.likeFlag == 1);
        mLikeCountView.setVisibility(mData.likeCount == 0 ? View.GONE : View.VISIBLE);
        mLikeCountView.setText(String.valueOf(mData.likeCount));
        mCommentCountView.setVisibility(mData.commentCount == 0 ? View.GONE : View.VISIBLE);
        mCommentCountView.setText(String.valueOf(mData.commentCount));

        // Clearing first keeps a refresh from appending a second set of pages to the old ones.
        mViewList.clear();
        for (NewsImage newsImage : mData.newsImageList) {
            TagImageView view = new TagImageView(this);
            view.setImage(newsImage.newsImage);
            view.setTagGroupClickListener(this);
            List<TagGroup> tagGroupList = new ArrayList<>();
            // Each label becomes a tag group holding exactly one tag, anchored at the label's x
            // and y as percentages of the image, pointing right-centre, linking to the product id
            // and titled by colour number and name, e.g. "12 Red".
            for (NewsLabel newsLabel : newsImage.labelList) {
                TagGroup tagGroup = new TagGroup();
                TagGroup.Tag tag = new TagGroup.Tag();
                tag.direction = view.getDirection(DIRECTION.RIGHT_CENTER);
                tag.link = String.valueOf(newsLabel.product.productId);
                tag.name = newsLabel.product.colorNumber + " " + newsLabel.product.colorName;
                tagGroup.tagList.add(tag);
                tagGroup.percentX = newsLabel.x;
                tagGroup.percentY = newsLabel.y;
                tagGroupList.add(tagGroup);
            }
            view.setTagList(tagGroupList);
            // Tags start hidden; startShowAnimator reveals them when the page is shown.
            view.setInvisibility();
            mViewList.add(view);
        }

        mPagerView.setAdapter(new ViewPagerAdapter(new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a page toggles tag visibility on that page only, while the shared flag
                // flips for all pages.
                if (isShowTag) {
                    ((TagImageView) view).setInvisibility();
                    isShowTag = false;
                } else {
                    ((TagImageView) view).setTagVisibility();
                    isShowTag = true;
                }
            }
        }, mViewList));

        // Starts the first page's animation here because onPageSelected is not called for the
        // initial page.
        if (mViewList.size() > 0)
            ((TagImageView) mViewList.get(0)).startShowAnimator();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        load(false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.image:
                // Opening the author's profile, following, liking and commenting all run only
                // after the login check calls onResult; sharing needs no login.
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toUser(ImageNewsDetailActivity.this, mData.user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });
                break;
            case R.id.follow:
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        followUser(v);
                    }
                });
                break;
            case R.id.like:
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        likeNews((MaterialFavoriteButton) v);
                    }
                });
                break;
            case R.id.comment:
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toNewsComment(ImageNewsDetailActivity.this, mData.newsId);
                    }
                });
                break;
            case R.id.share:
                share();
                break;
        }
    }

    @Override
    public void onTagClick(TagViewGroup mTagViewGroup, ITagView iTagView, int tagPosition) {
        // Parses the tapped tag text view's tag object as a long product id, the form bindData
        // gives tag.link; a non-numeric value throws NumberFormatException. The id is wrapped by
        // MySplitList.getCheckList and opened starting at index 0.
        SwitchUtils.toLipstickDetails(this, MySplitList.getCheckList(Long.parseLong((String) ((TagTextView) iTagView).getTag())), 0);
    }

    @Override
    public void onCircleClick(TagViewGroup mTagViewGroup) {

    }

    @Override
    public void onLongPress(TagViewGroup mTagViewGroup) {

    }

    private void followUser(View v) {
        // The button stays disabled while the request runs and is re-enabled in onFinish, which
        // blocks a second follow request from double taps.
        v.setEnabled(false);
        mApiUtils.followUser(mData.user.userId, 2, new DialogCallback<Object>(this, false) {
            @Override
            public void onResponse(Object data) {
                mFollowView.setVisibility(View.GONE);
                // Posts a login event on the default EventBus after a successful follow.
                EventBus.getDefault().post(new EventLogin(true));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                v.setEnabled(true);
            }
        });
    }

    private void likeNews(MaterialFavoriteButton v) {
        v.setEnabled(false);
        // Sends the state the user wants, the opposite of the current one: likeFlag 0 requests 1,
        // anything else requests 0.
        int flag = mData.likeFlag == 0 ? 1 : 0;
        mApiUtils.likeNews(mNewsId, flag, new DialogCallback<Object>(this, false) {
            @Override
            public void onResponse(Object data) {
                // The local state is only toggled after the server accepts, e.g. likeFlag 0 and
                // likeCount 4 become 1 and 5, and the count view becomes visible; unliking from 1
                // and 1 gives 0 and 0, which hides the count.
                if (mData.likeFlag == 0) {
                    mData.likeFlag = 1;
                    mData.likeCount++;
                } else {
                    mData.likeFlag = 0;
                    mData.likeCount--;
                }
                mLikeView.setFavorite(mData.likeFlag == 1);
                mLikeCountView.setVisibility(mData.likeCount == 0 ? View.GONE : View.VISIBLE);
                mLikeCountView.setText(String.valueOf(mData.likeCount));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                v.setEnabled(true);
            }
        });
    }

    private void share() {
        // Nothing to share until a load has succeeded and set mData.
        if (mData == null) {
            return;
        }

        Share share = mData.share;
        UShareUtils.shareDialog(this, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl);
    }

    @Override
    protected String getViewName() {
        // The returned name is the simple class name with a fixed suffix appended.
        return getClass().getSimpleName() + "-图片资讯详情";
    }
}
