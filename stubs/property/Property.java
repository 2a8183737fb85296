// Stand-in for the ad SDK (not the real one): a property whose value depends on a fraction.
package property;

public interface Property {
    Object valueAt(float fraction) throws EvaluationException;
}
