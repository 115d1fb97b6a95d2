package com.ixnolin.consignor.user.adpater;

import android.content.Context;

import com.ixnolin.consignor.R;

/**
 * 费用信息：运费、货主保证金、司机保证金 (R.array.money_info_items), shown like the bill details.
 */
public class MoneyInfoAdpater extends IncomeStatementDetailsAdpater {

	public MoneyInfoAdpater(Context context, String[] value) {
		super(context, value, R.array.money_info_items);
	}
}
