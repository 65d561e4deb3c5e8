/*
 * Stand-in for the app's server, which can't be had here: the paths that only the older doctor and
 * face-to-face screens send (older part C), answered from the same visits, doctors and wallet as
 * the rest of the stand-in.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class OlderCApi {

    private OlderCApi() {
    }

    static void register(BackendServer s) {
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
                JSONObject h = r.store.get("hospitals", visit.getLongValue("hid"));
                row.put("hospital", Store.obj("id", h.get("id"), "name", h.get("name"), "address", h.get("address"),
                        "location", h.get("location")));
                row.put("formatMeetAddress", h.getString("name") + " " + row.getString("hospitalRoom"));
                rows.add(row);
            }
            return Store.obj("page", Store.page(rows, Math.max(1, r.num("pageNo", 1)), 10),
                    "hasMyClinicData", !r.store.table("hospitals").isEmpty(), "clinicCount", met);
        });
    }
}
