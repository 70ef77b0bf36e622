/*
 * Groups three consecutive compile-time int constants in one abstract holder class.
 */
package app.res.ids;

/**
 * Resource identifiers.
 */
public abstract class ResourceIdsDelta {

    public static final int firstId = 2131886243;

    public static final int secondId = 2131886244;

    public static final int thirdId = 2131886245;
}
