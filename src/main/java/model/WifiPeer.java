package model;

/**
 * A Wi-Fi Direct peer found by the search: the name shown in its slot and the address a tap
 * connects to.
 */
public class WifiPeer {
    public String name;
    public String address;

    public WifiPeer(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
