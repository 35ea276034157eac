/*
 * Stateless singleton; applyOpacity chains a new l31(1.0F, flag) onto the modifier through c.
 */
package unnamed;

public final class OpacityEffect {

    public static final OpacityEffect INSTANCE = new OpacityEffect();

    public final qe1 applyOpacity(qe1 modifier, boolean flag) {
        return modifier.c(new l31(1.0F, flag));
    }
}
