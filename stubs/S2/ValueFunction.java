// Stand-in for the Kotlin runtime's one-argument function type (kotlin.jvm.functions.Function1).
package S2;

import F2.LambdaFunction;

public interface ValueFunction extends LambdaFunction {
    Object invoke(Object value);
}
