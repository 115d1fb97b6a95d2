/*
 * Builds and shows a confirmation dialog from the order_dialog layout, filling the title, message
 * and two buttons; the dialog is returned so the caller can dismiss it from the positive handler.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolin.consignor.R;

public class ConfirmDialogUtil {
    AlertDialog dialog;

    public AlertDialog getDialog(Context context, String NegativeButton, String PositiveButton, String title, String msg, View.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyAlertDialogStyle);
        builder.setView(R.layout.order_dialog);
        // show() must come first: the views looked up below exist only once the dialog has
        // inflated its content.
        dialog = builder.show();
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.value);
        TextView btnNegative = (TextView) dialog.findViewById(R.id.cancel);
        dialog.findViewById(R.id.ll).setBackgroundColor(
                context.getResources().getColor(R.color.white));
        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.ll_content)
                .getLayoutParams()).setMargins(0, 0, 0, 0);
        btnNegative.setText(TextUtils.isEmpty(NegativeButton) ? "取消" : NegativeButton);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the field, which each call to getDialog overwrites, so it dismisses
                // this instance's most recent dialog.
                dialog.dismiss();
            }
        });
        Button btnPositive = (Button) dialog.findViewById(R.id.order);
        btnPositive.setText(TextUtils.isEmpty(PositiveButton) ? "确认" : PositiveButton);
        // The caller's listener is attached as is and does not dismiss the dialog by itself.
        btnPositive.setOnClickListener(onClickListener);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return dialog;
    }
}
