/*
 * Checks the PayBaseData_v2 price table and its helpers. Tier ids resolve to a shared tier entry,
 * and only four ids count as too expensive. Yuan strings convert to fen, with 0 for bad input, and
 * purchase receipts become PayData records once each.
 */
package com.garlatec.redcmgeplaycn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talsavia.pdk.api.PtReceipt;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayBaseData_v2Test {

	@Test
	public void tierIdsArePricedThroughTheirTier() {
		PayData data = PayBaseData_v2.getPayBaseData("instant_upgrade_manta");
		// assertSame proves that the manta lookup returns the very object stored under
		// instant_upgrade_c, not a copy.
		assertSame(PayBaseData_v2.payDataHashMap.get("instant_upgrade_c"), data);
		// itemId holds the id that was asked for, even though the entry is stored under the tier
		// key.
		assertEquals("instant_upgrade_manta", data.itemId);
		assertEquals("60", data.money);
		assertEquals("15", PayBaseData_v2.getPayBaseData("instant_upgrade_photon").money);
		assertEquals("30", PayBaseData_v2.getPayBaseData("instant_upgrade_lancer").money);

		assertEquals("jlkt2001", PayBaseData_v2.getPayBaseData("money_a").codeId);
		// Unknown ids give null rather than a default entry.
		assertNull(PayBaseData_v2.getPayBaseData("no_such_item"));
	}

	@Test
	public void onlyTheFourDearestIdsAreTooMuch() {
		assertTrue(PayBaseData_v2.goodsMoneyIsTooMuch("upgraded_shockwave"));
		assertTrue(PayBaseData_v2.goodsMoneyIsTooMuch("upgraded_hammerhead"));
		assertTrue(PayBaseData_v2.goodsMoneyIsTooMuch("upgraded_manta"));
		assertTrue(PayBaseData_v2.goodsMoneyIsTooMuch("upgraded_scorpion"));
		assertFalse(PayBaseData_v2.goodsMoneyIsTooMuch("upgraded_lancer"));
		// Null is accepted and counts as not too much.
		assertFalse(PayBaseData_v2.goodsMoneyIsTooMuch(null));
	}

	@Test
	public void yuanConversions() {
		// The amount is scaled by 100: "5" gives 500 and "0.5" gives 50.
		assertEquals(500, PayBaseData_v2.yuan2fen("5"));
		assertEquals(50, PayBaseData_v2.yuan2fen("0.5"));
		// Unparseable and null input both give 0 instead of throwing.
		assertEquals(0, PayBaseData_v2.yuan2fen("abc"));
		assertEquals(0, PayBaseData_v2.yuan2fen(null));
		// yuan2fenAsfloat returns the amount as parsed, without the ×100, so "5" gives 5.0.
		assertEquals(5.0f, PayBaseData_v2.yuan2fenAsfloat("5"), 0f);
		assertEquals(0f, PayBaseData_v2.yuan2fenAsfloat("abc"), 0f);
	}

	@Test
	public void purchaseRecordsCountEachNewReceiptOnce() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<PtReceipt> receipts = new ArrayList<PtReceipt>();
		receipts.add(new PtReceipt("jlkt2002", 2, 20150101120000L));
		receipts.add(new PtReceipt("jlkt2003", 1, 20150101120001L));
		receipts.add(new PtReceipt("jlkt2003", 2, 20141112000000L));
		receipts.add(new PtReceipt("unknown", 2, 20150101120002L));

		// Of the four receipts only one becomes a record, money_b from jlkt2002. The two jlkt2003
		// receipts and the unknown code yield none.
		ArrayList<PayData> first = PayBaseData_v2.getPurchaseRecords(context, receipts);
		assertEquals(1, first.size());
		assertEquals("money_b", first.get(0).itemId);
		// The counted receipt's time is now remembered for this context, while the unknown code's
		// time is not.
		assertTrue(PayBaseData_v2.curContainTime(context, 20150101120000L));
		assertFalse(PayBaseData_v2.curContainTime(context, 20150101120002L));

		// A second pass over the same list yields nothing, so each receipt is counted only once.
		assertTrue(PayBaseData_v2.getPurchaseRecords(context, receipts).isEmpty());
	}
}
