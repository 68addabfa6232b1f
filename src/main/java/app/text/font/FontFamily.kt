/*
 * Declares an abstract font family type with no members of its own.
 */
package app.text.font

public abstract class FontFamily
