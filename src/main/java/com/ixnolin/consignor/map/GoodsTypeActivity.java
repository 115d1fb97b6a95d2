/*
 * Lets the user pick a cargo type or type in a new one, and returns the chosen name. The
 * Controller fetches the server's types. The handler then appends the types saved in the local
 * xUtils database after them and tells the adapter how many came from the server. Items past that
 * count are local and can be deleted, either by a long click with confirmation or by a plain click
 * while the adapter is editable. A picked or submitted name is returned under NAME_RESULT and,
 * when the intent action is "event", is also posted on EventBus.
 */
package com.ixnolin.consignor.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.GoodTypeEvent;
import com.ixnolin.consignor.bean.GoodsType;
import com.ixnolin.consignor.bean.LocalGoodsType;
import com.ixnolin.consignor.map.adpater.GoodTypeAdapter;
import com.ixnolin.consignor.user.contoller.Controller;
import com.ixnolin.consignor.utils.ToastUtil;
import com.ixnolin.consignor.utils.Utils;
import com.ixnolin.consignor.view.MyProgress;
import com.ixnolin.consignor.view.widget.SizeChangeRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_good_type)
public class GoodsTypeActivity extends BaseActivity {
	@Override
	public void stopHandler() {
		
	}

	/**
	 * Extra key under which the chosen type name is returned in the result intent.
	 */
	public static final String NAME_RESULT = "name_result";

	@ViewInject(R.id.title_tv)
	TextView tvTitle;
	@ViewInject(R.id.mgridview)
	GridView mGridView;
	/**
	 * Shows goodsTypes; its mCount marks where server types end and local types begin.
	 */
	GoodTypeAdapter adapter;
	@ViewInject(R.id.edit_county)
	EditText editCounty;
	@ViewInject(R.id.btn_submit)
	Button btn;
	private Controller userController;
	
	@ViewInject(R.id.rl)
	SizeChangeRelativeLayout relativeLayout;
	@ViewInject(R.id.ll_input)
	LinearLayout llInput;
	/**
	 * Null until the handler gets message 6; after that it holds the server types followed by the
	 * local ones.
	 */
	List<GoodsType> goodsTypes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注入根视图
		x.view().inject(this);
		userController = new Controller(this, userhandler);
		adapter = new GoodTypeAdapter(this);
		mGridView.setAdapter(adapter);
		tvTitle.setText("货物类型");
		// Starts the fetch; the list arrives as message 6 on userhandler.
		userController.getCargoType();
		editCounty.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The submit button appears as soon as any character is typed, spaces included;
				// input that is only whitespace is caught on submit.
				if(s.length() > 0){
					btn.setVisibility(View.VISIBLE);
				}else {
					btn.setVisibility(View.GONE);
				}
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode, a click on a local item deletes it instead of choosing it.
				if(adapter.isEditable() && position >= adapter.getmCount()){
					if (position >= adapter.getmCount()){
						DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
						// The cast holds because the handler appended only LocalGoodsType rows
						// after the first mCount server types.
						LocalGoodsType localGoodsType = (LocalGoodsType)goodsTypes.get(position);//除去将货无限定的部分，其他的都是本地货物类型
						try {
							// A failed database delete is only logged, and the item is still
							// removed from the list below.
							db.delete(localGoodsType);
						} catch (DbException e) {
							e.printStackTrace();
						}
						//对数据集中的对象进行删除
						goodsTypes.remove(position);
						//再次赋值数据集
						adapter.setList(goodsTypes);
						// mCount stays the same because only an item past it was removed, so the
						// server/local boundary still holds.
						adapter.notifyDataSetChanged();
					}
					return;
					
				}
				// Callers that start this screen with the "event" action also get the name by
				// EventBus, posted with type 1, in addition to the activity result.
				if("event".equals(getIntent().getAction())) {
					GoodTypeEvent event = new GoodTypeEvent();
					event.mGoodType = goodsTypes.get(position).getTypeName();
					event.type = 1;
					EventBus.getDefault().post(event);
				}
				Intent intent = new Intent();
				intent.putExtra(NAME_RESULT, goodsTypes.get(position).getTypeName());
				setResult(RESULT_OK, intent);
				Utils.hideSoftInput(editCounty, GoodsTypeActivity.this);
				finish();
			}
		});
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only local items can be deleted; for example, with 5 server types and 2 local
				// ones, positions 5 and 6 qualify.
				if (position >= adapter.getmCount()){
					final int tempPosition = position;
					Dialog dialog = new AlertDialog.Builder(GoodsTypeActivity.this)
						.setMessage("是否删除类型： " + goodsTypes.get(position).getTypeName())
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
								LocalGoodsType localGoodsType = (LocalGoodsType)goodsTypes.get(tempPosition);//除去将货无限定的部分，其他的都是本地货物类型
								try {
									db.delete(localGoodsType);
								} catch (DbException e) {
									e.printStackTrace();
								}
								//对数据集中的对象进行删除
								goodsTypes.remove(tempPosition);
								//再次赋值数据集
								adapter.setList(goodsTypes);
								adapter.notifyDataSetChanged();
							}
						})
						.setNeutralButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).show();
					dialog.getWindow().setWindowAnimations(R.style.myAlderDialogAnimation);
				}
				// Returning true consumes the long press, so the item's click handler does not
				// also fire.
				return true;
			}
		});
	}
	
	private Handler userhandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				goodsTypes = (List<GoodsType>) msg.obj;
				DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
					// The count is taken before the local rows are appended, so it equals the
					// number of server types; taking it afterwards would mark no item as local.
					adapter.setmCount(goodsTypes.size());
					try {
						List<LocalGoodsType> list = db.findAll(LocalGoodsType.class);
						// If reading the local rows fails, the list keeps only the server types.
						goodsTypes.addAll(list);
					} catch (Exception ex) {
						ex.printStackTrace();
					} 
				adapter.setList(goodsTypes);
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	@Event(value = { R.id.back_btn, R.id.btn_submit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// The progress HUD is shown first and dismissed on every path below.
			MyProgress.showProgressHUD(GoodsTypeActivity.this, "", true, null);
			if(editCounty.getText().toString().trim().length() == 0){
				MyProgress.dismisProgressHUD();
				ToastUtil.showToast(GoodsTypeActivity.this, "请输入货物类型");
				return;
			}
			// Click handlers already run on the UI thread, so this runnable executes at once.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String inputType = editCounty.getText().toString().trim();
					boolean isNewInfo = true;
					// Matching uses the exact trimmed text and covers both server and local names;
					// a match is not saved again but is still returned.
					if(goodsTypes != null){
						for(GoodsType goodsType : goodsTypes){
							if(inputType.equals(goodsType.getTypeName())) {
								isNewInfo = false;
								break;
							}
						}
					}
					MyProgress.dismisProgressHUD();
					if(isNewInfo){//在本地不存在则添加
						LocalGoodsType localGoodsType = new LocalGoodsType();
						localGoodsType.setTypeName(inputType);
						DbManager db = x.getDb(MyApplication.getInstance().getDaoConfig());
						try {
							// A failed save is only logged; the name is still returned to the
							// caller.
							db.save(localGoodsType);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					if("event".equals(getIntent().getAction())) {
						GoodTypeEvent event = new GoodTypeEvent();
						event.mGoodType = inputType;
						event.type = 1;
						EventBus.getDefault().post(event);
					}
					Intent intent = new Intent();
					intent.putExtra(NAME_RESULT, inputType);
					setResult(RESULT_OK, intent);
					Utils.hideSoftInput(editCounty, GoodsTypeActivity.this);
					finish();
				}
			});
			break;
		case R.id.back_btn:
			// Hides the keyboard and closes without setting a result.
			Utils.hideSoftInput(editCounty, this);
			finish();
			break;
		}
	}
}
