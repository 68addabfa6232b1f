package k6;

/** Builds the full class name of a component inside another app's package. */
public final class a_2 {
    private a_2() {
    }

    public static String a(String packageName, String classPath) {
        return packageName + "." + classPath;
    }
}
