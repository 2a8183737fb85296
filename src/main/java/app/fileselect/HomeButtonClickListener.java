/*
 * Forwards a click on a HomeButtonAdapter row to that adapter's ItemListener, passing the position
 * captured when the row was bound rather than one read at click time.
 */
package app.fileselect;

import android.view.View;

public class HomeButtonClickListener implements View.OnClickListener {
    
    public final HomeButtonAdapter adapter;
    public final int position;
    
    // Constructor to pass the adapter and position
    public HomeButtonClickListener(HomeButtonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
