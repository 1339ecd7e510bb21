/*
 * Exercises the comment screen of the first feed note as user 1004: posting, refusing blank text,
 * replying, liking, and reporting a comment. openComments reaches the screen through the first
 * feed card and the first note's comment button. send types into the latest dialog's input and
 * fires the keyboard's send action. findComment climbs from a text view to the row with id parent.
 * Every effect is confirmed against the server's tables.
 */
package com.dordatec.androidproject.activity.news;

import static com.dordatec.androidproject.activity.news.NotesTestCase.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 评论笔记、回复、给评论点赞；举报评论。 */
public class CommentTest extends AppTestCase {

    private NewsCommentActivity openComments() {
        loginAs(1004);
        MainActivity main = launch();
        click(item(view(main, R.id.recycler), 0).findViewById(R.id.card));
        NewsDetailActivity detail = follow(main);
        click(item(detail.findViewById(R.id.news_detail_list), 0).findViewById(R.id.comment));
        return follow(detail);
    }

    @Test
    public void commentShowsAtOnceEmptyOneIsRefusedAndRepliesAndLikesAreStored() {
        NewsCommentActivity comments = openComments();
        RecyclerView list = comments.findViewById(R.id.recycler);

        // The commit button opens the input dialog that send then fills.
        click(comments.findViewById(R.id.commit));
        // Text of spaces only is refused like an empty one, which shows the input is trimmed
        // before the check.
        send("  ");
        assertEquals("请输入你的评论内容...", ShadowToast.getTextOfLatestToast());
        send("黄皮真的显白");
        assertTrue(texts(comments).contains("黄皮真的显白"));
        // The new comment is looked up by its text among all stored comments, and its userId must
        // be the logged-in user.
        assertEquals(1004, server.rows("comments").stream().filter(c -> "黄皮真的显白".equals(c.get("commentContent").getAsString()))
                .findFirst().get().get("userId").getAsInt());

        View first = findComment(comments, "999真的是经典！");
        click(first.findViewById(R.id.comment));
        send("同意");
        // The row is looked up again by its text after the reply, so the later like click goes to
        // the row now shown.
        first = findComment(comments, "999真的是经典！");
        assertTrue(texts(comments).contains("共2条回复 >"));
        click(first.findViewById(R.id.like));
        // The like is stored against comment 2101, and the row's count reads 2 afterwards.
        assertTrue(server.rows("likes").toString().contains("\"userId\":1004,\"targetId\":2101"));
        assertEquals("2", ((android.widget.TextView) findComment(comments, "999真的是经典！").findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void reportPicksAReasonFromTheServerAndIsStored() {
        NewsCommentActivity comments = openComments();
        // Clicking the comment row opens a list dialog, and the option at position 1 starts the
        // report screen.
        click(findComment(comments, "999真的是经典！").findViewById(R.id.parent));
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The view is built fresh by the adapter for position 1 and clicked directly, so the click
        // handler must sit on that item view rather than on the list's item click.
        click(options.getAdapter().getView(1, null, options));
        Activity report = follow(comments);
        // The reason's text carries four leading spaces, exactly as it is shown, because withText
        // matches that text.
        click(withText(report, "    人身攻击"));
        click(report.findViewById(R.id.commit));
        assertTrue(report.isFinishing());
        // The stored report links the user, type 1, comment 2101 and the chosen option 2503.
        assertTrue(server.rows("reports").toString().contains("\"userId\":1004,\"type\":1,\"commentId\":2101,\"optionId\":2503"));
    }

    private void send(String text) {
        // Always works on the most recent dialog, so the comment or reply dialog must be open
        // before this is called.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.content);
        input.setText(text);
        // Fires the keyboard's send action rather than a button, and settling lets the post and
        // list refresh finish.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    private static View findComment(Activity comments, String content) {
        View text = withText(comments, content);
        // Walks up the parents until the view with id parent, which is the whole comment row with
        // its like, comment and count views.
        while (text.getId() != R.id.parent) {
            text = (View) text.getParent();
        }
        return text;
    }
}
