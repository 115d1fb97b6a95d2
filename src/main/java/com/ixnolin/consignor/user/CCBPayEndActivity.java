/*
 * Closes itself as soon as it is created, so starting it shows nothing and returns to whatever
 * screen lies beneath it.
 */
package com.ixnolin.consignor.user;

import android.os.Bundle;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;

import org.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.helper)
public class CCBPayEndActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void stopHandler() {

    }
}
