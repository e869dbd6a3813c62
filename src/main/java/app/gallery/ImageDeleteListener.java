/*
 * Handles the delete tap on an image row. It reads the holder's live position, removes that entry
 * from the adapter's list and notifies the removal. It then rebinds the rows that follow. No file
 * on disk is touched, and the stored position field is not read.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageDeleteListener implements View.OnClickListener {
    public final ImageAdapter adapter;

    public final int position;

    public final ImageAdapter.ImageViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The row's current position: a row already removed, or tapped again before its rebind,
        // has none.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this.adapter.images.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        // Rebinding the rows after the removed one keeps their bound positions current.
        adapter.notifyItemRangeChanged(position, adapter.images.size(), null);
    }

    public ImageDeleteListener(ImageAdapter adapter, int position, ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
