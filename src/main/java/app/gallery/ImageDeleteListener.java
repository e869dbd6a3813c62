package app.gallery;

import android.view.View;

public final class ImageDeleteListener implements View.OnClickListener {
    public final ImageAdapter adapter;

    public final int position;

    @Override
    public final void onClick(View it) {
        // The item is removed first, so the size passed below is the new count: deleting index 2
        // of 5 gives 4.
        this.adapter.images.remove(this.position);
        adapter.notifyItemRangeRemoved(position, 1);
        adapter.notifyItemRangeChanged(position, adapter.images.size(), null);
    }

    public ImageDeleteListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
