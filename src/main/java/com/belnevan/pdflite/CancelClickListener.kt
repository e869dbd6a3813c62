/*
 * Shared, stateless button handler that cancels whichever dialog its button belongs to.
 */
package com.belnevan.pdflite

import android.content.DialogInterface

object
CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
