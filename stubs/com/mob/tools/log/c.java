/*
 * Stand-in for MobTools (com.mob.tools, the helper library under ShareSDK), which no registry
 * serves. The app calls an obfuscated static c.a() of its logging package right before
 * ShareSDK.initSDK; what it switches is not known, and here there is nothing to switch: a no-op.
 */
package com.mob.tools.log;

public final class c {

    private c() {
    }

    public static void a() {
        // Nothing to set up.
    }
}
