package com.calrevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources apk that aapt builds keeps the given R numbers, for every module's R class. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void givenIdsResolveAndLayoutsInflate() {
        Application app = RuntimeEnvironment.getApplication();
        // numbers written in the first commit's R classes
        assertEquals("com.calrevan.client:string/weixin_pay", app.getResources().getResourceName(0x7f0702e1));
        assertEquals(0x7f0702e1, com.calrevan.client.R.string.weixin_pay);
        assertEquals(com.calrevan.client.R.layout.verify_code_layout, com.calrevan.common.R.layout.verify_code_layout);
        View v = LayoutInflater.from(app).inflate(com.calrevan.common.R.layout.verify_code_layout, null);
        assertNotNull(v.findViewById(com.calrevan.common.R.id.tv_send_sms_code));
    }
}
