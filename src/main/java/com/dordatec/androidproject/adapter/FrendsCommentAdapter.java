/*
 * Lists comment records in a RecyclerView, each row pairing a comment with the news item or
 * product it was made on. The avatar and nickname in every row come from the user saved through
 * SharedUtils, not from the record. commentFlag, parsed as an integer, chooses the layout: values
 * above 4 link to news and the rest link to a product. Flags 5 and 1 are plain comments, while
 * other values are replies that also show the parent comment's author, text and images. Up to two
 * comment and two parent images are shown. Tapping one opens the photo viewer with the list stored
 * in its tag, and tapping the row opens the news or product detail.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.FrendsComment;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FrendsCommentAdapter extends RecyclerView.Adapter<FrendsCommentAdapter.ViewHolder> {
    /**
     * A null list yields an empty RecyclerView.
     */
    List<FrendsComment.ListBean> mList;
    /**
     * These are overwritten on every bind and so hold only the last bound row's lists. The click
     * handlers read the list from each view's tag instead.
     */
    List<String> mList1;
    List<String> mList2;
    public FrendsCommentAdapter(List<FrendsComment.ListBean> mList) {
        this.mList = mList;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//item布局
        return new ViewHolder(LayoutInflater.from(parent.getContext())//包裹的布局文件
                .inflate(R.layout.item_frends_comment, parent, false));
    }

    /**
     * A recycled holder may still show the previous row's hidden views or images, so all image
     * slots and the second title are made visible before the flag-specific code hides what this
     * row lacks.
     */
    @Override public void onBindViewHolder(ViewHolder holder, int position) {//数据和操作在这里进行
        FrendsComment.ListBean model = mList.get(position);
        GlideUtils.displayNormalCircleImage(SharedUtils.getUser(holder.mName.getContext()).userImage, holder.mIcon);
        holder.mName.setText(SharedUtils.getUser(holder.mName.getContext()).userNickname);
        Log.e("jiaEEE","model="+model.toString());
        // Integer.valueOf throws NumberFormatException if the flag is not a plain integer string.
        int type=Integer.valueOf(model.getCommentFlag());
        mList1=model.getCommentImageList();
        mList2=model.getParentCommentImageList();
        holder.mIv1.setOnClickListener(myclick1);
        holder.mIv2.setOnClickListener(myclick1);
        holder.mIv3.setOnClickListener(myclick2);
        holder.mIv4.setOnClickListener(myclick2);
        // The tag key R.id.imageView2 carries the image list to the shared listeners. A null list
        // is stored too, and tapping then does nothing.
        holder.mIv1.setTag(R.id.imageView2, model.getCommentImageList());
        holder.mIv2.setTag(R.id.imageView2, model.getCommentImageList());
        holder.mIv3.setTag(R.id.imageView2, model.getParentCommentImageList());
        holder.mIv4.setTag(R.id.imageView2, model.getParentCommentImageList());
        holder.mTitle2.setVisibility(View.VISIBLE);
        holder.mIv1.setVisibility(View.VISIBLE);
        holder.mIv2.setVisibility(View.VISIBLE);
        holder.mIv3.setVisibility(View.VISIBLE);
        holder.mIv4.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // newsFlag 1 opens the image-news detail, and any other value opens the
                    // video-news detail.
                    if(type>4){
                        if(model.getNews().getNewsFlag()==1){
                            SwitchUtils.toImageNewsDetail(v.getContext(), model.getNews().getNewsId());
                        }else{
                            SwitchUtils.toVideoNewsDetail(v.getContext(), model.getNews().getNewsId());
                        }
                    }else{
                        // Flags of 4 or less open the product details for the comment's product
                        // id.
                        SwitchUtils.toLipstickDetails(v.getContext(),MySplitList.getCheckList(model.getProduct().getProductId()),0);
                    }
                }
            });
        if(type>4){
            if(type==5){
                // The created value is parsed as a long. SimpleDateFormat formats a Number
                // argument as epoch milliseconds in the device's default time zone.
                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(result);
                holder.mTitle.setText(model.getCommentContent());
                // A plain news comment has no parent, so the parent text and both parent image
                // slots are hidden.
                holder.mTitle2.setVisibility(View.GONE);
                holder.mIv3.setVisibility(View.GONE);
                holder.mIv4.setVisibility(View.GONE);
                // With no images, both slots are hidden. With one image, only the second slot is
                // hidden. With two or more, the first two are shown, and the viewer still receives
                // the full list.
                if(model.getCommentImageList()!=null&&model.getCommentImageList().size()>0){
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if(model.getCommentImageList().size()>1){
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    }else{
                        holder.mIv2.setVisibility(View.GONE);
                    }
                }else{
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                GlideUtils.displayNormalImage(model.getNews().getNewsImage(), holder.mIcon2);
                holder.mContent.setText(model.getNews().getNewsTitle());
                holder.mComment.setText(model.getNews().getNewsContent());
            }else{
                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(result);
                holder.mTitle.setText("回复@"+model.getParentCommentUser().getUserNickname()+":"+model.getCommentContent());
                holder.mTitle2.setText("@"+model.getParentCommentUser().getUserNickname()+":"+model.getParentCommentContent());
                if(model.getCommentImageList()!=null&&model.getCommentImageList().size()>0){
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if(model.getCommentImageList().size()>1){
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    }else{
                        holder.mIv2.setVisibility(View.GONE);
                    }}else{
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                // Parent images follow the same zero, one or two-plus rule in the third and fourth
                // slots.
                if(model.getParentCommentImageList()!=null&&model.getParentCommentImageList().size()>0){
                    GlideUtils.displayNormalImage(model.getParentCommentImageList().get(0), holder.mIv3);
                    if(model.getParentCommentImageList().size()>1){
                        GlideUtils.displayNormalImage(model.getParentCommentImageList().get(1), holder.mIv4);
                    }else{
                        holder.mIv4.setVisibility(View.GONE);
                    }
                }else{
                    holder.mIv3.setVisibility(View.GONE);
                    holder.mIv4.setVisibility(View.GONE);
                }
                GlideUtils.displayNormalImage(model.getNews().getNewsImage(), holder.mIcon2);
                holder.mContent.setText(model.getNews().getNewsTitle());
                holder.mComment.setText(model.getNews().getNewsTitle()+"\n"+model.getNews().getNewsContent());
            }
        }else {
            // Plain product comment. The product's color name and number are separated by a tab,
            // while brand, series and color description are joined with no separator.
            if(type==1){
                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(result);
                holder.mTitle.setText( model.getCommentContent());
                holder.mTitle2.setVisibility(View.GONE);
                holder.mIv3.setVisibility(View.GONE);
                holder.mIv4.setVisibility(View.GONE);
                if(model.getCommentImageList()!=null&&model.getCommentImageList().size()>0){
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if(model.getCommentImageList().size()>1){
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    }else{
                        holder.mIv2.setVisibility(View.GONE);
                    }}else{
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                GlideUtils.displayNormalImage(model.getProduct().getProductImage(), holder.mIcon2);
                holder.mContent.setText(model.getProduct().getColorName()+"\t"+model.getProduct().getColorNumber());
                holder.mComment.setText(model.getProduct().getBrand()+model.getProduct().getSeriesName()+model.getProduct().getColorDescribe());


            }else {
                // Reached for every flag of 4 or less other than 1, including 0 and negatives.
                // Each is drawn as a reply on a product.
                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getCommentCreated()));
                holder.mTime.setText(result);
                holder.mTitle.setText("回复@"+model.getParentCommentUser().getUserNickname()+":"+model.getCommentContent());
                holder.mTitle2.setText("@"+model.getParentCommentUser().getUserNickname()+":"+model.getParentCommentContent());
                if(model.getCommentImageList()!=null&&model.getCommentImageList().size()>0){
                    GlideUtils.displayNormalImage(model.getCommentImageList().get(0), holder.mIv1);
                    if(model.getCommentImageList().size()>1){
                        GlideUtils.displayNormalImage(model.getCommentImageList().get(1), holder.mIv2);
                    }else{
                        holder.mIv2.setVisibility(View.GONE);
                    }}else{
                    holder.mIv1.setVisibility(View.GONE);
                    holder.mIv2.setVisibility(View.GONE);
                }
                if(model.getParentCommentImageList()!=null&&model.getParentCommentImageList().size()>0){
                    GlideUtils.displayNormalImage(model.getParentCommentImageList().get(0), holder.mIv3);
                    if(model.getParentCommentImageList().size()>1){
                        GlideUtils.displayNormalImage(model.getParentCommentImageList().get(1), holder.mIv4);
                    }else{
                        holder.mIv4.setVisibility(View.GONE);
                    }
                }else{
                    holder.mIv3.setVisibility(View.GONE);
                    holder.mIv4.setVisibility(View.GONE);
                }
                GlideUtils.displayNormalImage(model.getProduct().getProductImage(), holder.mIcon2);
                holder.mContent.setText(model.getProduct().getColorName()+"\t"+model.getProduct().getColorNumber());
                holder.mComment.setText(model.getProduct().getBrand()+model.getProduct().getSeriesName()+model.getProduct().getColorDescribe());
            }
        }
    }
    /**
     * Shared by the two comment-image slots. Each URL is used for both Photo fields, and the
     * viewer opens at index 0. A null or empty tagged list makes the tap a no-op.
     */
    public View.OnClickListener myclick1=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            List<String> mList1 = (List<String>) v.getTag(R.id.imageView2);
            if(mList1!=null&&mList1.size()>0){
                ArrayList<Photo> list = new ArrayList<>();
                for (String s : mList1) {
                    list.add(new Photo(s,s));
                }
                int[] startLocation =  new int[]{1,1};
                SwitchUtils.toPhotoDetail(v.getContext(), 0, list, startLocation,1, 1);
            }
        }
    };
    /**
     * Same as myclick1, but for the two parent-comment slots, whose tags hold the parent image
     * list.
     */
    public View.OnClickListener myclick2=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            List<String> mList2 = (List<String>) v.getTag(R.id.imageView2);
            if(mList2!=null&&mList2.size()>0){
                ArrayList<Photo> list = new ArrayList<>();
                for (String s : mList2) {
                    list.add(new Photo(s,s));
                }
                int[] startLocation = new int[]{1,1};
                SwitchUtils.toPhotoDetail(v.getContext(), 0, list, startLocation, 1, 1);
            }
        }
    };

    @Override public int getItemCount() {
        return mList==null?0:mList.size();
    }

    /**
     * mIv1 to mIv4 map to imageView2 to imageView5. imageView2's id also serves as the tag key for
     * the image lists.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mTime;
        ImageView mIcon2;
        TextView mTitle;
        TextView mTitle2;
        TextView mContent;
        TextView mComment;
        ImageView mIv1;
        ImageView mIv2;
        ImageView mIv3;
        ImageView mIv4;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            mTitle = itemView.findViewById(R.id.title);
            mIcon2 = itemView.findViewById(R.id.icon2);
            mContent = itemView.findViewById(R.id.content);
            mComment = itemView.findViewById(R.id.comment);
            mTitle2 = itemView.findViewById(R.id.title2);
            mIv1 = itemView.findViewById(R.id.imageView2);
            mIv2 = itemView.findViewById(R.id.imageView3);
            mIv3 = itemView.findViewById(R.id.imageView4);
            mIv4 = itemView.findViewById(R.id.imageView5);
        }
    }
}
