/*
 * Serves an ExpandableListView from a list of CityGroup objects: group positions index the city
 * list, and child positions index that city's company list. Group rows show the city name and
 * child rows the company name, and each reuses the row view passed in when there is one. Every
 * bind sets a new click listener on the child row, bound to the company at that position, so a
 * recycled row never acts for its earlier company.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.orders.CityGroup;
import app.orders.CompanyItem;

import com.bullion.cybenor.R;
import com.cybenor.CompanyDetailActivity;

import java.util.ArrayList;

import prefs.PreferenceStore;

import utils.CTextView;

/**
 * Expandable list: one group per city, one child row per company dealing in the product. A company
 * opens its detail screen, which reads the name stored under "CompanyName".
 */
public class ProductDetailAdapter extends BaseExpandableListAdapter {

	private Activity activity;

	private ArrayList<CityGroup> groups;

	public ProductDetailAdapter(Activity activity, ArrayList<CityGroup> groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getCompanies().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within one group only, so the first company of every city gets 0.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final CompanyItem company = (CompanyItem) getChild(groupPosition, childPosition);
		if (convertView == null) {
			// The layout is inflated against the parent without attaching, so the list view adds
			// the row itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_company, parent, false);
		}
		CTextView companyName = (CTextView) convertView.findViewById(R.id.txtCompanyName);
		companyName.setText(company.getCompanyName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value is written before startActivity so it is in place when the next screen
				// opens; each tap replaces the previous one.
				PreferenceStore.put("CompanyName", company.getCompanyName());
				activity.startActivity(new Intent(activity, CompanyDetailActivity.class));
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getCompanies().size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_city_parent, parent, false);
		}
		CTextView city = (CTextView) convertView.findViewById(R.id.txtCity);
		city.setText(groups.get(groupPosition).getCity());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
