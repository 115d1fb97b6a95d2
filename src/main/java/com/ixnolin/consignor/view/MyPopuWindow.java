/*
 * Drop-down filter menu with all, income and expenditure entries. It reports the chosen entry
 * through a FilterListener and copies the entry's label into a caller-supplied TextView. The
 * constructor stores the TextView and the listener before init inflates the menu, routes all three
 * entries to this click handler and sizes the window to its content. showPopupWindow toggles
 * between showing under an anchor and dismissing.
 */
package com.ixnolin.consignor.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnolin.consignor.R;

public class MyPopuWindow extends PopupWindow implements View.OnClickListener{
    private FilterListener listener;
    private View mView;
    int height;
    private TextView textView;
    private Context context;
    private View top;
    /**
     * Exactly one callback runs per tap. onClick calls the listener without a null check, so the
     * constructor needs a non-null listener.
     */
    public interface FilterListener {
          void getAll();
          void getIncome();
          void getExpenditur();
    }

    public MyPopuWindow(Activity context , TextView textView , FilterListener listener) {
        super(context);
        this.context = context;
        this.textView = textView ;
        this.listener = listener;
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

    public void showPopupWindow(View parent, int with) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent,0,-with/6);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Each clickable entry in the menu layout must be a TextView. After the listener callback,
        // its label becomes the text of the stored TextView.
        TextView tv= (TextView) v;
        dismiss();
        switch (v.getId()) {
            case R.id.all:
                //选择全部
                listener.getAll();
                break;

            case R.id.income:
                //选择收入
                listener.getIncome();
                break;
            case R.id.expenditure:
                //选择支出
                listener.getExpenditur();
                break;
        }
        textView.setText(tv.getText().toString());

    }
}
