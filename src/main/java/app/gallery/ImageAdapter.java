package app.gallery;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevan.pdflite.R;

import app.gallery.model.ImageItem;

import e.m.b.z;

import f.c.a.n.l_2;

import h.p.c.i_2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows each ImageItem in a content_images row. The list is held by reference, not copied, and
 * ImageDeleteListener removes items from it in place.
 */
public final class ImageAdapter extends RecyclerView.e_2 {
    public final ArrayList<ImageItem> images;

    public ImageAdapter(ArrayList<ImageItem> imageList) {
        super();
        i_2.e(imageList, "imageList");
        this.images = imageList;
    }

    @Override
    public RecyclerView.a0 e(ViewGroup parent, int viewType) {
        i_2.e(parent, "parent");
        // RecyclerView must attach the row itself, so the view is inflated against the parent only
        // for its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_images, parent, false);
        i_2.d(itemView, "itemView");
        return new ImageViewHolder(itemView);
    }

    @Override
    public int a() {
        return this.images.size();
    }

    public static final class ImageViewHolder extends RecyclerView.a0 {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView detailView;
        public final ImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            i_2.e(itemView, "itemView");
            ImageView view = (ImageView)itemView.findViewById(R.id.image_view);
            i_2.d(view, "itemView.image_view");
            this.imageView = view;
            TextView nameText = (TextView)itemView.findViewById(R.id.tv_fileName);
            i_2.d(nameText, "itemView.tv_fileName");
            this.nameView = nameText;
            TextView detailText = (TextView)itemView.findViewById(R.id.text_view_2);
            i_2.d(detailText, "itemView.text_view_2");
            this.detailView = detailText;
            ImageView deleteView = (ImageView)itemView.findViewById(R.id.ivDelete);
            i_2.d(deleteView, "itemView.ivDelete");
            this.deleteButton = deleteView;
        }
    }

    @Override
    public void d(RecyclerView.a0 holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder)holder;
        i_2.e(imageHolder, "holder");
        Object obj = this.images.get(position);
        i_2.d(obj, "imageList[position]");
        ImageItem item = (ImageItem)obj;
        // A failed load shows preview_missing in place of the image.
        f.c.a.q.a options = new f.c.a.q.e_2().f(R.drawable.preview_missing);
        i_2.d(options, "RequestOptions().error(R.drawable.preview_missing)");
        f.c.a.q.e_2 requestOptions = (f.c.a.q.e_2)options;
        View view = imageHolder.imageView;
        Context context = view.getContext();
        // The view's context must exist before the manager lookup below.
        Objects.requireNonNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        l_2 requestManager = f.c.a.c.b(context).k;
        Objects.requireNonNull(requestManager);

        // Find the request manager of the fragment or activity that hosts the view
        f.c.a.i_2 requestManagerI;
        // When j_2.g() is true, the view walk is skipped and the application context's manager is
        // used.
        if (!f.c.a.s.j_2.g()) {
            Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = requestManager.a(view.getContext());
            if (activity != null) {
                if (activity instanceof e.m.b.m) {
                    e.m.b.m fragmentActivity = (e.m.b.m)activity;
                    // The shared map is cleared before it is refilled, so views from an earlier
                    // lookup cannot match a fragment that no longer hosts them.
                    requestManager.k.clear();
                    l_2.c(fragmentActivity.getSupportFragmentManager().L(), requestManager.k);
                    View activityRoot = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;

                    Fragment fragment2;
                    // Walks up from the row's view toward the content root. It stops at the first
                    // view that is a fragment's root, or where the parent is no longer a View.
                    for(;!view.equals(activityRoot); view = (View)view.getParent()) {
                        fragment2 = requestManager.k.getOrDefault(view, null);
                        fragment = fragment2;
                        if (fragment2 != null) {
                            break;
                        }

                        ViewParent parent = view.getParent();
                        if (!(parent instanceof View)) {
                            break;
                        }
                    }

                    // Cleared again so the map keeps no views or fragments between binds.
                    requestManager.k.clear();
                    // A row inside no fragment falls back to the activity's manager.
                    if (fragment == null) {
                        requestManagerI = requestManager.e(activity);
                    } else {
                        // A matched fragment must still be attached to an activity.
                        Objects.requireNonNull(fragment.getActivity(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (f.c.a.s.j_2.g()) {
                            requestManagerI = requestManager.f(fragment.getActivity().getApplicationContext());
                        } else {
                            z fragmentManager = fragment.getChildFragmentManager();
                            Activity dactivity = fragment.getActivity();
                            requestManagerI = requestManager.i(dactivity, fragmentManager, fragment, fragment.isVisible());
                        }
                    }
                } else {
                    // The same walk for platform fragments, using the separate map l.
                    requestManager.l.clear();
                    requestManager.b(activity.getFragmentManager(), requestManager.l);

                    View activityRoot = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;

                    for(;!view.equals(activityRoot); view = (View)view.getParent()) {
                        android.app.Fragment fragment3 = requestManager.l.getOrDefault(view, null);
                        fragment = fragment3;
                        if (fragment3 != null) {
                            break;
                        }

                        ViewParent parent = view.getParent();
                        if (!(parent instanceof View)) {
                            break;
                        }
                    }

                    requestManager.l.clear();
                    if (fragment == null) {
                        requestManagerI = requestManager.e(activity);
                    } else {
                        // As above, a detached fragment cannot start a load.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }

                        if (!f.c.a.s.j_2.g()) {
                            FragmentManager fragmentManager = fragment.getChildFragmentManager();
                            requestManagerI = requestManager.d(fragment.getActivity(), fragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManagerI = requestManager.f(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // A view whose activity cannot be found loads under the application context.
                requestManagerI = requestManager.f(view.getContext().getApplicationContext());
            }
        } else {
            requestManagerI = requestManager.f(view.getContext().getApplicationContext());
        }

        Uri imageUri = this.images.get(position).uri;
        Objects.requireNonNull(requestManagerI);
        f.c.a.h_2 requestBuilder = new f.c.a.h_2(requestManagerI.a_4, requestManagerI, Drawable.class, requestManagerI.b);
        requestBuilder.K = imageUri;
        requestBuilder.N = true;
        f.c.a.h_2 requestBuilderError = requestBuilder.b(requestOptions);

        ImageView imageView = imageHolder.imageView;

        Objects.requireNonNull(requestBuilderError);
        f.c.a.s.j_2.a();
        Objects.requireNonNull(imageView, "Argument must not be null");

        // Pick the transformation that matches the view's scale type
        f.c.a.q.a scaledOptions;
        // Scale-type transforms apply only when bit 2048 of f_4 is clear, s is set and the view
        // has a scale type. Otherwise the options pass through unchanged.
        if (!f.c.a.q.a.g(requestBuilderError.f_4, 2048) && requestBuilderError.s && imageView.getScaleType() != null) {
            // Case labels index the switch map, not raw ordinals. Cases 2 and 6 share one
            // transformation, and cases 3 to 5 share another.
            switch (f.c.a.h_2$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()]) {
                case 1:
                    scaledOptions = requestBuilderError.c_4().h(f.c.a.m.o.b.j_2.b, new f.c.a.m.o.b.g_2());
                    break;
                case 2:
                    scaledOptions = requestBuilderError.c_4().h(f.c.a.m.o.b.j_2.c, new f.c.a.m.o.b.h_2());
                    scaledOptions.D = true;
                    break;
                case 3:
                case 4:
                case 5:
                    scaledOptions = requestBuilderError.c_4().h(f.c.a.m.o.b.j_2.a, new f.c.a.m.o.b.o());
                    scaledOptions.D = true;
                    break;
                case 6:
                    scaledOptions = requestBuilderError.c_4().h(f.c.a.m.o.b.j_2.c, new f.c.a.m.o.b.h_2());
                    scaledOptions.D = true;
                    break;
                default:
                    scaledOptions = requestBuilderError;
                    break;
            }
        } else {
            scaledOptions = requestBuilderError;
        }

        f.c.a.e_2 requestContext = requestBuilderError.I;
        Class resourceClass = requestBuilderError.H;
        Objects.requireNonNull(requestContext.c);
        f.c.a.q.h.d_2 target;
        // The builder above was made for Drawable.class, so the Drawable target is the branch
        // taken here. The other branches serve other resource classes.
        if (Bitmap.class.equals(resourceClass)) {
            target = new f.c.a.q.h.b(imageView);
        } else if (Drawable.class.isAssignableFrom(resourceClass)) {
            target = new f.c.a.q.h.c(imageView);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
        }

        requestBuilderError.v(target, null, scaledOptions, f.c.a.s.e_2.a);
        imageHolder.nameView.setText(item.fileName);
        imageHolder.detailView.setText(item.details);
        // Each bind sets a new listener, replacing the one left by the row's previous item.
        imageHolder.deleteButton.setOnClickListener(new ImageDeleteListener(this, position));
    }
}
