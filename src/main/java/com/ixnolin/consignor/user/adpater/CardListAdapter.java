/*
 * Shows bank cards in a list, one row per card, with the bank name and a masked card number. Row
 * views are inflated once and reused through a holder kept in the view's tag.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.BankCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表：银行名与卡号尾号。
 */
public class CardListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty. setCards may replace it with null, and getCount then reports 0.
	 */
	private List<BankCardBean> cards = new ArrayList<BankCardBean>();

	public CardListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the caller's list; does not notify.
	 */
	public void setCards(List<BankCardBean> cards) {
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public BankCardBean getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		// Only a new row inflates the layout and looks up its two TextViews. A recycled row takes
		// them from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_card_list, null);
			viewHoder = new ViewHoder();
			viewHoder.bank = (TextView) convertView.findViewById(R.id.bank);
			viewHoder.cardNo = (TextView) convertView.findViewById(R.id.card_no);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		BankCardBean bean = cards.get(position);
		viewHoder.bank.setText(bean.getBank());
		// "6222 0000 1234" shows as "**** 1234"; numbers shorter than four are shown whole.
		String no = bean.getCardNo() == null ? "" : bean.getCardNo().replaceAll(" ", "");
		// Spaces are removed before the length is checked, and a null number shows as empty.
		viewHoder.cardNo.setText(no.length() >= 4 ? "**** " + no.substring(no.length() - 4) : no);
		return convertView;
	}

	class ViewHoder {
		TextView bank;
		TextView cardNo;
	}
}
