/*
 * Stand-in for the app's server, which can't be had here: the request paths that the older
 * shared layer (older generation, part E: its order and appointment requests) sends and the other
 * stand-in files lack, answered from the same Store: asking a consultation's doctor for an
 * appointment, and the user's rating of an appointment.
 */
package backend;

import backend.BackendServer.Fail;

import com.alibaba.fastjson.JSONObject;

final class OlderE2Api {

    private OlderE2Api() {
    }

    static void register(BackendServer s) {
        // the user asks the doctor of a consultation for an appointment (once per consultation)
        s.on("/reservation_plus/apply.json", r -> {
            JSONObject user = r.user();
            JSONObject order = r.store.owned("orders", r.num("orderId"), user);
            if (order.getLongValue("did") == 0) {
                throw new Fail(Store.NOT_ALLOWED, "No doctor has taken this consultation yet");
            }
            if (!r.store.where("appointmentApplications", "orderId", order.get("id")).isEmpty()) {
                throw new Fail(Store.NOT_ALLOWED, "You have already asked for an appointment");
            }
            JSONObject application = r.store.insert("appointmentApplications", Store.obj("orderId", order.get("id"),
                    "uid", user.get("id"), "did", order.get("did"), "addTime", r.store.now()));
            return Store.obj("applicationId", application.get("id"));
        });
        // the user rates an appointment (once): manner, help, words and an optional recording
        s.on("/reservation_plus/user_confirm.json", r -> {
            JSONObject user = r.user();
            JSONObject res = r.store.owned("reservations", r.num("id"), user);
            if (res.getBooleanValue("evaluated")) {
                throw new Fail(Store.NOT_ALLOWED, "You have already rated this appointment");
            }
            res.put("evaluated", true);
            res.put("userRemarkStar", r.num("userConfirmGoodManner"));
            res.put("userConfirmGetHelp", r.num("userConfirmGetHelp"));
            res.put("userEvaluation", r.has("userEvaluation") ? r.str("userEvaluation") : "");
            for (String part : r.files.keySet()) {
                res.put("userEvaluationAudio", r.store.saveFile(r.fileNames.get(part), r.files.get(part)));
            }
            return null;
        });
    }
}
