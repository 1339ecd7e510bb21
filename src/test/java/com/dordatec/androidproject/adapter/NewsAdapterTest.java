/*
 * Binds one video note into NewsAdapter inside a real RecyclerView laid out at 480 by 800 pixels,
 * with no server involved. It checks each field of the resulting card, then clicks the card and
 * checks that the note detail starts with play_flag set to 1.
 */
package com.dordatec.androidproject.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.news.FixedNewsDetailActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    @Test
    public void bindsANotesFieldsIntoItsCardAndOpensIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        News video = new News();
        video.newsId = 2002L;
        // In this test, newsFlag 2 goes with the video mark being visible.
        video.newsFlag = 2;
        video.newsTopic = "上嘴试色";
        video.newsTitle = "方管1号";
        // An aspectRatio of 0.75 together with the adapter's first argument of 240 matches the
        // 320-pixel image height asserted below, since 240 / 0.75 = 320.
        video.aspectRatio = 0.75;
        // The volume 2500 must be shown as 2.5k.
        video.volume = 2500;
        // With boutiqueFlag set to 1, the featured badge must be visible.
        video.boutiqueFlag = 1;
        video.user = new User();
        video.user.userNickname = "口红控";
        ArrayList<News> feed = new ArrayList<>();
        feed.add(video);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NewsAdapter(240, feed, true, 2, 0L, 6, 1, 0L, ""));
        activity.setContentView(list);
        // Measuring and laying out the list by hand is what makes the RecyclerView create its
        // first child; without it, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View card = list.getChildAt(0);
        assertEquals("上嘴试色 方管1号", text(card, R.id.tv_home_title));
        assertEquals("口红控", text(card, R.id.name));
        assertEquals("2.5k", text(card, R.id.volume));
        assertEquals(View.VISIBLE, card.findViewById(R.id.video_flag).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_featured_lg).getVisibility());
        // No top flag is set on the note, so the top badge stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.iv_toping).getVisibility());
        assertEquals(320, card.findViewById(R.id.image).getLayoutParams().height);

        card.findViewById(R.id.card).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FixedNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getBundleExtra("data").getInt("play_flag"));
    }

    /**
     * Reads the text of the TextView with this id inside the card.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
