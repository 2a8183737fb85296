package app.home.handlers;

import android.view.View;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

/**
 * Returns to the home screen, sets currentTab to "home" and leaves icon and label state to
 * updateTabColors.
 */
public class FileSharingTabListener implements View.OnClickListener {
   public final Home home;

    public FileSharingTabListener(Home home) {
        this.home = home;
    }

   @Override
   public void onClick(View view) {
       this.home.currentTab = "home";
       this.home.updateTabColors(home.homeLabel,home.fileLabel,home.historyLabel,home.homeIcon,home.fileIcon,home.historyIcon);
       this.home.topText.setText(R.string.file_sharing);
       this.home.bottomText.setText(R.string.home_screen_bottom_text);
       this.home.navController.navigate(R.id.home, null);
   }
}
