// Stand-in for the ad SDK (not the real one): evaluates a property at a fraction.
package evaluator;

import property.EvaluationException;
import property.Property;

public final class EvaluatorUtils {
    public static Object evaluate(Property property, float value) throws EvaluationException {
        return property.valueAt(value);
    }
}
