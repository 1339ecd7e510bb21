/*
 * Seeds a second note on the topic 秋冬口红 and opens the first note of the home feed. It taps that
 * note's title to reach the topic page and checks that the page counts and lists both notes of the
 * topic and none from another topic. It then opens the first note on the page.
 */
package com.dordatec.androidproject.activity.product;

import static com.dordatec.androidproject.activity.news.NotesTestCase.item;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.news.FixedNewsDetailActivity;
import com.dordatec.androidproject.activity.news.NewsDetailActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;

import java.util.List;

/** 从笔记的话题进入话题页，看这个话题下的笔记。 */
public class TopicNotesTest extends AppTestCase {

    @Test
    public void topicOfANoteListsTheNotesOfThatTopic() {
        // With this seeded note the topic counts two notes; the other expected note must already
        // be on the server.
        server.seed("{\"news\":[{\"newsId\":2006,\"userId\":1002,\"newsFlag\":1,\"newsTitle\":\"红棕色不挑皮\",\"newsTopic\":\"秋冬口红\","
                + "\"aspectRatio\":1.0,\"isTop\":0,\"newsCreated\":1569300000000,\"images\":[{\"newsImage\":\"{origin}/img/9b2d30.png\",\"aspectRatio\":1.0,\"labels\":[]}]}]}");
        MainActivity main = launch();
        click(item(view(main, R.id.recycler), 0).findViewById(R.id.card));
        NewsDetailActivity detail = follow(main);
        click(item(detail.findViewById(R.id.news_detail_list), 0).findViewById(R.id.tv_news_title));
        MakeupNewsActivity topic = follow(detail);

        List<String> shown = texts(topic);
        // The count text must agree with the two notes listed below it.
        assertTrue(shown.contains("2篇笔记"));
        assertTrue(shown.contains("秋冬口红 红棕色不挑皮"));
        assertTrue(shown.contains("秋冬口红 秋冬必备的两支红棕色，黄皮也显白"));
        // A note from another topic must not leak into this list.
        assertFalse(shown.contains("新品唇釉到店"));

        click(item(topic.findViewById(R.id.recycler), 0).findViewById(R.id.card));
        FixedNewsDetailActivity note = follow(topic);
        // The detail title joins the topic and the title with no space, unlike the card text on
        // the topic list.
        assertTrue(texts(note).contains("秋冬口红红棕色不挑皮"));
    }
}
