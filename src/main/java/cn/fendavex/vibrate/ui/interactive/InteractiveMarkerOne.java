/*
 * Declares an empty final class with no members or behavior.
 */
package cn.fendavex.vibrate.ui.interactive;

public final class InteractiveMarkerOne {}
