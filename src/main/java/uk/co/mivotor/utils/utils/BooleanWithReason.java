/*
 * Carries a mutable boolean plus an optional explanation that appears only in its text form.
 */
package uk.co.mivotor.utils.utils;

public class BooleanWithReason {

  private boolean value;
  private String reason = "";

  public BooleanWithReason(final boolean value) {
    this.value = value;
  }

  public boolean getBoolean() {
    return value;
  }

  public void setReason(final String reason) {
    this.reason = reason;
  }

  public void setBoolean(final boolean value) {
    this.value = value;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(value);
    // An empty reason prints just the value, e.g. "false"; with reason "offline" it prints
    // "false(offline)".
    if (!reason.isEmpty()) {
      sb.append("(");
      sb.append(reason);
      sb.append(")");
    }
    return sb.toString();
  }
}
