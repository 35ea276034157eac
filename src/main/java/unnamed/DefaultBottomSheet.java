/*
 * Plain final subtype of BaseDialog adding no fields or behaviour.
 */
package unnamed;

public final class DefaultBottomSheet extends BaseDialog {}
