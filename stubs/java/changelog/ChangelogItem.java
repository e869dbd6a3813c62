// Stand-in for a changelog library's entry (not served by any registry): title, description, icon.
package changelog;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChangelogItem implements Parcelable {
    public final String title;
    public final String description;
    public final Integer icon;

    public ChangelogItem(String title, String description, Integer icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(icon);
    }

    public static final Creator<ChangelogItem> CREATOR = new Creator<ChangelogItem>() {
        @Override
        public ChangelogItem createFromParcel(Parcel in) {
            return new ChangelogItem(in.readString(), in.readString(), (Integer) in.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public ChangelogItem[] newArray(int size) {
            return new ChangelogItem[size];
        }
    };
}
