/*
 * Defines two named int constants that compilers inline into readers.
 */
package ui.resource.ids;

public final class LayoutIds {
public static final int firstLayout = 0x7f0c0002;
public static final int secondLayout = 0x7f0c0016;
}
