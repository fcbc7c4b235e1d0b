/*
 * Feeds ResponseParser JSON replies and checks the typed response objects it returns. Each reply
 * is written with single quotes and turned into real JSON by json(). Each test then calls one
 * parse method and asserts on getters. Together the tests pin down which reply key fills which
 * bean property, which keys are required (a missing one throws JSONException), which optional keys
 * read as empty or null, and which keys are read only under a condition. They also show that a
 * nonzero errorcode leaves the body fields unset.
 */
package com.bridetra.platform.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bridetra.platform.bean.CashCard;
import com.bridetra.platform.bean.CashCardResponse;
import com.bridetra.platform.bean.ChargeCardResponse;
import com.bridetra.platform.bean.GiftRecord;
import com.bridetra.platform.bean.IntegralHistoryResponse;
import com.bridetra.platform.bean.KubiStatusResponse;
import com.bridetra.platform.bean.LoginResponse;
import com.bridetra.platform.bean.PrizeCard;
import com.bridetra.platform.entry.DkNewAppVersionInfo;
import com.bridetra.platform.ui.bean.MessageResponse;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    private final ResponseParser parser = new ResponseParser();

    /**
     * Lets replies sit inside Java strings without escaping. It swaps every apostrophe for a
     * double quote, so no test value can hold a literal apostrophe.
     */
    private static String json(String s) {
        return s.replace('\'', '"');
    }

    /**
     * The four %s slots are the description suffix, the value suffix, type and state. For example,
     * String.format(CASH, 2, 2, "1", "0") yields description Shop2, value N2, type 1 and state 0,
     * which the first test reads back as platform name, number, platform type and status.
     */
    private static final String CASH = "{'date':'d','time':'t','description':'Shop%s','value':'N%s',"
            + "'starttime':'2026.01.01','endtime':'2026.12.31','type':'%s','state':'%s'}";

    @Test
    public void parsesRepliesOfSeveralKinds() throws JSONException {
        // Two cards go into cashcardlist with pageid 2, and the two cards differ in every
        // formatted slot.
        CashCardResponse cash = parser.parseCashCards(json("{'errorcode':0,'errormsg':'','pageid':'2','cashcardlist':["
                + String.format(CASH, 1, 1, "0", "1") + "," + String.format(CASH, 2, 2, "1", "0") + "]}"));
        assertEquals("2", cash.getPageId());
        assertEquals(2, cash.getCards().size());
        // Checking the second card shows that list order is kept and that each card gets its own
        // values rather than the first card's.
        CashCard second = cash.getCards().get(1);
        // The mapping is description to platform name, value to number, starttime and endtime to
        // start and end dates, type to platform type, and state to status.
        assertEquals("Shop2", second.getPlatformName());
        assertEquals("N2", second.getNumber());
        assertEquals("2026.01.01", second.getStartDate());
        assertEquals("2026.12.31", second.getEndDate());
        assertEquals("1", second.getPlatformType());
        assertEquals("0", second.getStatus());

        // For gifts, description becomes the title, giftcontent the content and imageurl the logo
        // URL. The padded number is supplied but not asserted.
        GiftRecord gift = parser.parseGiftRecords(json("{'errorcode':0,'errormsg':'','giftlist':[{'date':'d','time':'t',"
                + "'description':'Pack','number':' 77 ','value':'5','endtime':'e','imageurl':'http://x/a.png',"
                + "'giftcontent':'gold'}]}")).getRecords().get(0);
        assertEquals("Pack", gift.getTitle());
        assertEquals("gold", gift.getContent());
        assertEquals("http://x/a.png", gift.getLogoUrl());

        // For prizes, description becomes the title, state the status, prizeid the prize id and
        // cardid the prize code.
        PrizeCard prize = parser.parsePrizeCards(json("{'errorcode':0,'errormsg':'','pageid':'1','prizecardlist':[{'date':'d',"
                + "'time':'t','description':'Lamp','starttime':'s','endtime':'e','state':'1','prizeid':'p9','cardid':'c9'}]}"))
                .getCards().get(0);
        assertEquals("Lamp", prize.getTitle());
        assertEquals("1", prize.getStatus());
        assertEquals("p9", prize.getPrizeId());
        assertEquals("c9", prize.getPrizeCode());

        // The cast is needed to reach the version getters. The reply has no errormsg key, yet
        // parsing succeeds, and the numeric updatetype reads back as the int 2.
        DkNewAppVersionInfo update = (DkNewAppVersionInfo) parser.parseAppUpdate(json("{'errorcode':0,'updatetype':2,"
                + "'apkurl':'u','apkversion':'3.0','apksize':'1M','description':'fixes'}"));
        assertEquals(2, update.getUpdateType());
        assertEquals("3.0", update.getApkVersion());
    }

    @Test
    public void requiredKeyThrowsAndOptionalKeyReadsEmpty() throws JSONException {
        // This card lacks cardpassword, so parsing must throw. The next reply has cardpassword but
        // lacks cardtype, which reads as an empty string instead of throwing.
        try {
            parser.parseChargeCards(json("{'errorcode':0,'errormsg':'','pageid':'1','chargecardlist':[{'date':'d',"
                    + "'time':'t','cardnum':'1','value':'5','cardtype':'x'}]}"));
            fail("cardpassword is required");
        } catch (JSONException expected) {
        }
        ChargeCardResponse r = parser.parseChargeCards(json("{'errorcode':0,'errormsg':'','pageid':'1','chargecardlist':"
                + "[{'date':'d','time':'t','cardnum':'1','cardpassword':'pw','value':'5'}]}"));
        assertEquals("", r.getCards().get(0).getCardType());
        assertEquals("pw", r.getCards().get(0).getCardPassword());
    }

    @Test
    public void nonzeroErrorcodeLeavesBodyUnset() throws JSONException {
        // The reply carries only errorcode 3 and errormsg, with no pageid or card list. Parsing
        // still succeeds, and the body getters stay null because the body is not read.
        CashCardResponse r = parser.parseCashCards(json("{'errorcode':3,'errormsg':'busy'}"));
        assertEquals(3, r.getErrorCode());
        assertEquals("busy", r.getErrorMessage());
        assertNull(r.getCards());
        assertNull(r.getPageId());
    }

    /**
     * The first slot is the isprizeable value. The second is extra trailing key text, which starts
     * with a comma, or is empty to leave that key out.
     */
    private static final String KUBI = "{'errorcode':0,'errormsg':'','currentkubinum':'10','isprizeable':'%s',"
            + "'integralnum':'5','downloadurl':'u','userrank':'r','prizeid':'p','viplevel':'v'%s}";

    @Test
    public void kubiStatusReadsIsprizeabledOnlyWhenPrizeable() throws JSONException {
        // With isprizeable 1, isprizeabled is read. The notification message has no key in the
        // reply and reads as an empty string.
        KubiStatusResponse yes = (KubiStatusResponse) parser.parseKubiStatus(json(String.format(KUBI, "1", ",'isprizeabled':'0'")));
        assertEquals("0", yes.getIsPrizeabled());
        assertEquals("", yes.getNotificationMsg());
        // With isprizeable 0, the isprizeabled key is ignored even though it is present, so the
        // getter returns null.
        KubiStatusResponse no = (KubiStatusResponse) parser.parseKubiStatus(json(String.format(KUBI, "0", ",'isprizeabled':'1'")));
        assertNull(no.getIsPrizeabled());
        // With isprizeable 1 and no isprizeabled key, parsing throws.
        try {
            parser.parseKubiStatus(json(String.format(KUBI, "1", "")));
            fail("isprizeabled is required when isprizeable is 1");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void integralHistoryNullGivesEmptyList() throws JSONException {
        // A JSON null integralhistory yields an empty record list, not null.
        IntegralHistoryResponse r = parser.parseIntegralHistory(json("{'errorcode':0,'errormsg':'','integralnum':'7',"
                + "'integralhistory':null}"));
        assertEquals("7", r.getIntegralNum());
        assertTrue(r.getRecords().isEmpty());
    }

    @Test
    public void messageListWithoutMessagesIsNullAndEmptyArrayIsEmpty() throws JSONException {
        // Without a messages key, the message list stays null. Since havehine is 1, the hint flag
        // is true.
        MessageResponse none = parser.parseMessageList(json("{'errorcode':0,'errormsg':'','havehine':'1'}"));
        assertNull(none.getMessages());
        assertTrue(none.isHaveHint());
        // An empty messages array gives an empty list, and a missing havehine key reads as false.
        MessageResponse empty = parser.parseMessageList(json("{'errorcode':0,'errormsg':'','messages':[]}"));
        assertTrue(empty.getMessages().isEmpty());
        assertFalse(empty.isHaveHint());
    }

    @Test
    public void loginInfoOptionalFields() throws JSONException {
        // A JSON null sessionid, and missing tips and identifyname, all give null. A missing
        // dkuserid gives an empty string, and a missing identification gives false.
        LoginResponse bare = (LoginResponse) parser.parseLoginInfo(json("{'errorcode':0,'errormsg':'','sessionid':null}"));
        assertNull(bare.getTips());
        assertNull(bare.getSessionId());
        assertNull(bare.getIdentifyName());
        assertEquals("", bare.getDkUserId());
        assertFalse(bare.isIdentification());
        // The upper-case TRUE still reads as true. Each tips entry is an object whose url key
        // fills the tip's URL.
        LoginResponse full = (LoginResponse) parser.parseLoginInfo(json("{'errorcode':0,'errormsg':'','sessionid':'s1',"
                + "'dkuserid':'42','identification':'TRUE','identifyname':'Li','tips':[{'name':'n','url':'u'}]}"));
        assertEquals("s1", full.getSessionId());
        assertEquals("42", full.getDkUserId());
        assertTrue(full.isIdentification());
        assertEquals("u", full.getTips().get(0).getUrl());
    }
}
