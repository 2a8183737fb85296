// Stand-in for the ad SDK (not the real one): the settings of an ad's web client.
package internal;

public class ClientSettings {
}
