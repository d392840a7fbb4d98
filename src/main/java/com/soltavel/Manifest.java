/*
 * Declares the app's C2D_MESSAGE permission name as a constant nested under Manifest.permission.
 */
package com.soltavel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.soltavel.permission.C2D_MESSAGE";
    }
}
