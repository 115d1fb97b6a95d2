/*
 * Shows a list of twenty default-constructed SelectSpecialLineBean entries through
 * SeachSelectSpecialLineAdpater. Nothing is fetched, and item clicks are not handled in this
 * class.
 */
package com.ixnolin.consignor.map.special_line;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.SelectSpecialLineBean;
import com.ixnolin.consignor.map.adpater.SeachSelectSpecialLineAdpater;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.search_select_special_line)
public class SeachSelectSpecialLine extends BaseActivity {

    @ViewInject(R.id.mListView)
    private ListView mListView;

    private SeachSelectSpecialLineAdpater adpater;

    @Override
    public void stopHandler() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        List<SelectSpecialLineBean> selectSpecialLineBeans = new ArrayList<>();
        // The entries are new empty beans, so each row shows only what the adapter draws for a
        // default bean.
        for (int i = 0; i < 20; i++) {
            selectSpecialLineBeans.add(new SelectSpecialLineBean());
        }
        adpater = new SeachSelectSpecialLineAdpater(this,selectSpecialLineBeans);
        mListView.setAdapter(adpater);

    }

    /**
     * Finishes the activity for any click routed here.
     */
    public void onClick(View view) {
        this.finish();
    }
}
