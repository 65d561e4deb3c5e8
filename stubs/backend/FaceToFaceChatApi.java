/*
 * Stand-in for the app's server, which can't be had here: the older face-to-face chat's paths:
 * a visit's messages (table f2fMessages, by faceToFaceOrderId), and the doctor's
 * side of it (the doctors' app's request, so that a doctor can answer here). Messages are made,
 * and the doctor's reach the patient's event feed, as the consultation chat's do (OrderApi.stamp,
 * OrderApi.event).
 */
package backend;

import backend.BackendServer.Fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

final class FaceToFaceChatApi {

    private FaceToFaceChatApi() {
    }

    static void register(BackendServer s) {
        // the chat of my visit faceToFaceOrderId, oldest first; talkable: the visit is not closed
        s.on("/face_to_face/msgs.json", r -> {
            JSONObject visit = FaceToFaceApi.visit(r, r.user());
            return Store.obj("msgs", msgs(r.store, visit), "talkable", visit.getIntValue("faceToFaceStatus") != FaceToFaceApi.CLOSED);
        });
        // a recording or a picture (msg: msgType 3 or 5, its file's local name in audioPath or
        // imgPath, uploaded under that name) sent to the doctor of my visit
        s.on("/face_to_face/say.json", r -> {
            JSONObject visit = open(FaceToFaceApi.visit(r, r.user()));
            JSONObject sent = JSON.parseObject(r.str("msg"));
            if (sent == null || (sent.getIntValue("msgType") != 3 && sent.getIntValue("msgType") != 5)) {
                throw new Fail(Store.BAD_PARAM, "Empty message");
            }
            JSONObject m = add(r.store, visit, OrderApi.stamp(r.store, sent.getIntValue("msgType"), 1, sent));
            OrderApi.attachFiles(r, m);
            return Store.obj("msg", m);
        });
        // the doctors' side: the visit's doctor writes to the patient, whose app learns of it as of
        // a consultation's message (the event names the visit)
        s.on("/doctor_side/face_to_face_say.json", r -> {
            JSONObject visit = open(r.store.get("f2fOrders", r.num("faceToFaceOrderId")));
            JSONObject m = add(r.store, visit, OrderApi.stamp(r.store, 6, 2, Store.obj("text", r.str("text"))));
            OrderApi.event(r.store, visit.getLongValue("uid"),
                    Store.obj("_mt", OrderApi.NEW_MESSAGE_EVENT, "faceToFaceOrderId", visit.get("id"), "msg", m));
            return Store.obj("msg", m);
        });
    }

    private static JSONObject open(JSONObject visit) {
        if (visit.getIntValue("faceToFaceStatus") == FaceToFaceApi.CLOSED) {
            throw new Fail(Store.NOT_ALLOWED, "The appointment is closed");
        }
        return visit;
    }

    private static JSONArray msgs(Store st, JSONObject visit) {
        return new JSONArray(new ArrayList<Object>(st.where("f2fMessages", "faceToFaceOrderId", visit.get("id"))));
    }

    private static JSONObject add(Store st, JSONObject visit, JSONObject m) {
        m.put("faceToFaceOrderId", visit.get("id"));
        return st.insert("f2fMessages", m);
    }
}
