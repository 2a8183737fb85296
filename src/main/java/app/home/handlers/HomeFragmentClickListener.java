/*
 * Click handler that casts the fragment's host activity to Home and starts a connection on every
 * click.
 */
package app.home.handlers;

import android.view.View;

import com.renvera.share.files.home.Home;
import com.renvera.share.files.home.HomeFragment;

public final class HomeFragmentClickListener implements View.OnClickListener {

    /**
     * The host activity is looked up from this fragment when a click happens, not when the
     * listener is built.
     */
    public final HomeFragment fragment;

    public HomeFragmentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity() must return a Home, otherwise this cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        ((Home) fragment.requireActivity()).startConnection();
    }
}
