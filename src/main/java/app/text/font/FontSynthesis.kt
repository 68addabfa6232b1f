/*
 * Wraps an int synthesis code whose equality and hash depend only on that int; nameOf maps 0 to 3
 * to None, All, Weight and Style, and every other code to Invalid.
 */
package app.text.font

internal class FontSynthesis(val value: Int) {

    override fun equals(other: Any?): Boolean {
        return other is FontSynthesis &&
            this.value == other.value
    }

    override fun hashCode(): Int {
        return value
    }

    override fun toString(): String {
        return nameOf(value)
    }

    internal companion object {
        @JvmStatic
        fun nameOf(value: Int): String {
            return when (value) {
                0 -> "None"
                1 -> "All"
                2 -> "Weight"
                3 -> "Style"
                else -> "Invalid"
            }
        }
    }
}
