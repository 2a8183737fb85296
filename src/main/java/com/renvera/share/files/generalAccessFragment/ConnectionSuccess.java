/*
 * Fragment that inflates the connection-success layout and checks that its animation view and
 * text2 view exist before returning the root.
 */
package com.renvera.share.files.generalAccessFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvera.share.files.R;

public class ConnectionSuccess extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= getLayoutInflater().inflate(R.layout.fragment_connection_success, null, false);
        // id is updated before each lookup, so the exception below names the first view that is
        // missing.
        int id = R.id.lottieAnimationView;
        LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(view, R.id.lottieAnimationView);
        if (lottieAnimationView != null) {
            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(view, R.id.text2);
            if (text2 != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                return (ConstraintLayout) view;
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
