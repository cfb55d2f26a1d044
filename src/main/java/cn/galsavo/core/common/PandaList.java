/*
 * Activity that builds its whole screen in code: a title bar with a close button, a paged list of
 * games, a full-screen loading view and an error view with a retry button. Game pages come from
 * IRequestService.appList and are parsed into an AppListDataBean. Results, failures, retries,
 * download clicks and progress-dialog changes are all posted to MyHandler, which calls the
 * matching private method on the thread that created it. Scrolling to the bottom while idle asks
 * for the next page, and a pageId of -1 stops further paging. A download asks for a download URL
 * by game id, then passes the parsed URL to MyDownTools.
 */
package cn.galsavo.core.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.AppDataBean;
import cn.valnonix.paysdk.servicedata.bean.AppListDataBean;
import cn.valnonix.paysdk.servicedata.bean.DownBean;
import cn.valnonix.paysdk.servicelayout.adapter.AppAdapter;
import cn.valnonix.paysdk.servicelayout.utils.tools.MyDownTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PandaList extends Activity implements OnScrollListener, OnClickListener {
	 /**
	  * Checked in onCreate on API 23 and later; the request is made only if at least one entry is
	  * not yet granted.
	  */
	 private final String[] permissions = {
			 Manifest.permission.WRITE_EXTERNAL_STORAGE
	 };
	/**
	 * FAIL is used as the request code for the permission request; SUCCESS is not used in this
	 * class.
	 */
	static final int SUCCESS 		= 0x0000;
	static final int FAIL 			= 0x0001;
	/**
	 * Values of msg.what that MyHandler.handleMessage dispatches on; each maps to exactly one
	 * private method.
	 */
	private static final int HANDLER_FINISH_SUCCESS 	= 0x0001;
	private static final int HANDLER_FINISH_FAIL 	= 0x0002;
	private static final int HANDLER_DOWN_BUTTON 	= 0x0003;
	private static final int HANDLER_RETRY 	= 0x0004;
	private static final int HANDLER_SHOW_PROGRESS 	= 0x0005;
	private static final int HANDLER_DODOWNLOAD 	= 0x0006;
	private ProgressDialog progressDialog ;
	private final int START_PAGE = 0 ;
	/**
	 * Page to ask for next: START_PAGE at first, then current_page from the last response, or -1
	 * once every page is loaded.
	 */
	private int pageId = 0;
	/**
	 * Page size passed to the first appList overload; the fallback request in requestAppListData
	 * does not send it.
	 */
	private int count = 10 ;
	private List<AppDataBean> mData;
	private ListView mAppListView ;
	private AppAdapter mAppAdapter;
	private LinearLayout footView;
	/**
	 * Position just past the last visible row, including the footer; onScrollStateChanged compares
	 * it with totalItemCount to detect the bottom of the list.
	 */
	private int lastVisibleItem;
	private int totalItemCount;
	/**
	 * Set when a next-page load starts and cleared on success or failure, so one scroll can't
	 * start a second overlapping request.
	 */
	private boolean isLoading;
	private LinearLayout loadingView;
	private LinearLayout errView ;
	/**
	 * View id given to the close image so onClick can tell it apart from other clicked views.
	 */
	private final int BACK_BUTTON_ID = 0x10000001 ;
	private MyHandler myHandler;
	/**
	 * Holds the activity only through a WeakReference, so a queued message does not keep a
	 * finished activity alive; messages that arrive after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<PandaList> mPandaLists ;
		private MyHandler(PandaList mPandaList) {
			mPandaLists = new WeakReference<PandaList>(mPandaList);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Null once the activity has been garbage-collected; no handler method runs in that
			// case.
			PandaList mPandaList = mPandaLists.get();
			if(mPandaList != null){
				switch (msg.what) {
				case HANDLER_FINISH_SUCCESS:
					mPandaList.finishLoadSuccess((AppListDataBean) msg.obj);
					break;
				case HANDLER_FINISH_FAIL:
					mPandaList.finishLoadFail();
					break;
				case HANDLER_DOWN_BUTTON:
					mPandaList.downButtonClick(msg.obj);
					break;
				case HANDLER_RETRY:
					mPandaList.retry();
					break;
				case HANDLER_SHOW_PROGRESS:
					mPandaList.showloadingInHandler(msg);
					break;
				case HANDLER_DODOWNLOAD:
					mPandaList.doDown(msg);
					break;

				default:
					break;
				}
			}

		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must exist before addListView and addErrView, because the adapter and the retry button
		// both keep or use this handler.
		myHandler = new MyHandler(this);
		RelativeLayout layout = new RelativeLayout(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		// Children are added in this order so the loading, error and title views draw above the
		// list; the list's top margin of 110 keeps it clear of the 100-pixel title bar.
		addListView(this, layout);
		addLoading(this , layout);
		addErrView(this , layout);
		addCloseView(this , layout);
		setContentView(layout);
		// The first page is requested before permission is asked, so the list loads whatever the
		// user answers.
		requestData();
		if(!checkPermissions(permissions)){
			ActivityCompat.requestPermissions(this, permissions, FAIL);
		}
	}


	/**
	 * Below API 23 permissions are granted at install time, so this returns true without checking;
	 * on newer versions it returns false at the first permission not granted.
	 */
	private boolean checkPermissions(String[] permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
			return true;
		}
		return true;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == BACK_BUTTON_ID){
			finish() ;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish() ;
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 5 and 6 rows visible gives 11, which equals totalItemCount
		// when the footer at the end is on screen.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when the scroll has stopped with the last row visible.
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
			if (!isLoading) {
				// pageId is -1 after the last page, which blocks any further request from
				// scrolling.
				if (pageId >= 0) {
					isLoading = true;
					footView.setVisibility(View.VISIBLE);
					pageId++;
					requestData();
				}
			}
		}
	}
	/**
	 * 数据请求
	 */
	private void requestData(){
		// Asks for page pageId with count items; an empty body or a failure falls back to
		// requestAppListData, so each page gets at most two requests.
		IRequestService.getInstance().appList(pageId,count, new OnResponseListener<String>() {
			@Override
			public void onSuccess(int code, String msgTmp, String response) {
				// An empty success body is treated like a failure and sent to the fallback
				// request.
				if (TextUtils.isEmpty(response)) {
					requestAppListData();
				} else {
					dealData(response);
				}
			}

			@Override
			public void onFailure(int code, String msgTmp, String response) {
				requestAppListData();
			}

		});
	}
	/**
	 * 数据处理
	 */
	private void dealData(String response) {
		LogUtil.i("TestPrint:" + response);
		// A null result covers an empty body, a resultCode other than 100, missing data or
		// page_data, and any parse exception.
		AppListDataBean bean = parseAppListDataBean(response);
		if (bean != null) {
			// The result is posted rather than applied here, so the views are changed only on the
			// handler's thread.
			Message msg = myHandler.obtainMessage(HANDLER_FINISH_SUCCESS);
			msg.obj = bean ;
			msg.sendToTarget();
		} else {
			Message msg = myHandler.obtainMessage(HANDLER_FINISH_FAIL);
			msg.sendToTarget();
		}
	}

	/**
	 * 数据请求成功后
	 * */

	private void finishLoadSuccess(AppListDataBean data){
		// New rows are appended, so the list grows page by page; mData is the same list the
		// adapter was built with.
		for(int i=0 ; i<data.getGame_list().size() ; i++){
			mData.add(data.getGame_list().get(i)) ;
		}
		// Example: current_page 2 with total_pages 3 leaves pageId at 2, so the next scroll asks
		// for 3; once current_page 3 arrives, 3 >= 3 sets it to -1.
		pageId = data.getCurrent_page() ;
		// -1 表示没有更多分页
		if(pageId >= data.getTotal_pages()){
			pageId = -1 ;
		}
		isLoading = false;
		footView.setVisibility(View.GONE);
		mAppAdapter.notifyDataSetChanged();
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
		if(mAppListView != null){
			mAppListView.setVisibility(View.VISIBLE);
		}
		if(errView != null){
			errView.setVisibility(View.GONE);
		}
	}
	/**
	 * 数据请求失败后
	 * */
	private void finishLoadFail() {
		isLoading = false;
		footView.setVisibility(View.GONE);
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
		// The error view is shown only when there is nothing to keep. A failed next-page load over
		// an existing list leaves the list as it is, and the page is asked again on the next scroll.
		if(mAppListView.getVisibility() == View.VISIBLE && mData != null && mData.size() > 0){
			// 已有数据时保留当前列表
			pageId-- ;
		}else{
			if(errView != null){
				errView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 备用数据请求
	 * */
	private void requestAppListData() {
		// Fallback request without a page size; its body goes through dealData whether empty or
		// not, and a failure posts HANDLER_FINISH_FAIL directly.
		IRequestService.getInstance().appList(pageId, new OnResponseListener<String>() {
			@Override
			public void onSuccess(int code, String msg, String response) {
				dealData(response);
			}
			@Override
			public void onFailure(int code, String msgTmp, String response) {
				Message msg = myHandler.obtainMessage(HANDLER_FINISH_FAIL);
				msg.sendToTarget();
			}
		});
	}

	private void retry(){
		if(loadingView != null){
			loadingView.setVisibility(View.VISIBLE);
		}
		if(mAppListView != null){
			mAppListView.setVisibility(View.GONE);
		}
		if(errView != null){
			errView.setVisibility(View.GONE);
		}
		// Starts over from the first page; retry is reached only from the error view's button,
		// through HANDLER_RETRY.
		pageId = START_PAGE ;
		requestData();
	}

	/**
	 * 标题栏和关闭按钮
	 */
	private void addCloseView(Context context , RelativeLayout rootView){
		LinearLayout topView = new LinearLayout(context);
		topView.setBackgroundColor(Color.parseColor("#222222"));
		topView.setOrientation(LinearLayout.HORIZONTAL);
		topView.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(context);
		title.setText("游戏列表");
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		title.setPadding(20, 0, 0, 0);
		// Width 0 with weight 1 makes the title take all width left over after the 110-pixel close
		// button.
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0 , 100);
		titleLp.weight = 1;
		topView.addView(title , titleLp) ;

		ImageView backButton = new ImageView(context);
		backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		backButton.setPadding(10, 10, 20, 10);
		backButton.setOnClickListener(this);
		backButton.setId(BACK_BUTTON_ID);
		topView.addView(backButton ,  110 , 100);

		// Added last, so it draws above the list, loading and error views in the RelativeLayout.
		rootView.addView(topView ,  RelativeLayout.LayoutParams.MATCH_PARENT , 100) ;

	}
	/**
	 * 数据请求错误视图
	 */
	private void addErrView(Context context , RelativeLayout rootView){
		errView = new LinearLayout(context);
		errView.setOrientation(LinearLayout.VERTICAL);
		errView.setGravity(Gravity.CENTER);
		TextView msg = new TextView(context);
		msg.setText("数据加载错误");
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(18);
		msg.setPadding(0, 0, 0 ,20);
		errView.addView(msg);
		// The same radius is set for both values of each of the four corners, giving evenly
		// rounded corners.
		int RADIUS = 20;
		final GradientDrawable retryButtonGd = new GradientDrawable();
		retryButtonGd.setColor(Color.parseColor("#66dec3"));
		retryButtonGd.setCornerRadii(new float[] {RADIUS,RADIUS,RADIUS,RADIUS,RADIUS,RADIUS,RADIUS,RADIUS});
		TextView retry = new TextView(context);
		retry.setTextColor(Color.WHITE);
		retry.setGravity(Gravity.CENTER);
		retry.setText("重试");
		retry.setTextSize(15);
		retry.setLayoutParams(new LayoutParams(300 , 100));
		retry.setBackgroundDrawable(retryButtonGd);
		retry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posted instead of calling retry directly, so a retry runs through the same
				// handler as every other state change.
				myHandler.sendEmptyMessage(HANDLER_RETRY);
			}
		});
		errView.addView(retry);
		// Starts hidden; finishLoadFail shows it only when there are no rows to keep.
		rootView.addView(errView , new LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT));
		errView.setVisibility(View.GONE);
	}
	/**
	 * 游戏列表视图
	 */
	private void addListView(Context context ,RelativeLayout layout) {
		mAppListView = new ListView(context);
		LayoutParams mAppListViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mAppListViewLp.topMargin = 110 ;
		mAppListView.setLayoutParams(mAppListViewLp);
		mAppListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mAppListView.setDividerHeight(10);
		mAppListView.setVerticalScrollBarEnabled(false);
		mData = new ArrayList<AppDataBean>();
		// The adapter shares mData, so appending to it and calling notifyDataSetChanged is enough
		// to show new rows; it also gets myHandler.
		mAppAdapter = new AppAdapter(mData, this,myHandler);
		addFoot(context , mAppListView);
		mAppListView.setAdapter(mAppAdapter);
		mAppListView.setOnScrollListener(this);
		layout.addView(mAppListView);

	}

	/**
	 * 列表加载等待
	 */
	private void addFoot(Context context, ListView listView) {
		footView = new LinearLayout(context);
		footView.setOrientation(LinearLayout.HORIZONTAL);
		footView.setPadding(10, 10, 10, 10);
		footView.setGravity(Gravity.CENTER);
		ProgressBar pb = new ProgressBar(context);
		footView.addView(pb,100 ,100) ;


		TextView tv = new TextView(context);
		tv.setText("正在加载......");
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(15);
		footView.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The footer is added before setAdapter and then hidden; onScrollStateChanged shows it
		// while a next page loads.
		listView.addFooterView(footView);
		footView.setVisibility(View.GONE);
	}

	/**
	 * 游戏数据加载中
	 */

	private void addLoading(Context context ,RelativeLayout rootView) {
		loadingView = new LinearLayout(context);
		loadingView.setOrientation(LinearLayout.HORIZONTAL);
		loadingView.setPadding(10, 10, 10, 10);
		loadingView.setGravity(Gravity.CENTER);
		ProgressBar pb = new ProgressBar(context);
		loadingView.addView(pb,100 ,100) ;
		TextView tv = new TextView(context);
		tv.setText("正在加载......");
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(15);
		loadingView.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rootView.addView(loadingView ,  new LayoutParams(LayoutParams.FILL_PARENT ,LayoutParams.FILL_PARENT)) ;
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 游戏下载请求
	 * */
	private void downButtonClick(Object obj) {
		if(obj != null){
			AppDataBean mAppDataBean = (AppDataBean) obj;
			// Requires a non-empty id: the request and the downloaded file's name both use it.
			if (mAppDataBean != null && !TextUtils.isEmpty(mAppDataBean.getId())) {
				// Shows the blocking progress dialog; doDown hides it whichever way the request
				// ends.
				showLoading(true);
				 IRequestService.getInstance().downUrl(mAppDataBean.getId(), new OnResponseListener<String>() {
					@Override
					public void onSuccess(int code, String msgTmp, String response) {
						Message msg = myHandler.obtainMessage(HANDLER_DODOWNLOAD);
						msg.arg1 = 0;
						msg.obj = response;
						// The game id travels in the message's Bundle because doDown uses it as
						// the APK file name.
						msg.getData().putString("downId", mAppDataBean.getId());
				        msg.sendToTarget();
				}

			     @Override
			     public void onFailure(int code, String msgTmp, String response) {
					    Message msg = myHandler.obtainMessage(HANDLER_DODOWNLOAD);
				     	// arg1 of 1 marks failure; doDown then shows the retry toast without
				     	// parsing anything.
				     	msg.arg1 = 1;
				        msg.sendToTarget();
			     }
				});
			}
		}
	}
	private void  doDown(Message msg){
		showLoading(false);
		// arg1 of 0 means the URL request succeeded and msg.obj holds the response text.
		if(msg.arg1 == 0){
			String result = msg.obj.toString();
			DownBean mDownBean = parseDownBean(result);
			if (mDownBean != null&& !TextUtils.isEmpty(mDownBean.getDownload_url()) && !TextUtils.isEmpty(mDownBean.getName())) {
				// For a game with id "42" the file is saved as "42.apk"; the name from the
				// response goes to MyDownTools as its third argument.
				MyDownTools.getInstance(getApplicationContext()).downloadApk(mDownBean.getDownload_url(),msg.getData().getString("downId")+".apk",mDownBean.getName());
				Toast.makeText(this, "已添加到下载列表", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "下载游戏失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "下载游戏失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 游戏下载链接数据处理
	 * */
	private DownBean parseDownBean(String response) {
		try {
			if(!TextUtils.isEmpty(response)){
				JSONObject jo = new JSONObject(response);
				// getInt and getJSONObject throw when a key is missing; the catch below turns that
				// into a null result like any other bad response.
				if(jo.getInt("resultCode") == 100){
					JSONObject dataObj = jo.getJSONObject("data");
					if(dataObj != null){
						DownBean mDownBean = new DownBean();
						mDownBean.setDownload_url(dataObj.optString("download_url"));
						mDownBean.setName(dataObj.optString("name"));
						mDownBean.setGroup_no(dataObj.optString("group_no"));
						mDownBean.setApp_no(dataObj.optString("app_no"));
						return mDownBean ;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * 游戏列表数据处理
	 * */
	private AppListDataBean parseAppListDataBean(String response) {
		try {
			// Names seen in this response only, so a game with the same name is kept once per page
			// but can still repeat across pages.
			List<String> tempList = new ArrayList<String>();
			if(!TextUtils.isEmpty(response)){
				JSONObject jo = new JSONObject(response);
				// optInt returns 0 when resultCode is missing, so such a response is rejected like
				// any code other than 100.
				if(jo.optInt("resultCode") == 100){
					JSONObject dataObj = jo.optJSONObject("data");
					if(dataObj != null){
						AppListDataBean bean = new AppListDataBean() ;
						bean.setGame_count(dataObj.optInt("game_count"));
						bean.setPage_size(dataObj.optInt("page_size"));
						bean.setTotal_pages(dataObj.optInt("total_pages"));
						bean.setCurrent_page(dataObj.optInt("current_page"));
						JSONArray page_data = dataObj.optJSONArray("page_data");
						// A bean is returned only when page_data exists; an empty page_data array
						// gives a bean with no games.
						if(page_data != null ){
							for(int i=0 ;i<page_data.length() ;i++){
								if(page_data.optJSONObject(i) != null){
									JSONArray gameslistArr =  page_data.optJSONObject(i).optJSONArray("gameslist");
									if(gameslistArr !=null){
										for(int j=0 ;j<gameslistArr.length() ;j++){
											JSONObject gameObj = gameslistArr.optJSONObject(j);
											AppDataBean appBean = new AppDataBean();
											appBean.setDesc(gameObj.optString("category"));
											appBean.setImg(gameObj.optString("icon"));
											appBean.setName(gameObj.optString("name"));
											appBean.setSize(gameObj.optString("size"));
											appBean.setId(gameObj.optString("id"));
											appBean.setEnable_download(gameObj.optBoolean("enable_download"));
											// When two games share a name, the first one met keeps
											// its place and later ones are skipped.
											if(!tempList.contains(appBean.getName())){
												bean.addGame_list(appBean) ;
												tempList.add(appBean.getName());
											}
										}
									}
								}
							}
							return bean ;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void showLoading(boolean isShow){
		// Dialog changes are posted so that callers on any thread only touch the dialog through
		// the handler.
		Message msg = myHandler.obtainMessage() ;
		msg.what = HANDLER_SHOW_PROGRESS ;
		msg.arg1 = isShow?1:0 ;
		msg.sendToTarget();
	}
	private void showloadingInHandler(Message msg){
		// The dialog is built once, on first use, and reused for every later show or dismiss.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("加载中，请稍等...");
		}
		// arg1 of 1 comes from showLoading(true); any other value dismisses the dialog.
		if(msg.arg1 == 1){
			progressDialog.show();
		}else{
			progressDialog.dismiss();
		}
	}

}
