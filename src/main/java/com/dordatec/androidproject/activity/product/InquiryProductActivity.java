/*
 * Shows a price list for the products passed in through the Intent. In init it reads the product
 * list from the "data" bundle and wires an empty adapter. In load it asks the API for details of
 * those products and fills the adapter's list with the reply. Each row shows brand, colour, image
 * and minimum price, and a tap opens the shop screen for that product. The back button just closes
 * the screen.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.ProductDetail;
import com.dordatec.androidproject.model.ProductDetailParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class InquiryProductActivity extends BaseActivity implements View.OnClickListener {
	
	RecyclerView rv_product_view;
	
	ArrayList<Product> inquiryProductList = new ArrayList<>(); //询价的产品
	ArrayList<ProductDetailParent> inquiryProductListAdapter = new ArrayList<>(); //适配器的数据源
	
	ProductAdapter productAdapter;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_inquiry_product;
	}
	
	@Override
	protected String getViewName() {
		return "一键询价";
	}
	
	@Override
	protected void init(Bundle savedInstanceState) {
		SystemUtils.setStatusBarTextColor(getWindow(), true);
		findViewById(R.id.ib_back).setOnClickListener(this);
		rv_product_view = (RecyclerView)findViewById(R.id.rv_product_view);
		
		// Replaces the empty list created at the field; a missing "data" bundle throws here.
		inquiryProductList = getIntent().getBundleExtra("data").getParcelableArrayList("product_list");
		
		// The adapter keeps a reference to inquiryProductListAdapter, not a copy. Clearing and
		// refilling that list in load, followed by notifyDataSetChanged, is enough to redraw the
		// rows.
		productAdapter = new ProductAdapter(inquiryProductListAdapter);
		LinearLayoutManager linear = new LinearLayoutManager(this);
		rv_product_view.setLayoutManager(linear);
		linear.setOrientation(LinearLayoutManager.VERTICAL);
		rv_product_view.setAdapter(productAdapter);
	}
	
	@Override
	protected void load(boolean useCache) {
		// Sends the list produced by MySplitList.getCheckList from the passed products, not the
		// raw list.
		mApiUtils.getProductDetailList(MySplitList.getCheckList(inquiryProductList), 1, 1,
				new DialogCallback<List<ProductDetailParent>>(this, true) {
					@Override
					public void onResponse(List<ProductDetailParent> response) {
						// A null or empty reply leaves the rows unchanged, so the screen stays
						// blank after a first empty load.
						if(response != null && response.size() > 0) {
							inquiryProductListAdapter.clear();
							inquiryProductListAdapter.addAll(response);
							
							productAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void onFailure(boolean tokenInvalid) {
						super.onFailure(tokenInvalid);
					}
				});
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId()) {
			case R.id.ib_back:
				finish();
				break;
		}
	}
	
	/**
	 * Binds ProductDetailParent items and reads the nested product of each.
	 */
	public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
		List<ProductDetailParent> ssarchProductList;
		
		class ViewHolder extends RecyclerView.ViewHolder {
			TextView brand, color, tv_price;
			XCRoundRectImageView productImage;
			LinearLayout ll_view, ll_price;
			
			public ViewHolder(View itemView) {
				super(itemView);
				brand = (TextView)itemView.findViewById(R.id.brand);
				ll_view = (LinearLayout)itemView.findViewById(R.id.ll_view);
				productImage = (XCRoundRectImageView)itemView.findViewById(R.id.image);
				color = (TextView)itemView.findViewById(R.id.color);
				tv_price = (TextView)itemView.findViewById(R.id.tv_price);
				ll_price = (LinearLayout)itemView.findViewById(R.id.ll_price);
			}
		}
		
		public ProductAdapter(List<ProductDetailParent> ssarchProductList) {
			this.ssarchProductList = ssarchProductList;
		}
		
		@Override
		@NonNull
		public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_product, parent, false));
		}
		
		@Override
		public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder holder, final int position) {
			ProductDetail product = ssarchProductList.get(position).product;
			
			// Brand appears in brackets, followed by the series name; the colour line starts with
			// two spaces.
			holder.brand.setText("【" + product.brand + "】" + product.seriesName);
			holder.color.setText("  " + product.colorNumber + " " + product.colorName + " " + product.colorDescribe);
			
			GlideUtils.displayNormalImage(product.productImage, holder.productImage);
			
			// TextUtils.isEmpty is true for null as well as "", so either one shows "--".
			if(!TextUtils.isEmpty(product.minimumPrice)) {
				holder.tv_price.setText(product.minimumPrice);
			}
			else {
				holder.tv_price.setText("--");
			}
			
			holder.ll_view.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// Looks up the item again by the position captured at bind time and passes its
					// fields to the shop screen.
					ProductDetail product = ssarchProductList.get(position).product;
					SwitchUtils.toShop(InquiryProductActivity.this, product.productId, product.productImage, product.brand, product.seriesName, product.colorNumber, product.colorDescribe, product.colorName);
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return ssarchProductList.size();
		}
	}
}
