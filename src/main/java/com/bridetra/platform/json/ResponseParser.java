/*
 * Turns server reply strings into typed response objects, with one public method per kind of
 * reply. Each method builds a fresh JSONObject from the string and copies the integer "errorcode"
 * into the result. Every method except parseAppUpdate also copies the "errormsg" string. Payload
 * fields are read only when the code is 0. Required keys use get accessors, which throw
 * JSONException when the key is absent; optional keys use opt accessors, which fall back to an
 * empty string or 0. The class has no fields, so the methods share no state and can be called in
 * any order.
 */
package com.bridetra.platform.json;

import com.bridetra.platform.entry.DkNewAppVersionInfo;
import com.bridetra.platform.bean.BaseInfo;
import com.bridetra.platform.bean.CardBalanceResponse;
import com.bridetra.platform.bean.CashCard;
import com.bridetra.platform.bean.CashCardResponse;
import com.bridetra.platform.bean.ChargeCard;
import com.bridetra.platform.bean.ChargeCardResponse;
import com.bridetra.platform.bean.GiftRecord;
import com.bridetra.platform.bean.GiftRecordResponse;
import com.bridetra.platform.bean.IntegralHistoryResponse;
import com.bridetra.platform.bean.IntegralRecord;
import com.bridetra.platform.bean.KubiStatusResponse;
import com.bridetra.platform.bean.LoginResponse;
import com.bridetra.platform.bean.PrizeCard;
import com.bridetra.platform.bean.PrizeCardResponse;
import com.bridetra.platform.bean.QuestionAnswer;
import com.bridetra.platform.bean.QuestionAnswerResponse;
import com.bridetra.platform.bean.QuestionResponse;
import com.bridetra.platform.bean.ResultResponse;
import com.bridetra.platform.bean.SecondaryResponse;
import com.bridetra.platform.bean.SimpleResponse;
import com.bridetra.platform.bean.TipItem;
import com.bridetra.platform.bean.AckResponse;
import com.bridetra.platform.model.CouponInfo;
import com.bridetra.platform.model.ExchangeInfo;
import com.bridetra.platform.ui.bean.Gift;
import com.bridetra.platform.ui.bean.GiftsResponse;
import com.bridetra.platform.ui.bean.Message;
import com.bridetra.platform.ui.bean.MessageResponse;
import com.bridetra.platform.ui.bean.MyQuestion;
import com.bridetra.platform.ui.bean.QuestionItem;
import com.bridetra.platform.ui.bean.QuestionType;
import com.bridetra.platform.ui.bean.SubmitQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server's JSON responses into response objects.
 */
public final class ResponseParser {
    /**
     * Reads only "errorcode" and never "errormsg", so the returned object never carries a server
     * message. When the code is 0, all five update fields are required: a success reply without,
     * for example, "apksize" throws JSONException instead of returning a partly filled object. For
     * any non-zero code none of them are read, and the result holds just the code.
     */
    public BaseInfo parseAppUpdate(String strResult) throws JSONException {
        DkNewAppVersionInfo r = new DkNewAppVersionInfo();
        JSONObject jsonObject = new JSONObject(strResult);
        int errorcode = jsonObject.getInt("errorcode");
        r.setErrorCode(errorcode);
        if (errorcode == 0) {
            // getInt accepts a JSON number or a string that parses as one, so both "updatetype":2
            // and "updatetype":"2" give 2; any other value throws JSONException.
            int updateType = jsonObject.getInt("updatetype");
            String apkUrl = jsonObject.getString("apkurl");
            String apkVer = jsonObject.getString("apkversion");
            String apkSize = jsonObject.getString("apksize");
            String changelog = jsonObject.getString("description");

            r.setUpdateType(updateType);
            r.setApkUrl(apkUrl);
            r.setApkVersion(apkVer);
            r.setApkSize(apkSize);
            r.setDescription(changelog);
        }
        return r;
    }

    /**
     * Builds an empty anonymous subclass of BaseInfo so that a generic failure reply can be
     * returned without a dedicated response class. Both "errorcode" and "errormsg" are required;
     * every other key in the reply is ignored, whatever its code.
     */
    public BaseInfo parseErrorResponse(String strResult) throws JSONException {
        BaseInfo info = new BaseInfo() {
        };
        JSONObject jsonObject = new JSONObject(strResult);

        int errorcode = jsonObject.getInt("errorcode");
        String errormsg = jsonObject.getString("errormsg");

        info.setErrorCode(errorcode);
        info.setErrorMessage(errormsg);
        return info;
    }

    /**
     * On success, the seven fields read with getString below are required, and a missing one
     * aborts the whole parse. The six notification and version fields are read with optString and
     * may be absent.
     */
    public BaseInfo parseKubiStatus(String strResult) throws JSONException {
        KubiStatusResponse response = new KubiStatusResponse();
        JSONObject jsonObject = new JSONObject(strResult);

        int errorcode = jsonObject.getInt("errorcode");
        String errormsg = jsonObject.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);

        if (errorcode == 0) {
            String currentkubinum = jsonObject.getString("currentkubinum");
            String isprizeable = jsonObject.getString("isprizeable");
            String integralnum = jsonObject.getString("integralnum");
            String downloadurl = jsonObject.getString("downloadurl");
            String userrank = jsonObject.getString("userrank");

            response.setCurrentKubiNum(currentkubinum);
            response.setIsPrizeable(isprizeable);
            response.setIntegralNum(integralnum);
            response.setDownloadUrl(downloadurl);

            // "prizeid" and "viplevel" are also required, so a success reply without either throws
            // even though they are set straight into the response.
            response.setPrizeId(jsonObject.getString("prizeid"));
            response.setVipLevel(jsonObject.getString("viplevel"));

            // optString returns "" for an absent key, so callers have to treat an empty string as
            // "not sent" for these six values. They cannot tell it apart from an explicitly empty
            // value.
            String isshownotification = jsonObject.optString("isshownotification");
            String notificationmsg = jsonObject.optString("notificationmsg");
            String notificationurl = jsonObject.optString("notificationurl");
            String integral = jsonObject.optString("integral");
            String gameid = jsonObject.optString("gameid");
            String assistantversion = jsonObject.optString("assistantversion");

            response.setIsShowNotification(isshownotification);
            response.setNotificationMsg(notificationmsg);
            response.setNotificationUrl(notificationurl);
            response.setIntegral(integral);
            response.setGameId(gameid);
            response.setAssistantVersion(assistantversion);

            response.setUserRank(userrank);
            // "isprizeabled" is read only when "isprizeable" is exactly "1"; for "0" or any other
            // text its setter is never called. Example: a reply with "isprizeable":"1" but no
            // "isprizeabled" throws JSONException, while the same reply with "isprizeable":"0"
            // parses. isprizeable came from getString, so calling equals on it cannot hit a null.
            if (isprizeable.equals("1")) {
                String isprizeabled = jsonObject.getString("isprizeabled");
                response.setIsPrizeabled(isprizeabled);
            }
        }

        return response;
    }

    /**
     * The three lists are allocated up front but attached only when the code is 0, so an error
     * reply leaves all three list setters uncalled on the response.
     */
    public BaseInfo parseQuestionList(String result) throws JSONException {
        QuestionResponse r = new QuestionResponse();
        List<QuestionType> questionList = new ArrayList<QuestionType>();
        List<SubmitQuestion> submitList = new ArrayList<SubmitQuestion>();
        List<MyQuestion> myQuestionList = new ArrayList<MyQuestion>();
        JSONObject json = new JSONObject(result);

        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        r.setErrorCode(errorcode);
        r.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String acceptTime = json.getString("accept_time");
            r.setAcceptTime(acceptTime);
            // The cast means a "question" value that is present but not an array raises
            // ClassCastException, not JSONException. A caller that catches only JSONException will
            // not catch it.
            JSONArray question = (JSONArray) json.get("question");
            // Each entry is one category: its "typename" plus a "content" array of key/value
            // pairs. For example, [{"typename":"A","content":[{"key":"1","value":"x"}]}] yields
            // one QuestionType named A that holds one QuestionItem with key 1 and value x.
            for (int i = 0; i < question.length(); i++) {
                QuestionType questionType = new QuestionType();
                // A new item list is made for each category so that items of one type are never
                // added to the next type's list.
                List<QuestionItem> questionItemList = new ArrayList<QuestionItem>();
                JSONObject jo = (JSONObject) question.get(i);
                String typename = jo.getString("typename");
                JSONArray content = (JSONArray) jo.get("content");
                for (int j = 0; j < content.length(); j++) {
                    QuestionItem questionItem = new QuestionItem();
                    JSONObject jb = (JSONObject) content.get(j);
                    String key = jb.getString("key");
                    String value = jb.getString("value");
                    questionItem.setKey(key);
                    questionItem.setValue(value);
                    questionItemList.add(questionItem);
                }
                questionType.setTypeName(typename);
                questionType.setItems(questionItemList);
                questionList.add(questionType);
            }

            // Each "submit_question" entry pairs a type code with its display name. Both are
            // required, and the entries are kept in array order.
            JSONArray submit_question = (JSONArray) json
                    .get("submit_question");
            for (int i = 0; i < submit_question.length(); i++) {
                SubmitQuestion submitQuestion = new SubmitQuestion();
                JSONObject jo = (JSONObject) submit_question.get(i);
                String type = jo.getString("type");
                String typename = jo.getString("typename");
                submitQuestion.setType(type);
                submitQuestion.setTypeName(typename);
                submitList.add(submitQuestion);
            }

            // All four fields of each "my_question" entry are required, so one entry missing
            // "reply" makes the whole reply fail rather than skipping that entry.
            JSONArray myQuestionArray = (JSONArray) json.get("my_question");
            for (int i = 0; i < myQuestionArray.length(); i++) {
                MyQuestion mq = new MyQuestion();
                JSONObject jo = (JSONObject) myQuestionArray.get(i);
                String content = jo.getString("content");
                String submit_time = jo.getString("submit_time");
                String state = jo.getString("state");
                String reply = jo.getString("reply");
                mq.setContent(content);
                mq.setSubmitTime(submit_time);
                mq.setState(state);
                mq.setReply(reply);
                myQuestionList.add(mq);
            }
            // All three arrays are required once the code is 0. An empty array yields an empty
            // list, never null.
            r.setQuestionList(questionList);
            r.setSubmitList(submitList);
            r.setMyQuestionList(myQuestionList);
        }
        return r;
    }

    /**
     * Reads the same two fields as parseAckResult, parseSubmitResult and parseAckOnly. The four
     * methods differ only in the runtime class of the object they return, which is how callers
     * tell these replies apart.
     */
    public BaseInfo parseBasicResult(String result) throws JSONException {
        SimpleResponse response = new SimpleResponse();
        JSONObject o = new JSONObject(result);
        int errorcode = o.getInt("errorcode");
        String errormsg = o.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        return response;
    }

    /**
     * Same body as parseBasicResult; only the returned type, ResultResponse, differs.
     */
    public BaseInfo parseAckResult(String result) throws JSONException {
        ResultResponse response = new ResultResponse();
        JSONObject o = new JSONObject(result);
        int errorcode = o.getInt("errorcode");
        String errormsg = o.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        return response;
    }

    /**
     * Same body as parseBasicResult; only the returned type, SecondaryResponse, differs.
     */
    public BaseInfo parseSubmitResult(String result) throws JSONException {
        SecondaryResponse response = new SecondaryResponse();
        JSONObject o = new JSONObject(result);
        int errorcode = o.getInt("errorcode");
        String errormsg = o.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        return response;
    }

    /**
     * Unlike the other list parsers, the message list can come back null. It is null when
     * "messages" is absent or is not an array, and an empty list when the array is empty, so
     * callers must handle both.
     */
    public MessageResponse parseMessageList(String result) throws JSONException {
        MessageResponse r = new MessageResponse();
        List<Message> messageList = null;
        JSONObject json = new JSONObject(result);

        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        r.setErrorCode(errorcode);
        r.setErrorMessage(errormsg);
        if (errorcode == 0) {
            // Every top-level field here is optional, so a success reply with only "errorcode" and
            // "errormsg" still parses, with empty strings for these values.
            String pageid = json.optString("pageid");
            String assistanturl = json.optString("assistanturl");
            String assistantversion = json.optString("assistantversion");
            // The "havehine" value works as a three-way flag. "1" sets true and "0" sets false;
            // anything else, including the "" that optString gives for an absent key, leaves
            // setHaveHint uncalled, so the response keeps its own default.
            String havehine = json.optString("havehine");
            if ("1".equals(havehine)) {
                r.setHaveHint(true);
            } else if ("0".equals(havehine)) {
                r.setHaveHint(false);
            }
            r.setPageId(pageid);
            r.setAssistantUrl(assistanturl);
            r.setAssistantVersion(assistantversion);
            // optJSONArray returns null both for a missing key and for a value of another type, so
            // neither case throws. messageList then stays null and is passed to setMessages as
            // null.
            JSONArray array = json.optJSONArray("messages");
            if (array != null) {
                messageList = new ArrayList<Message>();
                for (int i = 0; i < array.length(); i++) {
                    Message message = new Message();
                    // The cast assumes every array element is an object; a bare string or number
                    // in the array raises ClassCastException.
                    JSONObject j = (JSONObject) array.get(i);
                    String messageid = j.optString("messageid");
                    String content = j.optString("content");
                    String read = j.optString("read");
                    String messagetitle = j.optString("messagetitle");
                    String time = j.optString("time");
                    String overview = j.optString("overview");
                    // optInt yields 0 when "messagetype" is absent or not numeric, so a type of 0
                    // cannot be told apart from a missing one.
                    int messagetype = j.optInt("messagetype");
                    String messageinfo = j.optString("messageinfo");
                    String messagesource = j.optString("messagesource");
                    String imageurl = j.optString("imageurl");
                    message.setMessageId(messageid);
                    message.setContent(content);
                    message.setRead(read);
                    message.setMessageTitle(messagetitle);
                    message.setTime(time);
                    message.setOverview(overview);
                    message.setMessageType(messagetype);
                    message.setMessageInfo(messageinfo);
                    message.setMessageSource(messagesource);
                    message.setImageUrl(imageurl);
                    messageList.add(message);
                }
            }
            r.setMessages(messageList);
        }
        return r;
    }

    /**
     * Builds two gift lists from two separate arrays with the same per-entry field set. Both lists
     * are set only when the code is 0.
     */
    public GiftsResponse parseGiftList(String result) throws JSONException {
        GiftsResponse r = new GiftsResponse();
        List<Gift> giftsPresent = new ArrayList<Gift>();
        List<Gift> giftsPast = new ArrayList<Gift>();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        r.setErrorCode(errorcode);
        r.setErrorMessage(errormsg);
        if (errorcode == 0) {
            // The hint and assistant URL fields are required and read with getString; "gameid" and
            // "assistantversion" are optional and default to "".
            String buttonhint = json.getString("buttonhint");
            String tiphint = json.getString("tiphint");
            String assistanturl = json.getString("assistanturl");
            String gameid = json.optString("gameid");
            String assistantversion = json.optString("assistantversion");
            r.setButtonHint(buttonhint);
            r.setTipHint(tiphint);
            r.setAssistantUrl(assistanturl);
            r.setGameId(gameid);
            r.setAssistantVersion(assistantversion);
            // getJSONArray throws JSONException when the key is missing or holds something other
            // than an array, so every success reply must carry both "giftspresent" and
            // "giftspast".
            JSONArray giftsPresentArray = json.getJSONArray("giftspresent");
            JSONArray giftsPastArray = json.getJSONArray("giftspast");
            if (giftsPresentArray != null) {
                // Each gift needs all six fields. Which list a gift lands in depends on which
                // array the server put it in; its "ispast" text is copied as is and not checked.
                for (int i = 0; i < giftsPresentArray.length(); i++) {
                    Gift gift = new Gift();
                    JSONObject jo = (JSONObject) giftsPresentArray.get(i);
                    String giftid = jo.getString("giftid");
                    String giftname = jo.getString("giftname");
                    String giftcontent = jo.getString("giftcontent");
                    String giftleft = jo.getString("giftleft");
                    String abortdate = jo.getString("abortdate");
                    String ispast = jo.getString("ispast");
                    gift.setGiftId(giftid);
                    gift.setGiftName(giftname);
                    gift.setGiftContent(giftcontent);
                    gift.setGiftLeft(giftleft);
                    gift.setAbortDate(abortdate);
                    gift.setIsPast(ispast);
                    giftsPresent.add(gift);
                }
            } else {
                giftsPresent = null;
            }
            r.setPresentGifts(giftsPresent);

            if (giftsPastArray != null) {
                // Same six required fields as the present-gift loop, filling the past list in
                // array order.
                for (int i = 0; i < giftsPastArray.length(); i++) {
                    Gift gift = new Gift();
                    JSONObject jo = (JSONObject) giftsPastArray.get(i);
                    String giftid = jo.getString("giftid");
                    String giftname = jo.getString("giftname");
                    String giftcontent = jo.getString("giftcontent");
                    String giftleft = jo.getString("giftleft");
                    String abortdate = jo.getString("abortdate");
                    String ispast = jo.getString("ispast");
                    gift.setGiftId(giftid);
                    gift.setGiftName(giftname);
                    gift.setGiftContent(giftcontent);
                    gift.setGiftLeft(giftleft);
                    gift.setAbortDate(abortdate);
                    gift.setIsPast(ispast);
                    giftsPast.add(gift);
                }
            } else {
                giftsPast = null;
            }
            r.setPastGifts(giftsPast);
        }
        return r;
    }

    /**
     * The records list is set on every success reply, even when the history holds nothing, so
     * callers get an empty list rather than null in that case.
     */
    public IntegralHistoryResponse parseIntegralHistory(String result)
            throws JSONException {
        IntegralHistoryResponse response = new IntegralHistoryResponse();
        List<IntegralRecord> records = new ArrayList<IntegralRecord>();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String num = json.getString("integralnum");
            response.setIntegralNum(num);
            // get throws JSONException when "integralhistory" is absent, so the key is required
            // even though its value may be JSON null.
            Object integralhistory = json.get("integralhistory");
            // A JSON null is stored as JSONObject.NULL, whose toString is "null". This test skips
            // it, so "integralhistory":null yields an empty list instead of failing on the cast
            // below. A string value "null" is skipped the same way.
            if (integralhistory != null
                    && !"null".equals(integralhistory.toString())) {
                JSONArray array = (JSONArray) json.get("integralhistory");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jb = (JSONObject) array.get(i);
                    IntegralRecord record = new IntegralRecord();

                    // All five record fields are required. They are copied as strings with no
                    // parsing of the date, time or amount.
                    String date = jb.getString("date");
                    String time = jb.getString("time");
                    String description = jb.getString("description");
                    String amount = jb.getString("amount");
                    String state = jb.getString("state");

                    record.setDate(date);
                    record.setTime(time);
                    record.setAmount(amount);
                    record.setState(state);
                    record.setDescription(description);
                    records.add(record);
                }
            }
            response.setRecords(records);
        }
        return response;
    }

    /**
     * Expects a "content" array of question and answer pairs. Both fields of every pair are
     * required, and the answers are set only when the code is 0.
     */
    public QuestionAnswerResponse parseQuestionAnswers(String result)
            throws JSONException {
        QuestionAnswerResponse response = new QuestionAnswerResponse();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            List<QuestionAnswer> records = new ArrayList<QuestionAnswer>();
            // As in the other list parsers, a non-array "content" raises ClassCastException rather
            // than JSONException.
            JSONArray array = (JSONArray) json.get("content");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jb = (JSONObject) array.get(i);
                QuestionAnswer record = new QuestionAnswer();

                String question = jb.getString("question");
                String answer = jb.getString("answer");

                record.setQuestion(question);
                record.setAnswer(answer);
                records.add(record);
            }
            response.setAnswers(records);
        }
        return response;
    }

    /**
     * Several JSON keys are stored under other names: "description" becomes the title, "imageurl"
     * the logo URL and "giftcontent" the content.
     */
    public GiftRecordResponse parseGiftRecords(String result)
            throws JSONException {
        GiftRecordResponse response = new GiftRecordResponse();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            List<GiftRecord> records = new ArrayList<GiftRecord>();
            JSONArray array = (JSONArray) json.get("giftlist");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jb = (JSONObject) array.get(i);
                GiftRecord record = new GiftRecord();

                String date = jb.getString("date");
                String time = jb.getString("time");
                String description = jb.getString("description");
                String number = jb.getString("number");
                String value = jb.getString("value");
                String endtime = jb.getString("endtime");
                // "imageurl" is the only optional field of a gift record; when it is absent the
                // logo URL is set to "".
                String imageurl = jb.optString("imageurl");
                String giftcontent = jb.getString("giftcontent");
                record.setDate(date);
                record.setTime(time);
                record.setTitle(description);
                record.setNumber(number);
                record.setValue(value);
                record.setEndTime(endtime);
                record.setLogoUrl(imageurl);
                record.setContent(giftcontent);
                records.add(record);
            }
            response.setRecords(records);
        }
        return response;
    }

    /**
     * The three card counts are required and kept as the strings the server sent; nothing here
     * converts them to numbers.
     */
    public CardBalanceResponse parseCardBalance(String result)
            throws JSONException {
        CardBalanceResponse response = new CardBalanceResponse();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String cashCard = json.getString("cashcardnum");
            String chargeCard = json.getString("chargecardnum");
            String prizeCard = json.getString("prizecardnum");
            response.setCashCardNum(cashCard);
            response.setChargeCardNum(chargeCard);
            response.setPrizeCardNum(prizeCard);
        }
        return response;
    }

    /**
     * "pageid" is required on success and stored next to the card list, along with the cards from
     * "cashcardlist".
     */
    public CashCardResponse parseCashCards(String result) throws JSONException {
        CashCardResponse response = new CashCardResponse();
        List<CashCard> records = new ArrayList<CashCard>();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String pageid = json.getString("pageid");
            response.setPageId(pageid);
            JSONArray array = (JSONArray) json.get("cashcardlist");
            for (int i = 0; i < array.length(); i++) {
                CashCard record = new CashCard();
                JSONObject jb = (JSONObject) array.get(i);
                String date = jb.getString("date");
                String time = jb.getString("time");
                String description = jb.getString("description");
                String value = jb.getString("value");
                String starttime = jb.getString("starttime");
                String endtime = jb.getString("endtime");
                String type = jb.getString("type");
                String state = jb.getString("state");
                record.setDate(date);
                record.setTime(time);
                // Renames keys on the way in: "description" goes to the platform name, "value" to
                // the number, "type" to the platform type and "state" to the status.
                record.setPlatformName(description);
                record.setNumber(value);
                record.setStartDate(starttime);
                record.setEndDate(endtime);
                record.setPlatformType(type);
                record.setStatus(state);
                records.add(record);
            }
            response.setCards(records);
        }
        return response;
    }

    /**
     * Every charge-card field is required except "cardtype", which becomes "" when absent.
     */
    public ChargeCardResponse parseChargeCards(String result)
            throws JSONException {
        ChargeCardResponse response = new ChargeCardResponse();
        List<ChargeCard> records = new ArrayList<ChargeCard>();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String pageid = json.getString("pageid");
            response.setPageId(pageid);
            JSONArray array = (JSONArray) json.get("chargecardlist");
            for (int i = 0; i < array.length(); i++) {
                ChargeCard record = new ChargeCard();
                JSONObject jb = (JSONObject) array.get(i);
                String date = jb.getString("date");
                String time = jb.getString("time");
                String cardnum = jb.getString("cardnum");
                // The card password is copied as delivered into the record, with no change.
                String cardpassword = jb.getString("cardpassword");
                String value = jb.getString("value");
                String cardtype = jb.optString("cardtype");
                record.setDate(date);
                record.setTime(time);
                record.setCardNum(cardnum);
                record.setCardPassword(cardpassword);
                record.setValue(value);
                record.setCardType(cardtype);
                records.add(record);
            }
            response.setCards(records);
        }
        return response;
    }

    /**
     * "pageid" and all eight card fields are required on success. "description" is stored as the
     * title and "cardid" as the prize code.
     */
    public PrizeCardResponse parsePrizeCards(String result) throws JSONException {
        PrizeCardResponse response = new PrizeCardResponse();
        List<PrizeCard> records = new ArrayList<PrizeCard>();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        response.setErrorCode(errorcode);
        response.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String pageid = json.getString("pageid");
            response.setPageId(pageid);
            JSONArray array = (JSONArray) json.get("prizecardlist");
            for (int i = 0; i < array.length(); i++) {
                PrizeCard record = new PrizeCard();
                JSONObject jb = (JSONObject) array.get(i);
                String date = jb.getString("date");
                String time = jb.getString("time");
                String description = jb.getString("description");
                String starttime = jb.getString("starttime");
                String endtime = jb.getString("endtime");
                String state = jb.getString("state");
                String prizeid = jb.getString("prizeid");
                String cardid = jb.getString("cardid");
                record.setDate(date);
                record.setTime(time);
                record.setTitle(description);
                record.setStartTime(starttime);
                record.setEndTime(endtime);
                record.setStatus(state);
                record.setPrizeId(prizeid);
                record.setPrizeCode(cardid);
                records.add(record);
            }
            response.setCards(records);
        }
        return response;
    }

    /**
     * Returns a CouponInfo. All four payload fields are optional, so a success reply without them
     * yields empty strings instead of an exception.
     */
    public BaseInfo parseBannerInfo(String result) throws JSONException {
        CouponInfo info = new CouponInfo();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        info.setErrorCode(errorcode);
        info.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String sdate = json.optString("sdate");
            String edate = json.optString("edate");
            String imgurl = json.optString("imgurl");
            String des = json.optString("des");
            info.setStartDate(sdate);
            info.setEndDate(edate);
            info.setImageUrl(imgurl);
            info.setDescription(des);
        }
        return info;
    }

    /**
     * Returns an ExchangeInfo filled from optional ad fields. Each one that is absent becomes "".
     */
    public BaseInfo parseAdInfo(String result) throws JSONException {
        ExchangeInfo info = new ExchangeInfo();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        info.setErrorCode(errorcode);
        info.setErrorMessage(errormsg);
        if (errorcode == 0) {
            String adid = json.optString("adid");
            String adtype = json.optString("adtype");
            String imgurl = json.optString("imgurl");
            String actionurl = json.optString("actionurl");
            String description = json.optString("description");
            info.setAdId(adid);
            info.setAdType(adtype);
            info.setImageUrl(imgurl);
            info.setActionUrl(actionurl);
            info.setDescription(description);
        }
        return info;
    }

    /**
     * Same body as parseBasicResult; only the returned type, AckResponse, differs.
     */
    public BaseInfo parseAckOnly(String result) throws JSONException {
        AckResponse r = new AckResponse();
        JSONObject json = new JSONObject(result);
        int errorcode = json.getInt("errorcode");
        String errormsg = json.getString("errormsg");
        r.setErrorCode(errorcode);
        r.setErrorMessage(errormsg);
        return r;
    }


    /**
     * The optional login fields are guarded by isNull, which is true both for a missing key and
     * for JSON null. In either case the matching setter is simply not called, so the field keeps
     * its default rather than the parse failing.
     */
    public BaseInfo parseLoginInfo(String result) throws JSONException {
        LoginResponse r = new LoginResponse();
        List<TipItem> tipsItemList = new ArrayList<TipItem>();
        JSONObject jsonObject = new JSONObject(result);
        int errorcode = jsonObject.getInt("errorcode");
        String errormsg = jsonObject.getString("errormsg");
        r.setErrorCode(errorcode);
        r.setErrorMessage(errormsg);

        if (errorcode == 0) {
            // setTips is called only inside this branch, so a reply without "tips" leaves the tips
            // unset rather than setting an empty list.
            if (!jsonObject.isNull("tips")) {
                JSONArray tips = (JSONArray) jsonObject.get("tips");
                for (int i = 0; i < tips.length(); i++) {
                    // Each tip needs both "name" and "url"; an entry without either aborts the
                    // parse.
                    JSONObject o = (JSONObject) tips.get(i);
                    TipItem tipsItem = new TipItem();
                    String name = o.getString("name");
                    String url = o.getString("url");
                    tipsItem.setName(name);
                    tipsItem.setUrl(url);
                    tipsItemList.add(tipsItem);
                }
                r.setTips(tipsItemList);
            }
            if (!jsonObject.isNull("sessionid")) {
                String sessionid = jsonObject.getString("sessionid");
                r.setSessionId(sessionid);
            }
            // Unlike the guarded fields, these two are always set on success, to "" when the key
            // is absent.
            r.setDkUserId(jsonObject.optString("dkuserid"));
            r.setServiceNum(jsonObject.optString("servicenum"));

            if (!jsonObject.isNull("identification")) {
                // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other
                // value, such as 1, throws JSONException.
                boolean identification = jsonObject.getBoolean("identification");
                r.setIdentification(identification);
            }
            if (!jsonObject.isNull("identifyname")) {
                String identifyname = jsonObject.getString("identifyname");
                r.setIdentifyName(identifyname);
            }
            if (!jsonObject.isNull("identifynumber")) {
                String identifynumber = jsonObject.getString("identifynumber");
                r.setIdentifyNumber(identifynumber);
            }

        }

        return r;
    }


}
