/*
 * Holds the permission name string used for the push-message permission.
 */
package com.calbetor.doctor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.calbetor.doctor.permission.JPUSH_MESSAGE";
    }
}
