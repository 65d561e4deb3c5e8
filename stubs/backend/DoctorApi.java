/*
 * Stand-in for the app's server, which can't be had here: doctors, their hospitals and clinic
 * schedules, follows ("attention") and patients' comments (/doctor, /doctor_attention,
 * /user_comment).
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class DoctorApi {

    /** Days ahead for which clinic schedules exist. */
    static final int SCHEDULE_DAYS = 7;
    /** Schedule slot states (ScheduleTimeQuantumModel.status): free to book, or taken. */
    static final int SLOT_FREE = 1;
    static final int SLOT_TAKEN = 2;

    private DoctorApi() {
    }

    static void register(BackendServer s) {
        s.on("/doctor/info.json", r -> {
            JSONObject doctor = r.store.get("doctors", r.num("id"));
            JSONObject user = r.userOrNull();
            List<JSONObject> comments = r.store.where("comments", "did", doctor.get("id"));
            return Store.obj("info", view(r.store, doctor, user), "videos", new JSONArray(),
                    "commentList", new JSONArray(new ArrayList<Object>(newestFirst(comments).subList(0, Math.min(3, comments.size())))),
                    "commentTotal", comments.size(), "moreVideoURL", "");
        });
        s.on("/doctor/search_doctor.json", DoctorApi::search);
        s.on("/doctor/doctor_or_hospital_fuzzy_cue.json", r -> {
            JSONArray names = new JSONArray();
            String prefix = r.str("name").toLowerCase(Locale.ROOT);
            for (Object o : r.store.table("doctors")) {
                JSONObject d = (JSONObject) o;
                String hospital = hospital(r.store, d).getString("name");
                if (!prefix.isEmpty() && d.getString("name").toLowerCase(Locale.ROOT).contains(prefix) && !names.contains(d.getString("name"))) {
                    names.add(d.getString("name"));
                }
                if (!prefix.isEmpty() && hospital.toLowerCase(Locale.ROOT).contains(prefix) && !names.contains(hospital)) {
                    names.add(hospital);
                }
            }
            return Store.obj("names", names);
        });
        s.on("/doctor_attention/attention.json", r -> {
            JSONObject user = r.user();
            JSONObject doctor = r.store.get("doctors", r.num("did"));
            if (following(r.store, user, doctor.getLongValue("id")) == null) {
                r.store.insert("attentions", Store.obj("uid", user.get("id"), "did", doctor.get("id"), "addTime", r.store.now()));
            }
            return null;
        });
        s.on("/doctor_attention/cancel_attention.json", r -> {
            JSONObject row = following(r.store, r.user(), r.num("did"));
            if (row != null) {
                r.store.table("attentions").remove(row);
            }
            return null;
        });
        s.on("/doctor_attention/list2.json", r -> {
            JSONObject user = r.user();
            List<JSONObject> doctors = new ArrayList<JSONObject>();
            List<JSONObject> rows = r.store.where("attentions", "uid", user.get("id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                doctors.add(view(r.store, r.store.get("doctors", rows.get(i).getLongValue("did")), user));
            }
            return Store.obj("page", Store.page(doctors, r.num("page", 1), 10));
        });
        s.on("/user_comment/list.json", r -> {
            List<JSONObject> comments = newestFirst(r.store.where("comments", "did", r.num("doctorId")));
            return Store.obj("page", Store.page(comments, r.num("pageNo", 1), (int) r.num("size", 10)));
        });
    }

    /** Doctors by name, or by city, department, sub-department and a free schedule on a day. */
    static JSONObject search(Req r) {
        JSONObject user = r.userOrNull();
        List<JSONObject> found = new ArrayList<JSONObject>();
        String name = r.str("name").toLowerCase(Locale.ROOT);
        for (Object o : r.store.table("doctors")) {
            JSONObject d = (JSONObject) o;
            JSONObject h = hospital(r.store, d);
            if (r.params.containsKey("name")) {
                if (!d.getString("name").toLowerCase(Locale.ROOT).contains(name)
                        && !h.getString("name").toLowerCase(Locale.ROOT).contains(name)) {
                    continue;
                }
            } else {
                if (chosen(r, "placeCode") && !r.str("placeCode").equals(h.getString("placeCode"))) {
                    continue;
                }
                if (chosen(r, "departmentId") && r.num("departmentId") != d.getLongValue("department")) {
                    continue;
                }
                if (chosen(r, "subDepartmentId") && r.num("subDepartmentId") != d.getLongValue("subDepartment")) {
                    continue;
                }
                if (chosen(r, "day") && !freeOn(r.store, d.getLongValue("id"), r.str("day"), r.str("timeInterval"))) {
                    continue;
                }
            }
            found.add(view(r.store, d, user));
        }
        // a search by name is no screening: the app shows its results only then
        return Store.obj("page", Store.page(found, r.num("pageNo", 1), 10), "isScreening", !r.params.containsKey("name"),
                "emptyCopy", "No doctor matches these filters");
    }

    /** Whether the doctor has a free slot on the day ("yyyy-MM-dd") starting within the interval ("HH:mm-HH:mm", or all day). */
    static boolean freeOn(Store st, long did, String day, String interval) {
        int dateInt;
        try {
            dateInt = Integer.parseInt(day.replace("-", ""));
        } catch (NumberFormatException e) {
            throw new Fail(Store.BAD_PARAM, "Bad day " + day);
        }
        String[] range = interval.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d") ? interval.split("-") : new String[] {"00:00", "24:00"};
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        for (Object o : slots(st)) {
            JSONObject slot = (JSONObject) o;
            String begin = hm.format(slot.getLongValue("beginTime"));
            if (slot.getLongValue("did") == did && slot.getIntValue("dateInt") == dateInt && slot.getIntValue("status") == SLOT_FREE
                    && begin.compareTo(range[0]) >= 0 && begin.compareTo(range[1]) < 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean chosen(Req r, String name) {
        return r.has(name) && !"-1".equals(r.str(name)) && !"0".equals(r.str(name));
    }

    static JSONObject hospital(Store st, JSONObject doctor) {
        return st.get("hospitals", doctor.getLongValue("hid"));
    }

    static JSONObject following(Store st, JSONObject user, long did) {
        for (JSONObject row : st.where("attentions", "uid", user.get("id"))) {
            if (row.getLongValue("did") == did) {
                return row;
            }
        }
        return null;
    }

    /** The doctor as the app's Doctor bean reads it, for this user (attention), with the week's clinic days. */
    static JSONObject view(Store st, JSONObject doctor, JSONObject user) {
        JSONObject d = Store.copy(doctor);
        JSONObject h = hospital(st, doctor);
        d.put("hospitalName", h.get("name"));
        d.put("hospitalGrade", h.get("grade"));
        d.put("hospitalGradImgUrl", h.get("hospitalGradImgUrl"));
        d.put("hospitalAddress", h.get("address"));
        d.put("cityStr", h.get("cityStr"));
        d.put("avatarOri", doctor.getString("avatar"));
        d.put("attention", user != null && following(st, user, doctor.getLongValue("id")) != null);
        d.put("faceToFaceScheduleSubscribe", user != null && !st.where("subscriptions", "key",
                user.get("id") + "/" + doctor.get("id")).isEmpty());
        d.put("likeNum", doctor.getIntValue("likeNum"));
        d.put("like", doctor.getIntValue("likeNum"));
        JSONArray caseStats = new JSONArray();
        for (Object tag : doctor.getJSONArray("caseTags")) {
            caseStats.add(Store.obj("tagName", tag, "totalTagNameCount", 1));
        }
        d.put("caseTagDetailedStatList", caseStats);
        d.put("latestFaceToFaceDayScheduleTables", days(st, doctor));
        return d;
    }

    // ---- clinic schedules

    static int dateInt(long millis) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(millis));
    }

    static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The schedule slots of the next days, made from the seed's weekly templates on first use. */
    static JSONArray slots(Store st) {
        JSONArray slots = st.table("schedules");
        if (slots.isEmpty()) {
            long today = dayStart(st.now());
            for (int day = 1; day <= SCHEDULE_DAYS; day++) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(today);
                c.add(Calendar.DAY_OF_MONTH, day);
                int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
                for (Object o : st.table("scheduleTemplates")) {
                    JSONObject t = (JSONObject) o;
                    if (!t.getJSONArray("weekdays").contains(weekday)) {
                        continue;
                    }
                    for (Object time : t.getJSONArray("times")) {
                        String[] hm = ((String) time).split(":");
                        long begin = c.getTimeInMillis() + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
                        st.insert("schedules", Store.obj("did", t.get("did"), "hid", t.get("hid"),
                                "dateInt", dateInt(begin), "dayOfWeek", weekday, "beginTime", begin,
                                "endTime", begin + t.getLongValue("minutes") * 60000L, "status", SLOT_FREE,
                                "roomAddress", t.get("roomAddress"),
                                "scheduleRegistrationType", t.get("scheduleRegistrationType"),
                                "scheduleRegistrationTypeMoney", t.get("scheduleRegistrationTypeMoney")));
                    }
                }
            }
        }
        return slots;
    }

    static int freeSlots(Store st, long did, int dateInt, long hid) {
        int n = 0;
        for (Object o : slots(st)) {
            JSONObject slot = (JSONObject) o;
            if (slot.getLongValue("did") == did && slot.getIntValue("dateInt") == dateInt
                    && (hid <= 0 || slot.getLongValue("hid") == hid) && slot.getIntValue("status") == SLOT_FREE) {
                n++;
            }
        }
        return n;
    }

    /** A slot as ScheduleTimeQuantumModel reads it. */
    static JSONObject slotView(Store st, JSONObject slot) {
        JSONObject s = Store.copy(slot);
        JSONObject h = st.get("hospitals", slot.getLongValue("hid"));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        s.put("formatTimeStr", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(slot.getLongValue("beginTime")) + " "
                + hm.format(slot.getLongValue("beginTime")) + "-" + hm.format(slot.getLongValue("endTime")));
        s.put("hospitalName", h.get("name"));
        s.put("hospitalAddress", h.get("address"));
        s.put("hospitalLocation", h.get("location"));
        s.put("formatAddress", h.getString("name") + " " + slot.getString("roomAddress"));
        return s;
    }

    /** The doctor's slots (free and taken) on a day, of one hospital when hid is positive. */
    static JSONArray daySlots(Store st, long did, int dateInt, long hid) {
        JSONArray tables = new JSONArray();
        for (Object o : slots(st)) {
            JSONObject slot = (JSONObject) o;
            if (slot.getLongValue("did") == did && slot.getIntValue("dateInt") == dateInt
                    && (hid <= 0 || slot.getLongValue("hid") == hid)) {
                tables.add(slotView(st, slot));
            }
        }
        return tables;
    }

    /**
     * The clinic days with the slots (scheduleTables) of the day the booking page opens on: the
     * chosen day (dateInt) when it has a free slot, else the first day that has one.
     */
    static JSONArray daysWithSlots(Store st, JSONObject doctor, int chosen, long hid) {
        JSONArray days = days(st, doctor);
        JSONObject open = null;
        for (Object o : days) {
            JSONObject day = (JSONObject) o;
            if (day.getIntValue("scheduleCount") > 0 && (open == null || day.getIntValue("dateInt") == chosen)) {
                open = day;
            }
        }
        if (open != null) {
            open.put("scheduleTables", daySlots(st, doctor.getLongValue("id"), open.getIntValue("dateInt"), hid));
        }
        return days;
    }

    /** The doctor's clinic days of the coming week (LatestFaceToFaceDayScheduleModel). */
    static JSONArray days(Store st, JSONObject doctor) {
        JSONArray days = new JSONArray();
        if (doctor.getIntValue("faceToFacePlusSwitch") == 0) {
            return days;
        }
        String[] weekNames = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        long today = dayStart(st.now());
        for (int day = 1; day <= SCHEDULE_DAYS; day++) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(today);
            c.add(Calendar.DAY_OF_MONTH, day);
            int dateInt = dateInt(c.getTimeInMillis());
            JSONObject first = null;
            for (Object o : slots(st)) {
                JSONObject slot = (JSONObject) o;
                if (slot.getLongValue("did") == doctor.getLongValue("id") && slot.getIntValue("dateInt") == dateInt) {
                    first = slot;
                    break;
                }
            }
            JSONObject h = first == null ? hospital(st, doctor) : st.get("hospitals", first.getLongValue("hid"));
            days.add(Store.obj("date", c.getTimeInMillis(), "dateInt", dateInt,
                    "weekStr", weekNames[(c.get(Calendar.DAY_OF_WEEK) + 5) % 7],
                    "scheduleCount", freeSlots(st, doctor.getLongValue("id"), dateInt, 0),
                    "hospitalId", h.get("id"), "hospitalName", h.get("name"), "hospitalAddress", h.get("address"),
                    "roomAddress", first == null ? "" : first.get("roomAddress"), "addressLocation", h.get("location")));
        }
        return days;
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Stores a patient's comment on a doctor (from an evaluation). */
    static void comment(Store st, JSONObject user, long did, String content, int businessType, int result) {
        String name = user.getString("name");
        st.insert("comments", Store.obj("did", did, "uid", user.get("id"), "content", content == null ? "" : content,
                "addTime", st.now(), "businessType", businessType, "commentResult", result,
                "maskUserName", name == null || name.isEmpty() ? "***" : name.charAt(0) + "***"));
    }

    static void checkDoctor(JSONObject doctor) {
        if (doctor == null) {
            throw new Fail(Store.NOT_FOUND, "No such doctor");
        }
    }
}
