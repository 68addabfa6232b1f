/*
 * Wraps an int style code compared by value alone; toString names 0 as Normal and 1 as Italic, and
 * any other code prints as Invalid without being rejected.
 */
package app.text.font

internal class FontStyle(val value: Int) {

    override fun equals(other: Any?): Boolean {
        return other is FontStyle &&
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
                0 -> "Normal"
                1 -> "Italic"
                else -> "Invalid"
            }
        }
    }
}
