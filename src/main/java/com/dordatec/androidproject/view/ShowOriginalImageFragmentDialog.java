/*
 * A dialog that shows the single image at filePath in a RecyclerImageView and closes on a tap on
 * either the image or the tag view. It spans the screen width and uses the popuStyle2 window
 * animations.
 */
package com.dordatec.androidproject.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

@SuppressLint("ValidFragment")
public class ShowOriginalImageFragmentDialog extends BaseDialogFragment {
	private RecyclerImageView imageView;
	private Context context;
	private String filePath;
	private TextView tvTag;

	public ShowOriginalImageFragmentDialog(Context context, String filePath) {
		this.context = context;
		this.filePath = filePath;
	}
	/**
	 * Only takes effect at the next onCreateView, because the image is loaded there and nothing
	 * reloads it afterwards.
	 */
	public void setUrl(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lay_original_image_dialog_layout, container);
		tvTag = (TextView) view.findViewById(R.id.view_tag);
		imageView = (RecyclerImageView) view.findViewById(R.id.iv_original);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		tvTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Skipping Picasso's memory cache means no cached copy is left behind. RecyclerImageView
		// also drops its own drawable when the dialog's view detaches.
		Picasso.with(context)
				.load(filePath)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.into(imageView);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// stretch the dialog to the screen width, keeping its current height
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
		// Reapplied on every onStart, after the size change above. getActivity must be non-null at
		// this point.
		getDialog().getWindow().setWindowAnimations(R.style.popuStyle2);

	}

}
