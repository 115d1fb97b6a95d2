/*
 * Holds two enums. OrderStatus maps the integer status codes 0 to 4 to display labels.
 * OrderStatusAction pairs each action's display label with a string code.
 */
package com.ixnolin.consignor.utils;

/**
 * 订单状态、状态说明、以及状态对应的按钮状态及按钮名称
 * 
 */
public class WaybillOrderStatusEnum {
	
	public enum OrderStatus {
		WaitingLoad("待成交", 0),
		Transporting("运输中", 1),
		WaitingPayFreigh("待付款", 2),
		Finish("已完成", 3),
		Cancle("已取消",4);		
		public String statusName;
		public int statusVal;
		private OrderStatus(String statusName,int statusVal) {
			this.statusName=statusName;
			this.statusVal=statusVal;
		}
		public String getStatusName(){
			return statusName;
		}
		public int getStatusVal(){
			return statusVal;
		}
		/**
		 * 根据int类型值获取Enum类型值
		 * @param statusVal  int类型值
		 * @return 对应的Enum类型值，没有匹配时为null
		 */
		public static OrderStatus getEnumType(int statusVal){
			// Linear scan over the five constants; a code with no match, such as 7, returns null,
			// so callers must check for null.
			for(OrderStatus status : OrderStatus.values()){
				if(statusVal==status.getStatusVal()){
					return status;
				}
			}
			return null;
		}
	}
	
	/**
	 * Labels repeat across the two sides (取消订单, 同意取消, 完成装货 and 确认送达 each appear twice), so only
	 * statusNo distinguishes those actions.
	 */
	public enum OrderStatusAction {
		CALL_TRUCK("联系司机", "call_truck"),
		COMPLAIN_TRUCK("投诉司机", "complain_truck"),
		CALL_CONSIGNOR("联系货主", "call_consignor"),
		COMPLAIN_CONSIGNOR("投诉货主", "complain_consignor"),
		BUY_CARGO_INSURANCE("买货运险", "buy_cargo_insurance"),
		TRUCK_APPLY_CANCEL("取消订单", "truck_apply_cancel"),
		TRUCK_CONFIRM_CANCEL("同意取消", "truck_confirm_cancel"),
		TRUCK_CONFIRM_LOADING("完成装货", "truck_confirm_loading"),
		TRUCK_CONFIRM_ARRIVED("确认送达", "truck_confirm_arrived"),
		TRUCK_COMMENT("评价货主", "truck_comment"),
		CONSIGNOR_APPLY_CANCEL("取消订单", "consignor_apply_cancel"),
		CONSIGNOR_CONFIRM_CANCEL("同意取消", "consignor_confirm_cancel"),
		CONSIGNOR_CONFIRM_LOADING("完成装货", "consignor_confirm_loading"),
		CONSIGNOR_CONFIRM_ARRIVED("确认送达", "consignor_confirm_arrived"),
		CONSIGNOR_COMMENT("评价司机", "consignor_comment"),
		RECEIVABLES("代收货款", "order_receivables"),
		CONSIGNOR_PAY_FREIGH("支付运费", "consignor_pay_freigh");

		public String statusName;
		public String statusNo;
		private OrderStatusAction(String statusName,String statusNo) {
			this.statusName=statusName;
			this.statusNo=statusNo;
		}
		public String getStatusName() {
			return statusName;
		}
		/**
		 * Each enum constant is a single shared instance, so this setter changes the label for
		 * every user of that constant in the process; setStatusNo behaves the same way.
		 */
		public void setStatusName(String statusName) {
			this.statusName = statusName;
		}
		
		public String getStatusNo() {
			return statusNo;
		}
		public void setStatusNo(String statusNo) {
			this.statusNo = statusNo;
		}
	}
	
	
	
	
}
