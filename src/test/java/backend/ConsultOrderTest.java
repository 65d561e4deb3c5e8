package backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The states of a consultation order and its payment, as the pay and chat screens rely on them. */
public class ConsultOrderTest {

    private static final String QUESTION = "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":5,\"imgPath\":"
            + "\"0123456789abcdef0123456789abcdef.jpg\",\"sendTime\":1}]}}";
    private static final byte[] PICTURE = {1, 2, 3, 4};

    private final BackendServer server = BackendServer.start();
    private String k;

    @Before
    public void login() throws Exception {
        k = Http.login(server, "13800000001", "secret1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject ask(String... extra) throws Exception {
        String[] kv = new String[6 + extra.length];
        System.arraycopy(new String[] {"k", k, "did", "101", "filesMemo", QUESTION}, 0, kv, 0, 6);
        System.arraycopy(extra, 0, kv, 6, extra.length);
        return Http.upload(server, "/order/add.json", new Object[] {"0123456789abcdef0123456789abcdef.jpg", PICTURE}, kv);
    }

    @Test
    public void walletPaymentOpensTheConsultationUntilTheDoctorEndsIt() throws Exception {
        JSONObject added = ask();
        assertEquals(0, added.getIntValue("code"));
        long orderId = added.getLongValue("orderId");
        JSONObject order = JSON.parseObject(added.getString("hashMap"));
        assertEquals(0, order.getIntValue("payStatus"));
        assertTrue(added.getLongValue("countDown") > 0);
        String picture = order.getJSONArray("msgs").getJSONObject(0).getString("imgSerPath");
        assertArrayEquals(PICTURE, Http.file(server, picture, "200w"));

        JSONObject again = ask();
        assertEquals(1071, again.getIntValue("code"));
        assertEquals(orderId, again.getLongValue("orderId"));

        JSONObject paid = Http.post(server, "/account_rmb/pay/pay_order.json", "k", k, "orderId", "" + orderId, "type", "1");
        assertEquals(0, paid.getIntValue("code"));
        JSONObject wallet = Http.post(server, "/account_rmb/get_user_rmb_balance.json", "k", k, "pageNo", "1");
        assertEquals(170.0, wallet.getDoubleValue("balance"), 0.001);
        assertEquals(30.0, wallet.getJSONObject("page").getJSONArray("result").getJSONObject(0).getDoubleValue("actualAmount"), 0.001);

        JSONObject check = Http.post(server, "/order/check_appoint.json", "k", k, "did", "101");
        assertEquals(1170, check.getIntValue("code"));
        assertEquals(orderId, check.getLongValue("orderId"));
        JSONArray underway = Http.post(server, "/order/my_4.json", "k", k).getJSONArray("orders");
        assertEquals(1, underway.getJSONObject(0).getIntValue("prediagnosisStatus"));

        // rating waits for the end of the consultation, which the doctor's side brings
        assertEquals(Store.NOT_ALLOWED, Http.post(server, "/order/evaluate_order_doctor.json", "k", k,
                "orderId", "" + orderId, "evaluateType", "1", "evaluation", "Great").getIntValue("code"));
        Http.post(server, "/doctor_side/take.json", "orderId", "" + orderId);
        Http.post(server, "/doctor_side/say.json", "orderId", "" + orderId, "text", "Since when?");
        assertEquals(0, Http.post(server, "/order/say.json", "k", k, "orderId", "" + orderId,
                "msg", "{\"msgType\":6,\"text\":\"Two days\",\"sendTime\":5}").getIntValue("code"));
        // the doctor's messages wait in the user's event queue, each with a higher version
        JSONArray events = Http.post(server, "/xmpp_message/unreceived_msg.json", "k", k, "version", "0").getJSONArray("msgs");
        assertEquals(2, events.size());
        assertEquals(42, JSON.parseObject(events.getJSONObject(1).getString("content")).getIntValue("_mt"));
        assertEquals(1, Http.post(server, "/xmpp_message/unreceived_msg.json", "k", k,
                "version", events.getJSONObject(0).getString("version")).getJSONArray("msgs").size());
        Http.post(server, "/doctor_side/finish.json", "orderId", "" + orderId, "advice", "Rest and drink");
        JSONArray msgs = Http.post(server, "/order/say_history.json", "k", k, "orderId", "" + orderId).getJSONArray("msgs");
        assertEquals(5, msgs.size()); // question, doctor card, doctor, user, doctor's advice
        assertEquals(0, Http.post(server, "/order/evaluate_order_doctor.json", "k", k,
                "orderId", "" + orderId, "evaluateType", "1", "evaluation", "Great").getIntValue("code"));
        JSONObject doctor = Http.post(server, "/doctor/info.json", "id", "101");
        assertEquals("Great", doctor.getJSONArray("commentList").getJSONObject(0).getString("content"));
        // a review of a consultation with the doctor the user chose (business type 2)
        assertEquals(2, doctor.getJSONArray("commentList").getJSONObject(0).getIntValue("businessType"));
        assertEquals(0, Http.post(server, "/order/check_appoint.json", "k", k, "did", "101").getIntValue("code"));
    }

    @Test
    public void thirdPartyPaymentStaysUnpaidAndCancellingGivesTheCouponBack() throws Exception {
        // "5 off a consultation from 10" is for questions to all doctors, not for Dr. Carol Lee's
        assertEquals(Store.NOT_ALLOWED, ask("couponId", "501").getIntValue("code"));
        // a question to all doctors for the senior doctor's service (19.90)
        JSONObject added = Http.upload(server, "/order/add.json", new Object[] {"0123456789abcdef0123456789abcdef.jpg", PICTURE},
                "k", k, "priceConfigId", "2", "filesMemo", QUESTION, "couponId", "501");
        String orderId = added.getString("orderId");
        assertEquals(14.9, JSON.parseObject(added.getString("hashMap")).getDoubleValue("needPrice"), 0.001);
        // the coupon is used up: only the visit coupon is left
        assertEquals(1, Http.post(server, "/coupon/available_list.json", "k", k, "pageNo", "1")
                .getJSONObject("page").getJSONArray("result").size());

        JSONObject alipay = Http.post(server, "/account_rmb/pay/ali_pay_sdk_begin_order.json", "k", k, "orderId", orderId, "type", "1");
        assertTrue(alipay.getJSONObject("payConf").getString("result").contains("total_fee=\"14.9\""));
        assertEquals(0, Http.post(server, "/account_rmb/pay/query_order_pay_status.json", "k", k, "orderId", orderId,
                "type", "1").getIntValue("payResult"));

        assertEquals(0, Http.post(server, "/account_rmb/cancel_order.json", "k", k, "orderId", orderId).getIntValue("code"));
        assertEquals(OrderApi.PAY_CANCELLED, Http.post(server, "/order/info_simple.json", "k", k, "orderId", orderId)
                .getJSONObject("info").getIntValue("payStatus"));
        assertEquals(2, Http.post(server, "/coupon/available_list.json", "k", k, "pageNo", "1")
                .getJSONObject("page").getJSONArray("result").size());
        assertEquals(OrderApi.PAY_TIMEOUT, Http.post(server, "/account_rmb/pay/pay_order.json", "k", k, "orderId", orderId,
                "type", "1").getIntValue("code"));
        assertEquals(200.0, Http.post(server, "/account_rmb/pay/payment_method.json", "k", k).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void aQuestionToAllDoctorsOffersServicesAndAFreeOneGoesStraightToTheWaitingRoom() throws Exception {
        JSONObject offered = Http.post(server, "/pub_order/split_pay_info.json", "k", k, "filesMemo", QUESTION);
        String subgroupId = offered.getJSONObject("user").getString("subgroupId");
        assertEquals(3, offered.getJSONArray("priceConfigVoList").size());

        JSONObject paid = Http.post(server, "/pub_order/split_pay_info.json", "k", k, "subgroupId", subgroupId, "priceConfigId", "2");
        assertEquals(1023, paid.getIntValue("code")); // a priced service goes through the pay page
        JSONObject free = Http.post(server, "/pub_order/split_pay_info.json", "k", k, "subgroupId", subgroupId, "priceConfigId", "1");
        assertEquals(2, free.getIntValue("orderType"));
        assertEquals(OrderApi.WAITING, free.getJSONObject("order").getIntValue("prediagnosisStatus"));
        assertEquals(1, free.getJSONObject("order").getJSONArray("msgs").size());
        assertEquals(1023, Http.post(server, "/pub_order/split_pay_info.json", "k", k, "subgroupId", subgroupId,
                "priceConfigId", "1").getIntValue("code")); // one question waits at a time
    }

    @Test
    public void walletPaymentNeedsTheBalance() throws Exception {
        k = Http.login(server, "13800000002", "secret2");
        String orderId = ask().getString("orderId");
        assertEquals(Store.BALANCE_LOW, Http.post(server, "/account_rmb/pay/pay_order.json", "k", k, "orderId", orderId,
                "type", "1").getIntValue("code"));
        assertEquals(0, Http.post(server, "/order/info_simple.json", "k", k, "orderId", orderId)
                .getJSONObject("info").getIntValue("payStatus"));
        // another user's order is not found
        assertEquals(Store.NOT_FOUND, Http.post(server, "/order/info_simple.json", "k", Http.login(server, "13800000001", "secret1"),
                "orderId", orderId).getIntValue("code"));
    }
}
