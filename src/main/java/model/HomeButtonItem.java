package model;

/**
 * One button of the home grid: its icon and name.
 */
public class HomeButtonItem {
    public int icon;
    public String name;

    public HomeButtonItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
