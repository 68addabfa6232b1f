package model;

import java.util.HashMap;
import java.util.Map;

/** A rule file's named float blocks. */
public final class Catalog {
    /** Block names renamed on load; a name mapped to null makes the file invalid. */
    public static final Map<String, String> keyAliases = new HashMap<>();
    public final Map<String, FloatBlock> blocks;

    public Catalog(Map<String, FloatBlock> blocks) {
        this.blocks = blocks;
    }
}
