/*
 * Stand-in for the app's server, which can't be had here: payments, the wallet (RMB balance,
 * trade records, refunds, withdrawals), coupons and "KB" coins (/account_rmb, /account, /coupon).
 * Wallet payments move balances. Alipay and WeChat Pay are third parties that are not here: their
 * payments are opened but never confirmed, so those orders stay unpaid.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class PayApi {

    // trade record types (BalanceEntity.type) and ways (tradeWay)
    static final int TRADE_PAY = 2;
    static final int TRADE_REFUND = 4;
    static final int TRADE_WITHDRAW = 5;
    static final int WAY_WALLET = 4;
    static final int WAY_REFUND_TO_WALLET = 8;
    static final int WAY_WITHDRAW = 10;
    // detail kinds (FindDetailResp.type)
    static final int DETAIL_REFUND = 10;
    static final int DETAIL_WITHDRAW = 20;
    static final int DETAIL_PAY = 30;
    // coupon useStatus, as the coupon list reads it (10: used)
    static final int COUPON_UNUSED = 0;
    static final int COUPON_USED = 10;
    // pay types the app sends: consultation, consultation bought as a service item, clinic visit
    static final int TYPE_CONSULT = 1;
    static final int TYPE_VISIT = 2;
    static final int TYPE_SERVICE_CONSULT = 6;
    // business types of coupons and reviews (couponRestriction.businessType, as My coupons and the
    // doctor's reviews read it): a consultation to all doctors, one with a chosen doctor, a clinic visit
    static final int BUSINESS_QUICK = 1;
    static final int BUSINESS_CHOSEN_DOCTOR = 2;
    static final int BUSINESS_VISIT = 3;

    private PayApi() {
    }

    static void register(BackendServer s) {
        s.on("/account_rmb/pay/pay_order.json", PayApi::payByWallet);
        s.on("/account_rmb/pay/pay_order_by_wallet.json", PayApi::payByWallet);
        s.on("/account_rmb/pay/ali_pay_sdk_begin_order.json", r -> {
            JSONObject payment = openThirdParty(r, "ALI_SDK_PAY");
            // The order string holds only out_trade_no, total_fee and subject. The Alipay app SDK
            // expects a signed order string that Alipay's own API produced, so this string cannot
            // complete an Alipay payment.
            return Store.obj("payConf", Store.obj("result", "out_trade_no=\"P" + payment.get("id") + "\"&total_fee=\""
                    + payment.get("amount") + "\"&subject=\"Order " + payment.get("orderId") + "\""));
        });
        s.on("/account_rmb/pay/wei_xin_pay_order.json", r -> {
            JSONObject payment = openThirdParty(r, "WX_SDK_PAY");
            // Here prepayid is built from the payment id, and sign is the hex hash code of the
            // payment's JSON. WeChat Pay issues the prepay id from its own order API and checks a
            // signature made with the merchant key, so the app's WeChat call cannot complete a
            // payment from these values.
            return Store.obj("partnerid", "standin", "prepayid", "P" + payment.get("id"), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(r.store.now()), "timeStamp", String.valueOf(r.store.now() / 1000),
                    "sign", Integer.toHexString(payment.toJSONString().hashCode()));
        });
        s.on("/account_rmb/pay/query_order_pay_status.json", r -> {
            JSONObject order = payable(r, r.user());
            int payResult = order.getIntValue("payStatus") == OrderApi.PAY_YES ? 1 : closed(order) ? 5 : 0;
            return Store.obj("payResult", payResult);
        });
        s.on("/account_rmb/pay/payment_method.json", r -> Store.obj("paymentMethod", methods(),
                "balance", r.user().getDoubleValue("balance"),
                "cancelPayTip", "The order stays unpaid until the payment time runs out."));
        s.on("/account_rmb/pay/is_paying.json", r -> {
            r.params.put("type", r.str("businessType"));
            JSONObject order = payable(r, r.user());
            if (closed(order) && order.getIntValue("payStatus") != OrderApi.PAY_YES) {
                throw new Fail(OrderApi.PAY_TIMEOUT, "The payment time has run out");
            }
            return null;
        });
        s.on("/account_rmb/cancel_order.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("orderId"), r.user());
            if (order.getIntValue("prediagnosisStatus") != OrderApi.UNPAID) {
                throw new Fail(Store.NOT_ALLOWED, "Only an unpaid order can be cancelled");
            }
            order.put("prediagnosisStatus", OrderApi.CLOSED);
            order.put("payStatus", OrderApi.PAY_CANCELLED);
            order.put("overdueType", 4);
            releaseCoupon(r.store, order);
            return null;
        });
        s.on("/account_rmb/get_user_rmb_balance.json", r -> {
            JSONObject user = r.user();
            return Store.obj("balance", user.getDoubleValue("balance"),
                    "page", Store.page(DoctorApi.newestFirst(r.store.where("trades", "uid", user.get("id"))), r.num("pageNo", 1), 20));
        });
        s.on("/account_rmb/validate_with_draw_money.json", r -> {
            JSONObject user = r.user();
            double money = withdrawable(r, user);
            JSONObject account = user.getJSONObject("withdrawAccount");
            return Store.obj("withDrawRecordVoList", new JSONArray(Store.list(Store.obj(
                    "accountName", account == null ? user.getString("mobile") : account.getString("accountName"),
                    "accountType", account == null ? 2 : account.getIntValue("accountType"), "money", money))));
        });
        s.on("/account_rmb/confirm_with_draw_money.json", r -> {
            JSONObject user = r.user();
            double money = withdrawable(r, user);
            JSONObject account = user.getJSONObject("withdrawAccount");
            user.put("balance", round(user.getDoubleValue("balance") - money));
            JSONObject trade = trade(r.store, user, TRADE_WITHDRAW, WAY_WITHDRAW, money, "Withdrawal", 0, 0);
            trade.put("auditStatus", 1);
            trade.put("userWithdrawRecordDetailList", new JSONArray(Store.list(Store.obj("uid", user.get("id"),
                    "amount", money, "actualAmount", money, "applyTime", r.store.now(), "withdrawStatus", 1, "auditStatus", 1,
                    "accountType", account == null ? 2 : account.getIntValue("accountType"),
                    "accountName", account == null ? user.getString("mobile") : account.getString("accountName"),
                    "accountNumber", account == null ? user.getString("mobile") : account.getString("accountNumber"),
                    "rmbTradeRecordId", trade.get("id"), "orderNumber", trade.get("orderNumber"), "index", 0,
                    "nowBalance", user.getDoubleValue("balance"), "balance", user.getDoubleValue("balance")))));
            return Store.obj("balance", user.getDoubleValue("balance"));
        });
        s.on("/account_rmb/find_rmb_trade_record_info.json", r -> {
            JSONObject trade = r.store.owned("trades", r.num("rMBTradeRecordId"), r.user());
            int kind = trade.getIntValue("type") == TRADE_WITHDRAW ? DETAIL_WITHDRAW
                    : trade.getIntValue("type") == TRADE_REFUND ? DETAIL_REFUND : DETAIL_PAY;
            return Store.obj("type", kind, "rmbTradeRecord", trade);
        });
        s.on("/account_rmb/find_refund_order_detail.json", r -> {
            JSONObject user = r.user();
            for (JSONObject trade : DoctorApi.newestFirst(r.store.where("trades", "businessId", r.num("orderId")))) {
                if (trade.getIntValue("type") == TRADE_REFUND && trade.getLongValue("uid") == user.getLongValue("id")) {
                    return Store.obj("type", DETAIL_REFUND, "rmbTradeRecord", trade);
                }
            }
            throw new Fail(Store.NOT_FOUND, "This order has no refund");
        });

        // KB coins: an older currency, refunded into the wallet
        s.on("/account/check_kb_refund_status.json", r -> Store.obj("openOrNot", r.user().getDoubleValue("kbBalance") > 0));
        s.on("/account/my_account.json", r -> {
            JSONObject user = r.user();
            return Store.obj("balance", user.getDoubleValue("kbBalance"), "freeBeginTime", 0, "freeEndTime", 0,
                    "systemGiveStatus", 0, "totalConsumeCount", 0, "totalRechargeAmount", 0, "totalRechargeCount", 0);
        });
        s.on("/account/send_validate_code.json", AppApi::sendCode);
        s.on("/account/apply_kb_refund.json", r -> {
            JSONObject user = r.user();
            r.store.checkCode(r.str("mobile"), r.str("validateCode"));
            double kb = user.getDoubleValue("kbBalance");
            if (kb <= 0) {
                throw new Fail(Store.NOT_ALLOWED, "There are no coins to refund");
            }
            user.put("kbBalance", 0.0);
            user.put("balance", round(user.getDoubleValue("balance") + kb));
            refundRecord(r.store, trade(r.store, user, TRADE_REFUND, WAY_REFUND_TO_WALLET, kb, "Coins refunded", 0, 0),
                    "Coins refunded");
            return null;
        });

        // coupons
        s.on("/coupon/available_list.json", r -> couponList(r, true));
        s.on("/coupon/history_list.json", r -> couponList(r, false));
        s.on("/coupon/bind_order.json", r -> {
            JSONObject user = r.user();
            JSONObject order = r.store.owned("orders", r.num("orderId"), user);
            if (order.getIntValue("payStatus") == OrderApi.PAY_YES) {
                throw new Fail(Store.NOT_ALLOWED, "The order is already paid");
            }
            if (r.num("couponId") > 0) {
                checkCoupon(r.store, user, r.num("couponId"), businessType(order), order.getDoubleValue("price"));
            }
            releaseCoupon(r.store, order);
            applyCoupon(r.store, user, order, r.num("couponId"));
            return Store.obj("needPrice", order.getDoubleValue("needPrice"));
        });
        s.on("/coupon/share_info.json", r -> {
            r.user();
            // no coupon packages are handed out for sharing here
            return Store.obj("shareCouponText", "");
        });
    }

    static JSONObject methods() {
        return Store.obj("ALI_SDK_PAY", true, "WX_SDK_PAY", true);
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** The order a payment request names by orderId and type (consultation or clinic visit). */
    static JSONObject payable(Req r, JSONObject user) {
        long type = r.num("type", TYPE_CONSULT);
        if (type == TYPE_CONSULT || type == TYPE_SERVICE_CONSULT) {
            OrderApi.expireUnpaid(r.store);
            return r.store.owned("orders", r.num("orderId"), user);
        }
        if (type == TYPE_VISIT) {
            FaceToFaceApi.expireUnpaid(r.store);
            return r.store.owned("f2fOrders", r.num("orderId"), user);
        }
        throw new Fail(Store.NOT_FOUND, "This kind of order cannot be paid here");
    }

    static boolean isVisit(JSONObject order) {
        return order.containsKey("faceToFaceStatus");
    }

    /** The order's business type: a visit, a consultation with a chosen doctor (appointType 2), or one to all doctors. */
    static int businessType(JSONObject order) {
        return isVisit(order) ? BUSINESS_VISIT : order.getIntValue("appointType") == 2 ? BUSINESS_CHOSEN_DOCTOR : BUSINESS_QUICK;
    }

    static boolean closed(JSONObject order) {
        return isVisit(order) ? order.getIntValue("faceToFaceStatus") == FaceToFaceApi.CLOSED
                : order.getIntValue("prediagnosisStatus") == OrderApi.CLOSED;
    }

    static void checkPayable(Store st, JSONObject order) {
        if (order.getIntValue("payStatus") == OrderApi.PAY_YES) {
            throw new Fail(Store.NOT_ALLOWED, "The order is already paid");
        }
        if (closed(order)) {
            throw isVisit(order) ? new Fail(FaceToFaceApi.ORDER_CLOSED, "The appointment is closed")
                    : new Fail(OrderApi.PAY_TIMEOUT, "The payment time has run out, the order is closed");
        }
    }

    /** Pays the order from the wallet: the balance must cover what is left to pay. */
    static JSONObject payByWallet(Req r) {
        JSONObject user = r.user();
        JSONObject order = payable(r, user);
        checkPayable(r.store, order);
        if (r.num("couponId") > 0 && r.num("couponId") != order.getLongValue("couponId")) {
            checkCoupon(r.store, user, r.num("couponId"), businessType(order), order.getDoubleValue("price"));
            releaseCoupon(r.store, order);
            applyCoupon(r.store, user, order, r.num("couponId"));
        }
        double need = order.getDoubleValue("needPrice");
        if (need > user.getDoubleValue("balance")) {
            throw new Fail(Store.BALANCE_LOW, "The wallet balance is too low for this order");
        }
        if (need > 0) {
            user.put("balance", round(user.getDoubleValue("balance") - need));
            trade(r.store, user, TRADE_PAY, WAY_WALLET, need, title(r.store, order), order.getLongValue("id"),
                    isVisit(order) ? TYPE_VISIT : TYPE_CONSULT);
        }
        markPaid(r.store, order, WAY_WALLET);
        return Store.obj("balance", user.getDoubleValue("balance"));
    }

    /** Opens a payment with a third party; it is never confirmed here, so the order stays unpaid. */
    static JSONObject openThirdParty(Req r, String channel) {
        JSONObject user = r.user();
        JSONObject order = payable(r, user);
        checkPayable(r.store, order);
        if (r.num("couponId") > 0 && r.num("couponId") != order.getLongValue("couponId")) {
            checkCoupon(r.store, user, r.num("couponId"), businessType(order), order.getDoubleValue("price"));
            releaseCoupon(r.store, order);
            applyCoupon(r.store, user, order, r.num("couponId"));
        }
        double amount = order.getDoubleValue("needPrice");
        if (r.num("balancePay") > 0) {
            amount = Math.max(0, amount - user.getDoubleValue("balance"));
        }
        order.put("whetherPaying", true);
        return r.store.insert("payments", Store.obj("uid", user.get("id"), "orderId", order.get("id"),
                "type", r.num("type", TYPE_CONSULT), "channel", channel, "amount", round(amount), "status", 0,
                "addTime", r.store.now()));
    }

    static String title(Store st, JSONObject order) {
        JSONObject doctor = order.getLongValue("did") > 0 ? st.find("doctors", order.getLongValue("did")) : null;
        String who = doctor == null ? "" : " with " + doctor.getString("name");
        return (isVisit(order) ? "Clinic visit" : "Consultation") + who;
    }

    /** Marks the order paid and moves it on: a consultation waits for a doctor, a visit is booked. */
    static void markPaid(Store st, JSONObject order, int payWay) {
        order.put("payStatus", OrderApi.PAY_YES);
        order.put("paidAmount", payWay == WAY_WALLET ? order.getDoubleValue("needPrice") : 0.0);
        order.put("payWay", payWay);
        order.put("userPayTime", st.now());
        order.put("whetherPaying", false);
        if (isVisit(order)) {
            FaceToFaceApi.paid(st, order);
        } else {
            order.put("prediagnosisStatus", OrderApi.WAITING);
        }
    }

    /** Gives back to the wallet the share of what was paid for the order (nothing when it was free). */
    static void refund(Store st, JSONObject user, JSONObject order, int businessType, String reason, double share) {
        double money = round(order.getDoubleValue("paidAmount") * share);
        boolean paid = order.getIntValue("payStatus") == OrderApi.PAY_YES;
        releaseCoupon(st, order);
        if (!paid || money <= 0) {
            return;
        }
        order.put("paidAmount", 0.0);
        user.put("balance", round(user.getDoubleValue("balance") + money));
        JSONObject trade = trade(st, user, TRADE_REFUND, WAY_REFUND_TO_WALLET, money, "Refund: " + title(st, order),
                order.getLongValue("id"), businessType);
        refundRecord(st, trade, reason);
        order.put("isHaveRefund", 1);
        order.put("newRefundMark", 1);
        order.put("refundStatus", 1); // refunded (DiagnoseInfo: 1 done, 2 under way, 3 failed)
    }

    /** The refund's progress on its trade record, as the refund detail screen reads it (RefundOrderRecord). */
    static void refundRecord(Store st, JSONObject trade, String reason) {
        // refundStatus 3: refunded (RefundOrderRecord: 1 applied, 2 audited, 3 done, 4 failed); auditStatus 2: passed
        trade.put("refundOrderRecord", Store.obj("refundWay", 1, "refundStatus", 3, "auditStatus", 2,
                "refundOrderCreateTime", st.now(), "refundAuditTime", st.now(), "refundTime", st.now(), "reason", reason));
    }

    static JSONObject trade(Store st, JSONObject user, int type, int way, double money, String name, long businessId, int businessType) {
        String[] ways = {"", "WeChat Pay", "Alipay", "Free by sharing", "Wallet", "", "", "", "Back to wallet", "", "To account"};
        JSONObject t = st.insert("trades", Store.obj("uid", user.get("id"), "type", type, "tradeWay", way,
                "tradeWayName", way < ways.length ? ways[way] : "", "recordName", name, "orderDetail", name,
                "recordOrderDetailPic", "", "time", st.now(), "endTime", st.now(), "actualAmount", round(money),
                "auditStatus", 2, "businessId", businessId, "businessType", businessType));
        t.put("orderNumber", String.valueOf(1000000 + t.getLongValue("id")));
        t.put("tradeNumber", t.getString("orderNumber"));
        return t;
    }

    static double withdrawable(Req r, JSONObject user) {
        double money = round(r.dec("money"));
        if (money <= 0) {
            throw new Fail(Store.BAD_PARAM, "Please enter the amount to withdraw");
        }
        if (money > user.getDoubleValue("balance")) {
            throw new Fail(Store.BALANCE_LOW, "The amount is more than the wallet balance");
        }
        return money;
    }

    // ---- coupons

    static boolean expired(Store st, JSONObject coupon) {
        return coupon.getLongValue("endTime") < st.now();
    }

    static JSONObject couponView(Store st, JSONObject c) {
        JSONObject v = Store.copy(c);
        boolean usable = c.getIntValue("useStatus") == COUPON_UNUSED && !expired(st, c);
        // 5: expired, as the coupon list reads it
        v.put("status", usable ? 1 : c.getIntValue("useStatus") == COUPON_USED ? 2 : 5);
        v.put("enable", usable ? 1 : 0);
        v.put("useable", usable);
        v.put("history", !usable);
        v.put("mobile", "");
        return v;
    }

    /**
     * What the coupon takes off the price: couponRule type 1 is a discount in tenths ("8" pays
     * 80 %), type 2 takes cutMoney off from fullMoney on, type 3 takes money off.
     */
    static double off(JSONObject coupon, double price) {
        JSONObject rule = coupon.getJSONObject("couponRule");
        switch (rule.getIntValue("couponType")) {
            case 1:
                return round(price * (1 - rule.getDoubleValue("discount") / 10));
            case 2:
                return price >= rule.getDoubleValue("fullMoney") ? Math.min(price, rule.getDoubleValue("cutMoney")) : 0;
            default:
                return Math.min(price, rule.getDoubleValue("money"));
        }
    }

    static JSONObject couponList(Req r, boolean available) {
        JSONObject user = r.user();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : r.store.where("coupons", "uid", user.get("id"))) {
            boolean usable = c.getIntValue("useStatus") == COUPON_UNUSED && !expired(r.store, c);
            if (usable == available) {
                rows.add(couponView(r.store, c));
            }
        }
        return Store.obj("page", Store.page(rows, r.num("pageNo", 1), 10));
    }

    /** Unused, not expired, for this kind of order (couponRestriction.businessType) and lowering its price. */
    static boolean fits(Store st, JSONObject coupon, int orderType, double price) {
        JSONArray kinds = coupon.getJSONObject("couponRestriction").getJSONArray("businessType");
        return coupon.getIntValue("useStatus") == COUPON_UNUSED && !expired(st, coupon)
                && (kinds == null || kinds.isEmpty() || kinds.contains(orderType)) && off(coupon, price) > 0;
    }

    static JSONObject couponInfo(Store st, JSONObject coupon, double price) {
        double off = off(coupon, price);
        // totalMoney: what is left to pay, the amount the app shows and pays
        return Store.obj("couponDetails", couponView(st, coupon), "couponMoney", off, "enable", 1,
                "orderMoney", price, "totalMoney", round(price - off));
    }

    /** The user's coupons for an order of this kind and price (OrderCouponsVo). */
    static JSONObject couponsFor(Store st, JSONObject user, int orderType, double price) {
        JSONArray infos = new JSONArray();
        for (JSONObject c : st.where("coupons", "uid", user.get("id"))) {
            if (fits(st, c, orderType, price)) {
                infos.add(couponInfo(st, c, price));
            }
        }
        return Store.obj("enableTotal", infos.size(), "orderCouponInfos", infos);
    }

    /** Binds the coupon to the order: it is used up and lowers what is left to pay. */
    static void applyCoupon(Store st, JSONObject user, JSONObject order, long couponId) {
        if (couponId <= 0) {
            return;
        }
        double price = order.getDoubleValue("price");
        JSONObject coupon = checkCoupon(st, user, couponId, businessType(order), price);
        coupon.put("useStatus", COUPON_USED);
        coupon.put("orderId", order.get("id"));
        order.put("couponId", couponId);
        order.put("needPrice", round(price - off(coupon, price)));
    }

    /** The user's coupon if it can be used for an order of this kind and price; else a failure. */
    static JSONObject checkCoupon(Store st, JSONObject user, long couponId, int orderType, double price) {
        JSONObject coupon = st.owned("coupons", couponId, user);
        if (!fits(st, coupon, orderType, price)) {
            throw new Fail(Store.NOT_ALLOWED, "This coupon cannot be used for this order");
        }
        return coupon;
    }

    /** Gives the order's coupon back (the order was not paid, or was refunded). */
    static void releaseCoupon(Store st, JSONObject order) {
        long couponId = order.getLongValue("couponId");
        if (couponId > 0) {
            JSONObject coupon = st.find("coupons", couponId);
            if (coupon != null) {
                coupon.put("useStatus", COUPON_UNUSED);
                coupon.remove("orderId");
            }
            order.put("couponId", 0);
            order.put("needPrice", order.getDoubleValue("price"));
        }
    }
}
