/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package sydavex.msafe_spv;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "sydavex.msafe_spv.permission.C2D_MESSAGE";
    }
}
