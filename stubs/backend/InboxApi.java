/*
 * Stand-in for the app's server, which can't be had here: the user's message inbox (/message),
 * questions to customer service (/customer_service) and complaints about orders (/complaint).
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class InboxApi {

    static final int READ = 1;
    // complaint business types: a consultation, a clinic visit
    static final int ABOUT_CONSULT = 1;
    static final int ABOUT_VISIT = 2;
    // what a complaint is against (complaintFor / objectType)
    static final int AGAINST_SERVICE = 1;
    static final int AGAINST_DOCTOR = 2;

    private InboxApi() {
    }

    static void register(BackendServer s) {
        s.on("/message/message_page.json", r -> Store.obj("page",
                Store.page(DoctorApi.newestFirst(r.store.where("inbox", "uid", r.user().get("id"))), r.num("pageNo", 1), 20)));
        s.on("/message/read.json", r -> {
            JSONObject user = r.user();
            r.store.owned("inbox", r.num("id"), user).put("status", READ);
            return Store.obj("unreadCount", unread(r.store, user));
        });
        s.on("/message/read_messages.json", r -> {
            JSONObject user = r.user();
            for (long id : ids(r)) {
                r.store.owned("inbox", id, user).put("status", READ);
            }
            return Store.obj("unreadCount", unread(r.store, user));
        });
        s.on("/message/delete.json", r -> {
            JSONObject user = r.user();
            r.store.table("inbox").remove(r.store.owned("inbox", r.num("id"), user));
            return Store.obj("unreadCount", unread(r.store, user));
        });
        s.on("/message/delete_messages.json", r -> {
            JSONObject user = r.user();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (long id : ids(r)) {
                rows.add(r.store.owned("inbox", id, user));
            }
            r.store.table("inbox").removeAll(rows);
            return Store.obj("unreadCount", unread(r.store, user));
        });

        s.on("/customer_service/get_customer_service_msg.json", r -> Store.obj("questions",
                new JSONArray(new ArrayList<Object>(r.store.where("questions", "uid", r.user().get("id"))))));
        s.on("/customer_service/say.json", r -> {
            JSONObject user = r.user();
            if (r.str("msg").trim().isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please write your question");
            }
            JSONObject q = r.store.insert("questions", Store.obj("uid", user.get("id"), "content", r.str("msg").trim(),
                    "sendTime", r.num("sendTime", r.store.now()), "processResult", "", "processTime", 0));
            return Store.obj("question", q);
        });

        s.on("/complaint/check.json", r -> {
            JSONObject user = r.user();
            JSONObject order = business(r, user);
            JSONObject filed = filed(r.store, user, r.num("businessType"), order.getLongValue("id"));
            if (filed != null) {
                return Store.obj("complaintId", filed.get("id"));
            }
            return Store.obj("reason", r.store.table("complaintReasons"));
        });
        s.on("/complaint/send.json", r -> {
            JSONObject user = r.user();
            JSONObject order = business(r, user);
            if (filed(r.store, user, r.num("businessType"), order.getLongValue("id")) != null) {
                throw new Fail(Store.NOT_ALLOWED, "You have already complained about this order");
            }
            JSONObject reason = null;
            for (Object o : r.store.table("complaintReasons")) {
                if (((JSONObject) o).getLongValue("value") == r.num("reasonId")) {
                    reason = (JSONObject) o;
                }
            }
            if (reason == null) {
                throw new Fail(Store.BAD_PARAM, "Please choose a reason");
            }
            JSONObject c = r.store.insert("complaints", Store.obj("uid", user.get("id"), "businessId", order.get("id"),
                    "businessType", r.num("businessType"), "type", r.num("type"), "reasonId", reason.get("value"),
                    "reasonName", reason.get("displayName"), "supplement", r.str("supplement"), "mobile", r.str("mobile"),
                    "did", order.get("did"), "complaintFor", order.getLongValue("did") > 0 ? AGAINST_DOCTOR : AGAINST_SERVICE,
                    "complaintStatus", 1, "processingResults", "", "createTime", r.store.now()));
            order.put("isComplaint", 1);
            return Store.obj("complaintId", c.get("id"));
        });
        s.on("/complaint/info.json", r -> {
            JSONObject c = r.store.owned("complaints", r.num("id"), r.user());
            JSONObject doctor = r.store.find("doctors", c.getLongValue("did"));
            JSONObject v = Store.copy(c);
            v.put("doctor", doctor == null ? null : Store.obj("id", doctor.get("id"), "name", doctor.get("name"),
                    "hospitalName", DoctorApi.hospital(r.store, doctor).get("name")));
            v.put("orderConfigTypeName", c.getIntValue("businessType") == ABOUT_VISIT ? "Clinic visit" : "Consultation");
            return Store.obj("complaint", v);
        });
        s.on("/complaint/list.json", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject c : DoctorApi.newestFirst(r.store.where("complaints", "uid", r.user().get("id")))) {
                JSONObject doctor = r.store.find("doctors", c.getLongValue("did"));
                rows.add(Store.obj("id", c.get("id"), "status", c.get("complaintStatus"), "createTime", c.get("createTime"),
                        "handleResult", c.get("processingResults"), "note", c.get("supplement"),
                        "objectType", c.get("complaintFor"), "orderType", c.get("businessType"), "reason", c.get("reasonName"),
                        "supplement", c.get("supplement"),
                        "target", doctor == null ? null : Store.obj("name", doctor.get("name"), "title", doctor.get("title"))));
            }
            return Store.obj("page", Store.page(rows, r.num("pageNo", 1), 10));
        });
    }

    /** Puts a message into the user's inbox (Message: type, status, sendTime, ext{...}). */
    static JSONObject send(Store st, long uid, int type, JSONObject ext) {
        return st.insert("inbox", Store.obj("uid", uid, "type", type, "status", 0, "sendTime", st.now(), "ext", ext));
    }

    static int unread(Store st, JSONObject user) {
        int n = 0;
        for (JSONObject m : st.where("inbox", "uid", user.get("id"))) {
            if (m.getIntValue("status") != READ) {
                n++;
            }
        }
        return n;
    }

    static List<Long> ids(Req r) {
        List<Long> ids = new ArrayList<Long>();
        for (String part : r.str("idSet").split(",")) {
            if (!part.trim().isEmpty()) {
                try {
                    ids.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException e) {
                    throw new Fail(Store.BAD_PARAM, "Bad message ids");
                }
            }
        }
        return ids;
    }

    /** The consultation or visit a complaint is about. */
    static JSONObject business(Req r, JSONObject user) {
        return r.store.owned(r.num("businessType") == ABOUT_VISIT ? "f2fOrders" : "orders", r.num("businessId"), user);
    }

    static JSONObject filed(Store st, JSONObject user, long businessType, long businessId) {
        for (JSONObject c : st.where("complaints", "uid", user.get("id"))) {
            if (c.getLongValue("businessId") == businessId && c.getLongValue("businessType") == businessType) {
                return c;
            }
        }
        return null;
    }
}
