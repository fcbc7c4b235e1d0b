/*
 * Supplies list rows for cash coupons. A row view is inflated only when the list has none to
 * recycle, and its child views are cached in a CashCardHolder kept in the view's tag. Each getView
 * call then refills the texts, the status stamp and the platform icon from the CashCard at that
 * position. The constructor keeps the caller's list reference rather than a copy, so later changes
 * to that list show up only after the list view asks this adapter again.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.bean.CashCard;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

public class CashCardAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * getCount, getItem and getView all read this list directly, so it must be non-null and every
	 * element must be non-null.
	 */
	private ArrayList<CashCard> coupons = null;

	public CashCardAdapter(Context context,
			ArrayList<CashCard> coupons) {
		this.context = context;
		this.coupons = coupons;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row index, so an id does not stay with a coupon if the list is
		// reordered.
		return position;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row, not on every
	 * rebind.
	 */
	class CashCardHolder {
		TextView platformText;
		TextView dateText;
		TextView numberText;
		TextView useText;
		ImageView useImage;
		ImageView platformImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CashCardHolder holder = null;
		if (convertView == null) {
			// Passing a null root inflates the row without attaching it, and the list view
			// attaches the returned view itself.
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_tool_lv_cashcard_port"), null);
			holder = new CashCardHolder();
			holder.platformText = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "dk_cashcoupon_platform_type_tv"));
			holder.dateText = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "dk_cashcoupon_date_type_tv"));
			holder.numberText = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "dk_cashcoupon_number"));
			holder.useImage = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context, "dk_cashcoupon_use_iv"));
			holder.platformImage = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "dk_cashcoupon_platform_type_iv"));
			holder.useText = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "dk_cashcoupon_use_tv"));
			// Storing the holder as the tag lets a recycled view skip the lookups in the else
			// branch below.
			convertView.setTag(holder);
		}else{
			holder = (CashCardHolder) convertView.getTag();
		}
		holder.platformText.setText(coupons.get(position).getPlatformName());
		// With start date "S" and end date "E" the text becomes the validity prefix followed by
		// "S-E".
		holder.dateText.setText("有效期："+coupons.get(position).getStartDate()+"-"+coupons.get(position).getEndDate());
		holder.numberText.setText(coupons.get(position).getNumber());
		// status "0": used, "1": usable, "2": invalid
		if (coupons.get(position).getStatus().equals("0")) {
			// The used and invalid cases both show the stamp image and hide the text, and differ
			// only in the drawable chosen. getStatus() must not return null, because equals is
			// called on it.
			holder.useImage.setVisibility(View.VISIBLE);
			holder.useText.setVisibility(View.INVISIBLE);
			holder.useImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "dk_prizecard_used"));
		} else if (coupons.get(position).getStatus().equals("1")) {
			holder.useImage.setVisibility(View.INVISIBLE);
			holder.useText.setVisibility(View.VISIBLE);
		}else if (coupons.get(position).getStatus().equals("2")) {
			holder.useImage.setVisibility(View.VISIBLE);
			holder.useText.setVisibility(View.INVISIBLE);
			holder.useImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "dk_prizecard_invaild"));
		}
		// Only the value "0" selects the no-platform icon; any other non-null value, including
		// unexpected ones, selects the platform icon.
		if(coupons.get(position).getPlatformType().equals("0")){
			holder.platformImage.setImageResource(ResourceUtil.getDrawableId(context, "dk_cashcoupon_no_platform"));
		}else{
			holder.platformImage.setImageResource(ResourceUtil.getDrawableId(context, "dk_cashcoupon_platform"));
		}
		return convertView;
	}

}
