/*
 * Presents the freed_types string array as a single-choice list of labels with radio buttons. A
 * boolean array aligned with the strings holds the checked state, and setCheck makes exactly one
 * entry true and redraws. Radio button clicks are not handled here, so the caller must call
 * setCheck, for example from an item click.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnolin.consignor.R;

public class FreedTypeAdpater extends BaseAdapter {

	private String[] freedtyps;
	/**
	 * Same length and order as freedtyps; index i holds the state of label i.
	 */
	private boolean[] booleans;
	private Context mContext;

	public FreedTypeAdpater(Context mContext) {
		this.mContext = mContext;
		freedtyps=mContext.getResources().getStringArray(R.array.freed_types);
		booleans=new boolean[freedtyps.length];
		for(int i=0;i<freedtyps.length;i++){
			booleans[i]=false;
		}

	}

	@Override
	public int getCount() {
		return freedtyps.length;
	}

	@Override
	public String getItem(int position) {
		return freedtyps[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.freed_type_item, null);
			viewHoder = new ViewHoder();
			viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
			viewHoder.radioButton = (RadioButton) convertView.findViewById(R.id.rb);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		final String freedtyp = freedtyps[position];
		final boolean aBoolean = booleans[position];
		// Set from the array on every bind so a recycled row never keeps another row's state.
		viewHoder.radioButton.setChecked(aBoolean);
		viewHoder.textView.setText(freedtyp);
		return convertView;
	}



	/**
	 * Example: setCheck(2) on four items leaves {false, false, true, false}. An out-of-range
	 * position throws only after every entry has already been cleared.
	 */
	public void setCheck(int position) {
		for(int i=0;i<booleans.length;i++){
			booleans[i]=false;
		}
		booleans[position]=true;
		notifyDataSetChanged();
	}

	class ViewHoder {
		TextView textView;
		RadioButton radioButton;
	}
}
