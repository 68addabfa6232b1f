/*
 * Holds a font weight from 1 to 1000, ordered and compared by that number, with shared instances
 * for common weights in the companion.
 */
package app.text.font

public class FontWeight(public val weight: Int) : Comparable<FontWeight> {

    init {
        // Construction throws IllegalArgumentException outside 1..1000, so FontWeight(0) fails
        // while FontWeight(1000) succeeds.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override operator fun compareTo(other: FontWeight): Int {
        return weight.compareTo(other.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FontWeight) {
            return false
        }
        return weight == other.weight
    }

    override fun hashCode(): Int {
        return weight.hashCode()
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    internal companion object {

        val Weight600 = FontWeight(600)

        val Light = FontWeight(300)

        val Normal = FontWeight(400)

        val Medium = FontWeight(500)

        /**
         * Same instance as Weight600, so SemiBold === Weight600; weights lists the nine hundred
         * steps from 100 to 900 in ascending order.
         */
        val SemiBold = Weight600

        val Bold = FontWeight(700)

        internal val weights = listOf(
            FontWeight(100), FontWeight(200), Light, Normal,
            Medium, SemiBold, Bold, FontWeight(800), FontWeight(900)
        )
    }
}
