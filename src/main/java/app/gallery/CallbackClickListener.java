/*
 * Adapts a Kotlin two-argument function to a dialog button listener: each click passes the dialog
 * and the pressed button's code to the callback, and a null result makes the check throw.
 */
package app.gallery;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final Function2 callback;

    public CallbackClickListener(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Object result = this.callback.invoke(dialog, whichButton);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
