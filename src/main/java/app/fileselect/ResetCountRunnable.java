/*
 * Posted by ButtonAdapter two seconds after it shows the loading text, this replaces that holder's
 * size text with the literal 0.
 */
package app.fileselect;

public class ResetCountRunnable implements Runnable {
    
    
    public final ButtonAdapter.ButtonViewHolder holder;
    
    
    public ResetCountRunnable(ButtonAdapter.ButtonViewHolder holder) {
        this.holder = holder;
    }
    
    
    @Override
    public void run() {
        holder.sizeText.setText("0");
    }
    
}
