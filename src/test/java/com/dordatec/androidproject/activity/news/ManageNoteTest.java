/*
 * Works on user 1001's own note, opened from the "me" tab. It retags the note with a product and
 * checks the stored productIds. It then deletes the note and checks that the server row is gone,
 * that the me tab shows its empty text, and that a fresh feed lacks the note's title.
 */
package com.dordatec.androidproject.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 管理自己的笔记——重新标记商品、删除；笔记流随之变化。 */
public class ManageNoteTest extends NotesTestCase {

    @Test
    public void ownNoteIsRetaggedThenDeletedAndLeavesTheFeeds() {
        loginAs(1001);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        // The me tab's fragment is found by its tag so its own recycler is used and not the
        // feed's.
        View me = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        click(item(me.findViewById(R.id.recycler), 0).findViewById(R.id.card));
        FixedNewsDetailActivity detail = follow(main);
        View note = item(detail.findViewById(R.id.news_detail_list), 0);

        // The same button on the note opens a menu; its edit-label entry starts the product
        // selection screen.
        click(note.findViewById(R.id.iv_delete_label));
        click(withText(detail, "编辑标签"));
        Activity select = follow(detail);
        pickProduct(select, "烈艳蓝金", "888 火焰橘红");
        // After picking, the screen counts two tags out of a limit of eight.
        assertTrue(texts(select).contains("已添标签 2/8"));
        click(select.findViewById(R.id.tv_ok));
        back(select, detail);
        // The picked product's id 1402 is stored after the id the note already had.
        assertEquals("[1406,1402]", server.row("news", 2003L).get("productIds").toString());

        click(note.findViewById(R.id.iv_delete_label));
        click(withText(detail, "删除"));
        // Deleting needs the confirm dialog's positive button, after which the detail screen
        // finishes.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(detail.isFinishing());
        assertNull(server.row("news", 2003L));
        assertTrue(texts(main).contains("暂时还没有发布内容哦"));
        // A fresh launch rebuilds the feed, so the deleted note's title must be absent from it.
        assertFalse(texts(launch()).contains("日常妆容 平价蜜桃粉，上班也能涂"));
    }
}
