/*
 * Runs a PandaSDK login when TYRSDK asks for one and reports the outcome through setLoginResult.
 * On success it builds a TYRLoginBean whose sID is the PandaSDK userid, whose token is empty, and
 * whose raw JSON is built from a map holding that userid under user_id. On failure it reports
 * false with no bean.
 */
package qd;

import android.app.Activity;
import android.util.Log;

import cn.galsavo.core.handler.LoginHandler;

import com.tygrm.sdk.TYRL;
import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRLoginResult;
import com.tygrm.sdk.cb.ILoginCB;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;
import java.util.Map;

public class TYLogin implements ILoginCB {
    private Activity mActivity;

    public TYLogin(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCall(TYRLoginResult mTYRLoginResult) {
        TYRL.e("TYLogin init onCall()");
        // 调用方需在成功登录后手动提审结果给TY; 提审可能为 true/false; 最终需给用户和用户游戏账号
        // 调用者处理逻辑
        if (TYApplication.sdk != null) {
            // If the shared sdk has not been created yet, no login runs and no result is ever
            // reported to TYRSDK for this call.
            TYApplication.sdk.CallLogin(mActivity, new LoginHandler() {
                @Override
                public void onResultSuccess(String resultDesc, String userid) {
                    TYRLoginBean mTYRLoginBean = new TYRLoginBean();
                    Map map = new HashMap();
                    Log.w("kuchang", "user_id :" + userid);
                    map.put("user_id", userid);
                    map.put("", "");
                    mTYRLoginBean.setRawJson(TYRUtils.map2Jsonzy(map));
                    mTYRLoginBean.setToken("");
                    mTYRLoginBean.setsID(userid);
                    TYRSDK.getInstance().setLoginResult(true, mTYRLoginBean);
                }

                @Override
                public void onResultFail(String resultDesc, String userid) {
                    Log.w("kuchang", "s :" + resultDesc + "&&s1：" + userid);
                    // The failure text and userid are only logged; TYRSDK receives just false and
                    // a null bean.
                    TYRSDK.getInstance().setLoginResult(false, null);
                }
            });
        }
    }
}
