/*
 * Exercises a clinic visit with doctor 101 against a fresh BackendServer per test: finding a free
 * slot, booking it, paying, checking in, rating and cancelling. freeSlot reads the doctor's days
 * and fetches the first schedule of the first day with free places; book sends that schedule's id
 * for a contact. One test shows a booked slot blocks a second booking until cancellation refunds
 * the visit and frees it. The other shows check-in needs payment and the doctor's QR sign, and
 * must come before rating.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Booking, paying, checking in and cancelling a clinic visit. */
public class VisitTest {

    private final BackendServer server = BackendServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The first free slot of doctor 101 in the coming week. */
    private JSONObject freeSlot(String k) throws Exception {
        // The doctor's info lists the coming days, each with a dateInt and a count of free
        // schedules.
        JSONArray days = Http.post(server, "/doctor/info.json", "k", k, "id", "101").getJSONObject("info")
                .getJSONArray("latestFaceToFaceDayScheduleTables");
        for (int i = 0; i < days.size(); i++) {
            // The first day with a positive count is chosen, and its first schedule is taken as
            // the slot.
            if (days.getJSONObject(i).getIntValue("scheduleCount") > 0) {
                return Http.post(server, "/face_to_face/doctor_face_to_face_schedules.json", "k", k, "did", "101",
                        "date", days.getJSONObject(i).getString("dateInt")).getJSONArray("scheduleTables").getJSONObject(0);
            }
        }
        // With no day holding a free schedule the test fails here rather than booking nothing.
        throw new AssertionError("no free slot");
    }

    private JSONObject book(String k, String contactId, JSONObject slot) throws Exception {
        // Every booking is with doctor 101 and service type 1; only the contact and the slot vary.
        return Http.post(server, "/face_to_face/add.json", "k", k, "did", "101", "contactId", contactId,
                "serviceType", "1", "scheduleTableId", slot.getString("id"));
    }

    @Test
    public void aBookedSlotIsTakenUntilTheVisitIsCancelledWithItsRefund() throws Exception {
        String alice = Http.login(server, "13800000001", "secret1");
        JSONObject slot = freeSlot(alice);
        JSONObject booked = book(alice, "1", slot);
        assertEquals(0, booked.getIntValue("code"));
        String visitId = booked.getJSONObject("faceToFaceOrder").getString("id");

        String bob = Http.login(server, "13800000002", "secret2");
        // A contact needs a validated mobile, so a code is sent to Bob first and read back through
        // sentCode.
        Http.post(server, "/face_to_face/send_validate_code.json", "k", bob, "mobile", "13800000002");
        JSONObject added = Http.post(server, "/face_to_face/add_contact.json", "k", bob, "mobile", "13800000002",
                "name", "Bob", "validateCode", server.store().sentCode("13800000002"));
        // The contact is added even though the code is 9003 rather than 0; the contact comes back
        // as a JSON string, hence the parse below.
        assertEquals(9003, added.getIntValue("code"));
        String bobContact = JSONObject.parseObject(added.getString("faceToFaceContact")).getString("id");
        // While Alice's visit holds the slot, Bob's booking of it is refused with SLOT_TAKEN.
        assertEquals(FaceToFaceApi.SLOT_TAKEN, book(bob, bobContact, slot).getIntValue("code"));

        // price: the service (80) and the slot's registration fee (10)
        JSONObject order = Http.post(server, "/face_to_face/pay_info.json", "k", alice, "faceToFaceOrderId", visitId).getJSONObject("order");
        assertEquals(90.0, order.getJSONObject("userPriceVo").getDoubleValue("price"), 0.001);
        // The visit id serves as the order id for payment, and type 2 is the type used for visits
        // here and in the next test.
        assertEquals(0, Http.post(server, "/account_rmb/pay/pay_order_by_wallet.json", "k", alice, "orderId", visitId,
                "type", "2").getIntValue("code"));
        JSONObject info = Http.post(server, "/face_to_face/info.json", "k", alice, "faceToFaceOrderId", visitId);
        assertEquals(FaceToFaceApi.BOOKED, info.getJSONObject("faceToFaceOrder").getIntValue("faceToFaceStatus"));
        // the order's page opens on the first day that carries times: the booked day, the booked time among them
        JSONArray days = info.getJSONArray("dayScheduleTables");
        // The loop skips days whose scheduleTables is null to find the first day listing times.
        int day = 0;
        while (days.getJSONObject(day).getJSONArray("scheduleTables") == null) {
            day++;
        }
        assertEquals(slot.getIntValue("dateInt"), days.getJSONObject(day).getIntValue("dateInt"));
        // The booked slot is the first time listed on that day.
        assertEquals(slot.getLongValue("id"), days.getJSONObject(day).getJSONArray("scheduleTables").getJSONObject(0).getLongValue("id"));

        // The cancellation sends reason type 1 with an empty reason text.
        assertEquals(0, Http.post(server, "/face_to_face/cancel_order.json", "k", alice, "faceToFaceOrderId", visitId,
                "userCancelOrderReasonType", "1", "userCancelOrderReason", "").getIntValue("code"));
        JSONObject wallet = Http.post(server, "/account_rmb/get_user_rmb_balance.json", "k", alice, "pageNo", "1");
        // in full a day or more before the visit, else half
        double refund = slot.getLongValue("beginTime") - System.currentTimeMillis() > FaceToFaceApi.FULL_REFUND_BEFORE ? 90.0 : 45.0;
        // The first wallet record is the refund itself.
        assertEquals(refund, wallet.getJSONObject("page").getJSONArray("result").getJSONObject(0).getDoubleValue("actualAmount"), 0.001);
        // 110 is the balance expected after the 90 payment, and the refund is added on top: 200
        // for a full refund, 155 for half.
        assertEquals(110.0 + refund, wallet.getDoubleValue("balance"), 0.001);
        // Cancelling released the slot, so Bob's booking now succeeds.
        assertEquals(0, book(bob, bobContact, slot).getIntValue("code"));
    }

    @Test
    public void checkingInNeedsTheDoctorsCodeAndComesBeforeRating() throws Exception {
        String alice = Http.login(server, "13800000001", "secret1");
        String visitId = book(alice, "1", freeSlot(alice)).getJSONObject("faceToFaceOrder").getString("id");
        assertEquals(Store.NOT_ALLOWED, Http.post(server, "/face_to_face/check_qr_code.json", "k", alice,
                "faceToFaceOrderId", visitId, "qrCodeSign", "checkin-101").getIntValue("code")); // not paid yet
        // This visit is paid through pay_order.json instead of the wallet call, and its result is
        // not checked.
        Http.post(server, "/account_rmb/pay/pay_order.json", "k", alice, "orderId", visitId, "type", "2");

        // Rating before check-in is refused with NOT_ALLOWED.
        assertEquals(Store.NOT_ALLOWED, Http.post(server, "/face_to_face/evaluate.json", "k", alice,
                "faceToFaceOrderId", visitId, "evaluateType", "1").getIntValue("code"));
        // A sign naming doctor 102 is refused, because the visit is with doctor 101.
        assertEquals(Store.NOT_ALLOWED, Http.post(server, "/face_to_face/check_qr_code.json", "k", alice,
                "faceToFaceOrderId", visitId, "qrCodeSign", "checkin-102").getIntValue("code"));
        assertEquals(0, Http.post(server, "/face_to_face/check_qr_code.json", "k", alice,
                "faceToFaceOrderId", visitId, "qrCodeSign", "checkin-101").getIntValue("code"));
        // After the check-in with doctor 101's sign, the rating is accepted.
        assertEquals(0, Http.post(server, "/face_to_face/evaluate.json", "k", alice,
                "faceToFaceOrderId", visitId, "evaluateType", "1").getIntValue("code"));
        JSONObject history = Http.post(server, "/face_to_face/history_orders.json", "k", alice, "pageNo", "1");
        // The first history entry is this visit, now in status MET after check-in and rating.
        assertEquals(FaceToFaceApi.MET, history.getJSONObject("page").getJSONArray("result").getJSONObject(0)
                .getIntValue("faceToFaceStatus"));
    }
}
