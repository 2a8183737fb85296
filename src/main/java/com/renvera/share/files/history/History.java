/*
 * Builds the binding by hand from the inflated root. It reads every session from HistoryDB on the
 * calling thread and flattens them into one list of HeaderItem and HistoryItem entries, looking up
 * each session's files by its sessionId. HistoryAdapter gets that list together with the header
 * layout, the title view and this fragment as its navigator.
 */
package com.renvera.share.files.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import app.fileselect.HistoryAdapter;

import com.renvera.share.files.R;
import com.renvera.share.files.dbHistory.HistoryDB;

import entries.HistoryListEntry;

import history.HistoryEntity;

import listeners.Navigator;

import model.HeaderItem;
import model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import ui.binding.RecyclerLayoutBinding;

/**
 * Lists the recorded transfers, newest date first, each day under a header.
 */
public class History extends Fragment implements Navigator {
    public RecyclerLayoutBinding binding;
    public HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        binding = new RecyclerLayoutBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.until),
                ViewBindings.findChildViewById(root, R.id.constraintLayout),
                ViewBindings.findChildViewById(root, R.id.titleView),
                ViewBindings.findChildViewById(root, R.id.recyclerView),
                ViewBindings.findChildViewById(root, R.id.tvRightTop));

        // The database allows main-thread queries. Sessions come sorted by date, so one day's
        // sessions follow each other and a header starts each new date.
        HistoryDB db = HistoryDB.getInstance(requireContext());
        List<HistoryListEntry> entries = new ArrayList<>();
        // Stays null until the first session. The isEmpty check below gives the first session a
        // header even when its date is null.
        String date = null;
        for (HistoryEntity session : db.getSessionDao().getAll()) {
            // TextUtils.equals treats two nulls as equal. For example, sessions dated A, A, B give
            // header A, two items, header B, one item.
            if (entries.isEmpty() || !TextUtils.equals(date, session.date)) {
                date = session.date;
                entries.add(new HeaderItem(date));
            }
            // Each session makes its own file query, so a list of n sessions runs n extra queries.
            entries.add(new HistoryItem(session.time, session.isThisMobileIs, session.otherMobileName,
                    session.location, db.getFileTransferDao().getHistory(session.sessionId)));
        }

        // The adapter receives the already flattened list; headers and items share it in display
        // order.
        adapter = new HistoryAdapter(requireActivity(), entries, binding.headerLayout, this, binding.titleView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        return binding.rootLayout;
    }
}
