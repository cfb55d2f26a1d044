/*
 * Launches an external client app through a custom-scheme deep link, either to start OAuth login
 * or to report an account conflict, and checks whether a given package is installed. Both
 * launchers build the URI from the VersionDataTools action prefix and client package name and
 * start it as a new task. On any failure they print the stack trace and toast a prompt to update
 * the app. A receiver for the getActionOauthLogin action is added and removed through the register
 * and unregister pair, and both swallow every exception.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;

public class OAuthTools {
	public static final String AUTH_LOGIN_QUICK = "1";
	public static final String AUTH_LOGIN_WECHAT = "2";
	public static final String AUTH_LOGIN_QQ = "3";
	
	public static void startOauth(Context context,String authType, String packageName){
		try{
			// The shared Constants flag is set before the launch is tried, so it stays set even
			// when the launch throws.
			Constants.isToGameBoxLogin = true;
			String mUri=VersionDataTools.getActionPrefix()+"://"+VersionDataTools.getClientPackageName()+"/oauth?type="+authType+"&package_name="+packageName+"&timestamp="+System.currentTimeMillis();
			Intent intent = new Intent();
			intent.setData(Uri.parse(mUri));
			// NEW_TASK lets the launch work from a non-Activity context such as the application.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}catch (Exception e){
			// Reached when no installed app handles the scheme (ActivityNotFoundException), which
			// is why the toast asks for an update.
			e.printStackTrace();
			Tus.s("请将"+VersionDataTools.getSdkName()+"App更新至最新版本");

		}
	}
	public static void startAccountConflict(Context context){
		try{
			// Carries this app's package plus the user id, nickname and avatar from UserInfoData,
			// also concatenated without encoding.
			String mUri=VersionDataTools.getActionPrefix()+"://"+VersionDataTools.getClientPackageName()+
					"/accountConflict?packageName="+context.getPackageName()+"&user_id="+UserInfoData.userId+
					"&game_nickname="+ UserInfoData.getNickName()+"&icon_game_portrait="+UserInfoData.getAvatar();
			Intent intent = new Intent();
			intent.setData(Uri.parse(mUri));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
			Tus.s("请将"+VersionDataTools.getSdkName()+"App更新至最新版本");
		}

	}
	/**
	 * Any exception during registration is ignored, so a failed registration goes unnoticed.
	 */
	public static void registerOauthReceiver(Context context, BroadcastReceiver mReceiver){
		try{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(VersionDataTools.getActionOauthLogin());
			context.registerReceiver(mReceiver, intentFilter);
		}catch (Exception e){
		}
	}
	public static void unregistOauthReceiver(Context context, BroadcastReceiver mReceiver){
		try{
			// unregisterReceiver throws for a receiver that is not registered; catching it makes a
			// second call, or a call without a prior registration, harmless.
			context.unregisterReceiver(mReceiver);
		}catch (Exception e){
		}
	}

	
	/**
	 * True only when PackageManager knows the package; GET_UNINSTALLED_PACKAGES also matches
	 * packages removed with their data kept. A null or empty name returns false without a lookup.
	 */
	public static boolean checkGameBox(Context context, String packageName) {
		if(TextUtils.isEmpty(packageName)){
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
}
