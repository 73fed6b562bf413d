/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package ayaz.inside.dream11prime;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "ayaz.inside.dream11prime.permission.C2D_MESSAGE";
    }
}
