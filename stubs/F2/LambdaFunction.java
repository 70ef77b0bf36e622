// Stand-in for the Kotlin runtime's marker interface of all functions (kotlin.Function).
package F2;

public interface LambdaFunction {
}
