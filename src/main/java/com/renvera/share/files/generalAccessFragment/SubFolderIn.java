/*
 * Lists a folder's entries through FileAdapter and hands the user's selection to the hosting Home.
 * onCreateView binds the required views and reads three arguments: the entry list "amount",
 * "connectionType" and "folderType", which sets the shared ConnectionInfo.selectedFolder. The grid
 * and vertical buttons rebuild the adapter for two-column or one-column display. The adapter
 * receives this fragment as its callbacks, so onSelectionChanged toggles the send button and
 * sendSelectedFiles routes paths by connection type.
 */
package com.renvera.share.files.generalAccessFragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fileselect.FileAdapter;

import com.renvera.share.files.R;
import com.renvera.share.files.home.Home;

import listeners.ActionHandler;
import listeners.SelectionListener;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import state.ConnectionInfo;

import ui.binding.SubFolderBinding;

public class SubFolderIn extends Fragment implements SelectionListener, ActionHandler {
    public SubFolderBinding binding;
    /**
     * Replaced on every layout toggle, so it always refers to the adapter currently set on the
     * RecyclerView.
     */
    public FileAdapter adapter;
    /**
     * The empty list is overwritten by the "amount" argument, and that one list instance is shared
     * by every adapter built here.
     */
    public ArrayList<String> amounts = new ArrayList<>();
    /**
     * Passed unchanged, together with the paths, to each Home call in sendSelectedFiles.
     */
    public ArrayList<Uri> selectedUris = new ArrayList<>();
    public String connectionType;
    /**
     * 0 means one column and 1 means two columns. Each new FileAdapter receives the current value.
     */
    public int layoutMode = 0;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public SubFolderIn() {
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstance ) {
        // The container is ignored and nothing is attached, so the fragment manager places the
        // returned root.
        View root = getLayoutInflater().inflate( R.layout.fragment_sub_folder_in, null, false );
        ConstraintLayout cancel = ViewBindings.findChildViewById( root, R.id.cancel );
        if (cancel == null) throw missingView( root, R.id.cancel );
        ImageView cancelImage = ViewBindings.findChildViewById( root, R.id.cancelImage );
        if (cancelImage == null) throw missingView( root, R.id.cancelImage );
        TextView cancelText = ViewBindings.findChildViewById( root, R.id.cancelText );
        if (cancelText == null) throw missingView( root, R.id.cancelText );
        TextView empty = ViewBindings.findChildViewById( root, R.id.empty );
        if (empty == null) throw missingView( root, R.id.empty );
        ImageView grid = ViewBindings.findChildViewById( root, R.id.grid );
        if (grid == null) throw missingView( root, R.id.grid );
        RecyclerView recyclerView = ViewBindings.findChildViewById( root, R.id.recyclerView );
        if (recyclerView == null) throw missingView( root, R.id.recyclerView );
        CheckBox selectAll = ViewBindings.findChildViewById( root, R.id.selectAll );
        if (selectAll == null) throw missingView( root, R.id.selectAll );
        ConstraintLayout selectAllItem = ViewBindings.findChildViewById( root, R.id.select_all_item );
        if (selectAllItem == null) throw missingView( root, R.id.select_all_item );
        ConstraintLayout send = ViewBindings.findChildViewById( root, R.id.send );
        if (send == null) throw missingView( root, R.id.send );
        ConstraintLayout sendData = ViewBindings.findChildViewById( root, R.id.sendData );
        if (sendData == null) throw missingView( root, R.id.sendData );
        ImageView sendImage = ViewBindings.findChildViewById( root, R.id.sendImage );
        if (sendImage == null) throw missingView( root, R.id.sendImage );
        TextView sendText = ViewBindings.findChildViewById( root, R.id.sendText );
        if (sendText == null) throw missingView( root, R.id.sendText );
        TextView textView2 = ViewBindings.findChildViewById( root, R.id.textView2 );
        if (textView2 == null) throw missingView( root, R.id.textView2 );
        ImageView vertical = ViewBindings.findChildViewById( root, R.id.vertical );
        if (vertical == null) throw missingView( root, R.id.vertical );
        // The cast needs the layout's root element to be a ConstraintLayout.
        binding = new SubFolderBinding( (ConstraintLayout) root, cancel, cancelImage, cancelText, empty, grid,
                recyclerView, selectAll, selectAllItem, send, sendData, sendImage, sendText, textView2, vertical );

        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        amounts = getArguments().getStringArrayList("amount");
        connectionType = getArguments().getString("connectionType");
        // folderType 0 selects video and 1 selects image. Any other value leaves
        // ConnectionInfo.selectedFolder as it was.
        int type = getArguments().getInt("folderType");
        if (type == 0) {
            ConnectionInfo.selectedFolder = "video";
        } else if (type == 1) {
            ConnectionInfo.selectedFolder = "image";
        }

        // The fragment fills two of the adapter's parameters, since it implements both
        // SelectionListener and ActionHandler.
        adapter = new FileAdapter( requireActivity(), amounts, this, binding.empty, binding.selectAll, this, layoutMode, binding.selectAllItem, binding.cancel);
        // A span of 1 makes the grid a single-column list, which matches the initial layoutMode of
        // 0.
        binding.recyclerView.setLayoutManager(new GridLayoutManager( requireActivity(), 1));
        binding.recyclerView.setAdapter( adapter );

        // Builds a new adapter instead of changing the existing one, because layoutMode is only
        // passed through the FileAdapter constructor.
        binding.grid.setOnClickListener(v -> {
            layoutMode = 1; // Switch to grid mode
            adapter = new FileAdapter( requireActivity(), amounts, this, binding.empty, binding.selectAll, this, layoutMode, binding.selectAllItem, binding.cancel);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2)); // 2-column grid layout
            binding.recyclerView.setAdapter(adapter);
        });
        // Mirrors the grid handler, going back to mode 0 with one column.
        binding.vertical.setOnClickListener(v -> {
            layoutMode = 0;
            adapter = new FileAdapter( requireActivity(), amounts, this, binding.empty, binding.selectAll, this, layoutMode, binding.selectAllItem, binding.cancel);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 1));
            binding.recyclerView.setAdapter(adapter);
        });


        return binding.root;
    }

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
    }

    @Override
    public void sendSelectedFiles(ArrayList<String> paths) {
        // "wifi" and "bluetooth" send right away, "home" only stores the files on Home, and any
        // other value does nothing. Every branch casts the activity to Home.
        if ( connectionType.equals( "wifi" ) ) {
            ((Home)requireActivity()).sendWifiFiles( paths, selectedUris, 0 );
        } else if ( connectionType.equals( "bluetooth" ) ) {
            ((Home)requireActivity()).sendBluetoothFiles( paths, selectedUris, 0 );
        }else if ( connectionType.equals( "home" ) ) {
            Home home = (Home) requireActivity();
            // Hands the paths and URIs to Home to hold instead of starting a transfer.
            home.setPendingFiles( paths, selectedUris );
        }
    }

    @Override
    public void onSelectionChanged(boolean visible) {
        // GONE also removes the button's space from the layout, not just its drawing.
        binding.send.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Exception thrown when a view required by the layout is not found
    private static NullPointerException missingView( View root, int id ) {
        // getResourceName throws Resources.NotFoundException for an id the app does not define.
        String resourceName = root.getResources().getResourceName( id );
        return new NullPointerException( "Missing required view with ID: ".concat( resourceName ) );
    }
}
