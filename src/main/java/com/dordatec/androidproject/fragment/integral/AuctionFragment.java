/*
 * Shows a static placeholder for the auction tab instead of a paged list. init fills in a fixed
 * notice, hides the request view and shows the ll_request layout. load, which runs when that
 * layout is tapped, only reapplies the same visibility and sends no request. Countdown helpers sit
 * alongside: getTimeInterval turns an end time into seconds remaining, getInterval formats seconds
 * as days, hours, minutes and seconds, and start launches a TimeCount thread that lowers the
 * shared counter i once a second.
 */
package com.dordatec.androidproject.fragment.integral;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseWithPagingLazyFragment;
import com.dordatec.androidproject.model.Message;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.core.view.RequestView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AuctionFragment extends BaseWithPagingLazyFragment<PagingParent<Message>> {

    RequestView requestView;
    TextView request_description;
    @Override
    protected int getContentView() {
        return R.layout.fragment_auction;
    }

    public static AuctionFragment newInstance(String content) {
        AuctionFragment fragment = new AuctionFragment();
        return  fragment;
    }

    @Override
    protected void onResponseX(PagingParent<Message> pagingResult) {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void init(View view, Bundle instance) {
        requestView= (RequestView) view.findViewById(R.id.request);
        request_description= (TextView) view.findViewById(R.id.request_description);
        request_description.setText("还未开放 敬请期待哦～");
        requestView.setRequestViewType(RequestView.RequestViewType.noAuction);
        requestView.setVisibility(View.GONE);
        ll_request=(LinearLayout) view.findViewById(R.id.ll_request);
        // Tapping the layout calls load(true), which resets the view state.
        ll_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load(true);
            }
        });
        ll_request.setVisibility(View.VISIBLE);
    }

    LinearLayout ll_request;
    @Override
    protected void load(boolean isShowDialog) {
            // No API call is made here, so this path never delivers data to onResponseX.
            requestView.setRequestViewType(RequestView.RequestViewType.noAuction);
            requestView.setVisibility(View.GONE);
        ll_request.setVisibility(View.VISIBLE);
    }

    private Handler mHandler = new Handler();
    /**
     * Remaining seconds, shared between start, which sets it, and the TimeCount thread, which
     * decrements it.
     */
    int i = 0;
    Thread timeThreadCount;
    /**
     * Runs on a background thread and posts to the main thread through mHandler once per tick; the
     * loop ends when i reaches 0.
     */
    class TimeCount implements Runnable {

        public void run() {
            // Counts i down once per second
            while (i > 0) {
                i--;
                mHandler.post(new Runnable() {
                    public void run() {
                    }
                });
                try {
                    // An interrupt is only printed and the loop keeps going, so the thread stops
                    // only when i reaches 0.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the end time with the pattern below, subtracts the current time in milliseconds and
     * divides by 1000. For example, an end time 90 seconds ahead gives 90000 ms and returns 90. A
     * past time returns a negative number, and a parse failure returns 0.
     */
    public static int getTimeInterval(String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int x = 0;
        try {
            Date date = new Date();
            long t3 = sdf.parse(endTime).getTime() - date.getTime();
            long secondes = t3 / 1000;

            x = (int) secondes;

        } catch (ParseException e) {
            e.printStackTrace();

        }

        return x;
    }

    /**
     * Splits the seconds by division and remainder. For 90061: 90061/86400 gives 1 day,
     * 90061%86400 = 3661 gives 1 hour, 3661%3600 = 61 gives 1 minute, and 61%60 gives 1 second. A
     * negative input shows an alert built on getActivity and returns null.
     */
    public String getInterval(int i) {
        String interval = null;
        if (i >= 0) {
            interval="距离现在还有："+i / 86400 + "天"
                    + i % 86400 / 3600 + "小时"
                    + i % 3600 / 60 + "分"
                    + i % 60+"秒";
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("温馨提示")//设置对话框标题
                    .setMessage("您输入的时间小于当前时间，请重新输入。")
                    .setPositiveButton("确定", null)//设置确定按钮
                    .show();//显示此对话框
        }
        return interval;
    }

    private void start() {
        // By getInterval's arithmetic, 172800 seconds is 2 days.
        i =172800;
        timeThreadCount = new Thread(new TimeCount());
        timeThreadCount.start();
    }

    @Override
    protected String getViewName() {
        return "竞拍";
    }

}
