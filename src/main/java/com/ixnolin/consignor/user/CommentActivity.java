/*
 * Shows the driver of an order and lets the consignor submit a star rating with a written comment.
 * The order data comes from an OrderSummary extra or, failing that, is copied field by field from
 * an Order extra. The submit goes to the Controller, whose reply reaches the handler. On success
 * the returned status is merged into the summary, and the summary is posted on the EventBus before
 * the screen closes.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Order;
import com.ixnolin.consignor.bean.OrderSummary;
import com.ixnolin.consignor.bean.OrderSummaryStatus;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.comment_activity)
public class CommentActivity extends BaseActivity {

	@ViewInject(R.id.name_and_phone)
	private TextView mNameAndPhone;
	@ViewInject(R.id.truck_number)
	private TextView turckNumber; // 车牌号
	@ViewInject(R.id.user_photo)
	private RoundedImageView userPhoto;
	private Order order;
	private Controller mController;
	@ViewInject(R.id.rating)
	private TextView rating;
	@ViewInject(R.id.ratingbar)
	private RatingBar ratingBar;
	@ViewInject(R.id.orders)
	private TextView mOrders;
	@ViewInject(R.id.comment_content)
	private EditText editText;
	@ViewInject(R.id.friest_rating_bar)
	private RatingBar fristRatingBar;
	/**
	 * Intent extra key for an Order; the summary is read under the literal key OrderSummary
	 * instead.
	 */
	public static final String ARG_ORDER = "order";
	private OrderSummary orderSummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		orderSummary = (OrderSummary) getIntent().getSerializableExtra("OrderSummary");
		order = (Order) getIntent().getSerializableExtra(ARG_ORDER);
		
		// The summary extra wins when both extras are present. Callers must supply at least one of
		// them, since the code below reads orderSummary without a null check.
		if (orderSummary == null && order != null) {
			orderSummary = new OrderSummary();
			orderSummary.setOrderNo(order.getOrderNo());
			orderSummary.setDriverName(order.getDriverName());
			orderSummary.setDriverMobile(order.getDriverMobile());
			orderSummary.setPlateNumber(order.getPlateNumber());
			orderSummary.setDriverAvart(order.getDriverAvart());
			orderSummary.setRank(order.getRank());
			orderSummary.setTotalOrders(order.getTotalOrders());
		}

		((TextView) findViewById(R.id.title_tv)).setText(R.string.comment);
		((TextView) findViewById(R.id.title_right)).setText(R.string.complain);
		mNameAndPhone.setText(orderSummary.getDriverName() + "  "
				+ orderSummary.getDriverMobile());
		turckNumber.setText(getString(R.string.car_mark) + " "
				+ orderSummary.getPlateNumber());

		// The placeholder image shows while the driver avatar loads.
		Picasso.with(this).load(orderSummary.getDriverAvart())
				.placeholder(R.mipmap.default_header).into(userPhoto);

		mController = new Controller(this, handler);

		rating.setText(String.valueOf(Utils.getDouble(orderSummary.getRank())));
		ratingBar.setRating((float) orderSummary.getRank());
		mOrders.setText(String.valueOf(orderSummary.getTotalOrders())
				+ getString(R.string.dan));
	}

	@Event({ R.id.back_btn, R.id.sumbit_comment, R.id.call_phone,
			R.id.title_right })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.title_right://投诉
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ MyApplication.getUser_2().getWaiterPhone()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.call_phone:// 拨打电话
			// ACTION_CALL places the call directly, unlike the dialer intent used for complaints,
			// and it needs the call permission.
			Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ orderSummary.getDriverMobile()));
			startActivity(intent1);
			break;
		case R.id.sumbit_comment://提交评论
			if (checkDate()) {
				// The stars from the input bar are truncated to int, so 3.5 becomes 3.
				int rank = (int) fristRatingBar.getRating();
				mController.consignorRank(rank,
						orderSummary.getOrderNo(),
						editText.getText().toString().trim());
				// The overlay is shown after the request is issued, and the handler closes it.
				MyProgress.showProgressHUD(this,
						getString(R.string.submint_now), true, null);
			}
			break;
		}
	}

	public boolean checkDate() {
		// The comment is trimmed, so text made only of whitespace counts as empty.
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			ToastUtil.showToast(this, R.string.please_input_comment);
			return false;
		}
		return true;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			MyProgress.dismisProgressHUD();
			switch (msg.what) {
			case 0:
				OrderSummaryStatus status = (OrderSummaryStatus) msg.obj;
				// Creates an empty summary if none exists, so the status can still be set and
				// posted.
				if (orderSummary == null){
					orderSummary = new OrderSummary();
				}
				orderSummary.setStatusHistory(status.getStatusHistory());
				orderSummary.setOrderStatus(status.getOrderStatus());
				// Subscribers receive the updated summary, carrying the new status and history,
				// before this screen closes.
				EventBus.getDefault().post(orderSummary);
				ToastUtil.showToast(CommentActivity.this,
						R.string.comment_success);
				finish();
				break;
			case 1:
				String message = (String) msg.obj;
				ToastUtil.showToast(CommentActivity.this, message);
				break;
			}

		}
	};

	@Override
	public void stopHandler() {
		handler.removeCallbacksAndMessages(null);
	}
}
