/*
 * Always supplies ScopeKeys.DEFAULT as its scope.
 */
package unnamed;

public final class ScopeProvider implements ScopeSource {
    @Override
    public final ScopeKey getScope() {
        return ScopeKeys.DEFAULT;
    }
}
