/*
 * Binds the user's comment records into cards that show the commenter, the post time, the comment
 * text, up to two comment images and two parent-comment images, and the product or news item the
 * comment belongs to. The numeric comment flag picks the layout. Values above 4 refer to news,
 * with 5 as a plain comment and higher values as a reply; values up to 4 refer to a product, with
 * 1 as a plain comment and the rest as a reply. After that branch, two shared blocks overwrite the
 * news caption and the title lines, so they decide what finally appears. Image taps go through
 * imageClick, which loads the tapped row's images into mList1 or mList2 before one of two shared
 * listeners opens the photo viewer.
 */
package com.dordatec.androidproject.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.MyComment;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AllCommentAdapter extends RecyclerView.Adapter<AllCommentAdapter.ViewHolder> {

    /**
     * The caller's list reference; a null list shows zero rows.
     */
    List<MyComment.ListBean> mList;
    Activity mActivity;
    /**
     * Images read by myclick1. Each bind overwrites it, and imageClick sets it again just before
     * the listener runs, so at click time it holds the tapped row's comment images.
     */
    List<String> mList1;
    /**
     * Same as mList1, but read by myclick2 and holding the parent comment's images.
     */
    List<String> mList2;

    public AllCommentAdapter(List<MyComment.ListBean> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    @Override
    public AllCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllCommentAdapter.ViewHolder holder, int position) {
        final MyComment.ListBean model = mList.get(position);
        // getParentCommentUser must be non-null here, because its avatar and nickname head every
        // card.
        GlideUtils.displayNormalCircleImage(model.getParentCommentUser().getUserImage(), holder.mIcon);
        holder.mName.setText(model.getParentCommentUser().getUserNickname());

        Log.e("jiaEEE", "model=" + model.toString());
        // Parsed once per bind and captured by the detail click listener below; for example, a
        // flag of 6 takes the news-reply path.
        final int type = Integer.valueOf(model.getCommentFlag());
        mList1 = model.getCommentImageList();
        mList2 = model.getParentCommentImageList();

        // The first two slots use the comment's own images through myclick1, the last two the
        // parent comment's images through myclick2, and each wrapper captures this row's list.
        holder.mIv1.setOnClickListener(imageClick(myclick1, model.getCommentImageList()));
        holder.mIv2.setOnClickListener(imageClick(myclick1, model.getCommentImageList()));
        holder.mIv3.setOnClickListener(imageClick(myclick2, model.getParentCommentImageList()));
        holder.mIv4.setOnClickListener(imageClick(myclick2, model.getParentCommentImageList()));
        holder.ll_to_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flags above 4 open the news detail only when news exists and its news flag is 1
                // or 2; otherwise the tap does nothing. Lower flags build a list from the product
                // id through MySplitList and open product details with position 0.
                if (type > 4) {
                    if (model.getNews() != null) {
                        switch (model.getNews().getNewsFlag()) {
                            case 1:
                                SwitchUtils.toNotesNewsDetailActivity(v.getContext(), model.getNews().getNewsFlag(), model.getNews().getNewsId(), new ArrayList<>());
                                break;
                            case 2:
                                SwitchUtils.toNotesNewsDetailActivity(v.getContext(), model.getNews().getNewsFlag(), model.getNews().getNewsId(), new ArrayList<>());
                                break;
                        }
                    }

                } else {
                    SwitchUtils.toLipstickDetails(v.getContext(), MySplitList.getCheckList(model.getProduct().getProductId()), 0);
                }
            }
        });

        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The commenter's profile is opened through the login gate: only after onResult is
                // a User built from the parent-comment user's nickname, image and id, and the
                // profile started from mActivity with REQUEST_CODE_USER.
                SwitchUtils.toLoginWithIntercept(v.getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        User user = new User();
                        user.userNickname = model.getParentCommentUser().getUserNickname();
                        user.userImage = model.getParentCommentUser().getUserImage();
                        user.userId = model.getParentCommentUser().getUserId();
                        SwitchUtils.toUser(mActivity, user, SwitchUtils.REQUEST_CODE_USER);
                    }
                });

            }
        });

        // A recycled holder may carry GONE images from an earlier row, so all four slots are made
        // visible before the branches hide what is missing.
        holder.mIv1.setVisibility(View.VISIBLE);
        holder.mIv2.setVisibility(View.VISIBLE);
        holder.mIv3.setVisibility(View.VISIBLE);
        holder.mIv4.setVisibility(View.VISIBLE);
        // Examples: flag 5 is a plain comment on news, 7 a reply on news, 1 a plain comment on a
        // product, and 3 or 0 a reply on a product.
        if (type > 4) {
            if (type == 5) {
                // The created value is parsed as epoch milliseconds and formatted in the device's
                // default time zone; for example, 0 gives 1970-01-01 00:00:00 when that zone is
                // UTC.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(time);
                holder.mTitle.setText(model.getCommentContent());
                holder.mTitle2.setVisibility(View.GONE);
                holder.mIv3.setVisibility(View.GONE);
                holder.mIv4.setVisibility(View.GONE);
                // Fills at most two slots: a single image hides the second slot and none hides
                // both. Images past the second are not shown here but still reach the viewer
                // through myclick1.
                if (model.getCommentImageList() != null && model.getCommentImageList().size() > 0) {
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if (model.getCommentImageList().size() > 1)
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    else holder.mIv2.setVisibility(View.GONE);
                } else {
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                if (model.getNews() != null) {
                    GlideUtils.displayNormalImage(model.getNews().getNewsImage(), holder.mIcon2);
                    if (model.getNews().getUser() != null) {
                        // Plain news comments show the news author's nickname after "@", and this
                        // is skipped when the author is null.
                        holder.mContent.setText(" @ " + model.getNews().getUser().getUserNickname());
                    }
                    holder.mComment.setText(model.getNews().getNewsTitle());
                }

            } else {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(time);
                // In the reply layout both lines name the signed-in user from SharedUtils, the
                // first with this comment and the second with the parent comment; the shared block
                // at the end rewrites both.
                holder.mTitle.setText("回复 @ " + SharedUtils.getUser(holder.mName.getContext()).userNickname + ":  " + model.getCommentContent());
                holder.mTitle2.setText(" @ " + SharedUtils.getUser(holder.mName.getContext()).userNickname + ":  " + model.getParentCommentContent());
                if (model.getCommentImageList() != null && model.getCommentImageList().size() > 0) {
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if (model.getCommentImageList().size() > 1)
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    else holder.mIv2.setVisibility(View.GONE);
                } else {
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                // Parent-comment images follow the same at-most-two rule in slots three and four.
                if (model.getParentCommentImageList() != null && model.getParentCommentImageList().size() > 0) {
                    GlideUtils.displayNormalImage(model.getParentCommentImageList().get(0), holder.mIv3);
                    if (model.getParentCommentImageList().size() > 1)
                        GlideUtils.displayNormalImage(model.getParentCommentImageList().get(1), holder.mIv4);
                    else holder.mIv4.setVisibility(View.GONE);
                } else {
                    holder.mIv3.setVisibility(View.GONE);
                    holder.mIv4.setVisibility(View.GONE);
                }
                if (model.getNews() != null) {
                    GlideUtils.displayNormalImage(model.getNews().getNewsImage(), holder.mIcon2);
                    // Here the caption is the news title and the comment line is title plus body,
                    // but the block after the branches replaces both whenever news exists.
                    holder.mContent.setText(model.getNews().getNewsTitle());
                    holder.mComment.setText(model.getNews().getNewsTitle() + "\n" + model.getNews().getNewsContent());
                }
            }
        } else {
            if (type == 1) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(time);
                holder.mTitle.setText(model.getCommentContent());
                holder.mTitle2.setVisibility(View.GONE);
                holder.mIv3.setVisibility(View.GONE);
                holder.mIv4.setVisibility(View.GONE);
                if (model.getCommentImageList() != null && model.getCommentImageList().size() > 0) {
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if (model.getCommentImageList().size() > 1)
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    else holder.mIv2.setVisibility(View.GONE);
                } else {
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                // Product branches need getProduct to be non-null. The caption is color name and
                // number separated by a tab, and the second line joins brand, series and
                // description with no separator.
                GlideUtils.displayNormalImage(model.getProduct().getProductImage(), holder.mIcon2);
                holder.mContent.setText(model.getProduct().getColorName() + "\t" + model.getProduct().getColorNumber());
                holder.mComment.setText(model.getProduct().getBrand() + model.getProduct().getSeriesName() + model.getProduct().getColorDescribe());
            } else {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(time);
                holder.mTitle.setText("回复 @ " + SharedUtils.getUser(holder.mName.getContext()).userNickname + ":  " + model.getCommentContent());
                holder.mTitle2.setText(" @ " + SharedUtils.getUser(holder.mName.getContext()).userNickname + ":  " + model.getParentCommentContent());
                if (model.getCommentImageList() != null && model.getCommentImageList().size() > 0) {
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if (model.getCommentImageList().size() > 1)
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    else
                        holder.mIv2.setVisibility(View.GONE);
                } else {
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }

                if (model.getParentCommentImageList() != null && model.getParentCommentImageList().size() > 0) {
                    GlideUtils.displayNormalImage(model.getParentCommentImageList().get(0), holder.mIv3);
                    if (model.getParentCommentImageList().size() > 1)
                        GlideUtils.displayNormalImage(model.getParentCommentImageList().get(1), holder.mIv4);
                    else
                        holder.mIv4.setVisibility(View.GONE);
                } else {
                    holder.mIv3.setVisibility(View.GONE);
                    holder.mIv4.setVisibility(View.GONE);
                }
                GlideUtils.displayNormalImage(model.getProduct().getProductImage(), holder.mIcon2);
                holder.mContent.setText(model.getProduct().getColorName() + "\t" + model.getProduct().getColorNumber());
                holder.mComment.setText(model.getProduct().getBrand() + model.getProduct().getSeriesName() + model.getProduct().getColorDescribe());
            }
        }

        // Runs for every flag. Whenever news exists it sets the comment line to the news title
        // and, if the author exists, the caption to the author's nickname, overriding what the
        // branches wrote.
        if (model.getNews() != null) {
            if (model.getNews().getUser() != null)
                holder.mContent.setText(" @ " + model.getNews().getUser().getUserNickname());
            holder.mComment.setText(model.getNews().getNewsTitle());
        }

        // Decides the final title lines for every flag. Non-empty parent content gives the
        // two-line reply form, and anything else gives the plain comment with the second line
        // hidden, so a flag-1 item that has parent content still shows as a reply.
        if (model.getParentCommentContent() != null && !model.getParentCommentContent().equals("")) {
            // User text is HTML-escaped before the font tag is added, so characters such as < or &
            // in a nickname or comment appear as typed and only the @ mention is colored.
            // String.valueOf turns a null nickname or comment into "null".
            String s = "回复" + " <font color='#FE3987'>@ " + TextUtils.htmlEncode(String.valueOf(SharedUtils.getUser(holder.mName.getContext()).userNickname)) + "</font>" + ":" + "   " + TextUtils.htmlEncode(String.valueOf(model.getCommentContent()));
            String ss = " <font color='#FE3987'>@ " + TextUtils.htmlEncode(String.valueOf(SharedUtils.getUser(holder.mName.getContext()).userNickname)) + "</font>" + ":" + "   " + TextUtils.htmlEncode(model.getParentCommentContent());
            holder.mTitle.setText(Html.fromHtml(s));
            holder.mTitle2.setText(Html.fromHtml(ss));
            holder.mTitle2.setVisibility(View.VISIBLE);
        } else {
            holder.mTitle.setText(model.getCommentContent());
            holder.mTitle2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holder for one card; the title4 view backs mTitle2, and imageView2 to imageView5 back the
     * four image slots in order.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mIcon;
        TextView mName;
        TextView mTime;
        TextView mTitle;
        TextView mTitle2;
        ImageView mIv1;
        ImageView mIv2;
        ImageView mIv3;
        ImageView mIv4;
        ImageView mIcon2;
        TextView mContent;
        TextView mComment;

        LinearLayout ll_to_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            mTitle = itemView.findViewById(R.id.title);
            mIcon2 = itemView.findViewById(R.id.icon2);
            mContent = itemView.findViewById(R.id.content);
            mComment = itemView.findViewById(R.id.comment);
            mTitle2 = itemView.findViewById(R.id.title4);
            mIv1 = itemView.findViewById(R.id.imageView2);
            mIv2 = itemView.findViewById(R.id.imageView3);
            mIv3 = itemView.findViewById(R.id.imageView4);
            mIv4 = itemView.findViewById(R.id.imageView5);
            ll_to_detail = itemView.findViewById(R.id.ll_to_detail);
        }
    }

    /**
     * Wraps a shared listener with one row's images. Because onBindViewHolder overwrites mList1
     * and mList2 for every bound row, a tap without this reassignment would open whichever row was
     * bound last. Any listener other than myclick1 writes mList2.
     */
    private View.OnClickListener imageClick(final View.OnClickListener click, final List<String> images) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click == myclick1) mList1 = images;
                else mList2 = images;
                click.onClick(v);
            }
        };
    }

    /**
     * Opens the photo viewer on every URL in mList1, using each URL for both Photo arguments; a
     * null or empty list does nothing.
     */
    public View.OnClickListener myclick1 = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mList1 != null && mList1.size() > 0) {
                ArrayList<Photo> list = new ArrayList<>();
                for (String str : mList1)
                    list.add(new Photo(str, str));
                int[] selectPosition = new int[]{1,1};
                SwitchUtils.toPhotoDetail(v.getContext(), 0, list, selectPosition, 1,1);
            }
        }
    };

    /**
     * Same as myclick1 but reads mList2, the parent comment's images.
     */
    public View.OnClickListener myclick2 = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mList2 != null && mList2.size() > 0) {
                ArrayList<Photo> list = new ArrayList<>();
                for (String str : mList2)
                    list.add(new Photo(str, str));
                int[] selectPosition = new int[]{1,1};
                SwitchUtils.toPhotoDetail(v.getContext(), 0, list, selectPosition, 1,1);
            }
        }
    };

}
