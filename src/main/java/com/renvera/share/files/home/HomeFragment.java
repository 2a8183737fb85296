/*
 * Builds the home screen by finding required child views by id, and any missing one ends in a
 * NullPointerException that names it; the send and receive panels then get their listeners, and a
 * five-column grid shows seven category buttons. A tap on a category comes back through
 * onItemClick. That method either asks the host Home activity to open the category or, on Android
 * 11 and later for four of the categories, starts a system document picker with request code 1.
 * onActivityResult collects the picked URIs into selectedUris and hands them with selectedNames to
 * Home.setPendingFiles. Calls into Home are made only while sourceTag equals "home", and the
 * fragment assumes its activity is a Home.
 */
package com.renvera.share.files.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.renvera.share.files.R;

import app.home.handlers.HomeFragmentClickListener;
import app.home.handlers.StoragePermissionClickListener;

import listeners.ItemListener;

import model.HomeButtonItem;

import app.fileselect.HomeButtonAdapter;

import state.ConnectionInfo;

import ui.binding.GuidelineLayoutBinding;
import ui.binding.PanelLayoutBinding;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements ItemListener {

  /**
   * Category number passed to Home.openMediaCategory for the video button at position 0; the
   * images button passes 1 directly.
   */
  public static final int VIDEO_TYPE = 0;

  /**
   * Set only after every required view is found, so it stays null until onCreateView gets that
   * far.
   */
  public PanelLayoutBinding binding;

  /**
   * Any value other than "home" makes onItemClick and onActivityResult skip every call into the
   * Home activity.
   */
  public String sourceTag = "home";
  public HomeButtonAdapter adapter;
  public ArrayList<HomeButtonItem> items = new ArrayList<>();
  /**
   * Holds only the URIs from the latest accepted picker result.
   */
  public ArrayList<Uri> selectedUris = new ArrayList<>();
  public ArrayList<String> selectedNames = new ArrayList<>();

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    // Inflated with no parent, so the container argument is not used here.
    View view = getLayoutInflater().inflate(R.layout.fragment_home_fragement, null, false);
    // id of the first required view that is missing from the layout
    int missingId = R.id.guideline;
    // Outer views are checked in the order guideline, include, recyclerView, text1, and the
    // included layout's own views are checked between include and recyclerView.
    Guideline guideline = ViewBindings.findChildViewById(view, R.id.guideline);
    if (guideline != null) {
      missingId = R.id.include;
      View include = ViewBindings.findChildViewById(view, R.id.include);
      if (include != null) {
        // Tracks the first missing view inside the included layout; its name is reported by the
        // throw after the inner checks, not through missingId.
        int missingInnerId = R.id.guideline1;
        Guideline guideline1 = ViewBindings.findChildViewById(include, R.id.guideline1);
        if (guideline1 != null) {
          missingInnerId = R.id.guideline2;
          Guideline guideline2 = ViewBindings.findChildViewById(include, R.id.guideline2);
          if (guideline2 != null) {
            missingInnerId = R.id.receive;
            ConstraintLayout receive = ViewBindings.findChildViewById(include, R.id.receive);
            if (receive != null) {
              missingInnerId = R.id.send;
              ConstraintLayout send = ViewBindings.findChildViewById(include, R.id.send);
              if (send != null) {
                // The included panel's binding is built only once guideline1, guideline2, receive
                // and send are all present.
                GuidelineLayoutBinding innerBinding = new GuidelineLayoutBinding(
                    (ConstraintLayout) include, guideline1, guideline2, receive, send);
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                  missingId = R.id.text1;
                  TextView text1 = ViewBindings.findChildViewById(view, R.id.text1);
                  if (text1 != null) {
                    binding = new PanelLayoutBinding((ConstraintLayout) view, guideline, innerBinding,
                        recyclerView, text1);

                    send.setBackground(getResources().getDrawable(R.drawable.send_button_iconn));

                    // These static ConnectionInfo fields are shared state, and they are rewritten,
                    // with an empty value, each time this view is created.
                    ConnectionInfo.label = "WIFI : ";
                    ConnectionInfo.value = "";
                    ConnectionInfo.mode = 1;


                    // The send panel's click is handled by a listener that is given this fragment,
                    // and the receive panel's click by another such listener; neither is set until
                    // every view lookup has passed.
                    binding.innerBinding.send.setOnClickListener(new StoragePermissionClickListener(this));


                    binding.innerBinding.receive.setOnClickListener(new HomeFragmentClickListener(this));

                    // The order of this list sets the adapter positions that onItemClick switches
                    // on, from 0 for the first entry to 6 for the last. A view made again on the
                    // same fragment starts from an empty list.
                    items.clear();
                    items.add(new HomeButtonItem(R.drawable.video_icon, getString(R.string.videos)));
                    items.add(new HomeButtonItem(R.drawable.images_icon, getString(R.string.images)));
                    items.add(new HomeButtonItem(R.drawable.doc_icon, getString(R.string.documents)));
                    items.add(new HomeButtonItem(R.drawable.archived_icon, getString(R.string.archived)));
                    items.add(new HomeButtonItem(R.drawable.ebook_icon, getString(R.string.ebooks)));
                    items.add(new HomeButtonItem(R.drawable.audio_icon, getString(R.string.audios)));
                    items.add(new HomeButtonItem(R.drawable.apks_icon, getString(R.string.apks)));

                    // The adapter gets this fragment as its ItemListener, so a tap on an entry
                    // calls onItemClick with that entry's position.
                    adapter = new HomeButtonAdapter(requireActivity(), items, this);

                    // Five columns with seven entries give two rows: positions 0 to 4 on the first
                    // and 5 and 6 on the second.
                    binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 5));

                    binding.recyclerView.setAdapter(adapter);

                    return binding.rootLayout;
                  }
                }
                // Reached when recyclerView or text1 is missing, with missingId holding the id of
                // whichever one was not found.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
              }
            }
          }
        }
        // Reached when any view inside the include is missing, with missingInnerId naming it; for
        // example, a missing send view leaves it at R.id.send.
        String resourceName = include.getResources().getResourceName(missingInnerId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    // Reached when guideline or include is missing, with missingId being R.id.guideline or
    // R.id.include accordingly.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onItemClick(int position) {
    // Cases that call Home check sourceTag first and return otherwise, so with any other tag those
    // taps do nothing. The picker branches launch without checking the tag.
    Intent intent;
    switch (position) {
      // Video and images, at positions 0 and 1, always go to Home.openMediaCategory, whatever the
      // Android version.
      case 0:
        if (sourceTag.equals("home")) {
          ((Home) requireActivity()).openMediaCategory(VIDEO_TYPE, sourceTag);
        } else {
          return;
        }
        break;
      case 1:
        if (sourceTag.equals("home")) {
          ((Home) requireActivity()).openMediaCategory(1, sourceTag);
        } else {
          return;
        }
        break;
      case 2:
        // From Android 11 (API 30) the document categories use the system picker instead of
        // Home.openDocuments. Below that, the position itself is passed as the category: a tap on
        // Documents on Android 10 calls openDocuments(2, "home").
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("*/*");
          String[] mimeTypes = {
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/pdf",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/comma-separated-values"
          };
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
          // Lets the user pick several files, which can then come back as ClipData rather than a
          // single data URI.
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          // Request code 1 is the only one onActivityResult acts on. All picker cases share it, so
          // the result does not tell which category was used.
          startActivityForResult(Intent.createChooser(intent, "File"), 1);
        } else {
          if (sourceTag.equals("home")) {
            ((Home) requireActivity()).openDocuments(2, sourceTag);
          } else {
            return;
          }
        }
        break;
      case 3:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("*/*");
          // Archived shows only ZIP files.
          String[] mimeTypes = {
            "application/zip"
          };
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          startActivityForResult(Intent.createChooser(intent, "File"), 1);
        } else {
          if (sourceTag.equals("home")) {
            ((Home) requireActivity()).openDocuments(3, sourceTag);
          } else {
            return;
          }
        }
        break;
      case 4:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("*/*");
          // Ebooks show only PDF files.
          String[] mimeTypes = {
            "application/pdf"
          };
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          startActivityForResult(Intent.createChooser(intent, "File"), 1);
        } else {
          if (sourceTag.equals("home")) {
            ((Home) requireActivity()).openDocuments(4, sourceTag);
          } else {
            return;
          }
        }
        break;
      case 5:
        // Audio never uses the picker; on every Android version it goes to Home.openDocuments(5,
        // ...).
        if (sourceTag.equals("home")) {
          ((Home) requireActivity()).openDocuments(5, sourceTag);
        } else {
          return;
        }
        break;
      case 6:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("*/*");
          // APKs show only Android package archives.
          String[] mimeTypes = {
            "application/vnd.android.package-archive"
          };
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          startActivityForResult(Intent.createChooser(intent, "File"), 1);
        } else {
          if (sourceTag.equals("home")) {
            ((Home) requireActivity()).openDocuments(6, sourceTag);
          } else {
            return;
          }
        }
        break;
      case 7:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          intent.setType("*/*");
          String[] mimeTypes = {
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/pdf",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "text/comma-separated-values"
          };
          intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
          intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          startActivityForResult(Intent.createChooser(intent, "File"), 1);
        } else {
          if (sourceTag.equals("home")) {
            ((Home) requireActivity()).openDocuments(7,sourceTag);
          } else {
            return;
          }
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Cancelled pickers and other request codes leave selectedUris unchanged and only reach the
    // superclass call.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        // Old results are cleared and a new list object takes their place, so each accepted result
        // holds only the latest pick.
        if (!selectedUris.isEmpty()) {
          selectedUris.clear();
          selectedUris = new ArrayList<>();
        }
        // A multi-selection arrives in ClipData, while a single pick may come only through
        // getData, so both are read.
        ClipData clipData = data.getClipData();
        if (clipData == null) {
          if (data.getData() == null) {
            // Reached when the result carries neither ClipData nor a data URI; selectedUris stays
            // empty and Home is not told.
            Toast.makeText(requireActivity(), "No selection", Toast.LENGTH_SHORT).show();
            // no data is selected
          } else {
            Uri uri = data.getData();
            selectedUris.add(uri);
            if (sourceTag.equals("home")) {
              ((Home) requireActivity()).setPendingFiles(selectedNames, selectedUris);
            }
          }
        } else {
          // Every ClipData item is added in order; for example, three picked files give a
          // selectedUris of size 3 in the picker's order.
          for (int i = 0; i < clipData.getItemCount(); i++) {
            Uri uri = clipData.getItemAt(i).getUri();
            selectedUris.add(uri);
          }
          if (sourceTag.equals("home")) {
            ((Home) requireActivity()).setPendingFiles(selectedNames, selectedUris);
          }
        }
      }
    }
    // Called for every result, so the superclass still sees it after the handling above.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
