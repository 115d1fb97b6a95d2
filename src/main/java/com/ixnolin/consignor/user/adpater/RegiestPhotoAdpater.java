/*
 * Shows one square photo slot per label in the regiest_photo_text array, pairing each label
 * position with a Uri in paths. setInfo fills the first five slots from the audit info's picture
 * URLs, and setPath puts a local file into one slot; both refresh the grid. getView loads the
 * slot's Uri with Picasso and falls back to the add-photo image when the slot is empty or the load
 * fails.
 */
package com.ixnolin.consignor.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class RegiestPhotoAdpater extends BaseAdapter {

    private String[] items;
    private Context context;
    private int wNwidth;
    private Uri[] paths;

    /**
     * The five slots are filled in a fixed order: ID card, business license, tax registration,
     * office, avatar, so the labels in the string array must follow the same order. If any step
     * throws, later slots keep their old Uri, earlier ones keep the new one, and the grid is still
     * refreshed.
     */
    public void setInfo(MyConsignorAuditInfo mInfo) {
        try {
            paths[0] = Uri.parse(mInfo.getIdCardPicUrl());
            paths[1] = Uri.parse(mInfo.getBusinessLicensePicUrl());
            paths[2] = Uri.parse(mInfo.getTaxRegistrationPicUrl());
            paths[3] = Uri.parse(mInfo.getOfficePicUrl());
            paths[4] = Uri.parse(mInfo.getAvartPicUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position is caught and leaves paths unchanged.
     */
    public void setPath(int position, String path) {
        try{
            paths[position] = Uri.fromFile(new File(path));
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public RegiestPhotoAdpater(Activity context) {
        this.context = context;
        items = this.context.getResources().getStringArray(R.array.regiest_photo_text);
        // paths has one slot per label, so a position in getView indexes both arrays.
        paths=new Uri[items.length];
        WindowManager wm = context.getWindowManager();
        wNwidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.regiest_photo_item, null);
            viewHoder = new ViewHoder();
            viewHoder.photo = (RoundedImageView) convertView.findViewById(R.id.user_photo);
            // Each photo is a square a quarter of the screen width; for example, 270px on a
            // 1080px-wide screen.
            viewHoder.photo.getLayoutParams().height = wNwidth / 4;
            viewHoder.photo.getLayoutParams().width = wNwidth / 4;
            viewHoder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        Uri bitmap = paths[position];
        if (bitmap != null) {
            Picasso.with(context).load(bitmap).placeholder(R.mipmap.login_add_photo).error(R.mipmap.login_add_photo).into(viewHoder.photo);
        }else{
            Picasso.with(context).load(R.mipmap.login_add_photo).into(viewHoder.photo);
        }
        viewHoder.textView.setText(items[position]);
        return convertView;
    }

    class ViewHoder {
        private RoundedImageView photo;
        private TextView textView;
    }
}
