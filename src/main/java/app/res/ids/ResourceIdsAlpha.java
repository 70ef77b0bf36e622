/*
 * Exposes one compile-time int constant from an abstract holder class.
 */
package app.res.ids;

/**
 * Resource identifier.
 */
public abstract class ResourceIdsAlpha {

    public static final int resourceId = 2131099775;
}
