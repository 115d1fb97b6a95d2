/*
 * Renders a list of insurance policies, choosing one of four row layouts from each policy's status
 * and using an empty view for any other status. getView inflates a layout and its holder only for
 * a fresh row; a recycled row of the same type reuses the holder in its tag and is just rebound.
 * Every holder extends a base holder that fills the shared order fields, and some add buttons
 * whose clicks pass the row's current Insurance to the owning MyPolicyFragment. The adapter keeps
 * the list it is given, so remover and clear change the caller's list as well.
 */
package com.ixnolin.consignor.insurance.adpater;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.insurance.AutoInsurance;
import com.ixnolin.consignor.insurance.fragment.MyPolicyFragment;

import java.util.List;

public class GoodsInsuranceAdpater extends BaseAdapter {
	private AutoInsurance context;
	private List<Insurance> insurances;
	private MyPolicyFragment fragment;

	public List<Insurance> getInsurances() {
		return insurances;
	}

	/**
	 * The Activity must be an AutoInsurance, or the cast throws ClassCastException.
	 */
	public GoodsInsuranceAdpater(Activity context, List<Insurance> insurances,
			MyPolicyFragment fragment) {
		super();
		this.context = (AutoInsurance) context;
		this.insurances = insurances;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return insurances.size();
	}

	@Override
	public Insurance getItem(int position) {
		return insurances.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * ListView keeps a recycle pool for each type and needs getItemViewType to return 0 to 5 here,
	 * so every status must fall in that range.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * List.remove(Object) drops the first element equal to the argument. If none matches, the list
	 * is unchanged but observers are still notified.
	 */
	public void remover(Insurance insurance) {
		insurances.remove(insurance);
		notifyDataSetChanged();
	}

	public void clear() {
		insurances.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// The status doubles as the view type, so rows with equal status share recycled views, and
		// the tag casts in getView match the layout.
		Insurance insurance = insurances.get(position);
		return insurance.getStatus();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		int type = getItemViewType(position);
		Insurance insurance = insurances.get(position);
		if (convertView == null) {
			switch (type) {
			case 1:
				view = View.inflate(context, R.layout.goods_insurance_type1,
						null);
				ViewHoderStay viewHoderStay = new ViewHoderStay();
				viewHoderStay.findView(view);
				viewHoderStay.setDate(insurance, context.getString(R.string.obligation));
				view.setTag(viewHoderStay);
				break;
			// Status 2 uses layout goods_insurance_type3 and status 3 uses goods_insurance_type2.
			// Each case passes its own status label resource.
			case 2:
				view = View.inflate(context, R.layout.goods_insurance_type3,
						null);
				HaveBearing haveBearing = new HaveBearing();
				haveBearing.findView(view);
				haveBearing.setDate(insurance, context.getString(R.string.ok_insurance));
				view.setTag(haveBearing);
				break;
			case 3:
				view = View.inflate(context, R.layout.goods_insurance_type2,
						null);
				UndErwriting undErwriting = new UndErwriting();
				undErwriting.findView(view);
				undErwriting.setDate(insurance, context.getString(R.string.und_erwriting));
				view.setTag(undErwriting);
				break;
			case 4:
				view = View.inflate(context, R.layout.goods_insurance_type4,
						null);
				Cancelled cancelled = new Cancelled();
				cancelled.findView(view);
				cancelled.setDate(insurance, context.getString(R.string.refuse_insurance));
				// These visibility calls run only when the row is inflated. They hide the reason
				// text and show the button that opens the reason dialog.
				cancelled.refuseReason.setVisibility(View.GONE);
				cancelled.reasonsForRefusingToProtect.setVisibility(View.VISIBLE);
				view.setTag(cancelled);
				break;
			// Other statuses get a bare View with no tag. When such a view is recycled, the second
			// switch has no case for it and returns it unchanged.
			default:
				view = new View(context);
				break;

			}
		} else {
			// convertView comes from this type's pool, so its tag already holds the matching
			// holder and only setDate has to run.
			switch (type) {
			case 1:
				ViewHoderStay viewHoderStay = (ViewHoderStay) view.getTag();
				viewHoderStay.setDate(insurance, context.getString(R.string.obligation));
				break;
			case 2:
				HaveBearing haveBearing = (HaveBearing) view.getTag();
				haveBearing.setDate(insurance, context.getString(R.string.ok_insurance));
				break;
			case 3:
				UndErwriting undErwriting = (UndErwriting) view.getTag();
				undErwriting.setDate(insurance, context.getString(R.string.und_erwriting));
				break;
			case 4:
				Cancelled cancelled = (Cancelled) view.getTag();
				cancelled.setDate(insurance, context.getString(R.string.refuse_insurance));
				break;

			}

		}
		return view;
	}

	/**
	 * Holder for status-1 rows with pay and cancel buttons. Listeners are set on every bind, and
	 * onClick reads the insurance field, so a click acts on the policy last bound to this row.
	 */
	public class ViewHoderStay extends BaseViewHoder implements View.OnClickListener {
		Button cancelOrder;
		Button pay;

		@Override
		public void findView(View view) {
			cancelOrder = (Button) view.findViewById(R.id.cancel_order);
			pay = (Button) view.findViewById(R.id.pay);
			super.findView(view);
		}

		@Override
		public void setDate(Insurance insurance, String status) {
			super.setDate(insurance, status);
			cancelOrder.setOnClickListener(this);
			pay.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay:
				fragment.pay(insurance);
				break;
			case R.id.cancel_order:
				fragment.cancelInsurance(insurance);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Holder for status-2 rows. Company code 4 hides the electronic policy button and shows the
	 * view with id view; other codes do the reverse. The policy button calls downPolicyPath and
	 * the rebuy button calls buyInsurance.
	 */
	public class HaveBearing extends BaseViewHoder implements
			View.OnClickListener {
		Button electronicInsurancePolicy;
		Button btnBuy;
		View mView;

		@Override
		public void findView(View view) {
			electronicInsurancePolicy = (Button) view
					.findViewById(R.id.electronic_insurance_policy);
			btnBuy = (Button) view.findViewById(R.id.btn_rebuy);
			mView = view.findViewById(R.id.view);
			super.findView(view);
		}

		@Override
		public void setDate(Insurance insurance, String status) {
			super.setDate(insurance, status);
			if (insurance.getCompany() == 4) {
				electronicInsurancePolicy.setVisibility(View.GONE);
				mView.setVisibility(View.VISIBLE);
			} else {
				electronicInsurancePolicy.setVisibility(View.VISIBLE);
				mView.setVisibility(View.GONE);
			}

			electronicInsurancePolicy.setOnClickListener(this);
			btnBuy.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.electronic_insurance_policy:
				fragment.downPolicyPath(insurance);
				break;
			case R.id.btn_rebuy:
				fragment.buyInsurance(insurance);
			}

		}
	}

	public class UndErwriting extends BaseViewHoder {

		@Override
		public void findView(View view) {
			super.findView(view);
		}

		@Override
		public void setDate(Insurance insurance, String status) {
			super.setDate(insurance, status);
		}
	}

	/**
	 * Holder for status-4 rows. setDate hides the order number row and writes the refusal label
	 * plus getInsuranceorderNo into refuseReason, which stays hidden, so the value is seen through
	 * the button's dialog.
	 */
	public class Cancelled extends BaseViewHoder implements
			View.OnClickListener {
		Button reasonsForRefusingToProtect;
		TextView refuseReason;

		@Override
		public void findView(View view) {
			reasonsForRefusingToProtect = (Button) view
					.findViewById(R.id.reasons_for_refusing_to_protect);
			refuseReason = (TextView) view.findViewById(R.id.refuse_reason);
			reasonsForRefusingToProtect.setVisibility(View.VISIBLE);
			super.findView(view);
		}

		@Override
		public void setDate(Insurance insurance, String status) {
			super.setDate(insurance, status);
			reasonsForRefusingToProtect.setOnClickListener(this);
			insuranceorderNo.setText(context.getString(R.string.insuranceorder_no)+ ": ");
			insuranceorderNo.setVisibility(View.GONE);
			refuseReason
					.setText(context
							.getString(R.string.reasons_for_refusing_to_protect)
							+ ": " + insurance.getInsuranceorderNo());
			reasonsForRefusingToProtect.setVisibility(View.VISIBLE);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.reasons_for_refusing_to_protect:
				// The dialog opens only when getInsuranceorderNo is non-empty. Its message is that
				// value plus a note that the premium was refunded, and its single button has no
				// listener, so it only dismisses.
				if (!TextUtils.isEmpty(insurance.getInsuranceorderNo())) {

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context,R.style.MyAlertDialogStyle);
					builder.setPositiveButton("我知道了", null);
					builder.setMessage(insurance.getInsuranceorderNo()+ "，保费已退回")
							.setTitle(context.getString(R.string.reasons_for_refusing_to_protect));
					builder.show();

				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds the text views shared by all four row layouts. findView must run before setDate, which
	 * writes to them; subclasses find their own views first and then call super.findView.
	 */
	public class BaseViewHoder {
		TextView mOrderNo;
		TextView mOrderState;
		TextView insuranceName;
		TextView guaranteePeriod;
		TextView insuranceorderNo;
		TextView insurancePerson;
		TextView createdTime;
		TextView totalPremium;
		/**
		 * The policy last passed to setDate, read by the subclasses' click handlers.
		 */
		Insurance insurance;

		public void setDate(Insurance insurance, String status) {
			this.insurance = insurance;
			mOrderNo.setText(context.getString(R.string.policy_order_no) + ": "
					+ insurance.getOrderNo());
			mOrderState.setText(status);
			// Company codes 1, 2, 3, 4 and 12 choose the product name. Any other code leaves
			// insuranceName as it was.
			if (insurance.getCompany() == 1) {
				insuranceName.setText(R.string.insurance_name);
			} else if (insurance.getCompany() == 2) {
				insuranceName.setText(R.string.insurance_life_name);
			} else if (insurance.getCompany() == 3) {
				insuranceName.setText(R.string.insurance_cont_name);
			} else if (insurance.getCompany() == 4) {
				insuranceName.setText("中国人寿人身意外保险");

			} else if (insurance.getCompany() == 12) {
				insuranceName.setText("中国人寿货运险");

			}

			guaranteePeriod.setText(context.getString(R.string.guarantee_period)
					+ ": " + insurance.getStartTime() + "时起");

			// The order number row is shown only when the number is non-empty. The GONE branch
			// makes sure a recycled row does not show a previous policy's number.
			if (TextUtils.isEmpty(insurance.getInsuranceorderNo())) {
				insuranceorderNo.setVisibility(View.GONE);
			} else {
				insuranceorderNo.setVisibility(View.VISIBLE);
				insuranceorderNo.setText(context
						.getString(R.string.insuranceorder_no)
						+ ": "
						+ insurance.getInsuranceorderNo());
			}

			insurancePerson.setText(context
					.getString(R.string.insurance_person)
					+ ": "
					+ insurance.getInsurancePerson());
			// Html.fromHtml turns the font tag into a color span. The currency sign and price
			// appear in that color, while the label keeps the view's default color.
			Spanned spanned = Html
					.fromHtml(context.getString(R.string.total_premium)
							+ ": <font color=#ff5001>"
							+ context.getString(R.string.rmb)
							+ insurance.getPrice() + "</font>");
			totalPremium.setText(spanned);

			createdTime.setText(context.getString(R.string.created_time) + ": "
					+ insurance.getCreatedTime());

		}

		public void findView(View view) {
			mOrderNo = (TextView) view.findViewById(R.id.order_no);
			mOrderState = (TextView) view.findViewById(R.id.order_state);
			insuranceName = (TextView) view.findViewById(R.id.insurance_name);
			guaranteePeriod = (TextView) view
					.findViewById(R.id.guarantee_period);
			insuranceorderNo = (TextView) view
					.findViewById(R.id.insuranceorder_no);
			insurancePerson = (TextView) view
					.findViewById(R.id.insurance_person);
			createdTime = (TextView) view.findViewById(R.id.created_time);
			totalPremium = (TextView) view.findViewById(R.id.total_premium);
		}

	}
}
