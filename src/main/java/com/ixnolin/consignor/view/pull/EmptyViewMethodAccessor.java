/*
 * Two ways to assign a list's empty view: a public one and an internal one.
 */
package com.ixnolin.consignor.view.pull;

import android.view.View;

public interface EmptyViewMethodAccessor {

        public void setEmptyView(View emptyView);

        public void setEmptyViewInternal(View emptyView);

}
