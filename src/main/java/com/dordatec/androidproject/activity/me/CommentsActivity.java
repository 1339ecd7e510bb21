/*
 * Runs a feedback form that works as either a problem report or an opinion, chosen by the "type"
 * extra, with a one-line summary, a phone number, a description of at least 10 characters and up
 * to 9 attached images. The images live in mFileList, which the horizontal RecyclerView shows and
 * which may end with a placeholder item (isAdd == 1) that acts as the add tile. Taps on images
 * open a bottom popup, and its buttons come back through the same onClick as the page buttons. The
 * picker's result is merged into the list, and submit strips the placeholder before sending,
 * putting it back if the request fails.
 */
package com.dordatec.androidproject.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.ReleaseImageAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.RecycleTouchHelperCallback;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.SystemUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class CommentsActivity extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;
    /**
     * Index of the image whose popup is open, or -1 after the add tile was tapped; handleOne,
     * handleTwo and setOnPopupViewClick branch on it.
     */
    private int mPosition = -1;

    /**
     * Values accepted in the "type" extra; any other value shows the opinion texts and gives no
     * toast on success.
     */
    final static public int PROBLEM = 1; //问题

    final static public int OPINION = 2; // 意见

    private int type = PROBLEM;

    /**
     * Product id from the "product_id" extra; 0 means none and is sent as an empty string.
     */
    long goodId;

    private TextView tv_problem_content;

    private TextView tv_problem_description;

    private TextView tv_description;

    private EditText et_problem_content;

    private RecyclerView imageRecycler;

    private ReleaseImageAdapter mReleaseImageAdapter;

    /**
     * Selected images plus, while fewer than 9 images are held, one trailing placeholder with
     * isAdd == 1, so its size counts the placeholder.
     */
    private ArrayList<ImageItem> mFileList;

    private EditText et_problem_description;

    private EditText et_phone;

    private TextView tv_tttle;

    /**
     * Pixel height of the system navigation bar, used as the bottom offset of the popup.
     */
    private int navigationHeight;

    private TextView tv_problem_or_opinion;

    @Override
    protected int getContentView() {
        return R.layout.activity_comments;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //注意设置状态栏字体颜色为黑色，以免跟白色背景相冲
        SystemUtils.setStatusBarTextColor(getWindow(),true);
        //返回键
        findViewById(R.id.ib_back).setOnClickListener(this);

        // Read before any text is set, because the title, label and hint below depend on it.
        type = getIntent().getIntExtra("type", PROBLEM);

        goodId = getIntent().getLongExtra("product_id", 0);

        imageRecycler = findViewById(R.id.imageRecycler);

        et_problem_content = findViewById(R.id.et_problem_content);

        tv_problem_content = findViewById(R.id.tv_problem_content);

        et_phone = findViewById(R.id.et_phone);

        et_problem_description = findViewById(R.id.et_problem_description);
        tv_problem_description = findViewById(R.id.tv_problem_description);

        tv_description = findViewById(R.id.tv_description);

        findViewById(R.id.rl_submit).setOnClickListener(this);

        tv_problem_or_opinion = findViewById(R.id.tv_problem_or_opinion);

        //设置标题
        tv_tttle = findViewById(R.id.tv_tttle);

        tv_tttle.setText(type == PROBLEM ? "客服反馈" : "意见反馈");

        tv_problem_or_opinion.setText(type == PROBLEM ? "问题描述  (必填)" : "意见描述  (必填)");

        et_problem_description.setHint(type == PROBLEM ? "请填写10字以上的问题描述，以便我们更好地帮助您解决问题" : "请填写10字以上的意见描述，以便我们更好地帮助您解决问题");

        et_problem_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 15; this only updates the counter and does not
                // cap the input.
                tv_problem_content.setText(s.length() + "/15");
            }
        });

        et_problem_description.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 150; like the summary counter, it only displays
                // the count.
                tv_problem_description.setText(s.length() + "/150");
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks on every edit, so clearing the field shows the empty-number toast at
                // once.
                if (TextUtils.isEmpty(s.toString())) {
                    Toast toast = Toasty.success(CommentsActivity.this,
                            "手机号不能为空", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    // The format toast appears only once exactly 11 characters are typed, so
                    // partial input while typing gives no warning; "1" then a digit from 3 to 8
                    // then nine digits matches, for example 13812345678.
                    boolean isValid = s.length() == 11;
                    if (!s.toString().matches("[1][345678]\\d{9}") & isValid) {
                        Toast toast = Toasty.success(CommentsActivity.this,
                                "请输入正确的手机号码", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            }
        });

        // The list is empty here, so the check always passes and the form starts with just the add
        // tile.
        mFileList = new ArrayList<>();

        if (mFileList.size() < 9) {
            ImageItem imageItem = new ImageItem();
            imageItem.isAdd = 1;
            mFileList.add(imageItem);
        }

        initRecyclerView();

        //获取系统底部虚拟键高度，适配底部弹窗
        int identifier=getResources().getIdentifier("navigation_bar_height","dimen","android");
        // Looks up the platform dimen by name, so the popup is lifted above on-screen navigation
        // keys.
        navigationHeight = getResources().getDimensionPixelSize(identifier);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Serves both the page buttons and the popup's tv_one, tv_two and tv_cancel, which
        // setOnPopupViewClick wires to this activity.
        switch (v.getId()){
            case R.id. ib_back: //返回
                finish();
                break;
            case R.id. rl_submit: //提交
                submit();
                break;
            case R.id.tv_one:
                handleOne();
                break;
            case R.id. tv_two:
                handleTwo();
                break;
            case R.id. tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with one toast: summary, phone
     * present, phone format, then description length.
     */
    private void submit() {
        if (TextUtils.isEmpty(et_problem_content.getText())) {
            Toast toast = Toasty.success(CommentsActivity.this,
                    "请简单概括您的问题！", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        if (TextUtils.isEmpty(et_phone.getText())) {
            Toast toast = Toasty.success(CommentsActivity.this,
                    "请输入您的联系方式！", Toast.LENGTH_SHORT, false);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        // matches() needs the whole text to fit the pattern, so exactly 11 digits pass, and the
        // length test also rejects anything shorter.
        if (et_phone.getText().length() < 11 || !et_phone.getText().toString().matches("[1][345678]\\d{9}")) {

            Toast toast1 = Toasty.success(CommentsActivity.this,
                    "请输入正确的手机号码", Toast.LENGTH_SHORT, false);
            toast1.show();
            VdsAgent.showToast(toast1);

            return;
        }

        // Ten characters is the minimum; for example a 9-character description is rejected with
        // the hint that matches the current type.
        if (TextUtils.isEmpty(et_problem_description.getText())
                || et_problem_description.getText().length() < 10) {

            if (type == PROBLEM) {
                Toast toast = Toasty.success(CommentsActivity.this,
                        "请填写10字以上的问题描述，以便我们更好地帮助您解决问题", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toasty.success(CommentsActivity.this,
                        "请填写10字以上的意见描述，以便我们更好地帮助您解决问题", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
            }
            return;
        }

        // Removes the add placeholder so only real images are sent; this changes mFileList itself,
        // which onFailure has to undo.
        for (Iterator<ImageItem> iterator = mFileList.listIterator(); iterator.hasNext();) {
            ImageItem imageItem = iterator.next();
            if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                iterator.remove();
            }
        }

        String goodIdStr ="";

        // A goodId of 0 becomes "" instead of "0", so no product is sent.
        if(goodId!=0){
            goodIdStr = String.valueOf(goodId);
        }

        // Sends summary, phone, description, product id and image list; on success the activity
        // shows a thank-you toast and closes.
        mApiUtils.userQuestion(et_problem_content.getText().toString(),
                et_phone.getText().toString(), et_problem_description.getText().toString(),
                goodIdStr, mFileList, new DialogCallback<Object>(CommentsActivity.this, true) {
                    @Override
                    public void onResponse(Object obj) {


                        if (type == PROBLEM) {
                            Toast toast = Toasty.success(CommentsActivity.this,
                                    "感谢亲的反馈，我们店铺收到后会在第一时间处理～", Toast.LENGTH_SHORT, false);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else if (type == OPINION) {
                            Toast toast = Toasty.success(CommentsActivity.this,
                                    "感谢亲的反馈，我们收到后会在第一时间处理～", Toast.LENGTH_SHORT, false);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                        dismissDialog();
                        CommentsActivity.this.finish();
                    }

                    @Override
                    public void onFailure(boolean shouldReload) {
                        super.onFailure(shouldReload);

                        // Restores the add tile removed before sending; with 9 images the size is
                        // already 9, so none is added.
                        if (mFileList.size() < 9) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.isAdd = 1;
                            mFileList.add(imageItem);
                        }
                        mReleaseImageAdapter.notifyDataSetChanged();

                        Toast toast = Toasty.success(CommentsActivity.this,
                                "提交失败", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
    }

    @Override
    protected void load(boolean isFirst) {

    }


    @Override
    protected String getViewName() {
        return "意见反馈";
    }

    private void initRecyclerView() {

        mReleaseImageAdapter = new ReleaseImageAdapter(mFileList,
                new ReleaseImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The adapter reports the add tile as position -1 and a real image by its
                        // index.
                        if (position == -1) {
                            mPosition = -1;
                            // The size includes the placeholder, so 10 minus size is the number of
                            // images still allowed: with 3 images plus the tile, size is 4 and 6
                            // more may be picked, for 9 in total.
                            int maxImgCount = 10 - mFileList.size();

                            if (maxImgCount <= 0) {
                                Toast toast = Toasty.success(CommentsActivity.this,
                                        "最多添加9张图片", Toast.LENGTH_SHORT, false);
                                toast.show();
                                VdsAgent.showToast(toast);
                                return;
                            }

                            // The picker returns through onActivityResult with
                            // REQUEST_CODE_IMAGE_PICKER.
                            SwitchUtils.toImagePicker(CommentsActivity.this,
                                    false, true, false, maxImgCount,
                                    SwitchUtils.REQUEST_CODE_IMAGE_PICKER);

                        } else {
                            // Stored before the popup opens, because setOnPopupViewClick reads it
                            // to choose which options to show.
                            mPosition = position;
                            openPopupWindow(v);
                        }
                    }
                });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setLayoutManager(linearLayoutManager);
        imageRecycler.setAdapter(mReleaseImageAdapter);

        // Attaches drag handling to the adapter through the shared callback.
        RecycleTouchHelperCallback mCallback
                = new RecycleTouchHelperCallback(mReleaseImageAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(imageRecycler);

        // 设置固定大小
        imageRecycler.setHasFixedSize(true);

    }

    /**
     * Builds a new popup on each open; the guard keeps a second tap from stacking another while
     * one is showing.
     */
    private void openPopupWindow(View v) {
        // 防止重复按按钮
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(CommentsActivity.this)
                .inflate(R.layout.view_popupwindow, null);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置背景图片， 必须设置，不然动画没作用
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);// 点击空白区域弹窗会消失
        popupWindow.setOutsideTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // 设置位置
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, navigationHeight);
        // Mirrors the showAtLocation call above to VdsAgent with the same arguments.
        VdsAgent.showAtLocation(popupWindow, v, Gravity.BOTTOM, 0, navigationHeight);
        // dissmiss的监听
        popupWindow.setOnDismissListener(this);
        // Wires the buttons after the popup is shown; the dim below is undone by onDismiss.
        setOnPopupViewClick(view);
        // 设置添加屏幕的背景透明度
        setBackgroundAlpha(0.5f);
    }

    /**
     * Hides the boundary and second divider. When an image was tapped it also hides the first
     * option, leaving red "删除" and cancel; otherwise it shows "拍照" and blue "从相册选择".
     */
    private void setOnPopupViewClick(View view) {
        TextView one = (TextView) view.findViewById(R.id.tv_one);
        View viewBoundary = view.findViewById(R.id.view_boundary);
        View viewTwo = view.findViewById(R.id.view_line_two);

        viewBoundary.setVisibility(View.GONE);

        viewTwo.setVisibility(View.GONE);


        TextView two = (TextView) view.findViewById(R.id.tv_two);
        TextView three = (TextView) view.findViewById(R.id.tv_cancel);
        if (mPosition == -1) {
            one.setText("拍照");
            two.setText("从相册选择");
            two.setTextColor(Color.parseColor("#1380F0"));
        } else {
            one.setText("编辑");
            one.setVisibility(View.GONE);
            two.setText("删除");
            two.setTextColor(Color.parseColor("#F45354"));
        }
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
    }

    /**
     * Launches the picker only in add mode, with the same count limit as the add tile, then always
     * dismisses the popup.
     */
    private void handleOne() {
        if (mPosition == -1) {
            int maxImgCount = 10 - mFileList.size();

            if (maxImgCount <= 0) {
                Toast toast = Toasty.success(CommentsActivity.this,
                        "最多添加9张图片", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);

            } else {
                // Same picker and request code as the album call in handleTwo, differing only in
                // the first two flags.
                SwitchUtils.toImagePicker(CommentsActivity.this, true, true,
                        false, maxImgCount, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
            }
        }
        popupWindow.dismiss();
    }

    /**
     * In add mode it opens the picker; for a tapped image it asks for confirmation and then
     * deletes the image at mPosition.
     */
    private void handleTwo() {
        if (mPosition == -1) {
            int maxImgCount = 10 - mFileList.size();

            if (maxImgCount <= 0) {
                Toast toast = Toasty.success(CommentsActivity.this,
                        "最多添加9张图片", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                SwitchUtils.toImagePicker(CommentsActivity.this, false,
                        false, false, maxImgCount, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
            }
        } else {

            // Not cancelable by back or an outside touch, so only the two buttons close it.
            new AlertDialog.Builder(CommentsActivity.this)
                    .setMessage("确定删除该图片吗")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int whichButton) {
                            VdsAgent.onClick(this, dialog, whichButton);
                            // mPosition is still the tapped index here, because dismissing the
                            // popup does not reset it.
                            mFileList.remove(mPosition);

                            // Deleting from a full set of 9 leaves no placeholder, so one is
                            // appended to show the add tile again; with 8 or fewer images one
                            // already exists.
                            boolean hasAdd = false;
                            for (ImageItem imageItem : mFileList) {
                                if (imageItem.isAdd != null && imageItem.isAdd == 1) {
                                    hasAdd = true;
                                }
                            }

                            if (!hasAdd) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.isAdd = 1;
                                mFileList.add(imageItem);
                            }

                            // The hint shows only when the list holds the placeholder alone, that
                            // is, when no images are left.
                            tv_description.setVisibility(mFileList.size() > 1 ? View.GONE : View.VISIBLE);

                            mReleaseImageAdapter.notifyDataSetChanged();

                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .show()
                    .setCanceledOnTouchOutside(false);
        }

        popupWindow.dismiss();
    }

    /**
     * Changes the alpha of the activity's window, dimming the page while the popup is open.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.alpha = bgAlpha;
        getWindow().setAttributes(window);
    }


    /**
     * Runs for every way the popup closes, whether by button or by a touch outside, so the dim is
     * always undone.
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000: 新选的图片，1004: 编辑后的整个图片列表
        if (requestCode != SwitchUtils.REQUEST_CODE_IMAGE_PICKER) {
            // The edit result replaces the whole list, placeholder handling included, with what
            // the editor returns.
            if (requestCode == SwitchUtils.REQUEST_CODE_EDIT_IMAGE && resultCode == RESULT_OK) {
                Bundle extras = data.getBundleExtra("data");
                ArrayList<ImageItem> resultList =
                        extras.getParcelableArrayList("image_item_list");
                mFileList.clear();
                mFileList.addAll(resultList);
                mReleaseImageAdapter.notifyDataSetChanged();
            }
            return;
        }


        // A cancelled pick leaves the list unchanged.
        if (resultCode == RESULT_OK) {

            Bundle extras = data.getBundleExtra("data");
            ArrayList<ImageItem> resultList =
                    extras.getParcelableArrayList("image_item_list");


            // New picks go before the existing items, so the placeholder, if any, stays last: [A,
            // tile] plus picks [B, C] gives [B, C, A, tile].
            ArrayList<ImageItem> arrayList = new ArrayList<>();

            arrayList.addAll(resultList);
            arrayList.addAll(mFileList);

            mFileList.clear();

            mFileList.addAll(arrayList);

            // Adds the tile back when there is room and it is missing, for example after an edit
            // result returned without one.
            if (mFileList.size() < 9) {
                boolean hasAdd = false;
                for (ImageItem imageItem : mFileList) {
                    if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                        hasAdd = true;
                    }
                }

                if (!hasAdd) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.isAdd = 1;
                    mFileList.add(imageItem);
                }
            }

            // Over 9 items means 9 images plus the tile, for example 8 images, tile and one new
            // pick; the tile is then dropped so no more can be added.
            if (mFileList.size() > 9) {
                for (ListIterator<ImageItem> iterator = mFileList.listIterator(); iterator.hasNext(); ) {
                    ImageItem imageItem = iterator.next();
                    if (imageItem.isAdd != null && imageItem.isAdd.equals(1)) {
                        iterator.remove();
                    }
                }
            }

            // Same rule as after a deletion: the hint shows only when the list holds at most the
            // add tile.
            tv_description.setVisibility(mFileList.size() > 1 ? View.GONE : View.VISIBLE);
            mReleaseImageAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
