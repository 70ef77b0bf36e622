/*
 * Groups two compile-time int constants in one abstract holder class.
 */
package app.res.ids;

/**
 * Resource identifiers.
 */
public abstract class ResourceIdsGamma {

    public static final int firstId = 2131492897;

    public static final int secondId = 2131492934;

}
