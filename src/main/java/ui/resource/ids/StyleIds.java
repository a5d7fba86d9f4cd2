/*
 * Defines one named int constant, inlined into readers at compile time.
 */
package ui.resource.ids;

public final class StyleIds {
public static final int firstStyle = 0x7f120002;
}
