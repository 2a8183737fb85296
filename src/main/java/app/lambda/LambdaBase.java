/*
 * Base for serializable function objects whose toString names the first interface the subclass
 * declares; a subclass must declare at least one.
 */
package app.lambda;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaBase<R> implements Serializable {

    @Override
    public String toString() {
        String name = getClass().getGenericInterfaces()[0].toString();
        // Drop the package prefix of the Kotlin function interfaces
        if (name.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of the prefix, so kotlin.jvm.functions.Function1 becomes Function1.
            name = name.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(name, "renderLambdaToString(this)");
        return name;
    }

    public LambdaBase(int arity) {}

}
