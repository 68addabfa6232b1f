package k6;

public final class a_2 {
    private a_2() {
    }

    /** The full class name of an activity of another app: its package, a dot, the class path. */
    public static String a(String packageName, String classPath) {
        return packageName + "." + classPath;
    }
}
