package com.ixnolin.consignor.user.Business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.FBInsurance;
import com.ixnolin.consignor.bean.GeoNearTruck;
import com.ixnolin.consignor.bean.Insurance;
import com.ixnolin.consignor.bean.InsuranceDetail;
import com.ixnolin.consignor.bean.InsuranceList;
import com.ixnolin.consignor.bean.MyInsuranceDetail;
import com.ixnolin.consignor.bean.NearTruck;
import com.ixnolin.consignor.bean.NearTruckInfo;
import com.ixnolin.consignor.bean.NearTruckResult;
import com.ixnolin.consignor.bean.Result;
import com.ixnolin.consignor.bean.UpToken;
import com.ixnolin.consignor.bean.UpdateToken;
import com.ixnolin.consignor.user.WelcomeActivity;
import com.ixnolin.consignor.user.contoller.Controller.DisplayCallback;
import com.ixnolin.consignor.utils.Contsant;
import com.ixnolin.consignor.utils.ExampleUtil;
import com.ixnolin.consignor.utils.OkHttpUtil;
import com.ixnolin.consignor.utils.SettingsPerf;
import com.ixnolin.consignor.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Business {
	/**
	 * A no-argument Handler binds to the looper of the thread that creates this Business, so the
	 * toast in toLoging and its delayed redirect run on that thread even when the response arrives
	 * elsewhere.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Result res = (Result) msg.obj;
			ToastUtil.showToast(context, res.errMsg());
		};

	};


	public interface OkhttpCallback {
		void onFailure(String message);

		/**
		 * onResponse may throw the IOException raised while reading the body. postHttp's OkHttp
		 * callback declares the same exception and lets it pass through.
		 */
		void onResponse(Response response) throws IOException;
	}

	public void getInsuranceList(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.getInsuranceList);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				// bytes() reads the whole body into memory, and the FlatBuffers root is read
				// straight from that buffer. res holds the status for the whole list.
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				InsuranceList list = InsuranceList.getRootAsInsuranceList(bb);
				Result res = list.res();
				List<Insurance> insurances = new ArrayList<>();
				// Only errCode 0 builds the list. An empty insuranceList still reports code 0,
				// with an empty ArrayList.
				if (res.errCode() == 0) {
					for (int i = 0; i < list.insuranceListLength(); i++) {
						FBInsurance fbInsurance = list.insuranceList(i);
						Insurance insurance = new Insurance(fbInsurance.insuranceId(), fbInsurance.orderNo(), fbInsurance.status(), fbInsurance.startTime(),
								fbInsurance.insuranceorderNo(), fbInsurance.insurancePerson(), fbInsurance.createdTime(),
								fbInsurance.price(), fbInsurance.policyPath(), fbInsurance.truckType(), fbInsurance.truckWeight()
								, fbInsurance.cargoNo(), fbInsurance.company());
						insurances.add(insurance);
					}
					callback.displayResult(0, insurances);
				} else if (res.errCode() == 1073741831) {
					// ErrCode 1073741831 never reaches the callback. It ends the session through
					// toLoging instead.
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	public void insuranceDetail(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {

		String url = Contsant.appendRequesturl(mContext, R.string.insuranceDetail);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				InsuranceDetail accountBookList = InsuranceDetail.getRootAsInsuranceDetail(bb);
				Result res = accountBookList.res();
				if (res.errCode() == 0) {
					// The constructor takes the first block of fields, and the rest are set one by
					// one below from the same response table.
					MyInsuranceDetail myInsuranceDetail = new MyInsuranceDetail(accountBookList.insuranceTime(), accountBookList.id(),
							accountBookList.orderNo(), accountBookList.insuraceName(),
							accountBookList.policyNoLong(), accountBookList.recognizeeName(), accountBookList.orderCreateTime(), accountBookList.goodsName(),
							accountBookList.weightOrCount(), accountBookList.packQty(), accountBookList.goodType(), accountBookList.insuredAmount(),
							accountBookList.deductible(), accountBookList.transportType(), accountBookList.transport(),
							accountBookList.registerNo(), accountBookList.fromLoc(),
							accountBookList.toLoc(), accountBookList.departureDate(),accountBookList.recognizeePhone(),
							accountBookList.cardNo(),accountBookList.price(),
						accountBookList.discountPoints(),accountBookList.discountPrice(),accountBookList.policyPath(),accountBookList.status());
					myInsuranceDetail.setCompay(accountBookList.company());
					myInsuranceDetail.setTruckWeight(accountBookList.truckWeight());
					myInsuranceDetail.setTruckType(accountBookList.truckType());
					myInsuranceDetail.setCargoNo(accountBookList.cargoNo());
					myInsuranceDetail.setViaLoc(accountBookList.viaLoc());
					myInsuranceDetail.setReason(accountBookList.reason());
					myInsuranceDetail.setIdentifyType(accountBookList.identifyType());
					myInsuranceDetail.setCanOperate(accountBookList.canOperate());
					myInsuranceDetail.setArrivedDate(accountBookList.arrivedDate());
					myInsuranceDetail.setTruckName(accountBookList.truckName());
					callback.displayResult(0, myInsuranceDetail);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	public void downPolicyPath(Context mContext,String policyPath, final  DisplayCallback callback, String orderNo) {

         // An empty or null policyPath fails at once with down_load_error, and no download starts.
         if(TextUtils.isEmpty(policyPath)){
			 callback.displayResult(1,mContext.getString(R.string.down_load_error));
		 }else {
			 String fileName = orderNo;
			 System.out.println("policyPath " + policyPath);
			 System.out.println("fileNam " + fileName);
			 RequestParams params = new RequestParams(policyPath);
			 // Auto-resume lets xUtils continue a partial file at the same save path. The file is
			 // named by orderNo, so repeat downloads for one order target the same file.
			 params.setAutoResume(true);
			 params.setSaveFilePath("/sdcard/consignor/" + fileName + ".pdf");
			 x.http().get(params, new Callback.CommonCallback<File>() {

				 @Override
				 public void onSuccess(File result) {
					 // Code 34 carries the saved file path. Cancellation reaches neither branch,
					 // so the callback gets no result in that case.
					 callback.displayResult(34, result.getPath());
				 }

				 @Override
				 public void onError(Throwable ex, boolean isOnCallback) {
					 System.out.println("onError " + ex.getMessage());
					 callback.displayResult(1, ex.getMessage());
				 }

				 @Override
				 public void onCancelled(Callback.CancelledException cex) {

				 }

				 @Override
				 public void onFinished() {

				 }
			 });
		 }

	}
	public static  String getFileName(String url) {
		// The slash is kept in the result: for "a/b/c.pdf", lastIndexOf gives 3 and the result is
		// "/c.pdf".
		int i = url.lastIndexOf("/");
		String filename = url.substring(i, url.length());
		Log.d("filename", filename);
		return filename;
	}
	public void cancelInsurance(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {

		String url = Contsant.appendRequesturl(mContext, R.string.cancelInsurance);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				// This endpoint's root table is Result itself, not a wrapper that holds res.
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					// Success here reports code 31. The PICC and Cont cancels both report 70, so
					// callers sharing one callback can tell those two apart only by which method
					// they called.
					callback.displayResult(31, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
    public void canclePiccInsurance(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
        String url = Contsant.appendRequesturl(mContext, R.string.canclePICCInsurance);
        postHttp(mContext, formBody, url, new OkhttpCallback() {
            @Override
            public void onFailure(String message) {
                callback.displayResult(1, message);
            }

            @Override
            public void onResponse(okhttp3.Response response) throws IOException {
                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                Result res = Result.getRootAsResult(bb);
                if (res.errCode() == 0) {
                    callback.displayResult(70, res.errMsg());
                } else if (res.errCode() == 1073741831) {
                    toLoging(res, (Activity) mContext, callback);
                } else {
                    callback.displayResult(1, res.errMsg());
                }
            }
        });
    }

	public void cancleContInsurance(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.cancleContInsurance);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(70, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	/**
	 * Every endpoint goes through here. The caller's onResponse runs only for HTTP 200; any other
	 * status or a network error arrives as onFailure with a display string, so onFailure handlers
	 * never see a Response.
	 */
	public void postHttp(final Context mContext, RequestBody formBody, String url, final OkhttpCallback okhttpCallback,
						 Object... obj) {
		// Each request carries the stored token, the app version and the rt value as headers. The
		// varargs obj array becomes the OkHttp tag, and it is an empty array when no extra
		// argument is passed.
		Request request = new Request.Builder().addHeader("token", SettingsPerf.getToken(mContext))
				.addHeader("YundeyiVersion", ExampleUtil.GetVersion(mContext))
				.addHeader("rt", SettingsPerf.getR())
				.url(url).post(formBody).tag(obj).build();
		OkHttpUtil.enqueue(request, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				okhttpCallback.onFailure("网络不给力");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				switch (response.code()) {
					case 200: {
						okhttpCallback.onResponse(response);
						break;
					}
					// Status 600 is reported with the be_overdue string instead of the generic
					// server error text.
					case 600: {
						okhttpCallback.onFailure(mContext.getString(R.string.be_overdue));
						break;
					}
					default: {
						okhttpCallback.onFailure("服务器错误");
						break;
					}
				}
			}
		});
	}

	public void MyPostHttp(final Context mContext, RequestBody formBody, final com.ixnolin.consignor.map.contoller.Controller.DisplayCallback callback){
		String url = "url";
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) {
				callback.displayResult(0, response);
			}
		});
	}

	public void updateToken(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.updateToken);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				UpdateToken updateToken = UpdateToken.getRootAsUpdateToken(bb);
				Result res = updateToken.res();
				if (res.errCode() == 0) {
					UpToken token = new UpToken(updateToken.userId(), updateToken.newToken());
					// Success returns code 35 with the user id and new token. Other errors use 36
					// instead of the usual 1.
					callback.displayResult(35, token);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(36, res.errMsg());
				}
			}
		});
	}

	public void searchTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback, final long firstId, final long lastId) {
		String url = Contsant.appendRequesturl(mContext, R.string.searchTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				GeoNearTruck geoNearTruck = GeoNearTruck.getRootAsGeoNearTruck(bb);
				NearTruckResult result = new NearTruckResult();
				Result res = geoNearTruck.res();
				result.setFistId(geoNearTruck.fistId());
				result.setLastId(geoNearTruck.lastId());
				// Both ids at zero marks the first page, so the result is flagged as first. The
				// fist and last ids from the response are copied even when errCode is nonzero, but
				// the result is only delivered on success.
				if (firstId == 0 && lastId == 0) {
					result.setFirst(true);
				}
				if (res.errCode() == 0) {
					List<NearTruck> nearTrucks = new ArrayList<NearTruck>();
					for (int i = 0; i < geoNearTruck.truckListLength(); i++) {
						NearTruckInfo nearTruckInfo = geoNearTruck.truckList(i);
						NearTruck nearTruck = new NearTruck();
						nearTruck.setTruckId(nearTruckInfo.truckId());
						nearTruck.setDestination(nearTruckInfo.destination());
						nearTruck.setDistance(nearTruckInfo.distance());
						nearTruck.setPlateNumber(nearTruckInfo.plateNumber());
						nearTruck.setLatitude(nearTruckInfo.latitude());
						nearTruck.setLongitude(nearTruckInfo.longitude());
						nearTruck.setOrigin(nearTruckInfo.origin());
						nearTruck.setTruckType(nearTruckInfo.truckType());
						nearTruck.setLoadStatus(nearTruckInfo.loadStatus());
						nearTruck.setTruckLength(nearTruckInfo.truckLength());
						nearTruck.setAvart(nearTruckInfo.avart());
						nearTruck.setRank(nearTruckInfo.rank());
						nearTruck.setDriverName(nearTruckInfo.driverName());
						nearTruck.setAddress(nearTruckInfo.address());
						nearTruck.setDriverMobile(nearTruckInfo.driverMobile());
						nearTruck.setbAdded(nearTruckInfo.bAdded());
						// The same bAdded value fills both bAdded and isAdd.
						nearTruck.setIsAdd(nearTruckInfo.bAdded());
						nearTruck.setFriendId(nearTruckInfo.friendId());
						nearTrucks.add(nearTruck);
					}
					result.setNearTrucks(nearTrucks);
					callback.displayResult(0, result);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
	// Shows the server message, then returns to the welcome screen after a second and closes the current activity.
	private void toLoging(Result res, final Activity mContext, DisplayCallback callback) {

		// The toast message is sent first and the redirect is posted 1000 ms later, so the server
		// text shows before the activity closes. Every caller casts mContext to Activity on this
		// path, so any method that can receive errCode 1073741831 needs an Activity as its context
		// or the cast throws.
		Message message = new Message();
		message.obj = res;
		handler.sendMessage(message);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The user is cleared before WelcomeActivity starts, the EventBus message goes out
				// next, and the current activity finishes last.
				MyApplication.setUser(null);
				Intent intent = new Intent(mContext, WelcomeActivity.class);
				intent.putExtra("change_pwd", "change_pwd");
				mContext.startActivity(intent);
				EventBus.getDefault().post(new com.ixnolin.consignor.bean.Message(0));
				mContext.finish();
			}
		}, 1000);
	}


	public void getQueryWaybill(final Context mContext, RequestBody formBody, final  DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.queryWaybill);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				// This reads the same GeoNearTruck layout as searchTruck but copies fewer fields:
				// no address, bAdded or friendId. It also never sets the first-page flag.
				GeoNearTruck geoNearTruck = GeoNearTruck.getRootAsGeoNearTruck(bb);
				Result res = geoNearTruck.res();
				NearTruckResult result = new NearTruckResult();
				result.setLastId(geoNearTruck.lastId());
				result.setFistId(geoNearTruck.fistId());
				System.out.println("truckListLength:" + geoNearTruck.truckListLength());
				System.out.println("res:" + res.errCode());
				if (res.errCode() == 0) {
					List<NearTruck> nearTrucks = new ArrayList<NearTruck>();
					for (int i = 0; i < geoNearTruck.truckListLength(); i++) {
						NearTruckInfo nearTruckInfo = geoNearTruck.truckList(i);
						NearTruck nearTruck = new NearTruck();
						nearTruck.setTruckId(nearTruckInfo.truckId());
						nearTruck.setDestination(nearTruckInfo.destination());
						nearTruck.setDistance(nearTruckInfo.distance());
						nearTruck.setPlateNumber(nearTruckInfo.plateNumber());
						nearTruck.setLatitude(nearTruckInfo.latitude());
						nearTruck.setLongitude(nearTruckInfo.longitude());
						nearTruck.setOrigin(nearTruckInfo.origin());
						nearTruck.setTruckType(nearTruckInfo.truckType());
						nearTruck.setLoadStatus(nearTruckInfo.loadStatus());
						nearTruck.setTruckLength(nearTruckInfo.truckLength());
						nearTruck.setAvart(nearTruckInfo.avart());
						nearTruck.setRank(nearTruckInfo.rank());
						nearTruck.setDriverName(nearTruckInfo.driverName());
						nearTruck.setDriverMobile(nearTruckInfo.driverMobile());
						nearTrucks.add(nearTruck);
					}
					result.setNearTrucks(nearTrucks);
					callback.displayResult(0, result);
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	public void addPrivateTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.addPrivateTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					// Add and edit both report 37 on success, so a shared callback cannot tell
					// them apart by code. Delete reports 38.
					callback.displayResult(37, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}

	public void editPrivateTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback) {
		String url = Contsant.appendRequesturl(mContext, R.string.editPrivateTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(37, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
	public void deleteTruck(final  Context mContext, RequestBody formBody, final DisplayCallback callback){
		String url = Contsant.appendRequesturl(mContext, R.string.deletePrivateTruck);
		postHttp(mContext, formBody, url, new OkhttpCallback() {
			@Override
			public void onFailure(String message) {
				callback.displayResult(1, message);
			}

			@Override
			public void onResponse(okhttp3.Response response) throws IOException {
				ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
				Result res = Result.getRootAsResult(bb);
				if (res.errCode() == 0) {
					callback.displayResult(38, res.errMsg());
				} else if (res.errCode() == 1073741831) {
					toLoging(res, (Activity) mContext, callback);
				} else {
					callback.displayResult(1, res.errMsg());
				}
			}
		});
	}
}
