// Stand-in for the Kotlin runtime's Unit (kotlin.Unit): the one value a function with no result returns.
package F2;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
