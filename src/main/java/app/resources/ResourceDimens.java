/*
 * Two int constants; as compile-time constants, each reader inlines their values when compiled.
 */
package app.resources;

public final class ResourceDimens {
    public static final int dimenFirst = 0x7f0b0002;
    public static final int dimenSecond = 0x7f0b000f;
}
