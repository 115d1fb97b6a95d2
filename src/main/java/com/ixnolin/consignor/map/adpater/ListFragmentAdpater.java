/*
 * Binds freight-line entries into RecyclerView rows: company name, address and avatar, plus a dial
 * button and a selection checkbox. Each row's checked state lives on its entry, and
 * selectfreightLineInfoBeanList mirrors the checked entries. The row checkbox listener and
 * setCheck are what keep the flags and that list in step. addData appends entries, clear unchecks
 * everything and empties the list, and item clicks are forwarded to an optional ItemClickLister.
 */
package com.ixnolin.consignor.map.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FreightLineInfoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ListFragmentAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row clicks. Until setLister is called it is null, and clicks are ignored.
     */
    private ItemClickLister lister;


    private ILoadCallback mCallback;

    private List<FreightLineInfoBean> freightLineInfoBeanList = new ArrayList<>();
    /**
     * Shared with callers through the getter and setter, so replacing it changes which list the
     * checkbox listeners add to and remove from.
     */
    List<FreightLineInfoBean> selectfreightLineInfoBeanList = new ArrayList<>();

    LayoutInflater inflate;
    private Context mContext;

    public ListFragmentAdpater(Context context) {
        inflate = LayoutInflater.from(context);
        this.mContext = context;
    }

    public List<FreightLineInfoBean> getSelectfreightLineInfoBeanList() {
        return selectfreightLineInfoBeanList;
    }

    public void setSelectfreightLineInfoBeanList(List<FreightLineInfoBean> selectfreightLineInfoBeanList) {
        this.selectfreightLineInfoBeanList = selectfreightLineInfoBeanList;
    }

    public ListFragmentAdpater(Context context, List<FreightLineInfoBean> freightLineInfoBeanList) {
        inflate = LayoutInflater.from(context);
        this.mContext = context;
        //这里初始化一次就可以了
        addData(freightLineInfoBeanList);
    }

    /**
     * Appends rather than replaces, so successive calls build up a longer list; every call redraws
     * all rows.
     */
    public void addData(List<FreightLineInfoBean> list) {
        freightLineInfoBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly
        // from the viewType argument.
        return R.layout.list_fragment_item;
    }

    @Override
    public int getItemCount() {
        return freightLineInfoBeanList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(viewType, parent, false);
        return new DemoVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DemoVH demoVH = (DemoVH) holder;
        demoVH.bind(this.freightLineInfoBeanList, position);
    }

    class DemoVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private ImageView image;
        private ImageView callPhone;

        private TextView address;//地址
        private TextView companyName;//公司名称

        public DemoVH(View itemView) {
            super(itemView);

            address = (TextView) itemView.findViewById(R.id.address);
            companyName = (TextView) itemView.findViewById(R.id.companyName);

            callPhone = (ImageView) itemView.findViewById(R.id.call_phone);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);

            itemView.setOnClickListener(this);
        }

        public void bind(List<FreightLineInfoBean> demo, final int position) {
            final FreightLineInfoBean bean = demo.get(position);
            address.setText(bean.getAddress());

            companyName.setText(bean.getCompanyName());
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhoneNumber()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            // The old listener is detached before the checked state is set. Otherwise setChecked
            // on a recycled row would fire the previous row's listener and change that entry's
            // selection.
            checkBox.setOnCheckedChangeListener(null);


            if (bean.isCheck()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Uses the position captured when the row was bound. The selection list gets
                    // the entry object itself, and List.remove(Object) drops its first equal
                    // occurrence.
                    freightLineInfoBeanList.get(position).setCheck(isChecked);
                    if (isChecked) {
                        selectfreightLineInfoBeanList.add(bean);
                    } else {
                        selectfreightLineInfoBeanList.remove(bean);
                    }


                }

            });


            // Without an avatar URL, any pending Picasso load into this recycled ImageView is
            // cancelled first, so an earlier row's image cannot arrive late and replace the
            // placeholder.
            if (!TextUtils.isEmpty(bean.getAvart())) {
                Picasso.with(mContext).load(bean.getAvart()).placeholder(R.mipmap.zhuanxian_company_bg).into(image);
            } else {
                Picasso.with(mContext).cancelRequest(image);
                image.setImageResource(R.mipmap.zhuanxian_company_bg);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place in the adapter, which can differ
            // from the position passed at bind time.
            onItemClick(view, getAdapterPosition());
        }
    }

    public void setLister(ItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * Unchecks and deselects every entry before dropping them, so no selection outlives the
     * cleared list.
     */
    public void clear() {
        setCheck(false);
        freightLineInfoBeanList.clear();
        notifyDataSetChanged();
    }

    public List<FreightLineInfoBean> getmDemos() {
        return freightLineInfoBeanList;
    }

    /**
     * Returns the entry at a position; an out-of-range position throws from List.get.
     */
    public FreightLineInfoBean FreightLineInfoBean(int position) {
        return freightLineInfoBeanList != null ? freightLineInfoBeanList.get(position) : null;
    }

    /**
     * Selects all or none. The selection list is rebuilt from scratch, every entry's flag is then
     * set, and a full redraw shows the new checkbox states.
     */
    public void setCheck(boolean isChecked) {

        selectfreightLineInfoBeanList.clear();
        if (isChecked) {
            selectfreightLineInfoBeanList.addAll(freightLineInfoBeanList);
        }

        for (int i = 0; i < freightLineInfoBeanList.size(); i++) {
            freightLineInfoBeanList.get(i).setCheck(isChecked);

        }
        notifyDataSetChanged();
    }

    public void onItemClick(View v, int pos) {
        if (lister != null) {
            lister.onItemClick(v, pos);
        }
    }


    public interface ItemClickLister {
        void onItemClick(View v, int pos);
    }

    public interface ILoadCallback {
        void onLoad();
    }
}
