/*
 * Declares a final subclass of WidgetStyleBase with no members of its own.
 */
package unnamed;

public final class PlainWidgetStyle  extends WidgetStyleBase {

}
