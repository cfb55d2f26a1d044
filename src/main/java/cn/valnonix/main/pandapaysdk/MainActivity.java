/*
 * Runs a demo screen for the payment SDK: each button posts a message to a main-thread Handler,
 * and the Handler calls the matching PandaSDK action (login, pay, logout, user center, exit,
 * submit role data). The one exception is the game button, which opens PandaList directly. The
 * PandaSDK instance is created in onCreate, and every lifecycle, activity-result, new-intent,
 * back-press and permission callback is then forwarded to it. Those SDK calls therefore rely on
 * onCreate having run first.
 */
package cn.valnonix.main.pandapaysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.core.PandaSDK;
import cn.valnonix.paysdk.core.R;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.common.PandaList;
import cn.galsavo.core.handler.ExitHandler;
import cn.galsavo.core.handler.LoginHandler;
import cn.galsavo.core.handler.SubmitGameRoleDataHandler;
import cn.galsavo.core.handler.SubscribeHandler;
import cn.galsavo.core.handler.SwitchAccountHandler;

public class MainActivity extends Activity {

    /**
     * Assigned only in onCreate. The lifecycle forwarders check it for null, but the Handler below
     * uses it without a check.
     */
    private PandaSDK sdk;

    private final String TAG = MainActivity.class.getSimpleName();


    /**
     * Maps each button id to a Handler message, so the SDK call runs on a later pass of the main
     * looper rather than inside the click itself.
     */
    View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // mHandler is declared further down but is only read at click time, after construction
            // has finished, so it is already set.
            switch(v.getId()){
                case R.id.loginBtn:
                    mHandler.sendEmptyMessage(HANDLER_LOGIN);
                    break;
                case R.id.payBtn:
                    mHandler.sendEmptyMessage(HANDLER_PAY);
                    break;
                case R.id.logoutBtn:
                    mHandler.sendEmptyMessage(HANDLER_LOGOUT);
                    break;
                case R.id.infoBtn:
                    mHandler.sendEmptyMessage(HANDLER_INFO);
                    break;
                case R.id.exitBtn:
                    mHandler.sendEmptyMessage(HANDLER_EXIT);
                    break;
                case R.id.submitGameRoleData:
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_GAMEROLE_DATA);
                    break;
                // Unlike the other buttons, this one starts the activity straight away instead of
                // going through mHandler.
                case R.id.gameBtn:
					Intent intent = new Intent(MainActivity.this, PandaList.class);
					startActivity(intent);
					break;
                default:
                    break;
            }
        }
    };


    /**
     * The message codes must stay distinct constant ints, because they are used as case labels in
     * handleMessage.
     */
    private final int HANDLER_LOGIN = 0;
    private final int HANDLER_PAY = 1;
    private final int HANDLER_LOGOUT = 2;
    private final int HANDLER_INFO = 3;
    private final int HANDLER_EXIT = 4;
    private final int HANDLER_SUBMIT_GAMEROLE_DATA = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_panda);

        // The switch-account callback only shows the new user id in a toast. The logout callback
        // does nothing here.
        sdk = new PandaSDK(this, new SwitchAccountHandler() {
            @Override
            public void switchAccount(String userid) {
                Toast.makeText(MainActivity.this, "switchAccount success:" + userid, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void logout() {

            }
        });

        // Must come after the constructor and before any button can fire, since every SDK call
        // goes through this instance.
        sdk.onCreate(this);

        // All seven buttons share one listener, which tells them apart by view id.
        findViewById(R.id.loginBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.payBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.logoutBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.infoBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.submitGameRoleData).setOnClickListener(btnOnClickListener);
        findViewById(R.id.exitBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.gameBtn).setOnClickListener(btnOnClickListener);

    }

    /**
     * Each forwarder below calls super first, then passes the same arguments to the SDK if it
     * exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdk != null) {
            sdk.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (sdk != null) {
            sdk.onDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdk != null) {
            sdk.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (sdk != null) {
            sdk.onPause(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (sdk != null) {
            sdk.onRestart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) {
            sdk.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdk != null) {
            sdk.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdk != null) {
            sdk.onStop(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sdk != null) {
            sdk.onBackPressed(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sdk != null) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Created with no Looper argument during field initialisation, so it binds to the main
     * thread's looper. Messages are handled there, where toasts and SDK dialogs are allowed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case HANDLER_LOGIN:

                    // The success callback toasts the user id. The failure callback toasts the
                    // result description.
                    sdk.CallLogin(MainActivity.this, new LoginHandler() {

                        @Override
                        public void onResultSuccess(String resultDesc, String userid) {
                            Toast.makeText(MainActivity.this, "login success:" + userid, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResultFail(String resultDesc, String userid) {
                            Toast.makeText(MainActivity.this, "logout fail:" + resultDesc, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case HANDLER_PAY:
                    // Passes a new 15-digit random string from getRand as the first argument on
                    // each press, so repeated presses do not reuse a value.
                    sdk.CallPayItem(MainActivity.this, getRand(15),"测试商品", "商品 描述", 1, 16, new SubscribeHandler() {
                        @Override
                        public void onResult(OrderStatusCode resultCode, String resultDesc, String out_trade_no) {
                            LogUtil.e(TAG, "resultCode=" + resultCode + " resultDesc=" + resultDesc + " 订单号：" + out_trade_no);
                            Tus.s("resultCode=" + resultCode + " resultDesc=" + resultDesc + " 订单号：" + out_trade_no);
                        }
                    });
                    break;
                case HANDLER_LOGOUT:

                    sdk.CallLogout(MainActivity.this);
                    break;

                case HANDLER_INFO:
                    sdk.CallShowCenter(MainActivity.this);
                    break;
                case HANDLER_EXIT:
                    // The SDK decides whether exiting is confirmed. Only success ends the process;
                    // fail just toasts.
                    sdk.CallExitGame(MainActivity.this, new ExitHandler() {
                        @Override
                        public void success() {
                            // Ends the whole process immediately, so the onPause, onStop and
                            // onDestroy forwarders do not run.
                            System.exit(0);
                        }

                        @Override
                        public void fail() {
                            Toast.makeText(MainActivity.this, "exit cancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case HANDLER_SUBMIT_GAMEROLE_DATA:

                    LogUtil.e("tommy", "111111");
                    // Fixed sample values for zone, role, level and timestamps, passed in the
                    // order SubmitGameRoleData takes them.
                    String zid = "1";
                    String zname = "001";
                    String rid = "1";
                    String rname = "001";
                    long rctime = 1480747870001L;
                    long rutime = 1480747870001L;
                    String rolelevel = "1";
                    int data_type = 1;
                    // Both result callbacks are empty, so the outcome is neither shown nor logged
                    // here.
                    sdk.SubmitGameRoleData(zid, zname, rid, rname, rolelevel, rctime, rutime, data_type, new SubmitGameRoleDataHandler() {
                        @Override
                        public void onResultSuccess() {
                        }

                        @Override
                        public void onResultFail() {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a string of n decimal digits. Each step maps Math.random() in [0,1) times 10 to an
     * int from 0 to 9. For example, n=3 might give "507"; n=0 returns the empty string.
     */
    public String getRand(int n){
        // Appending in a loop creates a new String on each step. That is fine for n=15, but the
        // cost grows with n.
        String strRand = "";
        for(int i = 0; i < n; i++)
            strRand = strRand + String.valueOf((int)(Math.random() * 10));
        return strRand;
    }


}
