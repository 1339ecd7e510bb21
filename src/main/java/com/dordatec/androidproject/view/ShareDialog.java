/*
 * A bottom-anchored sharing sheet offering Sina Weibo, WeChat Moments, WeChat and QQ, each drawn
 * from one item layout filled with its own logo and label. A tap on a platform asks UMShareAPI
 * whether the matching client app is installed. It then either calls the matching
 * OnShareDialogListener method or toasts that the client is missing, and dismisses in every case.
 * onClick itself starts no share. getOneKeyShare assembles a ShareAction from ShareVo-style
 * fields, and shareListener turns its outcome into toasts on the owning activity.
 */
package com.dordatec.androidproject.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.bean.ShareVo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

@SuppressLint("ValidFragment")
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
	private View lay_sina;  //新浪微博分享布局,用于动态添加各平台logo和文字
	private BaseActivity context;
	private View lay_friends;
	private View lay_wechat;
	private View lay_qq;
	/**
	 * Taken from the application object once, at construction, and used only for the
	 * installed-client checks in onClick.
	 */
	private UMShareAPI mShareAPI = MyApplication.getApplication().umShareAPI;
	private ShareVo vo;
	private OnShareDialogListener onShareDialogListener;
	/**
	 * Every outcome except start becomes a toast shown through context, so context must be set
	 * before any share reports back.
	 */
	public UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			context.showToast("分享成功!");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			context.showToast("出现错误："+throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			context.showToast("取消分享");
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}
	};

	/**
	 * Leaves vo null, so the ShareVo overload of getOneKeyShare can only be used with the other
	 * constructors.
	 */
	public ShareDialog(BaseActivity context) {
		this.context = context;
	}
	public ShareDialog(BaseActivity context, ShareVo vo) {
		this.context = context;
		this.vo = vo;
	}
	/**
	 * context 依赖上下文
	 * title  分享标题
	 * content 分享内容
	 * link  分享连接
	 * pic  分享图片路径
	 * */
	public ShareDialog(BaseActivity context, String title, String content, String link, String pic) {
		this.context = context;
		vo = new ShareVo();
		vo.content = content;
		vo.link = link;
		vo.pic = pic;
		vo.title = title;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_share,container);
		initView(view);
		// The backdrop tag and the cancel text fall into onClick's default branch, which only
		// dismisses.
		view.findViewById(R.id.pup_tag).setOnClickListener(this);
		view.findViewById(R.id.tv_cancel_share).setOnClickListener(this);
		return view;
	}
	/**
	 * The four platform layouts reuse the same child ids, share_logo and share_title. Each lookup
	 * is therefore scoped to its own platform layout rather than the root view.
	 */
	public void initView(View view) {
		lay_sina = view.findViewById(R.id.share_sina);
		lay_friends = view.findViewById(R.id.share_friends);
		lay_wechat = view.findViewById(R.id.share_wechat);
		lay_qq = view.findViewById(R.id.share_qq);

		lay_sina.setOnClickListener(this);
		lay_friends.setOnClickListener(this);
		lay_wechat.setOnClickListener(this);
		lay_qq.setOnClickListener(this);


		ImageView ivIcon = (ImageView)lay_sina.findViewById(R.id.share_logo);
		ivIcon.setImageResource(R.drawable.umeng_socialize_sina);
		ivIcon = (ImageView)lay_friends.findViewById(R.id.share_logo);
		ivIcon.setImageResource(R.drawable.umeng_socialize_wxcircle);
		ivIcon = (ImageView)lay_wechat.findViewById(R.id.share_logo);
		ivIcon.setImageResource(R.drawable.umeng_socialize_wechat);
		ivIcon = (ImageView)lay_qq.findViewById(R.id.share_logo);
		ivIcon.setImageResource(R.drawable.umeng_socialize_qq);

		TextView tv = (TextView) lay_sina.findViewById(R.id.share_title);
		tv.setText(R.string.ssdk_sinaweibo);
		tv = (TextView) lay_wechat.findViewById(R.id.share_title);
		tv.setText(R.string.ssdk_wechat);
		tv = (TextView) lay_friends.findViewById(R.id.share_title);
		tv.setText(R.string.ssdk_wechatmoments);
		tv = (TextView) lay_qq.findViewById(R.id.share_title);
		tv.setText(R.string.ssdk_qq);

	}
	/**
	 * Creates a ShareAction for one platform, with content as its text and shareListener as its
	 * callback when set. The image source is chosen by priority: a non-empty logo wins, then a
	 * file at imgPath, then bitmap. For example, an empty logo with imgPath set and a bitmap given
	 * yields a file-backed image, and the bitmap is ignored.
	 */
	private ShareAction getOneKeyShare(SHARE_MEDIA platform, String title, String content, String link, String logo, String imgPath, Bitmap bitmap) {
		ShareAction oks = new ShareAction(context);
	if(shareListener!=null){
		oks.setCallback(shareListener);
	}

		oks.withText(content);

		UMImage umImage = null;
		if (!TextUtils.isEmpty(logo)) {
			umImage = new UMImage(context, logo);
		}else if (!TextUtils.isEmpty(imgPath)) {
			umImage = new UMImage(context,  new File(imgPath));
		}else if (bitmap != null) {
			umImage = new UMImage(context,  bitmap);
		}

		// Only with a non-empty link does the image get the launcher-background thumbnail and PNG
		// output. In that case a UMWeb is also filled with title, thumbnail and content as its
		// description.
		if (!TextUtils.isEmpty(link)) {
			UMImage thumb =  new UMImage(context, R.drawable.ic_launcher_background);
			umImage.setThumb(thumb);
			umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
			umImage.compressStyle = UMImage.CompressStyle.QUALITY; //质量压缩，适合长度和宽度和写都比较小的图片
			umImage.compressFormat = Bitmap.CompressFormat.PNG;

			UMWeb web = new UMWeb(link);
			web.setTitle(title);//标题
			web.setThumb(thumb);
			web.setDescription(content);
		}
		oks.setPlatform(platform);
		return oks;
	}
	/**
	 * Maps the ShareVo onto the full overload, using pic as the logo and filePath as imgPath.
	 */
	private ShareAction getOneKeyShare(SHARE_MEDIA platform, ShareVo vo) {
		return getOneKeyShare(platform, vo.title, vo.content, vo.link, vo.pic, vo.filePath, vo.bitmap);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Every platform branch follows the same steps: check the client, call the listener or
			// toast, then dismiss. onShareDialogListener must have been set through
			// setOnShareDialogListener before anyone taps an installed client.
			case R.id.share_sina: {
				if (mShareAPI.isInstall(context, SHARE_MEDIA.SINA)) {
					onShareDialogListener.wbShare();
				}else {
					context.showToast("设备未安装微博客户端");
				}
				dismiss();
			}
			break;
			// Moments goes through the WeChat client, so it checks WEIXIN just like the plain
			// WeChat item.
			case R.id.share_friends: {
				if (mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN)) {
					onShareDialogListener.pyqShare();
				}else {
					context.showToast("设备未安装微信客户端");
				}
				dismiss();
			}

			break;
			case R.id.share_wechat: {
				if (mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN)) {
					onShareDialogListener.wxShare();
				}else {
					context.showToast("设备未安装微信客户端");
				}
				dismiss();
			}
			break;
			case R.id.share_qq: {
				if (mShareAPI.isInstall(context, SHARE_MEDIA.QQ)) {
					onShareDialogListener.qqShare();
				}else {
					context.showToast("设备未安装QQ客户端");
				}
				dismiss();
			}
			break;
			default:{
				dismiss();
			}
			break;
		}
	}
	public interface OnShareDialogListener {
		public void wbShare();
		public void pyqShare();
		public void wxShare();
		public void qqShare();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pins the window to the bottom edge at content width. If the dialog has no window, the
		// default layout stays.
		Window window = getDialog().getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	}
	public void setOnShareDialogListener(OnShareDialogListener onShareDialogListener) {
		this.onShareDialogListener = onShareDialogListener;
	}
}
