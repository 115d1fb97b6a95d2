/*
 * Shows a freight line's company description and up to five pictures, taken from the
 * FreightLineInfoBean passed in the intent under FREIGHT_LINE_INFO_BEAN. The picture field is
 * parsed as a JSON object. Its keys pic1 to pic5 fill picUrls in order, and the i-th URL is loaded
 * into the i-th image view. Image views with no URL are left as the layout defines them.
 */
package com.ixnolin.consignor.map.special_line;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.company_profile)
public class CompanyProfile extends BaseActivity {

    @Override
    public void stopHandler() {

    }
    private FreightLineInfoBean freightLine;
    @ViewInject(R.id.desc)
    private TextView mDesc;
    @ViewInject(R.id.image1)
    private ImageView image1;
    @ViewInject(R.id.image2)
    private ImageView image2;
    @ViewInject(R.id.image3)
    private ImageView image3;
    @ViewInject(R.id.image4)
    private ImageView image4;
    @ViewInject(R.id.image5)
    private ImageView image5;

    private List<String> picUrls = new ArrayList<>();
    private List<ImageView> images = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // The images list must be filled before the loading loop, which indexes it in step with
        // picUrls.
        images.add(image1);
        images.add(image2);
        images.add(image3);
        images.add(image4);
        images.add(image5);

         freightLine = (FreightLineInfoBean) getIntent().getSerializableExtra("FREIGHT_LINE_INFO_BEAN");
        // A null or empty description shows a fixed fallback text instead.
        if(TextUtils.isEmpty(freightLine.getDesc())){
            mDesc.setText("暂无公司简介说明");
        }else{
            mDesc.setText(freightLine.getDesc());
        }
        String pics = freightLine.getDescriptPic();
        ((TextView) findViewById(R.id.title_tv)).setText("公司简介");
        if(!TextUtils.isEmpty(pics)){
            try {
                JSONObject jsStr = new JSONObject(pics);
                // Missing keys leave no gap. If only pic1 and pic3 exist, the pic3 URL is loaded
                // into image2.
                if(jsStr.has("pic1")){
                    picUrls.add(jsStr.getString("pic1"));
                }
                if(jsStr.has("pic2")){
                    picUrls.add(jsStr.getString("pic2"));
                }
                if(jsStr.has("pic3")){
                    picUrls.add(jsStr.getString("pic3"));
                }
                if(jsStr.has("pic4")){
                    picUrls.add(jsStr.getString("pic4"));
                }
                if(jsStr.has("pic5")){
                    picUrls.add(jsStr.getString("pic5"));
                }

            } catch (JSONException e) {
                // On malformed JSON the error is only logged. URLs read before the failure stay in
                // picUrls and are still loaded.
                e.printStackTrace();
            }
        }
        for (int i = 0; i < picUrls.size(); i++) {
            // The same background image shows while loading and when a load fails.
            Picasso.with(this)
                    .load(picUrls.get(i))
                    .placeholder(R.mipmap.zhuanxian_details_bg)
                    .error(R.mipmap.zhuanxian_details_bg)
                    .into(images.get(i));
        }
    }

    /**
     * Any click routed here closes the screen.
     */
    public void onClick(View view) {
        finish();
    }
}
