/*
 * Declares one callback per kind of page dialog; every callback except the alert one returns a
 * CloseStatus, so the page learns whether the user accepted or cancelled.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * Shows the dialogs a page asks for.
 */
public interface DialogHandler {

    /**
     * An alert has only one way to be closed, so nothing is returned.
     */
    void onAlert(DialogParams params);

    CloseStatus onConfirmation(DialogParams params);

    CloseStatus onPrompt(PromptDialogParams params);

    CloseStatus onBeforeUnload(UnloadDialogParams params);

    CloseStatus onFileChooser(FileChooserParams params);

    CloseStatus onColorChooser(ColorChooserParams params);

    CloseStatus onSelectCertificate(CertificatesDialogParams params);

    CloseStatus onReloadPostData(ReloadPostDataParams params);
}
