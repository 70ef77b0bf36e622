// Stand-in for the Kotlin runtime's FunctionAdapter (kotlin.jvm.internal.FunctionAdapter): an
// object that wraps a function.
package T2;

import F2.LambdaFunction;

public interface FunctionAdapter {
    /** The wrapped function. */
    LambdaFunction b();
}
