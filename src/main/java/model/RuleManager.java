package model;

/** The rules whose files are fetched and read into a Catalog. */
public final class RuleManager {
    private RuleManager() {
    }

    /** One rule: its cache file is named prefix_suffix_rule; url is where it is fetched from. */
    public static final class Rule {
        public String prefix;
        public String suffix;
        public String url;
    }
}
