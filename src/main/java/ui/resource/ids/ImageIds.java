/*
 * Defines four named int constants, inlined at compile time into each reading class.
 */
package ui.resource.ids;

public final class ImageIds {
public static final int firstImage = 0x7f020002;
public static final int secondImage = 0x7f020003;
public static final int thirdImage = 0x7f02000e;
public static final int fourthImage = 0x7f02000f;
}
