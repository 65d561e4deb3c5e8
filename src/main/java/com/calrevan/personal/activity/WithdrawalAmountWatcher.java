/*
 * Checks and reshapes the withdrawal amount as it is typed. Submit is enabled and fully opaque
 * only for a nonzero amount. The text gains a leading zero, loses extra leading zeros and keeps at
 * most two decimals. Each rewrite goes through s.clear and s.append, which run this method again
 * on the new text.
 */
package com.calrevan.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.utils.StringUtils;

final class WithdrawalAmountWatcher implements TextWatcher {

    final WithdrawalActivity activity;

    WithdrawalAmountWatcher(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text disables submit and dims it to half opacity.
        if (StringUtils.isEmpty(s.toString())) {
            activity.submitButton.setEnabled(false);
            DeviceUtils.setViewAlpha(activity.submitButton, 0.5f);
        } else {
            // "0" or "0.0" disables submit; text starting with "." skips parsing here and is
            // padded below.
            if (!s.toString().startsWith(".") && Double.parseDouble(s.toString()) == 0) {
                activity.submitButton.setEnabled(false);
                DeviceUtils.setViewAlpha(activity.submitButton, 0.5f);
            } else {
                activity.submitButton.setEnabled(true);
                DeviceUtils.setViewAlpha(activity.submitButton, 1f);
            }

            String amount = s.toString();

            StringBuffer sb = new StringBuffer(amount);
            //处理货币格式
            if (amount.contains(".")) {
                if (amount.startsWith(".")) {
                    // Example: ".5" becomes "0.5".
                    sb.replace(0, sb.length(), "0" + amount);
                    s.clear();
                    s.append(sb);
                } else if (amount.startsWith("0") && amount.charAt(1) != '.') {
                    // Example: "05.3" drops its first "0" and the rest goes through
                    // StringUtils.formatDouble. charAt(1) is safe here because the text holds both
                    // "0" and ".".
                    sb.replace(0, sb.length(), StringUtils.formatDouble(Double.parseDouble(sb.substring(1, sb.length())))+ "");
                    s.clear();
                    s.append(sb);
                }
                int maxDecimalLength = 2;
                int dotIndex = sb.indexOf(".");
                // Example: "1.234" has its dot at 1 and length 5, giving 3 decimals; one character
                // is removed, leaving "1.23".
                int decimalLength = sb.length() - 1 - dotIndex;
                if (decimalLength > maxDecimalLength) {
                    // Only the last character is removed per pass; the re-entrant call trims again
                    // if more remain.
                    sb.replace(0, sb.length(), sb.substring(0, sb.length() - 1));
                    s.clear();
                    s.append(sb);
                }
            } else if(sb.length() > 1
                    && amount.startsWith("0") && amount.charAt(1) != '.') {
                // The length check keeps a lone "0" away from charAt(1); "05" becomes
                // formatDouble(5.0) as text.
                sb.replace(0, sb.length(), StringUtils.formatDouble(Double.parseDouble(sb.substring(1, sb.length())))+ "");
                s.clear();
                s.append(sb);
            }
        }
    }
}
