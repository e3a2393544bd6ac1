/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package kr.co.alsalin.gxhgnew;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "kr.co.alsalin.gxhgnew.permission.C2D_MESSAGE";
    }
}
