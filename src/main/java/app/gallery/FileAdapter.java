/*
 * Binds a list of DocumentItem entries to RecyclerView rows inflated from content_library, showing
 * each item's uri, name and size. The adapter keeps the caller's list itself, and
 * FileDeleteListener removes entries from that same list and sends the notifications. Each bind
 * attaches one delete listener and two LibraryItemClickListener instances, with codes 0 for the
 * icon and 1 for the name.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevan.pdflite.R;

import app.gallery.model.DocumentItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the list passed in, so changes made elsewhere show in the rows only after a notify
     * call.
     */
    public final ArrayList<DocumentItem> files;

    public FileAdapter(ArrayList<DocumentItem> fileList) {
        super();
        Intrinsics.checkNotNullParameter(fileList, "fileList");
        this.files = fileList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_library, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new FileViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    /**
     * Looks up the row's five child views once per inflated row, so binding a recycled row needs
     * no further findViewById calls.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView filePathView;
        public final TextView fileNameView;
        public final TextView fileSizeView;
        public final ImageView deleteButton;

        public FileViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is checked, so a layout that lacks one of these ids fails here, when the
            // row is created.
            ImageView view = (ImageView)itemView.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.iv_icon");
            this.iconView = view;
            TextView pathText = (TextView)itemView.findViewById(R.id.tv_filePath);
            Intrinsics.checkNotNullExpressionValue(pathText, "itemView.tv_filePath");
            this.filePathView = pathText;
            TextView nameText = (TextView)itemView.findViewById(R.id.tv_fileName);
            Intrinsics.checkNotNullExpressionValue(nameText, "itemView.tv_fileName");
            this.fileNameView = nameText;
            TextView sizeText = (TextView)itemView.findViewById(R.id.tv_fileSize);
            Intrinsics.checkNotNullExpressionValue(sizeText, "itemView.tv_fileSize");
            this.fileSizeView = sizeText;
            ImageView deleteView = (ImageView)itemView.findViewById(R.id.iv_Delete);
            Intrinsics.checkNotNullExpressionValue(deleteView, "itemView.iv_Delete");
            this.deleteButton = deleteView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates FileViewHolder, so this cast holds for every row.
        FileViewHolder fileHolder = (FileViewHolder)holder;
        Intrinsics.checkNotNullParameter(fileHolder, "holder");
        Object obj = this.files.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "fileList[position]");
        DocumentItem file = (DocumentItem)obj;
        // A null uri makes this line throw.
        fileHolder.filePathView.setText(file.uri.toString());
        fileHolder.fileNameView.setText(file.fileName);
        fileHolder.fileSizeView.setText(file.fileSize);
        // Listeners are replaced on every bind, so a recycled row never keeps the previous item's
        // listener.
        fileHolder.deleteButton.setOnClickListener(new FileDeleteListener(this, position, fileHolder, file));
        fileHolder.iconView.setOnClickListener(new LibraryItemClickListener(0, fileHolder, file));
        fileHolder.fileNameView.setOnClickListener(new LibraryItemClickListener(1, fileHolder, file));
    }
}
