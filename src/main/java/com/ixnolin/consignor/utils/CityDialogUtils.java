/*
 * Builds a full-width dialog from city_dialog_utils, puts the caller's adapter in its grid, and
 * forwards the back, confirm and item clicks to one DialogListener. The dialog never closes
 * itself: the listener closes it through the returned Dialog, or changes the adapter's data for
 * the next level. showCitys reuses showCity, then fills and shows a second grid and the hidden
 * confirm button.
 */
package com.ixnolin.consignor.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;

/**
 * 网格选择对话框（省市区、车型、货物类型、单位等）。层级切换由调用方在回调里完成，
 * 对话框只负责显示并把返回、确定和点选交给 DialogListener。
 */
public class CityDialogUtils {

	private CityDialogUtils() {
	}

	public interface DialogListener {
		/** 标题栏"确定"（默认隐藏，调用方需要时显示） */
		void determine(View view);

		/** 标题栏"返回" */
		void cancel(View view);

		/** 点选网格第 position 项 */
		void itemClick(int position);
	}

	/**
	 * title 为 null 时不设标题
	 */
	public static Dialog showCity(Context context, String title, ListAdapter adapter, final DialogListener listener) {
		// R.style.dialog sets the dialog's theme.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.city_dialog_utils);
		if (title != null) {
			((TextView) dialog.findViewById(R.id.title)).setText(title);
		}
		// Back does not dismiss anything; whatever happens is up to listener.cancel.
		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.cancel(v);
			}
		});
		dialog.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.determine(v);
			}
		});
		GridView gridView = (GridView) dialog.findViewById(R.id.mgridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is passed, so the listener must look the item up in its own
				// data.
				listener.itemClick(position);
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The window width is set to the screen width in pixels, so the dialog spans the display.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}

	/**
	 * 多选：上方 directions 网格列出已选项（由 directionsAdapter 显示），"确定"可见
	 */
	public static Dialog showCitys(Context context, String title, ListAdapter directionsAdapter, ListAdapter adapter,
			DialogListener listener) {
		// showCity has already shown the dialog, so the directions grid and the confirm button
		// appear on the visible dialog.
		Dialog dialog = showCity(context, title, adapter, listener);
		GridView directions = (GridView) dialog.findViewById(R.id.directions);
		directions.setAdapter(directionsAdapter);
		directions.setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.determine).setVisibility(View.VISIBLE);
		return dialog;
	}
}
