/*
 * Supplies ListView rows that each show one bank detail record. getView inflates item_bank_detail
 * only when no recycled row is given, has bindViews look up its six text views once, and stores
 * the holder as the row's tag; recycled rows get their holder back from that tag. The shared
 * holder field links getView and bindViews, so bindViews may only run right after getView has
 * created a fresh holder.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bullion.cybenor.R;

import models.BankDetail;

import java.util.ArrayList;

import utils.CTextView;

public class BankDetailAdapter extends BaseAdapter {
	/**
	 * Holder for the row being bound now; getView overwrites it on every call, so it is only valid
	 * during that call.
	 */
	private BankDetailHolder holder;
	private ArrayList<BankDetail> items = new ArrayList<BankDetail>();
	private LayoutInflater inflater;
	private Activity activity;

	public BankDetailAdapter(Activity context, ArrayList<BankDetail> items) {
		super();
		this.activity = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Fills the fields of the current holder field, so a new holder must already be assigned
	 * before this runs.
	 */
	private void bindViews(View v) {
		holder.companyName = (CTextView) v.findViewById(R.id.txtCompanyName);
		holder.bankName = (CTextView) v.findViewById(R.id.txtBankName);
		holder.branchName = (CTextView) v.findViewById(R.id.txtBranchName);
		holder.accountNumber = (CTextView) v.findViewById(R.id.txtAccountNumber);
		holder.ifscCode = (CTextView) v.findViewById(R.id.txtIFSCCode);
		holder.note = (CTextView) v.findViewById(R.id.txtNote);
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
		// The id is just the position, so it refers to whatever item sits at that index at the
		// time.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This fresh holder is kept only when a row is inflated; for a recycled row it is replaced
		// by the tag's holder.
		holder = new BankDetailHolder();
		// Inflate view
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bank_detail, null);
			bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BankDetailHolder) convertView.getTag();
		}
		final BankDetail item = items.get(position);
		// String concatenation turns a null getter result into the text "null" after the label
		// instead of throwing.
		holder.bankName.setText("Name: " + item.getBankName());
		holder.companyName.setText("Company Name: " + item.getCompanyName());
		holder.branchName.setText("Branch: " + item.getBranchName());
		holder.accountNumber.setText("Account Number: " + item.getAccountNumber());
		holder.ifscCode.setText("IFSC Code: " + item.getIfscCode());
		holder.note.setText("Note: " + item.getNote());
		return convertView;
	}

	public class BankDetailHolder {
		protected CTextView companyName;
		protected CTextView bankName;
		protected CTextView branchName;
		protected CTextView accountNumber;
		protected CTextView ifscCode;
		protected CTextView note;
	}

}
