/*
 * Drop-down menu with three filter entries (all, income, expenditure) that forwards the tapped
 * entry to the activity that created it. The constructor casts the given Activity to IntegralList,
 * so only that activity can build it. init inflates the menu, routes all three entries to this
 * click handler and sizes the window to its content. onClick closes the popup before calling the
 * matching activity method.
 */
package com.ixnolin.consignor.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.user.IntegralList;

public class IntegraPopuWindow extends PopupWindow implements View.OnClickListener {
    private IntegralList incomeStatementList;
    private View mView;
    int height;
    private View top;

    public IntegraPopuWindow(Activity context) {
        super(context);
        incomeStatementList= (IntegralList) context;
        init(context);


    }

    private void init(Activity context) {
        mView = LayoutInflater.from(context).inflate(R.layout.my_popu, null);

        mView.findViewById(R.id.all).setOnClickListener(this);
        mView.findViewById(R.id.income).setOnClickListener(this);
        mView.findViewById(R.id.expenditure).setOnClickListener(this);

        top=mView.findViewById(R.id.top_layout);


        setContentView(mView);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.myback));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Toggles the popup: shows it under the anchor, raised by a sixth of the given value, or
     * dismisses it if it is already showing.
     */
    public void showPopupWindow(View parent, int with) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, -with / 6);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        dismiss();

        switch (v.getId()) {
           case R.id.all:
               //选择全部
               incomeStatementList.getAll();
                break;

            case R.id.income:
                //选择收入
                incomeStatementList.getIncome();
                break;
            case R.id.expenditure:
                //选择支出
                incomeStatementList.getExpenditur();
                break;
        }
    }
}
