/*
 * Forwards a click on a ButtonAdapter row to that adapter's ItemListener, passing the position
 * captured when the row was bound rather than one read at click time.
 */
package app.fileselect;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    
    public final ButtonAdapter adapter;
    public final int position;
    
    // Constructor to pass the adapter and position
    public ButtonClickListener(ButtonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
