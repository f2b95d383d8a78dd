/*
 * Four dismissal kinds, with the unknown case first at ordinal zero.
 */
package unnamed;

public enum DismissType {
    UNKNOWN_DISMISS_TYPE,
    AUTO,
    CLICK,
    SWIPE;
}
