/*
 * Edits a free-text transport remark and returns it under NAME_REMARKS, optionally also posting it
 * as a RemarksEvent. Suggested remarks come from the Controller as handler message 0, followed by
 * remarks saved locally. Each becomes a tag that appends its text to the edit box on tap, and only
 * the locally saved ones can be deleted by long press. A separate grid, filled from a string
 * resource, allows at most one checked choice, which is placed in front of the typed text on
 * submit. On submit, each new phrase in the typed text is saved locally so it appears as a tag
 * next time.
 */
package com.ixnolin.consignor.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.RemarksBean;
import com.ixnolin.consignor.bean.RemarksEvent;
import com.ixnolin.consignor.map.adpater.RemarksAdapter;
import com.ixnolin.consignor.map.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.OnTagLongClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 备注运输说明
 */
@ContentView(R.layout.activity_remarks)
public class RemarksActivity extends BaseActivity {


    @ViewInject(R.id.title_tv)
    TextView tvTitle;
    @ViewInject(R.id.tagview)
    TagView tagView;
    @ViewInject(R.id.edit_content)
    EditText editContent;
    @ViewInject(R.id.tv_num)
    TextView tvNum;
    @ViewInject(R.id.native_gridview)
    GridView nativeGridview;

    RemarksAdapter nativeAdapter;
    /**
     * Indexes line up with the tags in tagView, server remarks first and local ones after, so a
     * tag position can be used to look up its name here.
     */
    List<RemarksBean> list = new ArrayList<>();
    String remarkstr;
    /**
     * Used both as the incoming extra key that prefills the edit box and as the result key for the
     * final text.
     */
    public static final String NAME_REMARKS = "remarks";
    String[] remarks;
    /**
     * Created on the first grid tap; it stays null if the grid is never touched, which the submit
     * handler checks.
     */
    List<RemarksBean> selectNativeRemaks;
    /**
     * Number of server remarks at the front of list. Tags at or past this index are local rows and
     * are the only ones that can be deleted.
     */
    int count;
    Controller controller;

    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    list = (List<RemarksBean>) msg.obj;
                    // Taken before the local rows are appended. For example, 5 server remarks plus
                    // 2 saved ones give count 5 and deletable positions 5 and 6.
                    count = list.size();


                    DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                    try {
                        List<RemarksBean> mList = db.findAll(RemarksBean.class);
                        // A null result from findAll is skipped, leaving only the server remarks.
                        if (mList != null) {
                            list.addAll(mList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Tags are added in list order, so each tag's position equals its index in
                    // list.
                    for (RemarksBean bean : list) {
                        Tag tag = new Tag(bean.name);
                        tag.tagTextColor = getResources().getColor(R.color.selector_provinec_color);
                        tag.background = getResources().getDrawable(R.drawable.selector_car_type_bg);
                        tagView.addTag(tag);
                    }
                    break;
            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        tvTitle.setText("备注运输说明");

        remarkstr = getIntent().getStringExtra(NAME_REMARKS);
        // An empty or missing extra leaves the box empty.
        if (!TextUtils.isEmpty(remarkstr)) {
            editContent.setText(remarkstr);
        }
        remarks = getResources().getStringArray(R.array.remarks);

        nativeAdapter = new RemarksAdapter(this);
        nativeGridview.setAdapter(nativeAdapter);
        final List<RemarksBean> remarksBeens = new ArrayList<>();
        String[] strings = getResources().getStringArray(R.array.remaks);
        for (int i = 0; i < strings.length; i++) {
            remarksBeens.add(new RemarksBean(strings[i], ""));
        }
        nativeAdapter.setList(remarksBeens);

        nativeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckedTextView checkText = (CheckedTextView) view.findViewById(R.id.text);
                boolean check = checkText.isChecked();
                if (selectNativeRemaks == null) {
                    selectNativeRemaks = new ArrayList<>();
                }
                // Unchecks every visible cell and clears the selection, so at most one choice
                // stays selected. Tapping the checked cell leaves nothing selected; tapping an
                // unchecked one selects only that cell.
                for (int i = 0; i < nativeGridview.getChildCount(); i++) {
                    View childView = nativeGridview.getChildAt(i);
                    CheckedTextView checkedTextView = (CheckedTextView) childView.findViewById(R.id.text);
                    checkedTextView.setChecked(false);
                    //全部适用前面所有备注都不用
                    selectNativeRemaks.clear();
                }

                if (!check) {
                    selectNativeRemaks.add(remarksBeens.get(position));
                }
                checkText.setChecked(!check);

            }
        });
        tagView.setOnTagClickListener(new OnTagClickListener() {


            @Override
            public void onTagClick(int position, Tag tag) {
                // Adds a comma only when the box already holds text, so tapping "A" and then "B"
                // gives "A,B".
                if (editContent.getText().length() > 0) {
                    editContent.append("," + list.get(position).name);
                } else {
                    editContent.append(list.get(position).name);
                }

            }
        });

        tagView.setmLongClickListener(new OnTagLongClickListener() {
            @Override
            public void onTagClick(int position, Tag tag) {
                final int tempPosition = position;
                // Server remarks, at positions below count, ignore the long press.
                if (position >= count) {

                    Dialog dialog = new AlertDialog.Builder(RemarksActivity.this)
                            .setMessage("是否删除备注： " + list.get(position).name)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the row from the database, list and tagView at the
                                    // same index, keeping list and tag positions aligned. count
                                    // stays correct because only entries at or after it are ever
                                    // removed.
                                    DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                                    RemarksBean remarksBean = list.get(tempPosition);
                                    try {
                                        db.delete(remarksBean);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    list.remove(tempPosition);
                                    tagView.remove(tempPosition);
                                }
                            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                    dialog.getWindow().setWindowAnimations(R.style.myAlderDialogAnimation);
                }
            }
        });
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 80 characters remain; for example, 12 typed characters give
                // 68.
                tvNum.setText("还可输入" + (80 - s.length()) + "个字");
            }
        });

        controller = new Controller(this, handler);
        controller.getRemarks();
    }

    @Event({R.id.back_btn, R.id.btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                Utils.hideSoftInput(editContent, this);
                finish();
                break;
            case R.id.btn:
                String value;
                // The checked grid choice goes first, joined by a comma to any typed text, so
                // choice "X" and text "Y" give "X,Y". With no choice, the typed text alone is
                // used.
                if (selectNativeRemaks != null && selectNativeRemaks.size() > 0) {
                    if (editContent.getText().toString().length() == 0) {
                        value = selectNativeRemaks.get(0).name;
                    } else {
                        value = selectNativeRemaks.get(0).name + "," + editContent.getText().toString();
                    }
                } else {
                    value = editContent.getText().toString();
                }
                if (TextUtils.isEmpty(value)) {
                    ToastUtil.showToast(this, "请输入备注内容，或选择装卸方式");
                    return;
                }
                // Only the typed text is split and saved, not the grid choice. The normalizing
                // below changes this copy and not the returned value.
                String remarkStr = editContent.getText().toString();
                // Each mark handled below, ASCII or full-width, becomes an ASCII comma, so "a;b。c"
                // later splits into "a", "b" and "c".
                if (remarkStr.contains(".")) {
                    // Uses replace because it treats the dot literally; in replaceAll a dot is a
                    // regex that matches every character.
                    remarkStr = remarkStr.replace(".", ",");
                }
                if (remarkStr.contains("!")) {
                    remarkStr = remarkStr.replaceAll("!", ",");
                }
                if (remarkStr.contains(";")) {
                    remarkStr = remarkStr.replaceAll(";", ",");
                }
                if (remarkStr.contains("。")) {
                    remarkStr = remarkStr.replaceAll("。", ",");
                }
                if (remarkStr.contains("！")) {
                    remarkStr = remarkStr.replaceAll("！", ",");
                }
                if (remarkStr.contains("；")) {
                    remarkStr = remarkStr.replaceAll("；", ",");
                }
                if (remarkStr.contains("，")) {
                    remarkStr = remarkStr.replaceAll("，", ",");
                }

                // Empty pieces, as produced by "a,,b", are skipped below.
                String[] allRemark = remarkStr.split(",");
                DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
                for (String temp : allRemark) {
                    if (TextUtils.isEmpty(temp)) {
                        continue;
                    }
                    boolean isAtList = false;
                    // Exact match against every name in list, from the server and from local
                    // storage alike.
                    for (RemarksBean bean : list) {
                        if (temp.equals(bean.name) || TextUtils.isEmpty(temp)) {
                            isAtList = true;
                            break;
                        }

                    }
                    if (!isAtList) {
                        RemarksBean bean = new RemarksBean(temp);
                        try {
                            // A failed save is only printed; the bean is still added to list.
                            db.save(bean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // Added to list so that a repeat later in the same text, as in "a,a", is
                        // saved only once.
                        list.add(bean);
                    }
                }
                // Callers that start this screen with the action "event" also receive the text
                // over the default EventBus with type 1; the activity result is set either way.
                if ("event".equals(getIntent().getAction())) {
                    RemarksEvent event = new RemarksEvent();
                    event.mRemarks = value;
                    event.type = 1;
                    EventBus.getDefault().post(event);

                }
                Intent intent = new Intent();
                intent.putExtra(NAME_REMARKS, value);
                setResult(Activity.RESULT_OK, intent);
                Utils.hideSoftInput(editContent, this);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling finishes the activity.
        Utils.hideSoftInput(editContent, this);
        super.onBackPressed();
    }

    @Override
    public void stopHandler() {

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();


    }
}
