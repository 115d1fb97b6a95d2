/*
 * Asynchronously fetches address suggestions for the typed text within one city through the AMap
 * input-tips service and hands them to the view.
 */
package com.ixnolin.consignor.presenter;

import android.content.Context;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.ixnolin.consignor.iview.ISelectAddressView;

import java.util.List;

public class SelectAddressPresenter {

    private ISelectAddressView mSelectAddressView;
    private Context mContext;

    public SelectAddressPresenter(ISelectAddressView view) {
        mSelectAddressView = view;
        // The view must also be a Context, otherwise this cast throws.
        mContext = (Context) view;
    }

    public void getAddressList(String name, String city) {
        InputtipsQuery inputQuery = new InputtipsQuery(name, city);
        // Restricts suggestions to the given city.
        inputQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(mContext, inputQuery);

        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // Tips reach the view only on result code 1000 with a non-empty list; any other
                // code, or a null or empty list, passes null, so the view must accept null.
                if (1000 == rCode) {
                    if (null != tipList && tipList.size() > 0) {
                        mSelectAddressView.setAddList(tipList);
                    } else {
                        mSelectAddressView.setAddList(null);
                    }
                } else {
                    mSelectAddressView.setAddList(null);
                }
            }
        });
        // Returns at once; the listener fires when the reply arrives.
        inputTips.requestInputtipsAsyn();
    }
}
