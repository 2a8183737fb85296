/*
 * Builds its binding from the inflated root and reads the path list from the required arguments.
 * It shows that list with an inline adapter that puts each file's name in a one-line platform row.
 * Because getItemCount reads the list's size, the arguments must contain "value".
 */
package com.renvera.share.files.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.files.FileViewerActivity;

import com.renvera.share.files.R;

import java.io.File;
import java.util.ArrayList;

import ui.binding.RecyclerListBinding;

/**
 * The files of one recorded transfer, from the "value" paths HistoryAdapter passes; a tap opens
 * the file.
 */
public class HistoryFile extends Fragment {
    public RecyclerListBinding binding;
    public ArrayList<String> paths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_file, container, false);
        binding = new RecyclerListBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.textView),
                ViewBindings.findChildViewById(root, R.id.recyclerView));
        // requireArguments throws when no arguments were set; a missing "value" key gives null
        // here.
        paths = requireArguments().getStringArrayList("value");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // getName takes the last path segment, so /a/b/c.jpg shows as c.jpg.
                File file = new File(paths.get(position));
                ((TextView) holder.itemView).setText(file.getName());
                // The lambda captures this row's file, and each rebind of a reused row replaces
                // the listener with the current file.
                holder.itemView.setOnClickListener(v -> FileViewerActivity.openFile(requireContext(), file));
            }

            @Override
            public int getItemCount() {
                return paths.size();
            }
        });
        return binding.rootLayout;
    }
}
