// Stand-in for the ad SDK (not the real one): the state of the SDK after initialisation.
package initialization;

public class InitStatus {
}
