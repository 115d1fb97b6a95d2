/*
 * Shows Mprovince entries as fixed-width cells, each with its area, or city when the area is
 * empty, and a delete control, while entries flagged by isDelete show only an add image. Cell
 * width is derived from the screen width read at construction and applied when a row is first
 * inflated. Tapping delete removes that entry from the shared list and refreshes.
 */
package com.ixnolin.consignor.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Mprovince;
import com.ixnolin.consignor.utils.Utils;

import java.util.List;

public class SendEmptyCarCityAdpater extends BaseAdapter {
	private Context context;
	private int wNwidth;
	private List<Mprovince> mprovinces;

	public SendEmptyCarCityAdpater(Activity context,
			List<Mprovince> mprovinces) {
		this.context = context;
		this.mprovinces = mprovinces;
		WindowManager wm = context.getWindowManager();
		// Screen width in pixels, read once here, so later size changes are not picked up.
		wNwidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {

		return mprovinces.size();
	}

	@Override
	public Object getItem(int position) {

		return mprovinces.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void add(Mprovince mprovince) {
		// Inserts just before the current last entry, so that entry stays last; e.g. with 3
		// entries the new one lands at index 2. The list must not be empty, since index -1 throws.
		mprovinces.add(mprovinces.size() - 1, mprovince);
		notifyDataSetChanged();
	}

	public List<Mprovince> getMprovinces() {
		return mprovinces;
	}

	public void setMprovinces(List<Mprovince> mprovinces) {
		this.mprovinces = mprovinces;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.sendempty_car_citys_item, null);
			viewHoder = new ViewHoder();
			// Screen width less Utils.dip2px(context, 70), split five ways with integer division;
			// e.g. 1080 less 210 gives 174 pixels per cell.
			int textViewWith = (wNwidth - Utils.dip2px(context, 70)) / 5;
			viewHoder.value = (TextView) convertView.findViewById(R.id.text);
			viewHoder.add = (ImageView) convertView.findViewById(R.id.add);
			viewHoder.add.getLayoutParams().width = textViewWith;
			viewHoder.value.getLayoutParams().width = textViewWith;
			viewHoder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		final Mprovince mprovince = mprovinces.get(position);
		if (mprovince.isDelete()) {
			viewHoder.value.setVisibility(View.GONE);
			viewHoder.delete.setVisibility(View.GONE);
			viewHoder.add.setVisibility(View.VISIBLE);
		} else {
			viewHoder.value.setVisibility(View.VISIBLE);
			viewHoder.delete.setVisibility(View.VISIBLE);
			viewHoder.add.setVisibility(View.GONE);
			String area = mprovince.getArea();
			if (TextUtils.isEmpty(area)) {
				viewHoder.value.setText(mprovince.getCity());
			} else {
				viewHoder.value.setText(area);
			}
			// Set only in this branch; in the isDelete branch the delete view is hidden, so a
			// listener left from a recycled row cannot fire. remove(Object) drops the first entry
			// equal to this one.
			viewHoder.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mprovinces.remove(mprovince);
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}

	class ViewHoder {
		TextView value;
		ImageView add;
		View delete;
	}
}
