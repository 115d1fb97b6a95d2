/*
 * Adapts a map of slash-joined strings to list rows showing name, phone and ID card. Each string
 * is split once in the constructor, and the name array sets the row count. Rows reuse inflated
 * views through a holder stored in the view tag.
 */
package com.ixnolin.consignor.insurance.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;

import java.util.Map;

/**
 * 被保险人信息。The map holds "NAME", "PHONE" and "IDCARD", each with the people joined by "/"
 * in the same order; one row per person.
 */
public class UserInfoAdapter extends BaseAdapter {
	private Context mContext;
	private String[] names;
	private String[] phones;
	private String[] idCards;

	public UserInfoAdapter(Context context, Map<String, String> userInfo) {
		mContext = context;
		names = split(userInfo.get("NAME"));
		phones = split(userInfo.get("PHONE"));
		idCards = split(userInfo.get("IDCARD"));
	}

	/**
	 * A null or empty value gives no entries. Java's split drops trailing empty pieces, so "A/B/"
	 * gives 2 entries, while "A//B" keeps an empty middle entry.
	 */
	private static String[] split(String s) {
		return TextUtils.isEmpty(s) ? new String[0] : s.split("/");
	}

	@Override
	public int getCount() {
		// Rows follow the names only; extra phones or ID cards beyond that count are never shown.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		// A new view is inflated only when none is recycled; the holder caches the three TextViews
		// so later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_user_info, null);
			viewHoder = new ViewHoder();
			viewHoder.name = (TextView) convertView.findViewById(R.id.name);
			viewHoder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHoder.idCard = (TextView) convertView.findViewById(R.id.id_card);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		viewHoder.name.setText(names[position]);
		// Guards shorter arrays: with NAME "A/B" and PHONE "1", row 1 gets an empty phone instead
		// of an index error.
		viewHoder.phone.setText(position < phones.length ? phones[position] : "");
		viewHoder.idCard.setText(position < idCards.length ? idCards[position] : "");
		return convertView;
	}

	class ViewHoder {
		TextView name;
		TextView phone;
		TextView idCard;
	}
}
