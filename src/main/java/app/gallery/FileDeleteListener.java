/*
 * Handles the delete tap on a library row. It removes the entry from the adapter's list at the
 * row's current position, then notifies the removal and the rows that shift up. It then deletes
 * the file at the item's uri path, if one exists, and shows a toast saying whether the delete
 * worked.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.DocumentItem;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileDeleteListener implements View.OnClickListener {
    public final FileAdapter adapter;

    public final int position;

    public final FileAdapter.FileViewHolder holder;

    public final DocumentItem file;

    @Override
    public final void onClick(View view) {
        // The row's current position: a row already removed, or tapped again before its rebind,
        // has none.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this.adapter.files.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        // Rebinds every row from the removed index onward, so their text and listeners match their
        // new positions.
        adapter.notifyItemRangeChanged(position, adapter.files.size(), null);
        View itemView = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        Context context = itemView.getContext();
        Uri uri = file.uri;
        // A null uri, or a uri with no path, makes the File constructor throw, after the list
        // entry is already gone.
        File diskFile = new File(uri != null ? uri.getPath() : null);

        // When no file exists at the path, the row stays removed and no toast is shown.
        if (diskFile.exists()) {
            StringBuilder builder = new StringBuilder();
            String message;

            if (diskFile.delete()) {
                message = "file Deleted :";
            } else {
                message = "file not Deleted :";
            }

            // The toast text is the outcome prefix followed directly by the uri's path.
            StringBuilder stringBuilder = builder.append(message);
            Uri deletedUri = file.uri;
            Intrinsics.checkNotNull(deletedUri);
            message = deletedUri.getPath();
            builder = stringBuilder.append(message);
            Toast.makeText(context, builder.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * position records the bind-time index; onClick ignores it and reads the holder's live
     * position instead.
     */
    public FileDeleteListener(FileAdapter adapter, int position, FileAdapter.FileViewHolder holder, DocumentItem file) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.file = file;
    }
}
