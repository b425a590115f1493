/*
 * Collects device, app and asset-config details and reports install and payment events through
 * HttpUtil, always on new background threads. init sends an install report only until one
 * succeeds, and remembers that in the "game_pay" preferences. Payment success and failure go as a
 * form POST through notifFailAndSuccuss, while a cancel goes as a GET. Every report reads
 * config.txt from assets again and falls back to fixed defaults for missing keys or an unreadable
 * file.
 */
package com.peldevik.game.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.UUID;

public class StatsApi {
	public static final int _PORT_GAME_STATS = 65525;
	public static final String _URL_INSTALL_STATS = "/aps/installnotify";
	/**
	 * Built once at class load by joining these Build fields with underscores.
	 */
	public static final String DeviceInfo = android.os.Build.MODEL+"_"
			+android.os.Build.BRAND+"_"
			+android.os.Build.DEVICE+"_"
			+android.os.Build.ID+"_"
			+android.os.Build.DISPLAY+"_"
			+android.os.Build.PRODUCT+"_"
			+android.os.Build.BOARD;
	
	private static String spName = "game_pay";
	/**
	 * Filled by the first getImei call; if getDeviceId returns null it stays null and the lookup
	 * runs again next time.
	 */
	private static String IMEI = null;
	
	/**
	 * Makes a random UUID without dashes (32 hex characters) on first use and stores it, so the
	 * same value comes back until app data is cleared.
	 */
	public static String getUid(Context context){
		String uid_name = "uid";
		SharedPreferences settings = context.getSharedPreferences(spName,0);
		String uid = settings.getString(uid_name, null);
        if (TextUtils.isEmpty(uid)) {
            UUID uuid =  UUID.randomUUID();
            uid = uuid.toString().replace("-","");
            settings.edit().putString(uid_name,uid).commit();
        }
        
        return uid;
	}
	
	
	/**
	 * The sent flag is written only when the reply is non-empty; a network failure or non-200
	 * reply gives null, so the next init call tries again.
	 */
	public static void init(Context context){
		final Context zyyContext = context;
		final SharedPreferences settings = zyyContext.getSharedPreferences(spName,0);
		final boolean isSendInstall = settings.getBoolean("is_send_install",false);
		if(!isSendInstall){
			new Thread(){
				public void run(){
					Map<String, String> map = getInstationBaseMapInfo(zyyContext);
					// Sends with HttpUtil's default host but this class's port.
					String result = HttpUtil.sendByHttpGet(_URL_INSTALL_STATS,_PORT_GAME_STATS,  map,null);
					if(!TextUtils.isEmpty(result)){
						settings.edit().putBoolean("is_send_install",true).commit();
					}
				}
			}.start();
		}
	}
	
	/**
	 * Runs on a new thread and reports result code 1.
	 */
	public static void notifySuccuss(Context context,final String money) {
		final Context zyyContext = context;
		new Thread(){
			public void run(){
				notifFailAndSuccuss(zyyContext, money, 1);
			}
		}.start();
	}
	
	public static void notifyCancle(Context context) {
		final Context zyyContext = context;
		new Thread(){
			public void run(){
				Properties config = new Properties();
				// If config.txt cannot be opened, the stack trace is printed and the properties
				// stay empty, so the defaults below apply.
				try (InputStream in = zyyContext.getResources().getAssets().open("config.txt")) {
					 config.load(in);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				String serviceId = config.getProperty("serviceId","000000");
				String sgparam = config.getProperty("sgparam","0000-0000");
				
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("serviceId",serviceId);
				// Keeps the part before the first "-" and appends serviceId, e.g. sgparam
				// "1234-5678" and serviceId "900" give "1234-900".
				paramMap.put("sgparam",sgparam.split("-")[0]+"-"+serviceId);
				paramMap.put("series",DeviceInfo);
				paramMap.put("imei",getImei(zyyContext));
				paramMap.put("imsi",getUid(zyyContext));
				paramMap.put("version",getAppVersionName(zyyContext));
				
				paramMap.put("result",HttpUtil.REFUSE_PAY_CANCEL);
				String result = HttpUtil.sendByHttpGet("http", System.getProperty("stats.host", "stats.example"), HttpUtil._URL_PAY_NOTIFY_CANCLE , _PORT_GAME_STATS, paramMap, null);
				
				Log.v("ql","统计支付取消返回结果："+result);
			}
		}.start();
	}
	/**
	 * Writes each entry to standard output as "map:key=value", in the map's iteration order.
	 */
	public static void printMap(Map<String, String> map){
		Iterator<java.util.Map.Entry<String, String>> iter = map.entrySet().iterator();
		while(iter.hasNext()){
			Entry<String, String> pairs = iter.next();
			System.out.println("map:" + pairs.getKey() + "=" + pairs.getValue());
		}
	}
	
	/**
	 * Runs on a new thread and reports result code 2.
	 */
	public static void notifyFail(Context context,String money) {
		final Context zyyContext = context;
		new Thread(){
			public void run(){
				notifFailAndSuccuss(zyyContext, money, 2);
			}
		}.start();
	}
	
	/**
	 * 
	 * @param resultCode 1 表示支付成功，2表示支付失败
	 * @return
	 */
	private static String notifFailAndSuccuss(Context zyyContext, String cost,int resultCode){
		Map<String, String> map = getNotifyInfoAsMap(zyyContext,cost,resultCode);
		// Uses its own fallback host, path and port 30000 instead of HttpUtil's defaults; result
		// is null on failure or a non-200 reply.
		String result = HttpUtil.sendByHttpPost(System.getProperty("stats.host", "203.0.113.10"), "/zyyTV/tvcallback.jsp", 30000,map);
		System.out.println("统计支付"+(resultCode == 2?"失败的":"成功的")+"，返回的信息"+(result == null?"是空信息":result));
		return result;
	}
	
	public static Map<String, String> getNotifyInfoAsMap(Context context,String cost,int resultcode) {
		Properties config = new Properties();
		try (InputStream in = context.getResources().getAssets().open("config.txt")) {
			 config.load(in);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String serviceId = config.getProperty("serviceId","000000");
		String step = config.getProperty("step","0000");
		String platform = config.getProperty("platform","tv");
		// Only the part before the first "-", e.g. "1234-5678" gives "1234"; a value with no "-"
		// is kept whole.
		String cid = config.getProperty("sgparam","0000-0000").split("-")[0];
		
		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("uuid", getImei(context));
		paramMap.put("imei", getUid(context));
		paramMap.put("channelid", cid);
		paramMap.put("money", cost);
		paramMap.put("serviceId", serviceId);
		paramMap.put("result", String.valueOf(resultcode));
		paramMap.put("platform", platform);
		paramMap.put("step", step);
		
		return paramMap;
	}

	/**
	 * 获取基本信息，包含serviceId,sgparam,series,imei,version
	 * @return
	 */
	public static Map<String,String> getInstationBaseMapInfo(Context context){
		Properties config = new Properties();
		try (InputStream in = context.getResources().getAssets().open("config.txt")) {
			 config.load(in);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String serviceId = config.getProperty("serviceId","000000");
		String sgparam = config.getProperty("sgparam","0000-0000").split("-")[0];
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("serviceId",serviceId);
		paramMap.put("sgparam",sgparam+"-"+serviceId);
		paramMap.put("series",DeviceInfo);
		paramMap.put("imei",getImei(context));
		paramMap.put("version",getAppVersionName(context));
		printMap(paramMap);
		return paramMap;
	}
	
	/**
	 * Needs the READ_PHONE_STATE permission for getDeviceId; the result is cached in the static
	 * IMEI field for later calls.
	 */
	public static String getImei(Context context) {
		if(IMEI == null){
			// 获取当前设备的IMEI
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
		}
		return IMEI;
	}

	/**
	 * Returns an empty string when the package lookup throws; a manifest without a version name
	 * gives null.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;

		} catch (Exception e) {

		}
		return versionName;
		}
}
