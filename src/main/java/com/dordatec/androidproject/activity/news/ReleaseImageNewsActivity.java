/*
 * Screen for composing an image post. It keeps the chosen images in mFileList, followed by an add
 * placeholder (isAdd equal to 1) whenever there are fewer than nine. Each real image has a tag
 * list in mTagList and a product list in mProductList, and all three lists are kept index-aligned.
 * The starting lists, topic and text come through the intent's "data" bundle, and onActivityResult
 * updates them from the topic, image-picker and product-editing screens. Taps open a bottom popup
 * whose buttons act on mPosition: add by camera or album, edit or delete an image, or save or drop
 * a draft. Submitting strips the placeholder, encodes each image's tag positions and product ids
 * as '#'-joined strings and sends them with the text and topic; leaving by the back button or key
 * strips it and posts the lists back over EventBus.
 */
package com.dordatec.androidproject.activity.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommentProductAdapter;
import com.dordatec.androidproject.adapter.ReleaseImageAdapter;
import com.dordatec.androidproject.adapter.ReleaseProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.EventImage;
import com.dordatec.androidproject.model.ReleaseResult;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.RecycleTouchHelperCallback;
import com.dordatec.androidproject.view.ReleaseDialogView;
import com.dordatec.core.adapter.PhotoOptionAdapter;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.ACache;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.LogUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the product row, the more-products icon and the popup's option
 * buttons, and as the popup's dismiss listener; its two onItemClick overloads come from the
 * comment-product and photo-option adapter interfaces.
 */
public class ReleaseImageNewsActivity extends BaseWithBackActivity implements CommentProductAdapter.OnItemClickListener, PhotoOptionAdapter.OnItemClickListener, View.OnClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    /**
     * Height in pixels of the system navigation bar, used as the vertical offset so the bottom
     * popup sits above it.
     */
    private int navigationHeight;
    ListView mDialogListView;
    RecyclerView imageRecycler;
    ReleaseImageAdapter mReleaseImageAdapter;
    ReleaseProductAdapter mReleaseProductAdapter;
    EditText mContentView;
    /*item数据*/
    ArrayList<ArrayList<Product>> mProductList;
    /**
     * Images to post in display order; while fewer than nine are held, a trailing ImageItem with
     * isAdd equal to 1 acts as the add cell and is stripped before the list leaves this screen.
     */
    ArrayList<ImageItem> mFileList;
    /**
     * One tag list per real image, in the same order as mFileList; the add placeholder has no
     * entry here, and mProductList follows the same layout.
     */
    ArrayList<ArrayList<TagGroup>> mTagList;
    /**
     * Products of all images flattened into one list for the product strip; it is cleared and
     * refilled rather than replaced, so the product adapter keeps being handed the same list
     * object.
     */
    ArrayList<Product> mOneProductList = new ArrayList<>();
    Dialog mDialog;
    ImageButton imageButton;
    /**
     * Taken from the incoming bundle's position value and only forwarded to the product-editing
     * screen.
     */
    int selsetePosition;
    RelativeLayout rl_product;
    RecyclerView product_Recycler;
    RelativeLayout rl_more_product;
    ReleaseDialogView releaseDialogView;
    TextView tv_topic;
    Topic topic = new Topic();
    /**
     * Selects what the popup offers: -1 adds images, -2 saves or drops a draft, and any index from
     * 0 up edits or deletes that image.
     */
    int mPosition = -1;
    /**
     * Set once a submission is sent and cleared only on failure, so repeated taps cannot send the
     * post twice and image taps are ignored meanwhile.
     */
    boolean isRelease = false;
    /**
     * Text restored from the incoming bundle; when non-empty it is put into the editor and enables
     * the submit button.
     */
    String contentData = "";
    ImageView ic_more_product;
    TextView tv_product_count;
    TextView tv_ok;

    /**
     * Dispatches on the request code to merge results from the topic picker, the image picker and
     * the product editor into the shared lists; results other than RESULT_OK leave everything
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SwitchUtils.REQUEST_CODE_TOPIC:
                if (resultCode == RESULT_OK) {
                    // Result intents are expected to carry their payload in a "data" bundle, as
                    // the launch intent does.
                    Bundle bundle = data.getBundleExtra("data");
                    topic = bundle.getParcelable("topic");
                    tv_topic.setText("# " + topic.topicContent + " #");
                }
                break;
            case SwitchUtils.REQUEST_CODE_IMAGE_PICKER:
                if (resultCode == RESULT_OK) {
                    AppLogUtils.e("ReleaseImageNewsActivity:图片选择返回");
                    Bundle bundle = data.getBundleExtra("data");
                    ArrayList<ImageItem> files = bundle.getParcelableArrayList("image_item_list");
                    ArrayList<ArrayList<TagGroup>> tagGroupLists = new ArrayList<>();
                    ArrayList<ArrayList<Product>> productGroupLists = new ArrayList<>();
                    // Builds one empty tag list and one empty product list per picked image, so
                    // the three parallel lists grow by the same count.
                    for (ImageItem imageItem : files) {
                        ArrayList<TagGroup> tagGroupList = new ArrayList<>();
                        ArrayList<Product> productList = new ArrayList<>();
                        tagGroupLists.add(tagGroupList);
                        productGroupLists.add(productList);
                    }
                    // New images go before the existing ones and their empty lists before the
                    // existing lists, which keeps indices aligned because the placeholder is last
                    // in mFileList and absent from the others; 2 picked images with 3 held plus
                    // placeholder give 6 entries and 5 lists each.
                    ArrayList<ImageItem> totleFile = new ArrayList<>();
                    ArrayList<ArrayList<TagGroup>> totleTagGroup = new ArrayList<>(tagGroupLists);
                    ArrayList<ArrayList<Product>> productGroupList = new ArrayList<>(productGroupLists);

                    totleFile.addAll(files);
                    totleFile.addAll(mFileList);
                    totleTagGroup.addAll(mTagList);
                    productGroupList.addAll(mProductList);
                    // mFileList is emptied and refilled rather than reassigned, so the list handed
                    // to the image adapter stays the same object.
                    mFileList.clear();
                    mFileList.addAll(totleFile);
                    // Restores the add placeholder when room remains and none is present, so at
                    // most one placeholder is added here.
                    if (mFileList.size() < 9) {
                        boolean haveAdd = false;
                        for (ImageItem imageItem : mFileList) {
                            if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                                haveAdd = true;
                            }
                        }
                        if (!haveAdd) {
                            ImageItem imagepaths = new ImageItem();
                            imagepaths.isAdd = 1;
                            mFileList.add(imagepaths);
                        }
                    }

                    // Past nine entries the limit is reached and the placeholder is dropped; 8
                    // images plus placeholder plus 1 new image give 10 entries, which shrink to 9.
                    if (mFileList.size() > 9) {
                        ListIterator<ImageItem> iter = mFileList.listIterator();
                        while (iter.hasNext()) {
                            ImageItem imageItem = iter.next();
                            if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                                iter.remove();
                            }
                        }
                    }
                    // The tag and product lists are swapped for the merged copies instead of being
                    // refilled.
                    mTagList = totleTagGroup;
                    mProductList = productGroupList;
                    mReleaseImageAdapter.notifyDataSetChanged();
                }
                break;
            case SwitchUtils.REQUEST_CODE_EDIT_IMAGE:
                if (resultCode == RESULT_OK) {
                    AppLogUtils.e("ReleaseImageNewsActivity: 编辑图片返回");
                    Bundle bundle = data.getBundleExtra("data");
                    // The editor returns the whole per-image product structure, which replaces the
                    // current contents; a missing extra keeps the current products but the tags
                    // below are still rebuilt.
                    ArrayList<ArrayList<Product>> productGroupLists = (ArrayList<ArrayList<Product>>) bundle.getSerializable("product_list");
                    if (productGroupLists != null) {
                        mProductList.clear();
                        mProductList.addAll(productGroupLists);
                    }
                    mOneProductList.clear();
                    // The more-products row appears only above five products, showing the total;
                    // with no per-image lists its visibility is left as it was.
                    if (mProductList != null && mProductList.size() > 0) {
                        for (ArrayList<Product> products : mProductList) {
                            mOneProductList.addAll(products);
                        }
                        if (mOneProductList.size() > 5) {
                            rl_more_product.setVisibility(View.VISIBLE);
                            tv_product_count.setText("共" + mOneProductList.size() + "件");
                        } else {
                            rl_more_product.setVisibility(View.GONE);
                        }
                    }

                    // Each flattened product becomes one single-tag group linked by product id and
                    // placed diagonally: product i sits at 0.1 + 0.2i across and 0.3 + 0.2i down,
                    // so the third product (i = 2) lands at about 0.5, 0.7.
                    ArrayList<TagGroup> tagGroupList = new ArrayList<>();
                    for (int i = 0; i < mOneProductList.size(); i++) {
                        AppLogUtils.e("添加标签");
                        Product product = mOneProductList.get(i);
                        TagGroup.Tag tag = new TagGroup.Tag();
                        tag.link = String.valueOf(product.productId);
                        tag.name = product.seriesName;
                        TagGroup tagGroup = new TagGroup();
                        tagGroup.tagList.add(tag);
                        tagGroup.percentX = 0.1f + i * 0.2f;
                        tagGroup.percentY = 0.3f + i * 0.2f;
                        tagGroupList.add(tagGroup);
                    }
                    // All generated tags replace the first image's tag list, whichever image the
                    // products belong to; this needs mTagList to hold at least one entry.
                    ArrayList<TagGroup> tagGroupList1 = mTagList.get(0);
                    tagGroupList1.clear();
                    tagGroupList1.addAll(tagGroupList);
                    mReleaseProductAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    private LooperHandler looperHandler;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The action bar's up arrow is turned off; the layout's own ib_back button handles
        // leaving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        looperHandler = new LooperHandler(this);
        imageButton = (ImageButton) findViewById(R.id.ib_back);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strips the add placeholder before the lists are posted back over EventBus, so
                // the receiver gets only real images together with their tags, products and topic.
                ListIterator<ImageItem> iter = mFileList.listIterator();
                while (iter.hasNext()) {
                    ImageItem imageItem = iter.next();
                    if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                        iter.remove();
                    }
                }
                EventBus.getDefault().post(new EventImage(mFileList, mTagList, mProductList, topic));
                finish();
            }
        });
        Intent intent = getIntent();
        // The launch intent must carry a "data" bundle with the topic, content, position, image
        // list, tag list and product list; init reads all of them from it.
        Bundle bundle = intent.getBundleExtra("data");
        topic = bundle.getParcelable("topic");
        contentData = bundle.getString("content");
        rl_product = (RelativeLayout) findViewById(R.id.rl_product);
        rl_product.setOnClickListener(this);
        ic_more_product = (ImageView) findViewById(R.id.ic_more_product);
        ic_more_product.setOnClickListener(this);
        product_Recycler = (RecyclerView) findViewById(R.id.product_Recycler);
        rl_more_product = (RelativeLayout) findViewById(R.id.rl_more_product);
        tv_product_count = (TextView) findViewById(R.id.tv_product_count);
        rl_more_product.setOnClickListener(this);
        selsetePosition = bundle.getInt("position");
        mFileList = bundle.getParcelableArrayList("image_item_list");
        mTagList = (ArrayList<ArrayList<TagGroup>>) bundle.getSerializable("tag_list");
        mProductList = (ArrayList<ArrayList<Product>>) bundle.getSerializable("product_list");
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        if (topic != null && topic.topicContent != null) {
            tv_topic.setText("# " + topic.topicContent + " #");
        }
        mContentView = (EditText) findViewById(R.id.content);
        // Appends the add placeholder only when fewer than nine images arrive, so a full set of
        // nine shows no add cell.
        if (mFileList.size() < 9) {
            ImageItem imagepaths = new ImageItem();
            imagepaths.isAdd = 1;
            mFileList.add(imagepaths);
        }
        imageRecycler = (RecyclerView) findViewById(R.id.imageRecycler);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });
        findViewById(R.id.rl_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchUtils.toTopic(ReleaseImageNewsActivity.this, SwitchUtils.REQUEST_CODE_TOPIC);
            }
        });
        int id;
        // Looks up the platform's navigation_bar_height dimension by name and converts it to
        // pixels for the popup offset.
        id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(id);
        // The lists must be loaded before the adapters are built, since the adapters are handed
        // these lists.
        initRecyclerView();
        initRecyclerProductView();
        // Prefilled text makes the submit button active straight away, since the TextWatcher only
        // reacts to later edits.
        if (!TextUtils.isEmpty(contentData)) {
            mContentView.setText(contentData);
            mContentView.setSelection(mContentView.length());
            tv_ok.setBackgroundResource(R.drawable.shape_ok_btn);
            tv_ok.setClickable(true);
        }
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the submit button's look and clickability in step with whether the editor
            // holds any text, whitespace included; release checks the trimmed text again.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    tv_ok.setBackgroundResource(R.drawable.shape_ok_btn);
                    tv_ok.setClickable(true);
                } else {
                    tv_ok.setBackgroundResource(R.drawable.shape_ok_btn_gray);
                    tv_ok.setClickable(false);
                }
            }
        });
    }

    /**
     * Multiplies dp by screen density and adds 0.5 before the int cast, so positive values round
     * to nearest; 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_release_image_news;
    }

    @Override
    protected void load(boolean reload) {

    }


    @Override
    public void onItemClick(int position) {

    }

    /**
     * Records which mode the popup should show before opening it; -1 means the add cell, any other
     * value is an image index.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (position != -1) {
            mPosition = position;
            openPopupWindow(v);
        } else {
            mPosition = -1;
            openPopupWindow(v);
        }
    }


    /**
     * Checks the trimmed text and the image count before posting; empty text or no chosen image
     * stops with a toast and sends nothing.
     */
    private void release() {
        final String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toasty.success(this, "请输入你的想法...", Toast.LENGTH_SHORT, false).show();
            return;
        }
        // Because a placeholder is kept while there are fewer than nine images, a list of one
        // entry holds only the add cell, meaning nothing has been picked yet.
        if (mFileList.size() == 1 || mFileList.size() == 0) {
            Toasty.success(this, "请选择图片", Toast.LENGTH_SHORT, false).show();
            return;
        }
        releaseNews(content);
    }

    private void releaseNews(String content) {
        // Returns at once while an earlier submission is pending.
        if (isRelease) {
            return;
        }
        ArrayList<String> positions = new ArrayList<>();
        ArrayList<String> productIds = new ArrayList<>();
        AppLogUtils.e("releaseNews");
        // Removes the placeholder so indices in mFileList line up with mTagList and mProductList;
        // the failure path puts it back.
        ListIterator<ImageItem> iter = mFileList.listIterator();
        while (iter.hasNext()) {
            ImageItem imageItem = iter.next();
            if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                iter.remove();
            }
        }
        // Each real image needs matching entries at index i in mTagList and mProductList,
        // otherwise get(i) throws.
        for (int i = 0; i < mFileList.size(); i++) {
            AppLogUtils.e("mFileList:addTime:" + mFileList.get(i).addTime);
            //标签数据处理
            ArrayList<TagGroup> tagGroupList = mTagList.get(i);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("");
            for (int j = 0; j < tagGroupList.size(); j++) {
                TagGroup tagGroup = tagGroupList.get(j);
                // Each coordinate is printed, padded with zeros and cut to four characters, which
                // truncates rather than rounds: 0.1 becomes 0.100000 then 0.10, and 0.567 becomes
                // 0.56.
                String x = (String.valueOf(tagGroup.percentX) + "00000").substring(0, 4);
                String y = (String.valueOf(tagGroup.percentY) + "00000").substring(0, 4);
                // Pairs are written as x:y and joined with '#', so tags at 0.1,0.3 and 0.3,0.5
                // give 0.10:0.30#0.30:0.50; an image without tags gives an empty string.
                if (j == tagGroupList.size() - 1) {
                    stringBuffer.append(x);
                    stringBuffer.append(":");
                    stringBuffer.append(y);
                } else {
                    stringBuffer.append(x);
                    stringBuffer.append(":");
                    stringBuffer.append(y);
                    stringBuffer.append("#");
                }
            }
            LogUtils.i("DEV_TAG", "i = " + i + ", locationSb = " + stringBuffer.toString());
            positions.add(stringBuffer.toString());
            //商品数据
            ArrayList<Product> productList = mProductList.get(i);
            AppLogUtils.e("productList:" + productList.size());
            StringBuffer productIdSb = new StringBuffer();
            productIdSb.append("");
            // Product ids are joined with '#' the same way, so ids 12 and 34 give 12#34; positions
            // and productIds end up with one entry per image.
            for (int k = 0; k < productList.size(); k++) {
                Product product = productList.get(k);
                if (k == productList.size() - 1) {
                    productIdSb.append(product.productId);
                } else {
                    productIdSb.append(product.productId);
                    productIdSb.append("#");
                }
            }
            LogUtils.i("DEV_TAG", "i = " + i + ", productSb = " + productIdSb.toString());
            productIds.add(productIdSb.toString());
        }
        // The flag is set only after the encoding loop, just before the request is sent.
        isRelease = true;
        // Sends type 1 with the text, the topic content, the images and the two per-image string
        // lists; topic must not be null here.
        mApiUtils.releaseNewsN(1, content, topic.topicContent, mFileList, positions, productIds, new DialogCallback<ReleaseResult>(this, true, false) {
            @Override
            public void onResponse(ReleaseResult result) {
                // A successful post clears the draft flag, shows the server's message and, 400 ms
                // later, goes to the main screen with 2.
                SharedUtils.saveDraft(ReleaseImageNewsActivity.this, 0);
                Toasty.success(ReleaseImageNewsActivity.this, result.message, Toast.LENGTH_SHORT, false).show();
                looperHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SwitchUtils.toMain(ReleaseImageNewsActivity.this, 2);
                    }
                }, 400);
            }

            @Override
            public void onFailure(boolean showMsg) {
                super.onFailure(showMsg);
                // On failure the draft flag is also cleared and the screen becomes editable again:
                // the flag is reset and the placeholder removed before sending is appended again.
                SharedUtils.saveDraft(ReleaseImageNewsActivity.this, 0);
                isRelease = false;
                ImageItem imagepaths = new ImageItem();
                imagepaths.isAdd = 1;
                mFileList.add(imagepaths);
                mReleaseImageAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Shows the points earned for posting, using the stored user's creatNewsIntegral value, or 3
     * when there is no user or no value.
     */
    private void ToastNewsIntegral() {
        User user = SharedUtils.getUser(this);
        if (user == null || user.creatNewsIntegral == null) {
            Toasty.success(this, "发布成功，+3积分", Toast.LENGTH_SHORT, false).show();
        } else {
            Toasty.success(this, "发布成功，+" + user.creatNewsIntegral + "积分", Toast.LENGTH_SHORT, false).show();
        }

    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-发布图片资讯";
    }

    @Override
    public void onClick(View view) {
        // The product row and the more-products icon open the product editor with
        // REQUEST_CODE_EDIT_IMAGE, whose result lands in onActivityResult; the popup options act
        // on mPosition.
        switch (view.getId()) {
            case R.id.rl_product:
                SwitchUtils.toEditSelectProduct(ReleaseImageNewsActivity.this, 2, selsetePosition, mFileList, mTagList, mProductList, topic, SwitchUtils.REQUEST_CODE_EDIT_IMAGE);
                break;
            case R.id.ic_more_product:
                SwitchUtils.toEditSelectProduct(ReleaseImageNewsActivity.this, 2, selsetePosition, mFileList, mTagList, mProductList, topic, SwitchUtils.REQUEST_CODE_EDIT_IMAGE);
                break;
            case R.id.tv_one:
                if (mPosition == -1) {
                    // The list includes the placeholder, so 10 minus its size is the number of
                    // images still allowed: 3 images plus placeholder leave 10 - 4 = 6, which is 9
                    // - 3.
                    int count = 10 - mFileList.size();
                    if (count <= 0) {
                        Toasty.success(this, "最多添加9张图片", Toast.LENGTH_SHORT, false).show();
                    } else {
                        // The first option opens the picker in the mode labelled for taking a
                        // photo; the second option passes false for the first two flags and is
                        // labelled for the album.
                        SwitchUtils.toImagePicker(ReleaseImageNewsActivity.this, true, true, false, count, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
                    }
                } else if (mPosition == -2) {
                    saveDrafts(true);

                } else {
                    AppLogUtils.e("toEditSelectProduct");

                    SwitchUtils.toEditSelectProduct(ReleaseImageNewsActivity.this, 2, selsetePosition, mFileList, mTagList, mProductList, topic, SwitchUtils.REQUEST_CODE_EDIT_IMAGE);

                }
                // The popup is dismissed in each of the three modes, which also restores the
                // window alpha through onDismiss.
                popupWindow.dismiss();
                break;
            case R.id.tv_two:
                if (mPosition == -1) {
                    int count = 10 - mFileList.size();
                    if (count <= 0) {
                        Toasty.success(this, "最多添加9张图片", Toast.LENGTH_SHORT, false).show();
                    } else {
                        SwitchUtils.toImagePicker(ReleaseImageNewsActivity.this, false, false, false, count, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
                    }
                } else if (mPosition == -2) {
                    saveDrafts(false);
                } else {
                    // Deletion asks for confirmation in a dialog that back and outside taps cannot
                    // cancel, only its buttons.
                    new AlertDialog.Builder(ReleaseImageNewsActivity.this).setMessage("确定删除该图片吗")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // mPosition is read when the confirm button is pressed, and
                                    // that index is removed from all three lists to keep them
                                    // aligned.
                                    mFileList.remove(mPosition);
                                    mTagList.remove(mPosition);
                                    mProductList.remove(mPosition);
                                    // If no placeholder is present after the removal, one is
                                    // appended so the add cell returns; deleting one of nine
                                    // images leaves eight plus a new placeholder.
                                    boolean haveadd = false;
                                    for (ImageItem imageItem : mFileList) {
                                        if (imageItem.isAdd != null && imageItem.isAdd == 1) {
                                            haveadd = true;
                                        }
                                    }
                                    if (!haveadd) {
                                        ImageItem paths = new ImageItem();
                                        paths.isAdd = 1;
                                        mFileList.add(paths);
                                    }
                                    mReleaseImageAdapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", null).setCancelable(false).show().setCanceledOnTouchOutside(false);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Builds a new popup only when none is showing, so a tap while it is open does nothing; its
     * labels depend on mPosition, which must be set before this call.
     */
    private void openPopupWindow(View anchor) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
            popupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());// 不设置的话返回键无法dismiss
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            // Shown at the bottom of the window, raised by the navigation bar height.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, navigationHeight);
            popupWindow.setOnDismissListener(this);
            setOnPopupViewClick(v);
            // Dims the activity window to half opacity; onDismiss sets it back to 1.
            setBackgroundAlpha(0.5f);
        }
    }

    /**
     * Labels the first two options for the current mode and wires them and cancel to this
     * activity's onClick, which reads mPosition again to decide the action.
     */
    private void setOnPopupViewClick(View v) {
        TextView one = (TextView) v.findViewById(R.id.tv_one);
        TextView two = (TextView) v.findViewById(R.id.tv_two);
        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView three = (TextView) v.findViewById(R.id.tv_three);
        View view_boundary = v.findViewById(R.id.view_boundary);
        // The separator is hidden in the add and edit modes; the draft mode instead shows the
        // extra tv_three view.
        if (mPosition == -1) {
            one.setText("拍照");
            two.setText("从相册选择");
            two.setTextColor(Color.parseColor("#1380F0"));
            view_boundary.setVisibility(View.GONE);
        } else if (mPosition == -2) {
            one.setText("保存");
            two.setText("不保存");
            two.setTextColor(Color.parseColor("#1380F0"));
            three.setVisibility(View.VISIBLE);
        } else {
            one.setText("编辑");
            two.setText("删除");
            view_boundary.setVisibility(View.GONE);
            two.setTextColor(Color.parseColor("#F45354"));
        }
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Changes the alpha of the whole activity window, from 0 for transparent to 1 for opaque.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    private void initRecyclerView() {
        // Image taps are ignored while a submission is pending; -1 means the add cell was tapped,
        // which is checked against the nine-image limit before the popup opens.
        mReleaseImageAdapter = new ReleaseImageAdapter(mFileList, new ReleaseImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isRelease) {
                    return;
                }
                if (position != -1) {
                    mPosition = position;
                    openPopupWindow(view);
                } else {
                    mPosition = -1;
                    int count = 10 - mFileList.size();
                    // With nine images already held, the popup is not opened at all.
                    if (count <= 0) {
                        Toasty.success(ReleaseImageNewsActivity.this, "最多添加9张图片", Toast.LENGTH_SHORT, false).show();
                        return;
                    }
                    openPopupWindow(view);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(mReleaseImageAdapter);
        // Attaches an ItemTouchHelper driven by RecycleTouchHelperCallback over the image adapter,
        // so touch gestures on the image row go through that callback.
        RecycleTouchHelperCallback firstTouchHelperCallback = new RecycleTouchHelperCallback(mReleaseImageAdapter);
        ItemTouchHelper firstItemTouchHelper = new ItemTouchHelper(firstTouchHelperCallback);
        firstItemTouchHelper.attachToRecyclerView(imageRecycler);
    }

    private void initRecyclerProductView() {
        // Flattens every image's products into mOneProductList and shows the more-products row
        // when there are over five; a null or empty mProductList leaves the row as laid out.
        mOneProductList.clear();
        if (mProductList != null && mProductList.size() > 0) {
            for (ArrayList<Product> products : mProductList) {
                mOneProductList.addAll(products);
            }
            if (mOneProductList.size() > 5) {
                rl_more_product.setVisibility(View.VISIBLE);
                tv_product_count.setText("共" + mOneProductList.size() + "件");
            } else {
                rl_more_product.setVisibility(View.GONE);
            }
        }
        // Tapping any product opens the product editor for all images rather than acting on the
        // tapped product.
        mReleaseProductAdapter = new ReleaseProductAdapter(mOneProductList, new ReleaseProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                SwitchUtils.toEditSelectProduct(ReleaseImageNewsActivity.this, 2, selsetePosition, mFileList, mTagList, mProductList, topic, SwitchUtils.REQUEST_CODE_EDIT_IMAGE);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        product_Recycler.setLayoutManager(layoutManager);
        product_Recycler.setAdapter(mReleaseProductAdapter);
    }

    /**
     * With true, stores the draft in ACache and sets draft flag 1; with false, sets flag 0; both
     * then go to the main screen with 3.
     */
    private void saveDrafts(boolean saveDraft) {
        if (saveDraft) {
            final String content = mContentView.getText().toString().trim();
            SharedUtils.saveDraft(ReleaseImageNewsActivity.this, 1);
            ACache aCache = ACache.get(this);
            // The placeholder is removed before serialising so it is not saved as an image.
            ListIterator<ImageItem> iter = mFileList.listIterator();
            while (iter.hasNext()) {
                ImageItem imageItem = iter.next();
                if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                    iter.remove();
                }
            }
            aCache.put("mFileList", JSON.toJSONString(mFileList));
            // Only the first image's products and tags are stored, under the keys mProductList and
            // taggroup.
            if (mProductList != null && mProductList.size() > 0) {
                ArrayList<Product> productList = mProductList.get(0);
                aCache.put("mProductList", JSON.toJSONString(productList));
            }
            if (mTagList != null && mTagList.size() > 0) {
                ArrayList<TagGroup> taggroup = mTagList.get(0);
                aCache.put("taggroup", JSON.toJSONString(taggroup));
            }
            // Empty topic content or empty text removes the older cached value rather than leaving
            // it in place; topic must not be null here.
            if (!TextUtils.isEmpty(topic.topicContent)) {
                aCache.put("topic", topic.topicContent);
            } else {
                aCache.remove("topic");
            }
            if (!TextUtils.isEmpty(content)) {
                aCache.put("content", content);
            } else {
                aCache.remove("content");
            }
        } else {
            SharedUtils.saveDraft(ReleaseImageNewsActivity.this, 0);
        }
        SwitchUtils.toMain(ReleaseImageNewsActivity.this, 3);
    }

    /**
     * On the back key, strips the placeholder and posts the lists over EventBus as the ib_back
     * button does, then leaves the default handling to super.onKeyDown, which is called in the
     * case and again on return.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ListIterator<ImageItem> iter = mFileList.listIterator();
                while (iter.hasNext()) {
                    ImageItem imageItem = iter.next();
                    if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                        iter.remove();
                    }
                }
                EventBus.getDefault().post(new EventImage(mFileList, mTagList, mProductList, topic));
                super.onKeyDown(keyCode, event);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the activity through a WeakReference so a pending message does not keep a finished
     * activity reachable through the handler; this class only uses it to post the delayed
     * navigation after a successful post.
     */
    private static class LooperHandler extends Handler {
        WeakReference<ReleaseImageNewsActivity> mWeakReference;

        LooperHandler(ReleaseImageNewsActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReleaseImageNewsActivity activity = mWeakReference.get();
        }
    }
}
