/*
 * Keeps a static catalog of purchasable items and resolves lookups and purchase receipts against
 * it. Each entry maps an item id to a price in yuan, a display subject and a billing code id.
 * getPayBaseData returns the entry for an id, and routes instant-upgrade ids from three fixed sets
 * onto one of three shared tier entries. getPurchaseRecords turns receipts into entries, and uses
 * curContainTime and addTimes to keep a comma-separated list of purchase times in
 * SharedPreferences so each receipt time is reported once across calls. The map and its entries
 * are mutable state shared by every caller.
 */
package com.garlatec.redcmgeplaycn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talsavia.pdk.api.PtReceipt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class PayBaseData_v2 {
	/**
	 * Keyed by the same string as each entry's itemId. The codeId values in the table are all
	 * distinct, so a receipt's product id matches at most one entry.
	 */
	public static HashMap<String, PayData> payDataHashMap = new HashMap<String, PayData>();
	public static final String curTimes = "curtimes";
	static {
		payDataHashMap.put("money_a", new PayData("money_a", "5", "20000金币", "jlkt2001"));
		payDataHashMap.put("money_b", new PayData("money_b", "10", "50000金币", "jlkt2002"));
		payDataHashMap.put("money_c", new PayData("money_c", "20", "120000金币", "jlkt2003"));
		payDataHashMap.put("money_d", new PayData("money_d", "30", "210000金币", "jlkt2010"));
		payDataHashMap.put("money_e", new PayData("money_e", "50", "500000金币", "jlkt2011"));
		payDataHashMap.put("champion_bundle", new PayData("champion_bundle", "10", "新手必胜礼包", "jlkt2012"));
		payDataHashMap.put("instant_upgrade_a", new PayData("instant_upgrade_a", "15", "初级一键强化", "jlkt2032"));
		payDataHashMap.put("instant_upgrade_b", new PayData("instant_upgrade_b", "30", "中级一键强化", "jlkt2033"));
		payDataHashMap.put("instant_upgrade_c", new PayData("instant_upgrade_c", "60", "高级一键强化", "jlkt2034"));
		payDataHashMap.put("skill_points_a", new PayData("skill_points_a", "5", "2个技能点", "jlkt2004"));
		payDataHashMap.put("skill_points_b", new PayData("skill_points_b", "10", "5个技能点", "jlkt2005"));
		payDataHashMap.put("skill_points_c", new PayData("skill_points_c", "20", "12个技能点", "jlkt2006"));
		payDataHashMap.put("unlock_single_player", new PayData("unlock_single_player", "6", "关卡解锁", "jlkt2007"));
		payDataHashMap.put("paint_simple", new PayData("paint_simple", "3", "简单喷漆功能", "jlkt2008"));
		payDataHashMap.put("paint_deluxe", new PayData("paint_deluxe", "6", "多样喷漆功能", "jlkt2009"));
		payDataHashMap.put("boost_10", new PayData("boost_10", "5", "购买10个喷射道具", "jlkt2013"));
		payDataHashMap.put("boost_20", new PayData("boost_20", "10", "购买20个喷射道具", "jlkt2014"));
		payDataHashMap.put("boost_30", new PayData("boost_30", "15", "购买30个喷射道具", "jlkt2015"));
		payDataHashMap.put("boost_40", new PayData("boost_40", "20", "购买40个喷射道具", "jlkt2016"));
		payDataHashMap.put("boost_50", new PayData("boost_50", "25", "购买50个喷射道具", "jlkt2017"));
		payDataHashMap.put("boost_60", new PayData("boost_60", "30", "购买60个喷射道具", "jlkt2018"));
		payDataHashMap.put("boost_70", new PayData("boost_70", "35", "购买70个喷射道具", "jlkt2019"));
		payDataHashMap.put("boost_80", new PayData("boost_80", "40", "购买80个喷射道具", "jlkt2020"));
		payDataHashMap.put("boost_90", new PayData("boost_90", "45", "购买90个喷射道具", "jlkt2021"));
		payDataHashMap.put("boost_100", new PayData("boost_100", "50", "购买100个喷射道具", "jlkt2022"));
		payDataHashMap.put("upgraded_photon", new PayData("upgraded_photon", "10", "顶级光子快艇", "jlkt2023"));
		payDataHashMap.put("upgraded_striker", new PayData("upgraded_striker", "20", "顶级打击者快艇", "jlkt2024"));
		payDataHashMap.put("upgraded_fireball", new PayData("upgraded_fireball", "30", "顶级火球快艇", "jlkt2025"));
		payDataHashMap.put("upgraded_typhoon", new PayData("upgraded_typhoon", "40", "顶级台风快艇", "jlkt2026"));
		payDataHashMap.put("upgraded_lancer", new PayData("upgraded_lancer", "100", "顶级骑兵快艇", "jlkt2027"));
		payDataHashMap.put("upgraded_shockwave", new PayData("upgraded_shockwave", "110", "顶级冲击波快艇", "jlkt2028"));
		payDataHashMap.put("upgraded_hammerhead", new PayData("upgraded_hammerhead", "120", "顶级槌头快艇", "jlkt2029"));
		payDataHashMap.put("upgraded_manta", new PayData("upgraded_manta", "130", "顶级鳐鱼快艇", "jlkt2030"));
		payDataHashMap.put("upgraded_scorpion", new PayData("upgraded_scorpion", "140", "顶级霸王龙快艇", "jlkt2031"));
	}
	
	/**
	 * Ids billed through instant_upgrade_a at 15. The two sets below map to instant_upgrade_b at
	 * 30 and instant_upgrade_c at 60.
	 */
	private static final HashSet<String> SET_UPGRADE_CHUJI = new HashSet<String>() {
		{
			add("instant_upgrade_stingray");
			add("instant_upgrade_photon");
		}
	};
	
	private static final HashSet<String> SET_UPGRADE_ZHONGJI = new HashSet<String>() {
		{
			add("instant_upgrade_striker");
			add("instant_upgrade_fireball");
			add("instant_upgrade_typhoon");
			add("instant_upgrade_lancer");
		}
	};
	
	private static final HashSet<String> SET_UPGRADE_GAOJI = new HashSet<String>() {
		{
			add("instant_upgrade_shockwave");
			add("instant_upgrade_hammerhead");
			add("instant_upgrade_manta");
			add("instant_upgrade_scorpion");
		}
	};
	
	/**
	 * True only for these four ids, which are the entries priced 110 to 140; null and any other id
	 * give false.
	 */
	public static final boolean goodsMoneyIsTooMuch (String goodsId){
		if(goodsId == null) return false;
		if(goodsId.equals("upgraded_shockwave") || goodsId.equals("upgraded_hammerhead") || goodsId.equals("upgraded_manta") || goodsId.equals("upgraded_scorpion")) return true;
		return false;
	}
	
	/**
	 * For an id in an upgrade set, the shared tier entry itself gets goodsId written into its
	 * itemId, so that entry reports the last id resolved. For example, instant_upgrade_manta
	 * returns the instant_upgrade_c entry priced 60 with itemId instant_upgrade_manta. Other ids
	 * are a plain map lookup, and an unknown or null id gives null.
	 */
	public static final PayData getPayBaseData(String goodsId) {
		PayData model = null;
		if (SET_UPGRADE_CHUJI.contains(goodsId)) {
			model = payDataHashMap.get("instant_upgrade_a");
			model.itemId = goodsId;
		} else if (SET_UPGRADE_ZHONGJI.contains(goodsId)) {
			model = payDataHashMap.get("instant_upgrade_b");
			model.itemId = goodsId;
		} else if (SET_UPGRADE_GAOJI.contains(goodsId)) {
			model = payDataHashMap.get("instant_upgrade_c");
			model.itemId = goodsId;
		}else{
			model = payDataHashMap.get(goodsId);
		}
		return model;
	}
	
	/**
	 * Parses the yuan string as a float and truncates the amount times 100 to an int, so 5 gives
	 * 500 and 12.5 gives 1250. Null or unparsable text gives 0 after the stack trace is printed.
	 */
	public static int yuan2fen(String money) {
		int ret = 0;
		if (money != null) {
			try {
				float num = Float.valueOf(money);
				ret = (int) (num * 100);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Returns the parsed amount without scaling, so 30 gives 30.0f. Null or unparsable text gives
	 * 0.
	 */
	public static float yuan2fenAsfloat(String money) {
		float ret = 0f;
		if (money != null) {
			try {
				ret = Float.valueOf(money);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * Only receipts with status 2 and a purchase date past the fixed threshold are considered. For
	 * each receipt whose time is not stored yet, the catalog is scanned, and the entry whose
	 * codeId equals the product id is added and the time is stored. A receipt that matches no
	 * entry stores no time, so it is examined again on the next call. An empty list gives an empty
	 * result.
	 */
	public static ArrayList<PayData> getPurchaseRecords(Context cx, ArrayList<PtReceipt> receipts) {
		PtReceipt receipt = null;
		ArrayList<PayData> records = new ArrayList<PayData>();
		for (int i = 0; i < receipts.size(); i++) {
			receipt = receipts.get(i);
			int status = receipt.getStatus();
			long time = receipt.getPurchaseDate();
			if (status == 2 && time > 20141113000000L) {
				// Skip purchases already recorded locally
				if (curContainTime(cx, time)) {
					continue;
				}
				Iterator iter = payDataHashMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					PayData payData = (PayData) entry.getValue();
					String pid = receipt.getProductId();
					if (payData.codeId.equals(pid)) {
						records.add(payData);
						addTimes(cx, String.valueOf(time));
					}
				}
			}
		}
		return records;
	}
	/**
	 * Splits the stored string on commas and compares each non-empty piece with curtime in decimal
	 * form; the empty pieces come from the leading comma that addTimes writes. For example, a
	 * stored ,123,456, matches 456 but not 45, and a missing key gives false.
	 */
	public static boolean curContainTime(Context cx, long curtime) {
		SharedPreferences sp = cx.getSharedPreferences(curTimes, Context.MODE_PRIVATE);
		String curlongtimes = sp.getString("times", "");
		String[] times = curlongtimes.split(",");
		if (times != null) {
			for (String mtime : times) {
				if (!TextUtils.isEmpty(mtime)) {
					if (mtime.equals(String.valueOf(curtime))) {
						System.out.println("本地已经有了交易时间...");
						return true;
					}
				}
			}
		}
		System.out.println("本地没有这个交易时间。。");
		return false;
	}
	/**
	 * A missing key starts from a single comma, so storing 123 gives ,123, and then storing 456
	 * gives ,123,456,. No duplicate check is made here, and commit writes the value before
	 * returning.
	 */
	public static void addTimes(Context cx, String curtime) {
		SharedPreferences sp = cx.getSharedPreferences(curTimes, Context.MODE_PRIVATE);
		String curlongtimes = sp.getString("times", ",");
		System.out.println("times::" + curlongtimes);
		SharedPreferences.Editor edit = sp.edit();
		curlongtimes += curtime + ",";
		edit.putString("times", curlongtimes);
		edit.commit();
	}
}
