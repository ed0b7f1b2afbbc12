/*
 * Lists catalog entries in a ListView, each row showing an image loaded from the item's URL and
 * its serial number. getView inflates item_catalog only when no recycled row is given and keeps
 * the looked-up views in a holder stored as the row's tag. Tapping the image hands the same URL to
 * AppUtils.openImage.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bullion.cybenor.R;

import helpers.AppUtils;

import models.CatalogItem;

import java.util.ArrayList;

import images.ImageLoader;

import utils.CTextView;

public class CatalogAdapter extends BaseAdapter {

	/**
	 * Shared between getView and bindViews; it is reassigned on every getView call.
	 */
	private CatalogHolder holder;
	private LayoutInflater inflater;
	private ArrayList<CatalogItem> items = new ArrayList<CatalogItem>();
	private Activity activity;

	public CatalogAdapter(Activity activity, ArrayList<CatalogItem> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	public class CatalogHolder {
		protected ImageView image;
		protected CTextView serialNo;
	}

	private void bindViews(View v) {
		holder.image = (ImageView) v.findViewById(R.id.ivCataloge);
		holder.serialNo = (CTextView) v.findViewById(R.id.txtSerialNo);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is used only for inflated rows; for recycled rows it is replaced by the one
		// in the tag.
		holder = new CatalogHolder();
		// Inflate view
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_catalog, null);
			bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CatalogHolder) convertView.getTag();
		}
		final CatalogItem item = items.get(position);
		ImageLoader.with(activity).load(item.getImageUrl()).into(holder.image);
		// The listener is set again on every bind and captures this call's item, so a recycled row
		// opens the image it now shows rather than an earlier one.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppUtils.openImage(activity, item.getImageUrl());
			}
		});
		// A null serial number prints as "null" after the label.
		holder.serialNo.setText("Sr.No.: " + item.getSrNo());
		return convertView;
	}

}
