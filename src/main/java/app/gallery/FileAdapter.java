package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevan.pdflite.R;

import app.gallery.model.DocumentItem;

import h.p.c.i_2;

import unnamed.LibraryItemClickListener;

import java.util.ArrayList;

/**
 * Shows each DocumentItem in a content_library row. FileDeleteListener removes items from the same
 * list in place.
 */
public final class FileAdapter extends RecyclerView.e_2 {
    public final ArrayList<DocumentItem> files;

    public FileAdapter(ArrayList<DocumentItem> fileList) {
        super();
        i_2.e(fileList, "fileList");
        this.files = fileList;
    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        i_2.e(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_library, parent, false);
        i_2.d(itemView, "itemView");
        return new FileViewHolder(itemView);
    }

    @Override
    public int a() {
        return this.files.size();
    }

    public static final class FileViewHolder extends RecyclerView.a0 {
        public final ImageView iconView;
        public final TextView filePathView;
        public final TextView fileNameView;
        public final TextView fileSizeView;
        public final ImageView deleteButton;

        public FileViewHolder(View itemView) {
            super(itemView);
            i_2.e(itemView, "itemView");
            ImageView view = (ImageView)itemView.findViewById(R.id.iv_icon);
            i_2.d(view, "itemView.iv_icon");
            this.iconView = view;
            TextView pathText = (TextView)itemView.findViewById(R.id.tv_filePath);
            i_2.d(pathText, "itemView.tv_filePath");
            this.filePathView = pathText;
            TextView nameText = (TextView)itemView.findViewById(R.id.tv_fileName);
            i_2.d(nameText, "itemView.tv_fileName");
            this.fileNameView = nameText;
            TextView sizeText = (TextView)itemView.findViewById(R.id.tv_fileSize);
            i_2.d(sizeText, "itemView.tv_fileSize");
            this.fileSizeView = sizeText;
            ImageView deleteView = (ImageView)itemView.findViewById(R.id.iv_Delete);
            i_2.d(deleteView, "itemView.iv_Delete");
            this.deleteButton = deleteView;
        }
    }

    @Override
    public void d(RecyclerView.a0 holder, int position) {
        FileViewHolder fileHolder = (FileViewHolder)holder;
        i_2.e(fileHolder, "holder");
        Object obj = this.files.get(position);
        i_2.d(obj, "fileList[position]");
        DocumentItem file = (DocumentItem)obj;
        fileHolder.filePathView.setText(file.uri.toString());
        fileHolder.fileNameView.setText(file.fileName);
        fileHolder.fileSizeView.setText(file.fileSize);
        // The holder is passed so the delete listener can reach a Context for its toast.
        fileHolder.deleteButton.setOnClickListener(new FileDeleteListener(this, position, fileHolder, file));
        // Icon and name get the same listener class, told apart only by the first argument, 0 or
        // 1.
        fileHolder.iconView.setOnClickListener(new LibraryItemClickListener(0, fileHolder, file));
        fileHolder.fileNameView.setOnClickListener(new LibraryItemClickListener(1, fileHolder, file));
    }
}
