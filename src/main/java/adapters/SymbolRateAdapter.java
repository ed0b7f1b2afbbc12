/*
 * Fills ListView rows with rate data for each ForexRate: name, buy price, bid, change and the high
 * and low values. getView inflates item_symbol_rate only for rows that are not recycled and caches
 * the views in a holder kept as the row's tag. The instrument decides whether the bid column
 * shows. When showChart is set, the change cell gets a chart icon that opens GraphActivity. The
 * colour of the buy price follows the rate's price state.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bullion.cybenor.R;
import com.cybenor.GraphActivity;

import models.ForexRate;

import java.util.ArrayList;

import utils.CTextView;

public class SymbolRateAdapter extends BaseAdapter {

	/**
	 * Shared by getView and bindViews; it is replaced on every getView call.
	 */
	private SymbolRateHolder holder;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Compared with "FXINDEX" on every bind, so it must not be null.
	 */
	private String instrument ="";
	private ArrayList<ForexRate> items = new ArrayList<ForexRate>();
	/**
	 * Fixed at construction, so every row in one adapter takes the same chart branch.
	 */
	private boolean showChart = false;

	public SymbolRateAdapter(Activity context, ArrayList<ForexRate> items, boolean showChart, String instrument) {
		super();
		this.context = context;
		this.items = items;
		this.showChart = showChart;
		this.instrument  = instrument;
		this.inflater = LayoutInflater.from(context);
	}

	private void bindViews(View v) {
		holder.productName = (CTextView) v.findViewById(R.id.txtProductName);
		holder.buyPrice = (CTextView) v.findViewById(R.id.txtBPrice);
		holder.bid = (CTextView) v.findViewById(R.id.txtBid);
		holder.change = (CTextView) v.findViewById(R.id.txtChange);
		holder.highPrice = (CTextView) v.findViewById(R.id.txtHPrice);
		holder.lowPrice = (CTextView) v.findViewById(R.id.txtLPrice);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Kept only for newly inflated rows; recycled rows swap it for the holder stored in their
		// tag.
		holder = new SymbolRateHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_symbol_rate, null);
			bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SymbolRateHolder) convertView.getTag();
		}
		final ForexRate rate = items.get(position);
		// Visibility is set both ways on each bind, so a reused row never keeps a stale state.
		// With GONE the bid column takes no space.
		if(instrument.equalsIgnoreCase("FXINDEX")){
			holder.bid.setVisibility(View.GONE);
		}else
			holder.bid.setVisibility(View.VISIBLE);
		holder.productName.setText(rate.getName());
		holder.buyPrice.setText(rate.getBuyPrice());
		holder.bid.setText(rate.getBid());
		// "0" gives white with black text, "1" red with white, and "2" blue with white. Other
		// states leave the previous colours of a recycled row in place.
		if (rate.getPriceState().equalsIgnoreCase("0")) {
			holder.buyPrice.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.buyPrice.setTextColor(Color.parseColor("#000000"));
		} else if (rate.getPriceState().equalsIgnoreCase("1")) {
			holder.buyPrice.setBackgroundColor(Color.parseColor("#e60000"));
			holder.buyPrice.setTextColor(Color.parseColor("#ffffff"));

		} else if (rate.getPriceState().equalsIgnoreCase("2")) {
			holder.buyPrice.setBackgroundColor(Color.parseColor("#50BAEC"));
			holder.buyPrice.setTextColor(Color.parseColor("#ffffff"));

		}
		holder.change.setText(rate.getChange());
		// The icon sits left of the change text. The extra depends only on position: row 0 sends
		// "GOLD 1ST" and every other row sends "SILVER 1ST", so row 2 also opens the silver chart.
		if (showChart) {
			holder.change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chart_white, 0, 0, 0);
			holder.change.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, GraphActivity.class);
					i.putExtra("scripname", position == 0 ? "GOLD 1ST" : "SILVER 1ST");
					context.startActivity(i);
				}
			});
		} else {
			// Passing 0 for all four sides removes any compound drawable.
			holder.change.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// Each value gets a fixed prefix, so a high of 1850.5 shows as "H 1850.5", and a null
		// shows as "H null".
		holder.highPrice.setText("H " + rate.getHigh());
		holder.lowPrice.setText("L " + rate.getLow());
		return convertView;
	}

	public class SymbolRateHolder {
		protected CTextView productName;
		protected CTextView buyPrice;
		protected CTextView bid;
		protected CTextView change;
		protected CTextView highPrice;
		protected CTextView lowPrice;
	}
}
