/*
 * Stand-in for the app's server, which can't be had here: the public-order paths that only the
 * older waiting room sends. A public order is a question the user posted to all
 * doctors (a "subgroups" row of OrderApi); where it stands is kept on that row ("pubType", the
 * older room's type 1-9), and what the user chooses makes the same consultations and visits as
 * the rest of the stand-in.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PublicOrderApi {

    // the older room's types of a public order
    static final int RECOMMENDING = 1;
    static final int WAITING = 2;
    static final int CONTACTED = 3;
    static final int CHOOSE_SERVICE = 4;
    static final int CHOOSE_DOCTOR = 5;
    static final int UNDER_WAY = 6;
    static final int ADMITTED = 7;
    static final int DOCTORS_BUSY = 8;
    static final int CLOSED = 9;

    /** How long the user has to choose a service or a doctor. */
    static final long CHOOSE_TIME = 10 * 60 * 1000L;

    private PublicOrderApi() {
    }

    static void register(BackendServer s) {
        // where the public order stands: its type, how often it changed, and what the room shows
        s.on("/pub_order/get_pub_order_info.json", r -> {
            JSONObject pub = pubOrder(r);
            return Store.obj("type", type(pub), "modifyCount", pub.getIntValue("modifyCount"), "pubOrderData", data(r, pub));
        });
        // no doctor answered yet: the user waits on
        s.on("/pub_order/continue_wait.json", r -> {
            JSONObject pub = waiting(r);
            pub.put("userChooseContinueWaitTime", r.store.now());
            step(pub, WAITING);
            return null;
        });
        // no doctor answered yet: the user will ask again tomorrow, and the public order closes
        s.on("/pub_order/next_time_ask.json", r -> {
            JSONObject pub = waiting(r);
            pub.put("closeReason", "You chose to ask again tomorrow: your question is kept for you");
            step(pub, CLOSED);
            return null;
        });
        // the doctors work in the daytime: the user agrees to wait for them
        s.on("/pub_order/confirm_wait_work_time.json", r -> {
            step(waiting(r), WAITING);
            return null;
        });
        // the service the user chooses: 1 = an online consultation now (made from the question,
        // with the free service), 2 = a visit (a doctor is chosen next)
        s.on("/pub_order/choose_business_type.json", r -> {
            JSONObject pub = inType(r, CHOOSE_SERVICE);
            if (r.num("businessType") == 2) {
                pub.put("cityId", userCity(r).get("id"));
                pub.put("chooseDeadline", r.store.now() + CHOOSE_TIME);
                step(pub, CHOOSE_DOCTOR);
                return null;
            }
            if (r.num("businessType") != 1) {
                throw new Fail(Store.BAD_PARAM, "No such service");
            }
            JSONObject order = consultation(r, pub, null);
            step(pub, UNDER_WAY);
            return Store.obj("prediagnosisOrder", OrderApi.view(r.store, order));
        });
        // the doctors who take visits in another city
        s.on("/pub_order/choose_city.json", r -> {
            JSONObject pub = inType(r, CHOOSE_DOCTOR);
            pub.put("cityId", r.store.get("cities", r.num("cityId")).get("id"));
            return choice(r, pub);
        });
        // the doctor chosen for the visit: the visit is booked (unpaid) for the user, from the question
        s.on("/pub_order/choose_face_to_face_doctor.json", r -> {
            JSONObject pub = inType(r, CHOOSE_DOCTOR);
            JSONObject user = r.user();
            JSONArray contacts = FaceToFaceApi.contacts(r.store, user);
            if (contacts.isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Add a contact for the visit first");
            }
            r.params.put("contactId", ((JSONObject) contacts.get(0)).getString("id"));
            r.params.put("serviceType", "1");
            // the doctor's first free time
            for (Object o : DoctorApi.slots(r.store)) {
                JSONObject slot = (JSONObject) o;
                if (!r.has("scheduleTableId") && slot.getLongValue("did") == r.num("did")
                        && slot.getIntValue("status") == DoctorApi.SLOT_FREE && slot.getLongValue("beginTime") >= r.store.now()) {
                    r.params.put("scheduleTableId", slot.getString("id"));
                }
            }
            if (!r.has("scheduleTableId")) {
                throw new Fail(FaceToFaceApi.NO_SCHEDULE, "This doctor has no free time for a visit");
            }
            r.params.put("filesMemo", Store.obj("faceToFaceOrderInfo", Store.obj("msgs", pub.getJSONArray("question"))).toJSONString());
            JSONObject booked = FaceToFaceApi.add(r);
            pub.put("faceToFaceOrderId", booked.getJSONObject("faceToFaceOrder").get("id"));
            step(pub, UNDER_WAY);
            return choice(r, pub);
        });

        // the doctors' side: a public order moves on (4: a service is recommended, with the share
        // of such questions settled by it; 5: a visit is recommended; 7: a doctor admits it, with
        // the consultation made for him; 3: customer service takes it; 8: no doctor is free; 9: it
        // timed out)
        s.on("/doctor_side/pub_order_step.json", r -> {
            JSONObject pub = r.store.get("subgroups", r.num("pubOrderId"));
            int type = (int) r.num("type");
            JSONObject user = r.store.get("users", pub.getLongValue("uid"));
            if (type == CHOOSE_SERVICE) {
                pub.put("recommendType", r.num("recommendType", 1));
                pub.put("percentage", r.num("percentage", 80));
                pub.put("chooseDeadline", r.store.now() + CHOOSE_TIME);
            } else if (type == CHOOSE_DOCTOR) {
                pub.put("cityId", city(r.store, user.getString("city")).get("id"));
                pub.put("chooseDeadline", r.store.now() + CHOOSE_TIME);
            } else if (type == ADMITTED || type == CONTACTED) {
                JSONObject doctor = type == ADMITTED ? r.store.get("doctors", r.num("did")) : null;
                JSONObject order = consultation(r, pub, doctor, user);
                if (doctor != null) {
                    pub.put("did", doctor.get("id"));
                } else {
                    order.put("orderConfigType", 2);
                }
            } else if (type == CLOSED) {
                pub.put("closeReason", "No doctor answered in time");
            } else if (type != DOCTORS_BUSY && type != WAITING) {
                throw new Fail(Store.BAD_PARAM, "No such step");
            }
            step(pub, type);
            return null;
        });
    }

    /** The user's public order pubOrderId. */
    static JSONObject pubOrder(Req r) {
        return r.store.owned("subgroups", r.num("pubOrderId"), r.user());
    }

    static int type(JSONObject pub) {
        return pub.containsKey("pubType") ? pub.getIntValue("pubType") : RECOMMENDING;
    }

    static JSONObject inType(Req r, int type) {
        JSONObject pub = pubOrder(r);
        if (type(pub) != type) {
            throw new Fail(Store.NOT_ALLOWED, "This question has moved on: reload it");
        }
        return pub;
    }

    /** A public order that still waits for a doctor. */
    static JSONObject waiting(Req r) {
        JSONObject pub = pubOrder(r);
        int type = type(pub);
        if (type != RECOMMENDING && type != WAITING && type != DOCTORS_BUSY) {
            throw new Fail(Store.NOT_ALLOWED, "This question no longer waits for a doctor");
        }
        return pub;
    }

    static void step(JSONObject pub, int type) {
        pub.put("pubType", type);
        pub.put("modifyCount", pub.getIntValue("modifyCount") + 1);
    }

    /** The consultation made from the question (with the free service), paid, for the doctor if any. */
    static JSONObject consultation(Req r, JSONObject pub, JSONObject doctor) {
        return consultation(r, pub, doctor, r.user());
    }

    static JSONObject consultation(Req r, JSONObject pub, JSONObject doctor, JSONObject user) {
        JSONObject service = null;
        for (Object o : r.store.table("priceConfigs")) {
            if (service == null && ((JSONObject) o).getDoubleValue("newPrice") <= 0) {
                service = (JSONObject) o;
            }
        }
        r.params.put("subgroupId", pub.getString("id"));
        JSONObject order = OrderApi.newOrder(r, user, doctor, Store.obj("msgs", pub.getJSONArray("question")), 0, service);
        PayApi.markPaid(r.store, order, 0);
        order.put("prediagnosisStatus", doctor == null ? OrderApi.WAITING : OrderApi.IN_CONSULTATION);
        pub.put("orderId", order.get("id"));
        return order;
    }

    /** What the room shows for the public order's type. */
    static JSONObject data(Req r, JSONObject pub) {
        JSONObject user = r.user();
        JSONObject d = Store.obj("orderId", pub.getLongValue("orderId"), "doctors", doctors(r.store, null),
                "countDown", Math.max(0, pub.getLongValue("chooseDeadline") - r.store.now()));
        JSONArray question = pub.getJSONArray("question");
        if (question != null && !question.isEmpty()) {
            d.put("pubOrderMessage", question.get(0));
        }
        int type = type(pub);
        if (type == RECOMMENDING) {
            d.put("remindText", "Finding the right department for your question|" + d.getJSONArray("doctors").size()
                    + " doctors can answer it");
        } else if (type == WAITING || type == DOCTORS_BUSY) {
            d.put("remindText", "Doctors are reading your question");
        } else if (type == CHOOSE_SERVICE) {
            boolean onlyConsult = pub.getIntValue("recommendType") == 3;
            d.put("pubOrder", Store.obj("id", pub.get("id"), "recommendType", pub.getIntValue("recommendType"),
                    "onlyRecommendPre", onlyConsult, "modifyCount", pub.getIntValue("modifyCount")));
            d.put("percentage", pub.getIntValue("percentage"));
            d.put("businessRecommendText", "Doctors have read your question and suggest a service");
        } else if (type == CHOOSE_DOCTOR) {
            d.putAll(choice(r, pub));
            d.put("loginCity", d.remove("doctorCity"));
            d.put("chooseDoctorRemind", d.remove("tip"));
            JSONArray cities = new JSONArray();
            for (Object c : r.store.table("cities")) {
                cities.add(cityView((JSONObject) c));
            }
            d.put("citys", cities);
        } else if (type == UNDER_WAY) {
            if (pub.getLongValue("faceToFaceOrderId") > 0) {
                d.put("faceToFaceOrder", FaceToFaceApi.payView(r.store, user, r.store.get("f2fOrders", pub.getLongValue("faceToFaceOrderId"))));
            } else {
                d.put("prediagnosisOrder", OrderApi.view(r.store, r.store.get("orders", pub.getLongValue("orderId"))));
            }
        } else if (type == ADMITTED) {
            d.put("doctor", DoctorApi.view(r.store, r.store.get("doctors", pub.getLongValue("did")), user));
        } else if (type == CONTACTED) {
            d.put("customerPrediagnosisRemindHead", "Customer service has your question");
            d.put("customerPrediagnosisRemindBody", "Talk with us first: we find you the right doctor");
        } else if (type == CLOSED) {
            d.put("timeOutRemindHead", "This question is closed");
            d.put("timeOutRemindBody", pub.getString("closeReason"));
        }
        d.put("doctorWorkRemindHead", "Our doctors answer from 8:00 to 22:00");
        d.put("doctorWorkRemindBody1", "Your question is kept and goes to the first doctor at work");
        d.put("doctorWorkRemindBody2", "Confirm to wait for them");
        return d;
    }

    /** The city of the public order's visit, its doctors who take visits and the tip above them. */
    static JSONObject choice(Req r, JSONObject pub) {
        JSONObject city = r.store.get("cities", pub.getLongValue("cityId"));
        JSONArray doctors = doctors(r.store, city.getString("value"));
        return Store.obj("doctorCity", cityView(city), "doctors", doctors,
                "tip", doctors.isEmpty() ? "" : doctors.size() + " doctors in " + city.getString("displayName") + " take visits");
    }

    /** The doctors (of the city, taking visits, when a city's code is given), as the older room lists them. */
    static JSONArray doctors(Store st, String cityCode) {
        JSONArray list = new JSONArray();
        for (Object o : st.table("doctors")) {
            JSONObject doctor = (JSONObject) o;
            if (cityCode != null && (doctor.getIntValue("faceToFacePlusSwitch") != 1
                    || !cityCode.equals(DoctorApi.hospital(st, doctor).getString("placeCode")))) {
                continue;
            }
            JSONObject d = DoctorApi.view(st, doctor, null);
            // a visit's usual price; no offer price
            d.remove("price");
            d.put("needPrice", doctor.getDoubleValue("appointUnitPrice"));
            // doctors of fifteen years and more are marked distinguished
            d.put("marker", doctor.getIntValue("clinicalYear") >= 15 ? 1 : 2);
            d.put("serviceNumber", st.where("orders", "did", doctor.get("id")).size());
            list.add(d);
        }
        return list;
    }

    static JSONObject userCity(Req r) {
        return city(r.store, r.user().getString("city"));
    }

    /** The city of that name, else the first city. */
    static JSONObject city(Store st, String name) {
        JSONArray cities = st.table("cities");
        for (Object c : cities) {
            if (((JSONObject) c).getString("displayName").equals(name)) {
                return (JSONObject) c;
            }
        }
        return (JSONObject) cities.get(0);
    }

    static JSONObject cityView(JSONObject city) {
        return Store.obj("id", city.get("id"), "name", city.get("displayName"));
    }
}
