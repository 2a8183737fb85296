// Stand-in for the ad SDK (not the real one): the error of a property that cannot be evaluated.
package property;

public class EvaluationException extends Exception {
    public EvaluationException(String message) {
        super(message);
    }
}
