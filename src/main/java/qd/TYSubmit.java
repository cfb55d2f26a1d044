/*
 * Forwards role events from TYRSDK to PandaSDK's mySubmitGameRoleData, choosing a numeric event
 * code by upload type: 1 for JOIN_SERVER, 2 for CREATE_ROLE and 3 for UPGRADE. Role id, name and
 * level, and zone id and name, are passed through as strings. The outcome is only logged, and
 * nothing is reported back to TYRSDK. Any other upload type is ignored.
 */
package qd;

import android.app.Activity;
import android.util.Log;

import cn.galsavo.core.handler.SubmitGameRoleDataHandler;

import com.tygrm.sdk.TYRL;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ISubmitCB;
import com.tygrm.sdk.constan.UserUploadType;

public class TYSubmit implements ISubmitCB {
    private Activity mActivity;

    public TYSubmit(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCall(TYRUploadInfo mTYRUploadInfo) {
        TYRL.e("TYSubmit init onCall()");
        // mTYRUploadInfo 上报信息 根据上报接口情况处理各上报事件; 给TY回调或逻辑无需处理
        String roleid = mTYRUploadInfo.getRoleid();
        String rolename = mTYRUploadInfo.getRolename();
        String zoneid = mTYRUploadInfo.getZoneid();
        String zonename = mTYRUploadInfo.getZonename();
        String rolelevel = mTYRUploadInfo.getRolelevel();
        mTYRUploadInfo.getBalance();
        mTYRUploadInfo.getVip();
        UserUploadType type = mTYRUploadInfo.getType();
        // Switching on a null type throws NullPointerException before any branch runs. Types
        // without a case fall out of the switch with no call.
        switch (type) {
            case JOIN_SERVER:
                // Each branch skips the call when the shared sdk has not been created.
                if (TYApplication.sdk != null) {
                    // Argument order is zoneid, zonename, roleid, rolename, rolelevel, then the
                    // two long constants and the event code. The three branches differ only in
                    // that code and in their log text.
                    TYApplication.sdk.mySubmitGameRoleData(zoneid,zonename,roleid,rolename,rolelevel,1480747870001L, 1480747870001L,
                            1,new SubmitGameRoleDataHandler() {
                                @Override
                                public void onResultSuccess() {
                                    // The success and failure handlers only log, tagged with the
                                    // event code, so a failed report leaves no trace beyond the
                                    // log line.
                                    Log.w("kuchang", "1 sub suc");
                                }

                                @Override
                                public void onResultFail() {
                                    Log.w("kuchang", "1 sub fal");
                                }
                            });
                }
                break;
            case CREATE_ROLE:
                if (TYApplication.sdk != null) {
                    TYApplication.sdk.mySubmitGameRoleData(zoneid,zonename,roleid,rolename,rolelevel,1480747870001L, 1480747870001L,
                            2,new SubmitGameRoleDataHandler() {
                                @Override
                                public void onResultSuccess() {
                                    Log.w("kuchang", "2 sub suc");
                                }

                                @Override
                                public void onResultFail() {
                                    Log.w("kuchang", "2 sub fal");
                                }
                            });
                }
                break;
            case UPGRADE:
                if (TYApplication.sdk != null) {
                    TYApplication.sdk.mySubmitGameRoleData(zoneid,zonename,roleid,rolename,rolelevel,1480747870001L, 1480747870001L,
                            3,new SubmitGameRoleDataHandler() {
                                @Override
                                public void onResultSuccess() {
                                    Log.w("kuchang", "3 sub suc");
                                }

                                @Override
                                public void onResultFail() {
                                    Log.w("kuchang", "3 sub fal");
                                }
                            });
                }
                break;
        }
    }
}
