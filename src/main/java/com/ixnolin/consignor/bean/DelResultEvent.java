/*
 * Reports a goods-source delete or publish result: type holds a TYPE_ constant, resultState is
 * STATE_SUCESS on success, and comeFrom marks where the action began.
 */
package com.ixnolin.consignor.bean;

/**
 * @describe 删除结果事件
 */

public class DelResultEvent {

    public static final int TYPE_DEL_SOURCE = 12;   //删除货源反馈成功
    public static final int TYPE_PUBLISH_SUCCESS = 13;  //推送货源反馈成功
    public static final int STATE_SUCESS = 1;
    public static final int FROM_MY_SOURCE = 33;

    public int type;    //事件类型
    public int resultState ;  //1--成功
    public int comeFrom;    //从哪里删除货源
}
