/*
 * Lets a host be told which back-handling fragment is selected.
 */
package com.ixnolin.consignor.user.fragment;

public interface BackHandledInterface {

    // 处理回退机制
    public void setSelectedFragment(BackHandledFragment backHandledFragment);

}
