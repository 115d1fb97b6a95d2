package com.ixnolin.consignor.user.fragment;

/**
 * 注册第三步（分步注册）：注册完成，与 RegiestFragment 注册成功后显示的页面相同。
 */
public class RegiestThirdStep extends RegisterOkFragment {
}
