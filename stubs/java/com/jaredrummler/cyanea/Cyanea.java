// Stand-in for the Cyanea theme engine (not served by any registry): the colours come from the
// cyanea_*_reference resources in stubs/res instead of a theme picked at run time.
package com.jaredrummler.cyanea;

import android.content.res.Resources;
import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

public final class Cyanea {
    private final Resources resources;

    public Cyanea(Resources resources) {
        this.resources = resources;
    }

    public int getPrimary() {
        return ResourcesCompat.getColor(resources, R.color.cyanea_primary_reference, null);
    }

    /** Black on a light primary colour, white on a dark one, so that text on it stays readable. */
    public int getTextColorOnPrimary() {
        return ColorUtils.calculateLuminance(getPrimary()) > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
