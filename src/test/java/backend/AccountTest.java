package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the user files from the "me" tab comes back in its lists and details: withdrawals, complaints, questions. */
public class AccountTest {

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

    @Test
    public void aWithdrawalLeavesTheWalletAndIsListedWithItsDetail() throws Exception {
        assertEquals(Store.BALANCE_LOW, Http.post(server, "/account_rmb/validate_with_draw_money.json", "k", k, "money", "200.5")
                .getIntValue("code"));
        assertEquals(0, Http.post(server, "/account_rmb/validate_with_draw_money.json", "k", k, "money", "50.0")
                .getIntValue("code"));
        assertEquals(150.0, Http.post(server, "/account_rmb/confirm_with_draw_money.json", "k", k, "money", "50.0")
                .getDoubleValue("balance"), 0.001);

        JSONObject record = Http.post(server, "/account_rmb/get_user_rmb_balance.json", "k", k, "pageNo", "1")
                .getJSONObject("page").getJSONArray("result").getJSONObject(0);
        assertEquals(PayApi.TRADE_WITHDRAW, record.getIntValue("type"));
        JSONObject detail = Http.post(server, "/account_rmb/find_rmb_trade_record_info.json", "k", k,
                "rMBTradeRecordId", record.getString("id"));
        assertEquals(PayApi.DETAIL_WITHDRAW, detail.getIntValue("type"));
        assertEquals(50.0, detail.getJSONObject("rmbTradeRecord").getJSONArray("userWithdrawRecordDetailList")
                .getJSONObject(0).getDoubleValue("amount"), 0.001);
    }

    @Test
    public void aComplaintIsFiledOnceAndListed() throws Exception {
        String orderId = Http.post(server, "/order/add.json", "k", k, "did", "102",
                "filesMemo", "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":6,\"text\":\"Itchy skin\"}]}}").getString("orderId");
        JSONObject check = Http.post(server, "/complaint/check.json", "k", k, "businessId", orderId, "businessType", "1", "type", "1");
        String reason = check.getJSONArray("reason").getJSONObject(0).getString("value");
        String complaintId = Http.post(server, "/complaint/send.json", "k", k, "businessId", orderId, "businessType", "1",
                "type", "1", "reasonId", reason, "supplement", "No answer", "mobile", "13800000001").getString("complaintId");

        assertEquals(complaintId, Http.post(server, "/complaint/check.json", "k", k, "businessId", orderId,
                "businessType", "1", "type", "1").getString("complaintId"));
        JSONObject complaint = Http.post(server, "/complaint/info.json", "k", k, "id", complaintId).getJSONObject("complaint");
        assertEquals("Dr. David Kim", complaint.getJSONObject("doctor").getString("name"));
        assertEquals("No answer", Http.post(server, "/complaint/list.json", "k", k, "pageNo", "1").getJSONObject("page")
                .getJSONArray("result").getJSONObject(0).getString("supplement"));

        Http.post(server, "/customer_service/say.json", "k", k, "msg", "How do refunds work?", "sendTime", "1");
        assertEquals("How do refunds work?", Http.post(server, "/customer_service/get_customer_service_msg.json", "k", k)
                .getJSONArray("questions").getJSONObject(0).getString("content"));
    }
}
