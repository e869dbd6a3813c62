package app.gallery;

import android.content.DialogInterface;

import h.p.c.i_2;

/**
 * Forwards a dialog button press to a two-argument callback and discards its result.
 */
public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final h.p.b.p callback;

    public CallbackClickListener(h.p.b.p callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Object result = this.callback.b(dialog, whichButton);
        i_2.d(result, "invoke(...)");
    }
}
