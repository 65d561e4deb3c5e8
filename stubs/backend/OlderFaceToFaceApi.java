/*
 * Stand-in for the app's server, which can't be had here: the paths that only the older doctor and
 * face-to-face screens send, answered from the same visits, doctors and wallet as
 * the rest of the stand-in.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class OlderFaceToFaceApi {

    private OlderFaceToFaceApi() {
    }

    static void register(BackendServer s) {
        // the signed-in user's paid consultations with the doctor did, newest first: who it was for
        // (name, age) and when it was asked
        s.on("/order/doctor_records.json", r -> {
            JSONObject user = r.user();
            JSONArray records = new JSONArray();
            for (JSONObject o : DoctorApi.newestFirst(r.store.where("orders", "uid", user.get("id")))) {
                if (o.getLongValue("did") == r.num("did") && o.getIntValue("payStatus") == OrderApi.PAY_YES) {
                    records.add(Store.obj("id", o.get("id"), "name", o.get("name"), "ageStr", o.get("ageStr"),
                            "createTime", o.get("createTime")));
                }
            }
            return Store.obj("records", records);
        });
        // a face-to-face request to a doctor, for one of the user's contacts and a service, from
        // the consultation orderId (0 for none): the visit, unpaid, its time the doctor's to set;
        // the consultation gets a note of it (a system note, message 7), which the answer carries
        s.on("/face_to_face/user_launch.json", r -> {
            JSONObject user = r.user();
            JSONObject doctor = FaceToFaceApi.visitDoctor(r);
            JSONObject contact = r.store.owned("contacts", r.num("contactId"), user);
            JSONObject consultation = r.num("orderId") > 0 ? r.store.owned("orders", r.num("orderId"), user) : null;
            double price = FaceToFaceApi.servicePrice(doctor, r.num("serviceType"));
            JSONObject hospital = DoctorApi.hospital(r.store, doctor);
            JSONObject visit = FaceToFaceApi.newVisit(r.store, user, doctor, contact, r.num("serviceType"), price);
            visit.put("price", price);
            visit.put("needPrice", price);
            visit.put("hid", hospital.get("id"));
            visit.put("sourceOrderId", r.num("orderId"));
            visit.put("question", new JSONArray());
            FaceToFaceApi.timeline(r.store, visit, "Appointment requested");
            JSONObject msg = consultation == null ? null : OrderApi.message(r.store, consultation, 7, 4,
                    Store.obj("orderNoticeMsg", Store.obj("content", "You asked " + doctor.getString("name") + " for a clinic visit")));
            return Store.obj("faceToFaceOrder", Store.obj("id", visit.get("id")), "msg", msg);
        });
        // a doctor's invitation declined: the visit closes; the consultation it came from gets a note
        s.on("/face_to_face/refuse_launch.json", r -> {
            JSONObject user = r.user();
            JSONObject visit = FaceToFaceApi.unpaid(r, user);
            FaceToFaceApi.close(r.store, visit, FaceToFaceApi.CLOSE_REFUSED, "You declined the appointment");
            JSONObject consultation = r.store.find("orders", visit.getLongValue("sourceOrderId"));
            JSONObject msg = consultation == null ? null : OrderApi.message(r.store, consultation, 7, 4,
                    Store.obj("orderNoticeMsg", Store.obj("content", "You declined the clinic visit")));
            return Store.obj("msg", msg);
        });
        // my visits still to come (booked, paid or not, on the way), newest first, a page of ten;
        // clinicCount: the visits that took place, hasMyClinicData: whether any doctor sees patients
        s.on("/face_to_face/my_orders.json", r -> {
            JSONObject user = r.user();
            FaceToFaceApi.expireUnpaid(r.store);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            int met = 0;
            for (JSONObject visit : DoctorApi.newestFirst(r.store.where("f2fOrders", "uid", user.get("id")))) {
                int status = visit.getIntValue("faceToFaceStatus");
                if (status >= FaceToFaceApi.MET) {
                    met += status == FaceToFaceApi.MET ? 1 : 0;
                    continue;
                }
                JSONObject row = FaceToFaceApi.historyView(r.store, visit);
                row.put("hospital", Store.obj("id", row.get("hid"), "name", row.get("hospitalName"),
                        "address", row.get("hospitalPlace"), "location", row.get("hospitalLocation")));
                row.put("formatMeetAddress", FaceToFaceApi.meetAddress(row));
                rows.add(row);
            }
            return Store.obj("page", Store.page(rows, Math.max(1, r.num("pageNo", 1)), 10),
                    "hasMyClinicData", !r.store.table("hospitals").isEmpty(), "clinicCount", met);
        });
    }
}
