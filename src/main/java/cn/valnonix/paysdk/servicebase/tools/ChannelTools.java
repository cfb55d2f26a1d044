/*
 * Supplies one shared channel number and group number and adds them to request parameters as
 * channel_no and group_no. The channel number is read lazily from MyFileUtils.readInfo whenever it
 * is empty or still "0_0_0", so a value given to setChannelNo is kept until it is one of those.
 * The group number comes from Tools.getGroupNo, on init or on first get.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class ChannelTools {

    private static ChannelTools instance = null;
    private String mChannelNo = "";
    private String mGroupNo;
    private String mAppNo;
    private MyFileUtils mMyFileUtils;

    public static ChannelTools getInstance() {
        if (instance == null) {
            instance = new ChannelTools();
        }
        return instance;
    }

    public void init(Context c) {
        mGroupNo = Tools.getGroupNo();
        mMyFileUtils = new MyFileUtils();
        LogUtil.e("tommy", "mGroupNo=" + mGroupNo + " mChannelNo=" + mChannelNo);
    }

    /**
     * Appends both pairs even if they are already there; before init the group number is null and
     * StringBuffer appends it as "null".
     */
    public void addKey(StringBuffer sBuffer) {
        readChannelNo();
        sBuffer.append("&channel_no");
        sBuffer.append("=");
        sBuffer.append(mChannelNo);
        sBuffer.append("&group_no");
        sBuffer.append("=");
        sBuffer.append(mGroupNo);
    }

    /**
     * Keys the caller already put in the map win over the stored values.
     */
    public void addKeyToMap(Map<String, String> paramsMap){
        readChannelNo();
        if(!paramsMap.containsKey("channel_no"))
            paramsMap.put("channel_no",mChannelNo);
        if(!paramsMap.containsKey("group_no"))
            paramsMap.put("group_no",mGroupNo);
    }

    public StringBuffer addKeyToSB(StringBuffer sBuffer){
        readChannelNo();
        // indexOf matches anywhere in the text, so "sub_group_no=1" counts as present and group_no
        // is then not appended.
        if(sBuffer.indexOf("channel_no",0) == -1) {
            sBuffer.append("&channel_no");
            sBuffer.append("=");
            sBuffer.append(mChannelNo);
        }
        if(sBuffer.indexOf("group_no",0) == -1) {
            sBuffer.append("&group_no");
            sBuffer.append("=");
            sBuffer.append(mGroupNo);
        }
        return sBuffer;
    }

    /**
     * get mChannelNo
     * Reads it from file when it is empty or still the default "0_0_0".
     */
    private void readChannelNo() {
        if (channelNoIsEmpty()) {
            if(mMyFileUtils == null)
                mMyFileUtils = new MyFileUtils();
            mChannelNo = mMyFileUtils.readInfo();
        }
        LogUtil.i("TestChannelNo-readChannelNo:" + mChannelNo);
    }

    /**
     * Reads the channel number from file
     */
    public void initChannelNo() {
        // Always rereads the file, overwriting any value set before.
        mMyFileUtils = new MyFileUtils();
        mChannelNo = mMyFileUtils.readInfo();
    }

    public String getChannelNo() {
        // Rereads only when empty, so "0_0_0" is returned as is.
        if(TextUtils.isEmpty(mChannelNo))
            readChannelNo();
        return mChannelNo;
    }

    public void setChannelNo(String channelNo) {
        LogUtil.i("TestChannelNo-beforeValue:" + mChannelNo);
        // Null or empty input is ignored, so the value cannot be cleared here.
        if(!TextUtils.isEmpty(channelNo))
            mChannelNo = channelNo;
        LogUtil.i("TestChannelNo-setChannelNo:" + channelNo);
    }

    public String getGroupNo() {
        if(TextUtils.isEmpty(mGroupNo))
            mGroupNo = Tools.getGroupNo();
        return mGroupNo;
    }

    public String getAppNo() {
        if(TextUtils.isEmpty(mAppNo))
            mAppNo = Tools.getAppNo();
        return mAppNo;
    }

    public void setGroupNo(String groupNo) {
        mGroupNo = groupNo;
    }

    public boolean channelNoIsEmpty() {
        return TextUtils.isEmpty(mChannelNo)
                || TextUtils.equals(mChannelNo, "0_0_0");
    }

}
