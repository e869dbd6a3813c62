// Stand-in for the Cyanea theme engine's activity (not served by any registry).
package com.jaredrummler.cyanea.app;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.cyanea.Cyanea;

public abstract class CyaneaAppCompatActivity extends AppCompatActivity {
    /**
     * Builds a new Cyanea on each call and applies no theme, unlike the real activity, which works
     * with the shared Cyanea instance.
     */
    public Cyanea getCyanea() {
        return new Cyanea(getResources());
    }
}
