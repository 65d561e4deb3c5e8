/*
 * Stand-in for the app's server, which can't be had here: the older "me" screens' daily check-in and
 * coin (KB) records (/account/sign_in_info, /account/sign_in, /account/kb_record_list). A check-in
 * earns coins into the user's coin balance (kbBalance, the one /account/my_account.json reports)
 * and leaves a coin record; days are the server's calendar days.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CheckInApi {

    /** Coin records a page. */
    static final int PAGE = 10;
    /** kbRecords.type of coins earned (1 is coins spent on an order). */
    static final int KB_EARNED = 2;

    private CheckInApi() {
    }

    static void register(BackendServer s) {
        s.on("/account/sign_in_info.json", r -> record(r, r.user()));
        s.on("/account/sign_in.json", r -> {
            JSONObject user = r.user();
            JSONObject before = record(r, user);
            if (before.getBooleanValue("signedToday")) {
                throw new Fail(Store.NOT_ALLOWED, "You have already checked in today");
            }
            int day = (before.getIntValue("continuousDays") - 1) % 7 + 1;
            // the fourth and the seventh day of the row earn more
            int reward = day == 7 ? 3 : day == 4 ? 2 : 1;
            JSONObject checkIn = r.store.insert("checkIns", Store.obj("uid", user.get("id"), "day", today(r.store),
                    "addTime", r.store.now()));
            user.put("kbBalance", user.getDoubleValue("kbBalance") + reward);
            r.store.insert("kbRecords", Store.obj("uid", user.get("id"), "type", KB_EARNED, "showAmount", "+" + reward,
                    "details", "Daily check-in, day " + day, "time", r.store.now(), "businessId", checkIn.get("id"),
                    "detailSerialNumber", ""));
            JSONObject after = record(r, user);
            after.put("reward", reward);
            after.put("kbBalance", user.getDoubleValue("kbBalance"));
            return after;
        });
        s.on("/account/kb_record_list.json", r -> Store.obj("page",
                Store.page(DoctorApi.newestFirst(r.store.where("kbRecords", "uid", r.user().get("id"))), r.num("page", 1), PAGE)));
    }

    /**
     * A day passes on the server's calendar (tests): every check-in moves a day back, as the
     * records of a day later would read.
     */
    public static void dayPassed(Store store) {
        synchronized (store) {
            for (Object o : store.table("checkIns")) {
                JSONObject row = (JSONObject) o;
                row.put("day", row.getLongValue("day") - 1);
            }
        }
    }

    /**
     * The user's check-in record: totalDays, signedToday, and continuousDays, the streak today ends
     * with (counting today's check-in, made or still to make).
     */
    private static JSONObject record(Req r, JSONObject user) {
        List<JSONObject> rows = r.store.where("checkIns", "uid", user.get("id"));
        Set<Long> days = new HashSet<Long>();
        for (JSONObject row : rows) {
            days.add(row.getLongValue("day"));
        }
        long today = today(r.store);
        boolean signedToday = days.contains(today);
        int streak = 0;
        for (long d = signedToday ? today : today - 1; days.contains(d); d--) {
            streak++;
        }
        return Store.obj("continuousDays", signedToday ? streak : streak + 1, "totalDays", days.size(),
                "signedToday", signedToday);
    }

    private static long today(Store store) {
        return Instant.ofEpochMilli(store.now()).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }
}
