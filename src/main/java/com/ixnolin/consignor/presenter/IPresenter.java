/*
 * Lifecycle contract for presenters, with create and destroy callbacks.
 */
package com.ixnolin.consignor.presenter;

public interface IPresenter {

    void onCreate();

    void onDestroy();
}
