/*
 * Stand-in for the app's server, which can't be had here: the web pages the app opens in its web
 * view (agreement, about, help, articles, doctor and thread share pages, coupon pages, community).
 * Plain HTML built from the store.
 */
package backend;


import com.alibaba.fastjson.JSONObject;

final class Pages {

    /** The key under which a handler answers a page instead of JSON. */
    static final String HTML = "_html";

    private Pages() {
    }

    static void register(BackendServer s) {
        fixed(s, "/agreement.htm", "Service agreement",
                "<p>This service connects patients with doctors for advice. It does not replace an emergency service.</p>");
        fixed(s, "/about.htm", "About", "<p>A health consultation app: ask doctors, book visits, talk in the forum.</p>");
        fixed(s, "/coupon/explain.htm", "About coupons",
                "<p>A coupon lowers the price of one order. It is used up when the order is paid and comes back when the"
                        + " order is cancelled before payment.</p>");
        fixed(s, "/activity/center.htm", "Activity centre", "<p>No activities are planned at the moment.</p>");
        fixed(s, "/coupon/exchange_page.htm", "Exchange a coupon", "<p>No coupon exchange is open at the moment.</p>");
        s.on("/prediagnosis_help/view.htm", r -> {
            // the callers' topics: 1 the more screen, 2 the question's tips, 3 Kang coins (coins, thanking a doctor), 4 booking notes
            String[] topics = {"How it works", "Asking a question", "Kang coins", "Booking a clinic visit"};
            int type = (int) Math.max(1, Math.min(4, r.num("type", 1)));
            return page(topics[type - 1], "<p>Help on: " + topics[type - 1] + ".</p>");
        });
        s.on("/article/view.htm", r -> {
            JSONObject a = r.store.get("articles", r.num("id"));
            return page(a.getString("title"), "<p>" + esc(a.getString("content")) + "</p>");
        });
        s.on("/doctor/share_info.htm", r -> {
            JSONObject d = r.store.get("doctors", r.num("id"));
            return page(d.getString("name"), "<p>" + esc(d.getString("title")) + ", " + esc(d.getString("hospitalName"))
                    + "</p><p>" + esc(d.getString("speciality")) + "</p>");
        });
        s.on("/forum/share_my_thread.htm", r -> {
            JSONObject t = r.store.get("threads", r.num("tid"));
            return page(t.getString("subject"), "<p>" + esc(t.getString("message")) + "</p>");
        });
        s.on("/sms/kdyz.htm", r -> page("Open in the app", "<p>Open this link on your phone to continue in the app.</p>"));
        s.on("/community/index.htm", r -> page("Community", "<p>Health services near you.</p>"));
    }

    private static void fixed(BackendServer s, String path, final String title, final String body) {
        s.on(path, r -> page(title, body));
    }

    static JSONObject page(String title, String body) {
        JSONObject out = new JSONObject();
        out.put(HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>");
        return out;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
