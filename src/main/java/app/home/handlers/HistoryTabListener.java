/*
 * Switches to the history tab: the history label and icon are shown active, files and home
 * inactive, the header texts change and history is opened.
 */
package app.home.handlers;

import android.view.View;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

public class HistoryTabListener implements View.OnClickListener {
    public final Home home;

    public HistoryTabListener(Home home) {
       this.home = home;
    }

    @Override
    public void onClick(View view) {
        // Icons are loaded through Glide into the tab views. currentTab is not changed here, so
        // BackNavigationListener keeps using the value set by the last listener that set it.
        this.home.fileLabel.setTextColor(this.home.getResources().getColor(R.color.subTextColor));
        Glide.with(home).load(home.getResources().getDrawable(R.drawable.inactive_files_icon)).into(home.fileIcon);
        this.home.homeLabel.setTextColor(this.home.getResources().getColor(R.color.subTextColor));
        Glide.with(home).load(home.getResources().getDrawable(R.drawable.inactive_home_icon)).into(home.homeIcon);
        this.home.historyLabel.setTextColor(this.home.getResources().getColor(R.color.blue));
        Glide.with(home).load(home.getResources().getDrawable(R.drawable.active_history_icon)).into(home.historyIcon);
        this.home.topText.setText(R.string.history);
        this.home.bottomText.setText(R.string.how_the_history_of_data_send);
        this.home.navController.navigate(R.id.history, null);
    }
}
