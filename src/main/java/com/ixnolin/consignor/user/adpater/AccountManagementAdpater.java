/*
 * Supplies the rows of an account management list, with titles from the account_management_item
 * string array and each row's value from the date array at the same index. getView recycles rows
 * through ViewHoder and styles each position differently: row 0 shows an avatar, row 1 hides
 * itself when its value is empty, and row 4 shows a prompt when unset. setData swaps in a new
 * value array and redraws.
 */
package com.ixnolin.consignor.user.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.view.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * 账户管理
 */
public class AccountManagementAdpater extends BaseAdapter {
    private Context context;
    private String strs[];
    private String date[];
    /**
     * Row count is one less than the title array for user type 0, which drops the last title; any
     * other type shows every title.
     */
    private int length;
    public AccountManagementAdpater(Context context,String date[]) {
        this.context = context;
         strs = context.getResources().getStringArray(R.array.account_management_item);
        if(MyApplication.getUser_2().getUserType()== 0){
            length = strs.length - 1;
        }else{
            length = strs.length ;
        }
        // The array is indexed by row position, so it needs at least length entries.
        this.date = date;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHoder viewHoder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_account_managemt_item, null);
            viewHoder = new ViewHoder();
            viewHoder.titele = (TextView) convertView.findViewById(R.id.title);
            viewHoder.rightText = (TextView) convertView.findViewById(R.id.right_title);
            viewHoder.margin = convertView.findViewById(R.id.margin);
            viewHoder.roundedImageView  = (RoundedImageView)convertView.findViewById(R.id.user_photo);
            viewHoder.arraw_right = (ImageView) convertView.findViewById(R.id.arraw_right);
            viewHoder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Only the right text's visibility and colour are reset before the switch. Any other view
        // property keeps what the recycled row last had unless the branch for this position sets
        // it.
        viewHoder.rightText.setTextColor(context.getResources().getColor(R.color.text_color3));
        viewHoder.rightText.setVisibility(View.VISIBLE);
        viewHoder.rightText.setTextColor(context.getResources().getColor(R.color.text_color2));
       switch (position){
           case 0 :
                viewHoder.roundedImageView.setVisibility(View.VISIBLE);
               viewHoder.arraw_right.setVisibility(View.VISIBLE);
               viewHoder.rightText.setVisibility(View.GONE);
               // date[0] is loaded as an image address, with the default header shown while
               // loading and on error.
               Picasso.with(context).load(date[0]).placeholder(R.mipmap.default_header).error(R.mipmap.default_header).into(viewHoder.roundedImageView);
               break;
           case 1 :
               // Row 1 hides its whole layout when it has no value.
               if(!TextUtils.isEmpty(date[position])) {
                   viewHoder.layout.setVisibility(View.VISIBLE);
               }else{
                   viewHoder.layout.setVisibility(View.GONE);
               }
               viewHoder.arraw_right.setVisibility(View.GONE);
               viewHoder.rightText.setText(date[position]);
               break;
           case 2 :
               viewHoder.arraw_right.setVisibility(View.VISIBLE);
               viewHoder.rightText.setText(date[position]);
               break;
           case 3 :
               // The value is compared with the exact status text 认证通过: a match turns it green and
               // anything else takes app_color. date[3] must not be null here.
               if(date[position].equals("认证通过")){
                   viewHoder.rightText.setTextColor(Color.parseColor("#6FC939"));
               }else{
                       viewHoder.rightText.setTextColor(context.getResources().getColor(R.color.app_color));
               }
               viewHoder.arraw_right.setVisibility(View.VISIBLE);
               viewHoder.margin.setVisibility(View.VISIBLE);
               viewHoder.rightText.setText(date[position]);
               break;
           case 4 :
               viewHoder.arraw_right.setVisibility(View.VISIBLE);
               viewHoder.margin.setVisibility(View.GONE);
               viewHoder.roundedImageView.setVisibility(View.GONE);
               // An empty or null value shows the prompt text 请设置 instead.
               if(TextUtils.isEmpty(date[position])){
                   viewHoder.rightText.setText("请设置");
                   viewHoder.arraw_right.setVisibility(View.VISIBLE);
                   viewHoder.margin.setVisibility(View.VISIBLE);
               }else{
                   viewHoder.rightText.setText(date[position]);
                   viewHoder.arraw_right.setVisibility(View.VISIBLE);
                   viewHoder.margin.setVisibility(View.VISIBLE);
                   viewHoder.rightText.setText(date[position]);
               }
               break;
           case 6:
               viewHoder.arraw_right.setVisibility(View.VISIBLE);
               viewHoder.margin.setVisibility(View.VISIBLE);
               viewHoder.rightText.setText(date[position]);
               break;
               // Handles row 5 and rows from 7 on: avatar and margin are hidden and the value is
               // shown as is.
               default :
                   viewHoder.arraw_right.setVisibility(View.VISIBLE);
                   viewHoder.margin.setVisibility(View.GONE);
                   viewHoder.roundedImageView.setVisibility(View.GONE);
                   viewHoder.rightText.setText(date[position]);
                   break;
       }
        // The title is set last from strs, so position must stay below the title array size.
        viewHoder.titele.setText(strs[position]);
        return convertView;
    }
    class ViewHoder {
        TextView titele;
        TextView rightText;
        View margin;
        RoundedImageView roundedImageView;
        ImageView arraw_right;
        RelativeLayout layout;
    }

    /**
     * Replaces the value array by reference and redraws; the row count does not change.
     */
    public void setData(String[] date2) {
        this.date = date2;
        notifyDataSetChanged();
    }
}
