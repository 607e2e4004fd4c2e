/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package consumer.app.com.interlude;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "consumer.app.com.interlude.permission.C2D_MESSAGE";
    }

}
