/*
 * Immutable holder for one picked image row. details is display text, fixed when the item is
 * built.
 */
package app.gallery.model;

import android.net.Uri;

/**
 * One picked image: its file Uri, its name and the details line shown under it (its size).
 */
public final class ImageItem {
    public final Uri uri;
    public final String fileName;
    public final String details;

    public ImageItem(Uri uri, String fileName, String details) {
        this.uri = uri;
        this.fileName = fileName;
        this.details = details;
    }
}
