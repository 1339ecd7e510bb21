/*
 * Collects a product review made of free text, four star ratings and up to IMAGE_MAX photos, then
 * submits it. Product details arrive in the "data" bundle of the Intent and only feed the header
 * views; the product id goes with the request. Photos go into mList. The picker adds to it, the
 * preview screen replaces it, and the adapter is refreshed after each change. The add tile opens a
 * bottom dialog, and that dialog launches the picker. On a successful commit the screen returns
 * RESULT_OK and closes.
 */
package com.dordatec.androidproject.activity.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommentProductAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.adapter.PhotoOptionAdapter;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.GridViewNoSlide;
import com.dordatec.core.view.RatingBar;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class CommentProductActivity extends BaseWithBackActivity implements CommentProductAdapter.OnItemClickListener, PhotoOptionAdapter.OnItemClickListener, RatingBar.OnRatingListener, View.OnClickListener {
	
	/**
	 * Photo limit. It is passed to the adapter and used to work out how many more images the
	 * picker may return.
	 */
	public static final int IMAGE_MAX = 2;
	
	GridViewNoSlide mGridView;
	CommentProductAdapter mAdapter;
	
	/**
	 * The one list of chosen images. The adapter, the preview screen and the submit request all
	 * read this same list.
	 */
	ArrayList<ImageItem> mList = new ArrayList<>();
	
	/**
	 * Created lazily on the first showDialog call and reused afterwards.
	 */
	Dialog mDialog;
	
	long mProductId;
	EditText mContentView;
	/**
	 * One rating per bar, rating0 to rating3 in index order. Each starts at "5" to match
	 * setStar(5) in init, so a bar the user never touches still submits 5.
	 */
	String[] mCommentValue = new String[]{"5", "5", "5", "5"};
	
	@Override
	protected int getContentView() {
		return R.layout.activity_comment_product;
	}
	
	@Override
	protected String getViewName() {
		return getClass().getSimpleName() + "-评论产品";
	}
	
	/**
	 * Nothing to fetch, because everything shown comes from the Intent extras.
	 */
	@Override
	protected void load(boolean useCache) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case BaseSwitchUtils.REQUEST_CODE_IMAGE_PREVIEW:
				if(resultCode == RESULT_OK) {
					Bundle bundle = data.getBundleExtra("data");
					ArrayList<ImageItem> list = bundle.getParcelableArrayList("image_item_list");
					
					// the preview returns the full remaining list, so replace instead of append
					mList.clear();
					mList.addAll(list);
					mAdapter.setImage(mList);
				}
				break;
			case SwitchUtils.REQUEST_CODE_IMAGE_PICKER:
				if(resultCode == RESULT_OK) {
					Bundle bundle = data.getBundleExtra("data");
					ArrayList<ImageItem> list = bundle.getParcelableArrayList("image_item_list");
					
					// The picker returns only the new picks, so they are appended. The maxCount
					// given to the picker keeps the total at IMAGE_MAX or below.
					mList.addAll(list);
					mAdapter.setImage(mList);
				}
				break;
		}
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		// Expects a "data" bundle holding product_id plus the display strings; without the bundle
		// this line throws.
		Bundle bundle = getIntent().getBundleExtra("data");
		mProductId = bundle.getLong("product_id");
		String image = bundle.getString("image");
		String brand = bundle.getString("brand");
		String seriesName = bundle.getString("series_name");
		String colorNumber = bundle.getString("color_number");
		String colorDescribe = bundle.getString("color_describe");
		
		GlideUtils.displayNormalImage(image, (ImageView)findViewById(R.id.image));
		
		TextView brandView = (TextView)findViewById(R.id.brand);
		// Brand and series are joined with no separator.
		brandView.setText(brand + seriesName);
		
		TextView colorView = (TextView)findViewById(R.id.color);
		colorView.setText("#" + colorNumber + " " + colorDescribe);
		
		mContentView = (EditText)findViewById(R.id.content);
		mAdapter = new CommentProductAdapter(this, mList, IMAGE_MAX);
		mGridView = ((GridViewNoSlide)findViewById(R.id.grid));
		mGridView.setAdapter(mAdapter);
		
		// The four bars are set up the same way. This activity handles every rating callback and
		// sorts the bars by view id in onRating.
		RatingBar ratingBar = (RatingBar)findViewById(R.id.rating0);
		ratingBar.setOnRatingListener(this);
		ratingBar.setStar(5);
		ratingBar.setClickable(true);
		
		ratingBar = (RatingBar)findViewById(R.id.rating1);
		ratingBar.setOnRatingListener(this);
		ratingBar.setStar(5);
		ratingBar.setClickable(true);
		
		ratingBar = (RatingBar)findViewById(R.id.rating2);
		ratingBar.setOnRatingListener(this);
		ratingBar.setStar(5);
		ratingBar.setClickable(true);
		
		ratingBar = (RatingBar)findViewById(R.id.rating3);
		ratingBar.setOnRatingListener(this);
		ratingBar.setStar(5);
		ratingBar.setClickable(true);
		
		findViewById(R.id.commit).setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// Any position except the adapter's add marker is an existing photo, so it opens the
		// preview with delete, starting at that photo.
		if(position != CommentProductAdapter.IMAGE_ITEM_ADD) {
			SwitchUtils.toImagePreviewWithDelete(this, position, mList, BaseSwitchUtils.REQUEST_CODE_IMAGE_PREVIEW);
		}
		else {
			//点击添加照片
			showDialog();
		}
	}
	
	//单击底部对话框事件
	@Override
	public void onItemClick(int position) {
		// Positions follow the order of the three entries added in showDialog. A click counts only
		// while the dialog is showing.
		switch(position) {
			case 0:
				if(mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
					
					// For example, with one photo already chosen, maxCount = 2 - 1 = 1, so the
					// picker allows one more.
					int maxCount = IMAGE_MAX - mList.size();
					SwitchUtils.toImagePicker(this, true, true, false, maxCount, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
				}
				break;
			case 1:
				if(mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
					
					int maxCount = IMAGE_MAX - mList.size();
					// Same call as case 0 except for the first flag.
					SwitchUtils.toImagePicker(this, false, true, false, maxCount, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
				}
				break;
			case 2:
				if(mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
		}
	}
	
	@Override
	public void onRating(View view, int ratingCount) {
		// Ids other than the four rating bars are ignored.
		switch(view.getId()) {
			case R.id.rating0:
				mCommentValue[0] = String.valueOf(ratingCount);
				break;
			case R.id.rating1:
				mCommentValue[1] = String.valueOf(ratingCount);
				break;
			case R.id.rating2:
				mCommentValue[2] = String.valueOf(ratingCount);
				break;
			case R.id.rating3:
				mCommentValue[3] = String.valueOf(ratingCount);
				break;
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId()) {
			case R.id.commit:
				// Trimmed, so input made only of spaces counts as empty and blocks the submit.
				String content = mContentView.getText().toString().trim();
				if(TextUtils.isEmpty(content)) {
					Toast toast = Toasty.success(this, "请输入你的评论内容...", Toast.LENGTH_SHORT, false);
					toast.show();
					VdsAgent.showToast(toast);
					break;
				}
				commit(v, content);
				break;
		}
	}
	
	private void showDialog() {
		if(mDialog == null) {
			View layout = View.inflate(this, R.layout.dialog_photo_option, null);
			
			ListView listView = (ListView)layout.findViewById(R.id.list);
			
			List<String> list = new ArrayList<>();
			list.add("拍照");
			list.add("从相册选择");
			list.add("取消");
			
			PhotoOptionAdapter adapter = new PhotoOptionAdapter(this, list);
			listView.setAdapter(adapter);
			
			mDialog = new Dialog(this, R.style.BottomDialog);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setContentView(layout);
			// Full width and wrapped height, anchored to the bottom, so the dialog shows as a
			// bottom sheet.
			mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			mDialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		mDialog.show();
		VdsAgent.showDialog(mDialog);
	}
	
	private void commit(View view, String content) {
		// The button is disabled to block a second submit while the request is in flight. onFinish
		// enables it again.
		view.setEnabled(false);
		mApiUtils.commentProduct(mProductId, content, mCommentValue, mList, new DialogCallback<Object>(this, true, false) {
			@Override
			public void onResponse(Object response) {
				// RESULT_OK with an empty Intent tells the caller the review was posted.
				setResult(RESULT_OK, new Intent());
				finish();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after the request ends, whether it succeeded or not, so the button is
				// usable again after a failure.
				view.setEnabled(true);
			}
		});
	}
}
