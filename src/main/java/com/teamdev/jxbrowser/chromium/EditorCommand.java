/*
 * Names the editing commands a frame can run, each with the exact command string passed to the
 * engine.
 */
package com.teamdev.jxbrowser.chromium;

/**
 * Editing commands a frame can run.
 */
public enum EditorCommand {
    /**
     * The string differs from the constant's name, for example SELECT_ALL carries "SelectAll", so
     * callers must use getCommandText rather than name().
     */
    COPY("Copy"), CUT("Cut"), PASTE("Paste"), DELETE("Delete"), SELECT_ALL("SelectAll"),
    UNDO("Undo"), REDO("Redo"), INSERT_TEXT("InsertText");

    private final String commandText;

    EditorCommand(String commandText) {
        this.commandText = commandText;
    }

    public String getCommandText() {
        return commandText;
    }
}
