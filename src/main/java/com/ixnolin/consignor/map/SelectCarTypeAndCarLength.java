/*
 * Lets the user pick several car types and several car lengths, each up to a limit, and sends both
 * lists together on EventBus as one EventSelectCarLengthOrCarType. startSelectCarTypeAndCarLength
 * passes the limits and the no-limit flag as extras and stores the action in a static field that
 * submit reads later. onCreate requests both lists from the Controller. The handler builds one
 * adapter per grid. The two click listeners keep selectcarTypes and selectcarLength in step with
 * the checked cells, and the adapters redraw checks from those lists. Submit needs at least one
 * item in each list.
 */
package com.ixnolin.consignor.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.CarType;
import com.ixnolin.consignor.bean.EventSelectCarLengthOrCarType;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.select_cartype_and_car_length)
public class SelectCarTypeAndCarLength extends BaseActivity {

	@ViewInject(R.id.mgridview)
	private GridView mGridView;

	@ViewInject(R.id.carlength_gridview)
	private GridView carLengthGridView;

	@ViewInject(R.id.car_lengt)
	private TextView carLengthText;
	@ViewInject(R.id.car_type)
	private TextView carTypeText;

	/**
	 * Static, so it is shared by every instance; it holds the value from the latest
	 * startSelectCarTypeAndCarLength call and is read only at submit.
	 */
	private static int action;

	private Controller userController;

	private List<CarType> carTypes;
	private List<GoodsType> carLength;

	/**
	 * Starts true and is replaced in onCreate by the HAS_ALL extra, which also defaults to true.
	 */
	private boolean hasAll = true;

	/**
	 * Selections, created by the first tap in each grid; null means nothing was tapped yet, and
	 * submit treats that like empty. Adapters and removals go through List.contains and
	 * List.remove, so matching uses the beans' equals.
	 */
	private List<CarType> selectcarTypes;
	private List<GoodsType> selectcarLength;
	public static String CAR_TYPE_COUNT = "cartypecount";
	public static String CAR_LENGTH_COUNT = "carLengthCount";
	public static String HAS_ALL = "hasAll";// 是否有“不限”这个选项

	/**
	 * Unlike SelectCarOrTypeActivity, no result is returned through the Intent; the caller
	 * receives the choice only through the EventBus event carrying this action.
	 */
	public static void startSelectCarTypeAndCarLength(Context context, int carTypeCount, int carLengthCount, int action,boolean hasAll) {
		Intent intent = new Intent(context, SelectCarTypeAndCarLength.class);
		intent.putExtra(CAR_LENGTH_COUNT, carLengthCount);
		intent.putExtra(CAR_TYPE_COUNT, carTypeCount);
		intent.putExtra(HAS_ALL, hasAll);
		context.startActivity(intent);
		SelectCarTypeAndCarLength.action = action;
	}

	@Event({ R.id.back_btn, R.id.submit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.submit:
			// Car types are checked first, so with both lists empty only the car-type toast shows.
			// When both have items, they go into a map under the event's CAR_TYPE and CAR_LENGTH
			// keys and are posted with the stored action.
			if (selectcarTypes == null || selectcarTypes.size() < 1) {
				ToastUtil.showToast(this, "请选择车型");
			} else if(selectcarLength == null || selectcarLength.size() < 1){
				ToastUtil.showToast(this, "请选择车长");
			}else {
				Map<String, List> maps = new HashMap<>();
				maps.put(EventSelectCarLengthOrCarType.CAR_TYPE, selectcarTypes);
				maps.put(EventSelectCarLengthOrCarType.CAR_LENGTH, selectcarLength);
				EventSelectCarLengthOrCarType eventSelectCarLengthOrCarType = new EventSelectCarLengthOrCarType(maps, action);
				EventBus.getDefault().post(eventSelectCarLengthOrCarType);
				this.finish();
			}
			break;
		}
	}

	/**
	 * Replies for both requests arrive here independently; what 8 fills the car-type grid and what
	 * 18 fills the length grid, in whichever order they come.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 8: // 车型列表
				carTypes = (List<CarType>) msg.obj;
				// The no-limit entry goes into the received list at index 0, which is the position
				// the click listeners test for no-limit.
				if (hasAll)
					carTypes.add(0, new CarType(getString(R.string.no_limit), 0));
				CarTypeAdpater carTypeAdpater = new CarTypeAdpater(carTypes);
				mGridView.setAdapter(carTypeAdpater);
				break;
			case 18: // 车长列表
				carLength = (List<GoodsType>) msg.obj;
				if (hasAll)
					carLength.add(0, new GoodsType(getString(R.string.no_limit), "0"));

				CarLengthAdpater carLengthAdpater = new CarLengthAdpater(carLength);
				carLengthGridView.setAdapter(carLengthAdpater);
				break;

			case 1: // 请求失败
				String str = (String) msg.obj;

				ToastUtil.showToast(SelectCarTypeAndCarLength.this, str);

				break;
			default:
				break;
			}

		}
	};

	/**
	 * Per-grid selection limits from the extras, 0 when absent.
	 */
	int carTypeCount = 0;
	int carLengthCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		userController = new Controller(this, handler);
		carTypeCount = getIntent().getIntExtra(CAR_TYPE_COUNT, 0);
		carLengthCount = getIntent().getIntExtra(CAR_LENGTH_COUNT, 0);
		hasAll = getIntent().getBooleanExtra(HAS_ALL, true);
		TextView titile = (TextView) findViewById(R.id.title_tv);
		// Title choice: if both limits are nonzero, the combined title is shown. If the length
		// limit is 0, the car-type title is shown. If only the type limit is 0, the car-length
		// title is shown. For example, limits 3 and 0 give 选择车型.
		if (carTypeCount == 0 || carLengthCount == 0) {
			if (carLengthCount == 0) {
				titile.setText("选择车型");
			} else {
				titile.setText("选择车长");
			}
		} else {
			titile.setText("选择车型/车长");
		}

		// The limit part of each label is coloured #ff5001 through Html.fromHtml.
		Spanned cartype = Html.fromHtml("车型 <font color=#ff5001>最多可选" + carTypeCount + "个</font>");
		Spanned carLength = Html.fromHtml("车长 <font color=#ff5001>最多可选" + carLengthCount + "个</font>");
		carTypeText.setText(cartype);
		carLengthText.setText(carLength);
		userController.getcargoOrder();
		userController.getTruckLength();
		mGridView.setOnItemClickListener(new CarTypeOnItemClickListener());
		carLengthGridView.setOnItemClickListener(new CarLengthOnItemClickListener());

	}

	/**
	 * Adapter over the same list object the handler received, including any no-limit entry, so
	 * positions match carTypes in the click listener.
	 */
	class CarTypeAdpater extends BaseAdapter {
		private List<CarType> goodsTypes;
		private int wNwidth;

		public CarTypeAdpater(List<CarType> goodsTypes) {
			this.goodsTypes = goodsTypes;
			WindowManager wm = getWindowManager();
			// Screen width is read once per adapter and used to size every cell.
			wNwidth = wm.getDefaultDisplay().getWidth();
		}

		public List<CarType> getGoodsTypes() {
			return goodsTypes;
		}

		@Override
		public int getCount() {

			return goodsTypes.size();
		}

		@Override
		public CarType getItem(int position) {
			return goodsTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoder viewHoder;
			if (convertView == null) {

				convertView = View.inflate(SelectCarTypeAndCarLength.this, R.layout.car_type_item, null);

				viewHoder = new ViewHoder();
				// Fits four cells per row after 70dp of margins. For example, on a 1080px screen
				// where 70dp is 210px, each cell is (1080 - 210) / 4 = 217px wide.
				int textViewWith = (wNwidth - Utils.dip2px(SelectCarTypeAndCarLength.this, 70)) / 4;
				viewHoder.textView = (CheckedTextView) convertView.findViewById(R.id.text);
				viewHoder.textView.getLayoutParams().width = textViewWith;

				convertView.setTag(viewHoder);

			} else {
				viewHoder = (ViewHoder) convertView.getTag();
			}
			CarType goodsType = goodsTypes.get(position);
			viewHoder.textView.setText(goodsType.getName());
			// The check state is recomputed from selectcarTypes on every bind, so a recycled cell
			// never keeps another item's check.
			viewHoder.textView.setChecked(selectcarTypes != null && selectcarTypes.contains(goodsType));
			return convertView;
		}

		public class ViewHoder {

			CheckedTextView textView;

		}

	}

	/**
	 * Same layout and width rule as CarTypeAdpater, but over GoodsType lengths, labelled with
	 * getTypeName and checked against selectcarLength.
	 */
	class CarLengthAdpater extends BaseAdapter {
		private List<GoodsType> goodsTypes;
		private int wNwidth;

		public CarLengthAdpater(List<GoodsType> goodsTypes) {
			this.goodsTypes = goodsTypes;
			WindowManager wm = getWindowManager();
			wNwidth = wm.getDefaultDisplay().getWidth();
		}

		public List<GoodsType> getGoodsTypes() {
			return goodsTypes;
		}

		@Override
		public int getCount() {

			return goodsTypes.size();
		}

		@Override
		public GoodsType getItem(int position) {
			return goodsTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoder viewHoder;
			if (convertView == null) {

				convertView = View.inflate(SelectCarTypeAndCarLength.this, R.layout.car_type_item, null);

				viewHoder = new ViewHoder();
				int textViewWith = (wNwidth - Utils.dip2px(SelectCarTypeAndCarLength.this, 70)) / 4;
				viewHoder.textView = (CheckedTextView) convertView.findViewById(R.id.text);
				viewHoder.textView.getLayoutParams().width = textViewWith;

				convertView.setTag(viewHoder);

			} else {
				viewHoder = (ViewHoder) convertView.getTag();
			}
			GoodsType goodsType = goodsTypes.get(position);
			viewHoder.textView.setText(goodsType.getTypeName());
			viewHoder.textView.setChecked(selectcarLength != null && selectcarLength.contains(goodsType));
			return convertView;
		}

		public class ViewHoder {

			CheckedTextView textView;

		}

	}

	class CarTypeOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.text);
			CarType carType = carTypes.get(position);
			// The cell mirrors the selection, so flag is the state before this tap.
			boolean flag = checkedTextView.isChecked();
			if (selectcarTypes == null) {
				selectcarTypes = new ArrayList<>();
			}
			// Only position 0 with the name 不限 counts as no-limit, so the check depends on the
			// inserted entry's resource text. Checking it clears every other choice, making
			// no-limit exclusive.
			if (position == 0 && carType.getName().equals("不限")) { // 全不限

				if (!flag) {// 选中
					selectcarTypes.clear();
					// 清空已选的
					for (int i = 1; i < mGridView.getChildCount(); i++) {
						CheckedTextView checkeView = (CheckedTextView) mGridView.getChildAt(i).findViewById(R.id.text);
						checkeView.setChecked(false);
					}
					selectcarTypes.add(carType);
				} else {
					selectcarTypes.remove(carType);
				}

			} else { // 不是全不限
				// Any other pick drops no-limit. The first on-screen cell is unchecked if its text
				// is 不限, and the no-limit item at index 0 is removed from the selection.
				CheckedTextView checkeView = (CheckedTextView) mGridView.getChildAt(0).findViewById(R.id.text);
				if (checkeView.getText().equals("不限")) {
					checkeView.setChecked(false);
				}
				if (carTypes.get(0).getName().equals("不限")) {
					selectcarTypes.remove(carTypes.get(0));
				}

				if (flag) {// 取消选中
					selectcarTypes.remove(carType);
				} else {
					// The limit is checked before adding. With carTypeCount 3 and three chosen, a
					// fourth tap shows a toast and returns before the cell flips. With a limit of
					// 0, every item except no-limit is refused.
					if (selectcarTypes.size() == carTypeCount) {
						Toast.makeText(SelectCarTypeAndCarLength.this, "最多只能选择" + carTypeCount + "个车型", Toast.LENGTH_SHORT).show();
						return;
					} else {
						selectcarTypes.add(carType);
					}

				}

			}
			// Runs for every tap that changed the list, flipping the tapped cell to match.
			checkedTextView.setChecked(!flag);
		}
	}

	/**
	 * Mirrors CarTypeOnItemClickListener for lengths, matching no-limit by getTypeName and bounded
	 * by carLengthCount.
	 */
	class CarLengthOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.text);
			GoodsType carType = carLength.get(position);
			boolean flag = checkedTextView.isChecked();
			if (selectcarLength == null) {
				selectcarLength = new ArrayList<>();
			}
			if (position == 0 && carType.getTypeName().equals("不限")) { // 全不限

				if (!flag) {// 选中
					selectcarLength.clear();
					// 清空已选的
					for (int i = 1; i < carLengthGridView.getChildCount(); i++) {
						CheckedTextView checkeView = (CheckedTextView) carLengthGridView.getChildAt(i).findViewById(R.id.text);
						checkeView.setChecked(false);
					}
					selectcarLength.add(carType);
				} else {
					selectcarLength.remove(carType);
				}

			} else { // 不是全不限
				// As with car types, any other pick clears no-limit from the first visible cell
				// and from the selection before toggling.
				CheckedTextView checkeView = (CheckedTextView) carLengthGridView.getChildAt(0).findViewById(R.id.text);
				if (checkeView.getText().equals("不限")) {
					checkeView.setChecked(false);
				}
				if (carLength.get(0).getTypeName().equals("不限")) {
					selectcarLength.remove(carLength.get(0));
				}

				if (flag) {// 取消选中
					selectcarLength.remove(carType);
				} else {
					// Same bound as for car types: with carLengthCount 2 and two chosen, a third
					// tap toasts and leaves both list and cell unchanged.
					if (selectcarLength.size() == carLengthCount) {
						Toast.makeText(SelectCarTypeAndCarLength.this, "最多只能选择" + carLengthCount + "个车长", Toast.LENGTH_SHORT).show();
						return;
					} else {
						selectcarLength.add(carType);
					}
				}

			}
			checkedTextView.setChecked(!flag);

		}

	}

	/**
	 * Overrides BaseActivity's hook with no action.
	 */
	@Override
	public void stopHandler() {
	}
}
