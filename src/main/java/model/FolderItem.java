package model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A category tile (background, name, file count) or a media folder (name and the paths it holds).
 */
public class FolderItem {
    public Drawable background;
    public String name;
    public int count;
    public ArrayList<String> paths = new ArrayList<>();

    public FolderItem(Drawable background, String name, int count) {
        this.background = background;
        this.name = name;
        this.count = count;
    }
}
