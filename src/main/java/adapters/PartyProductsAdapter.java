/*
 * Drives an ExpandableListView whose groups are CompanyRates and whose children are each company's
 * LiveRate entries. Group rows show the company name. Child rows show the scrip name and rate,
 * colour the price by its state, and hide the buy or sell area when it is disabled. A tap on buy
 * or sell first passes canTrade's day and time check, then calls HomeActivity.showOrderDialog with
 * the company, the rate, the side and the gold flag. Taps therefore require the context to be a
 * HomeActivity.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bullion.cybenor.R;
import com.cybenor.HomeActivity;

import helpers.AppUtils;

import models.CompanyRates;
import models.LiveRate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import utils.CTextView;

public class PartyProductsAdapter extends BaseExpandableListAdapter {

	private Context context;

	private ArrayList<CompanyRates> groups;

	/**
	 * Passed unchanged into every order dialog this adapter opens.
	 */
	private boolean gold = true;

	public PartyProductsAdapter(Context context, ArrayList<CompanyRates> list, boolean gold) {
		this.context = context;
		// The groups are copied into a new list, so later adds or removes on the caller's list do
		// not change what this adapter shows; the CompanyRates objects themselves are shared.
		groups = new ArrayList<CompanyRates>();
		groups.addAll(list);
		this.gold = gold;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<LiveRate> chList = groups.get(groupPosition).getRates();
		return chList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows are recycled without a holder, so every bind looks its views up again with
		// findViewById.
		final LiveRate rate = (LiveRate) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_products_child, parent, false);
		}
		LinearLayout linearBuy = (LinearLayout) convertView.findViewById(R.id.linearBuy);
		LinearLayout linearSell = (LinearLayout) convertView.findViewById(R.id.linearSell);
		Button btnSell = (Button) convertView.findViewById(R.id.btnSell);
		Button btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
		CTextView txtPName = (CTextView) convertView.findViewById(R.id.txtProductName);
		txtPName.setSelected(true);
		txtPName.setText(rate.getScripName() + "");
		TextView txtPrice = (TextView) convertView.findViewById(R.id.txtProductPrice);
		txtPrice.setSelected(true);
		txtPrice.setText(rate.getRate());
		// State "0" gives a white background with black text, "1" red with white, and "2" blue
		// with white. Any other value sets nothing, so a recycled row keeps the colours it had
		// before.
		if (rate.getPriceState().equalsIgnoreCase("0")) {
			txtPrice.setBackgroundColor(Color.parseColor("#ffffff"));
			txtPrice.setTextColor(Color.parseColor("#000000"));

		} else if (rate.getPriceState().equalsIgnoreCase("1")) {
			txtPrice.setBackgroundColor(Color.parseColor("#e60000"));
			txtPrice.setTextColor(Color.parseColor("#ffffff"));

		} else if (rate.getPriceState().equalsIgnoreCase("2")) {
			txtPrice.setBackgroundColor(Color.parseColor("#50BAEC"));
			txtPrice.setTextColor(Color.parseColor("#ffffff"));

		}
		// Only the text "False", in any case, hides the area. Any other value shows it, and a null
		// value throws. INVISIBLE keeps the hidden area's space, so the row layout does not shift.
		if (rate.getBuyEnabled().equalsIgnoreCase("False")) {
			linearBuy.setVisibility(View.INVISIBLE);
		} else {
			linearBuy.setVisibility(View.VISIBLE);
		}
		if (rate.getSellEnabled().equalsIgnoreCase("False")) {
			linearSell.setVisibility(View.INVISIBLE);
		} else {
			linearSell.setVisibility(View.VISIBLE);
		}
		// The layouts and the buttons open the same dialog. All four listeners are set on every
		// bind so that they capture this row's rate and group position.
		linearSell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canTrade())
					((HomeActivity) context).showOrderDialog(groups.get(groupPosition), rate, "SELL", gold);
			}
		});
		linearBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canTrade())
					((HomeActivity) context).showOrderDialog(groups.get(groupPosition), rate, "BUY", gold);
			}
		});
		btnSell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canTrade())
					((HomeActivity) context).showOrderDialog(groups.get(groupPosition), rate, "SELL", gold);
			}
		});
		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canTrade())
					((HomeActivity) context).showOrderDialog(groups.get(groupPosition), rate, "BUY", gold);
			}
		});
		return convertView;
	}

	/**
	 * Sunday is always refused with a toast. On other days the current time is formatted as HH:mm
	 * and then parsed back, which puts it and both limits on the same date, so only hours and
	 * minutes are compared. Both limits are exclusive: 09:20 and 23:20 are refused, while 09:21
	 * and 23:19 pass. Seconds are dropped, so 09:20:59 counts as 09:20 and is refused.
	 */
	private boolean canTrade() {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SUNDAY) {
			AppUtils.showToast("Trading available only Mon to Sat.");
			return false;
		}
		else {
			String time = format.format(calendar.getTime());
			try {
				Date date1 = format.parse(time);
				Date date2 = format.parse("09:20");
				Date date3 = format.parse("23:20");
				AppUtils.log("COMPARE date1 " + date1);
				AppUtils.log("COMPARE date2  " + date2);
				AppUtils.log("COMPARE date3  " + date3);
				AppUtils.log("date1.after(date2)  " + date1.after(date2));
				AppUtils.log("date1.before(date3)  " + date1.before(date3));
				if (date1.after(date2) && date1.before(date3)) {
					return true;
				} else {
					AppUtils.showToast("Trade time 09:20 AM to 11:20 PM only.");
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Reached only when parsing throws; in that case trading is allowed.
			return true;
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<LiveRate> chList = groups.get(groupPosition).getRates();
		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// This holder is never stored as the row's tag; it only groups the lookups for this call,
		// and its position field is not read anywhere.
		GroupHolder holder = new GroupHolder();
		final CompanyRates group = (CompanyRates) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_party_parent, parent, false);
		}
		holder.position = groupPosition;
		holder.companyName = (CTextView) convertView.findViewById(R.id.txtCompanyName);
		holder.companyLayout = (RelativeLayout) convertView.findViewById(R.id.relativeCompany);
		holder.companyName.setText(group.getCompanyName());
		// Both listeners are set without any action inside onClick.
		holder.companyName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		holder.companyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the plain group and child positions returned by getGroupId and getChildId.
		return true;
	}

	class GroupHolder {
		CTextView companyName;
		RelativeLayout companyLayout;
		int position;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
