package com.teamdev.jxbrowser.chromium;

/**
 * A prompt dialog of a page; the handler sets the text entered.
 */
public final class PromptDialogParams extends DialogParams {
    private String promptText;

    public PromptDialogParams(Browser browser, String url, String message, String defaultPromptText) {
        super(browser, url, message);
        this.promptText = defaultPromptText;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }
}
