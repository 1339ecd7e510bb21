/*
 * Shows a list of image URLs as square thumbnails and reuses rows through a ViewHolder. Tapping a
 * thumbnail turns the whole URL list into Photo objects and opens the photo detail screen at the
 * tapped index. It also passes the tapped card's on-screen position, width and height.
 */
package com.dordatec.androidproject.adapter;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends BaseAdapter {

    /**
     * Caller's URL list, kept by reference; a null list gives a count of zero.
     */
    List<String> mList;

    public CommentImageAdapter(List<String> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_image, null);

            holder = new ViewHolder();

            holder.mCardView = (CardView) convertView.findViewById(R.id.card);
            holder.mImageView = (SquareImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        final String url = mList.get(position);

        // Rebound on every bind so the click reports the current position rather than the one from
        // when the row was first inflated.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // The Photo list is built at click time from the current mList, so it matches the
                // list as it stands when tapped; each Photo gets the same URL for both constructor
                // arguments.
                ArrayList<Photo> list = new ArrayList<>();

                for (String aUrl : mList) {
                    list.add(new Photo(aUrl, aUrl));
                }

                // getLocationOnScreen fills the array with the x and y screen coordinates of the
                // card's top-left corner.
                int[] startLocation = new int[2];
                view.getLocationOnScreen(startLocation);

                SwitchUtils.toPhotoDetail(view.getContext(), position, list, startLocation, view.getWidth(), view.getHeight());

            }
        });

        // Loaded on every bind so a recycled row always shows the image for its new position.
        GlideUtils.displayNormalImage(url, holder.mImageView);

        return convertView;
    }

    class ViewHolder {
        CardView mCardView;
        SquareImageView mImageView;
    }

}
