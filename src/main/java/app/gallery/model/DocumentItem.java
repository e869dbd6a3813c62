/*
 * Immutable holder for one library PDF row. fileSize is already formatted text, so it is shown as
 * given and never recomputed.
 */
package app.gallery.model;

import android.net.Uri;

/**
 * One PDF of the library: its file Uri, its name and its size as AppUtils.formatFileSize gives it.
 */
public final class DocumentItem {
    public final Uri uri;
    public final String fileName;
    public final String fileSize;

    public DocumentItem(Uri uri, String fileName, String fileSize) {
        this.uri = uri;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }
}
