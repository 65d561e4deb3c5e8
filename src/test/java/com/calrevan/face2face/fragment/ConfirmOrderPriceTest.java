/*
 * Checks the confirm-order fragment's discount arithmetic without showing the fragment. Each case
 * sets the original price directly, calls calcDiscount, then reads payPrice and discountPrice.
 */
package com.calrevan.face2face.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the visit costs once a discount applies: an amount off, a fixed price or a share of the
 * price, each to the cent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmOrderPriceTest {

    /**
     * The cases below use these pairs of freeType and discountType: (1,1) takes an amount off,
     * (2,1) sets a fixed price, and (1,2) pays a share of the price.
     */
    private static Face2faceConfirmOrderFragment priced(double price, int freeType, double discount, int discountType) {
        Face2faceConfirmOrderFragment order = new Face2faceConfirmOrderFragment();
        order.originalPrice = price;
        order.calcDiscount(freeType, discount, discountType);
        return order;
    }

    @Test
    public void discountsComeOffTheVisitPriceToTheCent() {
        Face2faceConfirmOrderFragment off = priced(100, 1, 30, 1);
        assertEquals(70.0, off.payPrice, 0);
        assertEquals(30.0, off.discountPrice, 0);

        // A fixed price of 80 on a price of 100: the saving is the difference, 20.
        Face2faceConfirmOrderFragment fixed = priced(100, 2, 80, 1);
        assertEquals(80.0, fixed.payPrice, 0);
        assertEquals(20.0, fixed.discountPrice, 0);

        // 33.33 × 0.85 is 28.3305. It is expected as exactly 28.33 with zero tolerance, so the pay
        // price is cut to two decimals. The saving, 33.33 − 28.33, is then 5.00.
        Face2faceConfirmOrderFragment share = priced(33.33, 1, 0.85, 2);
        assertEquals(28.33, share.payPrice, 0);
        assertEquals(5.0, share.discountPrice, 0);
    }
}
