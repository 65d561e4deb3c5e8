/*
 * Lazily builds one process-wide instance whose two strings are read from a storage helper under
 * two keys taken from a utility object. An empty second string is replaced by a value derived from
 * the clock. Both strings are then written back under the same keys.
 */
package com.alipay.sdk.f;

import android.content.Context;
import android.text.TextUtils;

public final class b
{
    private static b c;
    public String a;
    public String b_3;

    private b()
    {
    }

    public static synchronized b a()
    {
        if (c == null)
        {
            c = new b();
            Context context = com.alipay.sdk.e.b.a().a;
            a_2 storage = new a_2(context);
            String firstKey = com.alipay.sdk.util.b.a(context).a();
            String secondKey = com.alipay.sdk.util.b.a(context).b();
            c.a = storage.a(firstKey, secondKey);
            c.b_3 = storage.b(firstKey, secondKey);
            if (TextUtils.isEmpty(c.b_3))
            {
                // fall back to the last 10 hex digits of the current time
                String hex = Long.toHexString(System.currentTimeMillis());
                // Current millis in hex is usually 11 digits, for example "18c2e4a1b3f", which
                // keeps "8c2e4a1b3f".
                c.b_3 = hex.length() > 10 ? hex.substring(hex.length() - 10) : hex;
            }
            storage.a(firstKey, secondKey, c.a, c.b_3);
        }
        return c;
    }
}
