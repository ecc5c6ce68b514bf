/*
 * Holds the C2D_MESSAGE permission name as a constant string.
 */
package com.dalrotor.uecplp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalrotor.uecplp.permission.C2D_MESSAGE";
    }
}
