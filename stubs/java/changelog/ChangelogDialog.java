// Stand-in for a changelog library's dialog (not served by any registry): lists the ChangelogItems
// given under "argument", each with its icon, under a title; its button closes it.
package changelog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public final class ChangelogDialog extends DialogFragment {
    public String title = "";
    public String buttonText = "";
    public int titleColor;
    public int itemTitleColor;
    public int itemTextColor;
    public int buttonTextColor;
    public int accentColor;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        TextView header = text(context, title, titleColor);
        header.setTextSize(20);
        list.addView(header);
        View divider = new View(context);
        divider.setBackgroundColor(accentColor);
        list.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding / 4));
        for (Parcelable parcelable : requireArguments().getParcelableArray("argument")) {
            ChangelogItem item = (ChangelogItem) parcelable;
            TextView itemTitle = text(context, item.title, itemTitleColor);
            itemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
            itemTitle.setCompoundDrawablePadding(padding / 2);
            list.addView(itemTitle);
            list.addView(text(context, item.description, itemTextColor));
        }
        Button close = new Button(context);
        close.setText(buttonText);
        close.setTextColor(buttonTextColor);
        close.setOnClickListener(view -> dismiss());
        list.addView(close);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(scroll);
        return dialog;
    }

    private static TextView text(Context context, String value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setPadding(0, 8, 0, 8);
        return view;
    }
}
