/*
 * Fills each list row from a CompanyProduct: the image is loaded from the item's URL, and the name
 * and wastage go into two text views. Views are looked up once for each inflated row and kept in a
 * holder stored as the row's tag, so a recycled row reuses that holder instead of searching again.
 * Each click listener captures its row's own item, so a tap stores that item's id or name in
 * PreferenceStore before the next screen starts.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bullion.cybenor.R;
import com.cybenor.CatalogActivity;
import com.cybenor.ProductDetailActivity;

import models.CompanyProduct;

import java.util.ArrayList;

import images.ImageLoader;

import prefs.PreferenceStore;

import utils.CTextView;

/**
 * ListView adapter for a company's products. The image opens the product's catalogue and the row
 * the cities that deal in it; each stores what that screen reads first.
 */
public class CompanyProductAdapter extends BaseAdapter {

	/**
	 * Holder for the row being bound. getView assigns it before bindViews fills it, and bindViews
	 * depends on that order.
	 */
	private CompanyProductHolder holder;
	private LayoutInflater inflater;
	private ArrayList<CompanyProduct> items = new ArrayList<CompanyProduct>();
	private Activity activity;

	public CompanyProductAdapter(Activity activity, ArrayList<CompanyProduct> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	public class CompanyProductHolder {
		protected ImageView image;
		protected CTextView productName;
		protected CTextView wastage;
	}

	private void bindViews(View v) {
		holder.image = (ImageView) v.findViewById(R.id.ivProduct);
		holder.productName = (CTextView) v.findViewById(R.id.txtProductName);
		holder.wastage = (CTextView) v.findViewById(R.id.txtWastage);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the products
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is filled only when a row is inflated; for a recycled row it is replaced
		// by the one saved in the row's tag.
		holder = new CompanyProductHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company_product, null);
			bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CompanyProductHolder) convertView.getTag();
		}
		final CompanyProduct item = items.get(position);
		ImageLoader.with(activity).load(item.getImageUrl()).into(holder.image);
		holder.productName.setText(item.getProductName());
		holder.wastage.setText("Wastage: " + item.getWastage());
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The key is written before startActivity so the value is already in place when
				// the next screen starts; a later tap on another row overwrites it.
				PreferenceStore.put("productid", item.getProductId());
				activity.startActivity(new Intent(activity, CatalogActivity.class));
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PreferenceStore.put("productname", item.getProductName());
				activity.startActivity(new Intent(activity, ProductDetailActivity.class));
			}
		});
		return convertView;
	}

}
