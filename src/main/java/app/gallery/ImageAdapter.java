/*
 * Shows a list of ImageItem rows from content_images. Glide loads each thumbnail from the item's
 * uri and falls back to the preview_missing drawable when the load fails, and the row also shows
 * the name and details text. The adapter keeps the caller's list itself; a tap on a row's delete
 * icon runs ImageDeleteListener, which removes the entry from that list and notifies the adapter.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevan.pdflite.R;

import app.gallery.model.ImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, so other changes to it show only after a notify call.
     */
    public final ArrayList<ImageItem> images;

    public ImageAdapter(ArrayList<ImageItem> imageList) {
        super();
        Intrinsics.checkNotNullParameter(imageList, "imageList");
        this.images = imageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_images, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    /**
     * Caches the image, the two text views and the delete icon once per inflated row.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView detailView;
        public final ImageView deleteButton;

        /**
         * A layout missing any of the four ids makes its check throw when the holder is built.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            ImageView view = (ImageView)itemView.findViewById(R.id.image_view);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.image_view");
            this.imageView = view;
            TextView nameText = (TextView)itemView.findViewById(R.id.tv_fileName);
            Intrinsics.checkNotNullExpressionValue(nameText, "itemView.tv_fileName");
            this.nameView = nameText;
            TextView detailText = (TextView)itemView.findViewById(R.id.text_view_2);
            Intrinsics.checkNotNullExpressionValue(detailText, "itemView.text_view_2");
            this.detailView = detailText;
            ImageView deleteView = (ImageView)itemView.findViewById(R.id.ivDelete);
            Intrinsics.checkNotNullExpressionValue(deleteView, "itemView.ivDelete");
            this.deleteButton = deleteView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        ImageViewHolder imageHolder = (ImageViewHolder)holder;
        Intrinsics.checkNotNullParameter(imageHolder, "holder");
        Object obj = this.images.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "imageList[position]");
        ImageItem item = (ImageItem)obj;
        // The error drawable replaces the thumbnail when loading the uri fails, for example
        // because the file is missing.
        RequestOptions options = new RequestOptions().error(R.drawable.preview_missing);
        Intrinsics.checkNotNullExpressionValue(options, "RequestOptions().error(R.drawable.preview_missing)");
        View view = imageHolder.imageView;
        Context context = view.getContext();
        // The view's context must exist before Glide looks up its request manager below.
        Objects.requireNonNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Uri imageUri = this.images.get(position).uri;
        ImageView imageView = imageHolder.imageView;
        // Glide.with(view) ties the request to the view's lifecycle, and into clears any earlier
        // load on a recycled view before starting this one.
        Glide.with(view).load(imageUri).apply(options).into(imageView);
        imageHolder.nameView.setText(item.fileName);
        imageHolder.detailView.setText(item.details);
        // The listener is rebuilt on every bind; the position passed here can go stale after
        // removals, so the listener reads the holder's live position instead.
        imageHolder.deleteButton.setOnClickListener(new ImageDeleteListener(this, position, imageHolder));
    }
}
