/*
 * Declares a no-argument callback for a dialog's negative action.
 */
package com.melvinix.app.ddrc.dialog.intefaces;

public interface DialogNegativeListener {
    public void negativeListener();
}
