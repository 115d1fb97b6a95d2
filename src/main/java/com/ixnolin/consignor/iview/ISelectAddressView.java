/*
 * Callback that receives a list of map address suggestion tips.
 */
package com.ixnolin.consignor.iview;

import com.amap.api.services.help.Tip;

import java.util.List;

public interface ISelectAddressView {
    void setAddList(List<Tip> list);
}
