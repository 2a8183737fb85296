/*
 * Builds the category grid from the sizes of the fragment's file lists. It replaces
 * fragment.categories with a fresh list of eight FolderItem tiles, wraps that list in a new
 * ButtonAdapter and installs it in a two-column grid. The load tasks post it to fragment.handler
 * after filling their lists, so the counts reflect what those tasks found.
 */
package app.files.load;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renvera.share.files.R;
import com.renvera.share.files.generalAccessFragment.FilesData;

import java.util.ArrayList;

import app.fileselect.ButtonAdapter;
import model.FolderItem;

public class BuildCategoriesTask implements Runnable {
  public final FilesData fragment;
  public BuildCategoriesTask(FilesData fragment) {
    this.fragment = fragment;
  }
  @Override
  public void run() {
    // Tile order follows insertion order: videos, images, documents, archived, ebooks, audios,
    // apks, large files. Each count is the list size at this moment and does not follow later
    // changes until the grid is built again.
    fragment.categories = new ArrayList<>();
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.videos_border),
        fragment.getString(R.string.videos), fragment.videoFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.images_border),
        fragment.getString(R.string.images), fragment.imageFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.documents_border),
        fragment.getString(R.string.documents), fragment.documentFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.archived_border),
        fragment.getString(R.string.archived), fragment.archiveFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.ebook_border),
        fragment.getString(R.string.ebooks), fragment.ebookFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.audio_border),
        fragment.getString(R.string.audios), fragment.audioFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.apks_border),
        fragment.getString(R.string.apks), fragment.apkFiles.size()));
    fragment.categories
      .add(new FolderItem(fragment.getResources().getDrawable(R.drawable.large_files_border),
        fragment.getString(R.string.large_files), fragment.largeFiles.size()));
    fragment.adapter = new ButtonAdapter(fragment.requireActivity(), fragment.categories, fragment);
    // With eight tiles and two columns the grid shows four rows.
    fragment.binding.categoryList.setLayoutManager(new GridLayoutManager(fragment.requireActivity(), 2));
    fragment.binding.categoryList.setAdapter(fragment.adapter);
    fragment.adapter.notifyDataSetChanged();
  }
}
