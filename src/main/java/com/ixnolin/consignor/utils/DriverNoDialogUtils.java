/*
 * Shows a bottom sheet with two wheels, one for a province entry and one for a letter, and writes
 * the chosen pair back into a TextView. A single static dialog is built on the first call and
 * reused until it is dismissed. On dismiss, the listener clears it so the next call rebuilds it
 * around the new TextView. The selected wheel indices are also static, so the last choice carries
 * over between showings.
 */
package com.ixnolin.consignor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.view.widget.WheelView;
import com.ixnolin.consignor.view.widget.adapters.ArrayWheelAdapter;

public class DriverNoDialogUtils {

    /**
     * Throws even when reached by reflection, so the class stays a holder of static methods only.
     */
    private DriverNoDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static Dialog dialog;

    /**
     * Indices into the province_item and letter arrays, kept across dialogs and updated on
     * confirm.
     */
    private static int mProvinceItem = 0;//省
    private static int mLetterItem = 0;//市

    public static void showDriverNo(final Activity context, final TextView driversNoCity) {
        final Activity mContext = context;
        // While a dialog is still live, setup is skipped and the existing one, bound to its
        // original TextView, is shown again.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(R.layout.select_custom_driver_no_dialog);
            final WheelView mProvince = (WheelView) dialog.findViewById(R.id.id_province);
            final WheelView mLetter = (WheelView) dialog.findViewById(R.id.id_city);
            final String[] mProvinceDatas = mContext.getResources().getStringArray(R.array.province_item);
            final String[] mLetters = mContext.getResources().getStringArray(R.array.letter);
            mProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mProvinceDatas));
            mLetter.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mLetters));
            // The first two characters of the current text preselect the wheels. If the first
            // character is province entry 3 and the second is letter entry 5, the wheels open at 3
            // and 5. An unmatched character keeps the previous index, and with duplicates the last
            // match wins. Text shorter than two characters keeps both indices.
            if(driversNoCity.getText().toString().length() >=2){

                String province = driversNoCity.getText().toString().substring(0,1);
                System.out.println("1"+province);
                for(int i = 0; i<mProvinceDatas.length; i++) {
                    if(province.equals(mProvinceDatas[i])) {
                        mProvinceItem = i;
                    }
                }
                province = driversNoCity.getText().toString().substring(1,2);
                System.out.println("2"+province);
                for(int i = 0; i<mLetters.length; i++) {
                    if(province.equals(mLetters[i])) {
                        mLetterItem = i;
                    }
                }
            }
            mProvince.setCurrentItem(mProvinceItem);
            mLetter.setCurrentItem(mLetterItem);

            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saved back into the static fields so the next dialog opens on this choice.
                    mProvinceItem = mProvince.getCurrentItem();
                    mLetterItem = mLetter.getCurrentItem();
                    String province = mProvinceDatas[mProvinceItem];
                    String city = mLetters[mLetterItem];
                    driversNoCity.setText(province + city);
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to the full display width, so the sheet spans the screen along the
        // bottom.
        lp.width = (int) display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
