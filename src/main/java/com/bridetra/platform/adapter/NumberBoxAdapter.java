/*
 * Supplies list rows for gift-code records. The row layout is chosen by the current screen
 * orientation when a view is first inflated, and its children are cached in a NumberBoxHolder kept
 * in the view's tag. Each bind fills title, end time, code, value and content, and asks the shared
 * ImageLoader to load the logo for that holder. It also attaches a copy button listener that puts
 * the row's trimmed code on the clipboard and shows a short toast.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.bean.GiftRecord;
import com.bridetra.platform.util.ImageLoader;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

public class NumberBoxAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<GiftRecord> numberBoxes = null;
	boolean loading = false;
	/**
	 * One loader serves every row. getView hands it this adapter and the row's holder, and
	 * logoImage is the only public holder field.
	 */
	private ImageLoader imageLoader=null;

	public NumberBoxAdapter(Context context,
			ArrayList<GiftRecord> numberBoxes) {
		this.context = context;
		this.numberBoxes = numberBoxes;

		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return numberBoxes.size();
	}

	@Override
	public Object getItem(int position) {
		return numberBoxes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class NumberBoxHolder {
		TextView titleText;
		TextView endTimeText;
		TextView numberText;
		TextView valueText;
		TextView contentText;
		Button copyButton;
		public ImageView logoImage;
		ImageView moreImage;
		RelativeLayout contentLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NumberBoxHolder holder = null;
		if (convertView == null) {
			// Orientation is checked only when inflating, so a recycled view keeps whichever
			// layout it was built with.
			int orientation = context.getResources().getConfiguration().orientation;  
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Both the landscape and the portrait layout must define every id looked up below,
				// because the same holder fields are filled from either one. A missing id leaves a
				// field null, and the setText calls below then throw.
				convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_numberbox_lv_item_land"), null);
			}else{
				convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_numberbox_lv_item_port"), null);
			}
			holder = new NumberBoxHolder();
			holder.titleText = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_game_title"));
			holder.endTimeText = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_game_endtime"));
			holder.numberText = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_game_number"));
			holder.valueText = (TextView) convertView
					.findViewById(ResourceUtil.getId(this.context, "tv_gamebox_value"));
			holder.contentText = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_numberbox_content"));
			holder.logoImage = (ImageView) convertView.findViewById(ResourceUtil
					.getId(context, "iv_numberbox_gamelogo"));
			holder.moreImage = (ImageView) convertView.findViewById(ResourceUtil
					.getId(context, "iv_numberbox_more"));
			holder.copyButton = (Button) convertView
					.findViewById(ResourceUtil.getId(this.context, "btn_gamenumberbox_copy"));
			holder.contentLayout =(RelativeLayout)convertView.findViewById(ResourceUtil
					.getId(context, "rl_content"));
			convertView.setTag(holder);
		} else {
			holder = (NumberBoxHolder) convertView.getTag();
		}
		holder.titleText.setText(this.numberBoxes.get(position).getTitle());
		holder.endTimeText.setText(this.numberBoxes.get(position).getEndTime());
		holder.numberText.setText(this.numberBoxes.get(position).getNumber());
		// Concatenating with an empty string makes this work whatever type getValue returns. For
		// example, a value of 10 gives "10" followed by the yuan sign.
		holder.valueText.setText("" + this.numberBoxes.get(position).getValue() + "元");

		holder.contentText
				.setText("礼包内容："+this.numberBoxes.get(position).getContent());
		
		// This logs the logo URL at error level on every bind, including rebinds of recycled
		// views.
		Log.e("iamge", "" + this.numberBoxes.get(position).getLogoUrl());
		imageLoader.loadImage( this.numberBoxes.get(position).getLogoUrl(), this, holder);
		// The "more" image is hidden for every row.
		holder.moreImage.setVisibility(View.GONE);
		// A new listener replaces the old one on every bind. Because it captures the final
		// position, a click always copies the code of the row the view currently shows.
		holder.copyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// This uses the text-only android.text.ClipboardManager, and its setText stores
				// plain text.
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// trim drops only leading and trailing whitespace, so " AB12 " is copied as
				// "AB12". getNumber() must not be null here.
				cmb.setText(NumberBoxAdapter.this.numberBoxes.get(
						position).getNumber().trim());
				Toast.makeText(NumberBoxAdapter.this.context, "已复制到剪贴板",
						Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

}
