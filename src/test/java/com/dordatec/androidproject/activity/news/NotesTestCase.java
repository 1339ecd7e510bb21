/*
 * Gathers steps shared by the note tests. They look up a bound list item, hand a child screen's
 * result back the way the system would, deliver a late start of MainActivity to the existing
 * instance, and pick a lipstick through the category, series and product screens. Each step
 * settles the main looper after acting so later lookups see the updated views.
 */
package com.dordatec.androidproject.activity.news;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.testing.AppTestCase;

import java.time.Duration;

/** 笔记各测试共用的步骤：列表项、把结果交回上一页、回到主页、选择商品。 */
public abstract class NotesTestCase extends AppTestCase {

    public static View item(RecyclerView list, int position) {
        // Returns only items already laid out; an item scrolled out of view has no holder, and the
        // assertion fails with its position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    /** 把子页的结果交回上一页；结果先经 Parcel，如同跨进程送回时一样（上一页拿到的是副本）。 */
    protected void back(Activity child, Activity parent) {
        Parcel parcel = Parcel.obtain();
        // Writing the result intent to a Parcel and reading it back gives the parent a copy, so it
        // cannot share objects with the child.
        shadowOf(child).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(parcel);
        // Without the parent's class loader, the app's own Parcelable extras could not be read
        // from the copied intent.
        result.setExtrasClassLoader(parent.getClassLoader());
        // The child's starting intent is passed so Robolectric can match the result to the
        // parent's original request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result);
        settle();
    }

    /** MainActivity 是 singleTask：from（稍后）打开它时，已在的主页收到 onNewIntent。 */
    protected void toMain(Activity from, MainActivity main) {
        // Advancing the main looper one second lets the delayed start of MainActivity happen
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(from).getNextStartedActivity();
        new Instrumentation().callActivityOnNewIntent(main, intent);
        settle();
    }

    /** 选择商品页：唇部 → 口红 → 品牌下的系列 → 勾选商品 → 确定，一路带回选择商品页。 */
    protected void pickProduct(Activity select, String series, String product) {
        ListView categories = select.findViewById(R.id.brand);
        View lips = withText(select, "唇部");
        // The category list reacts to item clicks rather than view clicks, so the position is
        // taken from the lips view itself.
        categories.performItemClick(lips, categories.getPositionForView(lips), 0);
        settle();
        click(((ViewGroup) select.findViewById(R.id.grid)).getChildAt(0).findViewById(R.id.card));
        Activity brands = follow(select);
        click(((View) withText(brands, series).getParent()).findViewById(R.id.card));
        Activity products = follow(brands);
        click(((View) withText(products, product).getParent()).findViewById(R.id.card));
        click(products.findViewById(R.id.tv_ok));
        // Results travel back one screen at a time, product screen to series screen to selection
        // screen, so each parent receives its own child's result.
        back(products, brands);
        back(brands, select);
    }
}
