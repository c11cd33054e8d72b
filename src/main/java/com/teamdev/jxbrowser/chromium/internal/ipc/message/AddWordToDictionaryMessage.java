package com.teamdev.jxbrowser.chromium.internal.ipc.message;

/**
 * Describes adding custom word to the dictionary.
 */
public class AddWordToDictionaryMessage extends DataMessage {
  /**
   * The word to add to the dictionary.
   */
  @MessageField
  private String word;

  /**
   * The result of operation.
   */
  @MessageField
  private boolean success;

  /**
   * Leaves word null and success false.
   */
  public AddWordToDictionaryMessage(int uid) {
    super(uid);
  }

  /**
   * Creates message to add word to the dictionary.
   *
   * @param uid  Message UID
   * @param word The word to add
   */
  public AddWordToDictionaryMessage(int uid, String word) {
    super(uid);
    this.word = word;
    // The request form always starts with success false. The three-argument form carries the
    // actual outcome.
    this.success = false;
  }

  /**
   * Creates message to get result of adding the word to the dictionary.
   *
   * @param uid     Message UID
   * @param word    The word to add
   * @param success The result of adding - true if successful
   */
  public AddWordToDictionaryMessage(int uid, String word, boolean success) {
    super(uid);
    this.word = word;
    this.success = success;
  }

  public String getWord() {
    return word;
  }

  public boolean isSuccess() {
    return success;
  }

  @Override
  public String toString() {
    return "AddWordToDictionaryMessage{" +
        "type=" + getType() +
        ", uid=" + getUID() +
        ", word=" + word +
        ", success=" + success +
        '}';
  }
}
