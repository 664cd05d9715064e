/*
 * One compile-time int constant; readers inline its value, so recompile them after changing it.
 */
package app.resources;

public final class ResourceLayouts {
    public static final int layoutFirst = 0x7f100000;
}
