/*
 * Opens the filesData list in "home" mode and sets currentTab to "home". Despite the class name,
 * the files label turns blue and the files icon becomes active, while home and history are shown
 * inactive.
 */
package app.home.handlers;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

public class HomeTabListener implements View.OnClickListener {
    public final Home home;

    public HomeTabListener(Home home) {
      this.home = home;
    }

    @Override
    public void onClick(View view) {
        // BackNavigationListener handles the file screens only while currentTab is "home".
        this.home.currentTab = "home";
        this.home.fileLabel.setTextColor(this.home.getResources().getColor(R.color.blue));
        Glide.with(home).load(home.getResources().getDrawable(R.drawable.active_file_icon)).into(home.fileIcon);
        this.home.homeLabel.setTextColor(this.home.getResources().getColor(R.color.subTextColor));
        Glide.with(home).load(home.getResources().getDrawable(R.drawable.inactive_home_icon)).into(home.homeIcon);
        this.home.historyLabel.setTextColor(this.home.getResources().getColor(R.color.subTextColor));
        Glide.with(home).load(home.getResources().getDrawable(R.drawable.in_active_history_icon)).into(home.historyIcon);
        // The heading is hidden and then shown in the same call, so it ends up visible.
        this.home.topHeadingLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        // filesData receives connectionType "home", the same value the back handler uses when
        // returning there.
        bundle.putString("connectionType","home");
        this.home.topHeadingLayout.setVisibility(View.VISIBLE);
        this.home.topText.setText(R.string.files);
        this.home.bottomText.setText(R.string.select_files_which_you_want_to_transfer);
        this.home.navController.navigate(R.id.filesData,bundle);
    }
}
