/*
 * Shows a transfer-progress screen built around a Lottie animation and a text view. onCreate finds
 * four required views by ID and throws an exception naming the first one missing. It stores them
 * in binding and shows the checked root. onResume then hides binding.contentLayout each time the
 * activity comes to the front.
 */
package com.renvera.share.files.generalAccessFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.renvera.share.files.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import ui.binding.LottieLayoutBinding;

public class ProgressUpdateActivity extends AppCompatActivity {

    /**
     * Set only in onCreate; onResume reads it, so it must not run before onCreate succeeds.
     */
    public LottieLayoutBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first content view is replaced at the later setContentView(root), so the binding
        // and the screen use the second, separately inflated tree.
        setContentView(R.layout.activity_progress_update);
        View view = getLayoutInflater().inflate(R.layout.activity_progress_update, null, false);
        // id tracks the ID being checked, so the exception names the first view that is absent.
        int id = R.id.fileSend;
        ConstraintLayout fileSend = ViewBindings.findChildViewById(view, R.id.fileSend);
        if (fileSend != null) {
            // Each id update comes before its lookup, so a failure further in names that view, not
            // fileSend.
            id = R.id.guideline4;
            Guideline guideline = ViewBindings.findChildViewById(view, R.id.guideline4);
            if (guideline != null) {
                id = R.id.lottieAnimationView;
                LottieAnimationView animationView = ViewBindings.findChildViewById(view, R.id.lottieAnimationView);
                if (animationView != null) {
                    id = R.id.text2;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.text2);
                    if (textView != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        binding = new LottieLayoutBinding(root, fileSend, guideline, animationView, textView);
                        // Only reached when all four views exist; the shown tree is the one the
                        // binding refers to.
                        setContentView(root);
                        return;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onResume() {
        Log.d("onResume","0");
        // onResume runs on the main thread, so runOnUiThread runs the Runnable at once, before
        // super.onResume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden on every resume; nothing in this class makes it visible again.
                binding.contentLayout.setVisibility(View.GONE);

            }
        });

        super.onResume();
    }
}
