package com.dordatec.androidproject.activity.news;

import static com.dordatec.androidproject.activity.news.ReadNoteTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 任务 11：管理自己的笔记——重新标记商品、删除；笔记流随之变化。 */
public class ManageNoteTest extends AppTestCase {

    @Test
    public void ownNoteIsRetaggedThenDeletedAndLeavesTheFeeds() {
        loginAs(1001);
        MainActivity main = launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        View me = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        click(item((RecyclerView) me.findViewById(R.id.recycler), 0).findViewById(R.id.card));
        FixedNewsDetailActivity detail = follow(main);
        View note = item((RecyclerView) detail.findViewById(R.id.news_detail_list), 0);

        click(note.findViewById(R.id.iv_delete_label));
        click(withText(detail, "编辑标签"));
        Activity select = follow(detail);
        pickProduct(select, "小金条", "21 复古红棕");
        assertTrue(texts(select).contains("已添标签 2/8"));
        click(select.findViewById(R.id.tv_ok));
        back(select, detail);
        assertEquals("[1406,1404]", server.row("news", 2003L).get("productIds").toString());

        click(note.findViewById(R.id.iv_delete_label));
        click(withText(detail, "删除"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(detail.isFinishing());
        assertNull(server.row("news", 2003L));
        assertTrue(texts(main).contains("暂时还没有发布内容哦"));
        assertFalse(texts(launch()).contains("日常妆容 平价蜜桃粉，上班也能涂"));
    }

    /** 选择商品页：唇部 → 口红 → 品牌下的系列 → 勾选商品 → 确定，一路带回选择商品页。 */
    void pickProduct(Activity select, String series, String product) {
        ListView categories = select.findViewById(R.id.brand);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        settle();
        click(((ViewGroup) select.findViewById(R.id.grid)).getChildAt(0).findViewById(R.id.card));
        Activity brands = follow(select);
        click(((View) withText(brands, series).getParent()).findViewById(R.id.card));
        Activity products = follow(brands);
        click(((View) withText(products, product).getParent()).findViewById(R.id.card));
        click(products.findViewById(R.id.tv_ok));
        back(products, brands);
        back(brands, select);
    }

    /** 把子页的结果交回上一页；结果先经 Parcel，如同跨进程送回时一样（上一页拿到的是副本）。 */
    void back(Activity child, Activity parent) {
        Parcel parcel = Parcel.obtain();
        shadowOf(child).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        result.setExtrasClassLoader(parent.getClassLoader());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result);
        settle();
    }
}
