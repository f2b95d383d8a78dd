/*
 * Defines the RESUME_TOKEN value type from its name and the kind byte 4.
 */
package unnamed;

public abstract class ResumeTokens {
  public static final ValueType RESUME_TOKEN = new ValueType("RESUME_TOKEN", (byte) 4);
}
