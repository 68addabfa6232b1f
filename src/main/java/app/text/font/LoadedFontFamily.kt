package app.text.font

public class LoadedFontFamily : FontFamily() {

    /**
     * Any two instances are equal because no state is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadedFontFamily) {
            return false
        }
        return true
    }

    // The typeface is always null here, so every instance hashes as null does, to 0.
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=null)"
    }
}
