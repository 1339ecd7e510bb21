/*
 * Shows a titled three-column grid of photos passed in through the intent. The "data" bundle
 * supplies "title" and the "photo_list" array. Tapping a cell opens the photo detail screen
 * through BaseSwitchUtils, passing the tapped cell's screen position and size so the next screen
 * can grow from that spot. The toolbar's home arrow closes the screen.
 */
package com.dordatec.core.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.adapter.PhotoAdapter;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.view.RecyclerViewItemDecoration;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity implements PhotoAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;
    /**
     * The same list backs the adapter and is passed to the detail screen, so positions in both
     * match.
     */
    ArrayList<Photo> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        // The intent must carry a "data" bundle; without it the getString call below throws.
        Bundle bundle = getIntent().getBundleExtra("data");

        String title = bundle.getString("title");
        mList = bundle.getParcelableArrayList("photo_list");

        //设置ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        // Spacing of 4dp between cells, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(ScreenUtils.dp2px(this, 4.0f)));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new PhotoAdapter(this, mList));
    }

    @Override
    public void onItemClick(View view, int position) {

        // getLocationOnScreen fills index 0 with x and index 1 with y, in absolute screen pixels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // The position, together with the full list, tells the detail screen which photo to open
        // first.
        BaseSwitchUtils.toPhotoDetail(this, position, mList, location, view.getWidth(), view.getHeight());

    }


    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Analytics hooks wrap the handler: the selection is reported first and the returned
        // result is reported afterwards.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
            VdsAgent.handleClickResult(Boolean.valueOf(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(Boolean.valueOf(handled));
        return handled;
    }
}
