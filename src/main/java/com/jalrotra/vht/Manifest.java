/*
 * Exposes the internet permission name as a constant for Java code.
 */
package com.jalrotra.vht;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String INTERNET="android.permission.INTERNET";
    }
}
