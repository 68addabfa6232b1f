package app.auth;

/** Builds the full class name of a component inside another app's package. */
public final class ComponentNames {
    private ComponentNames() {
    }

    public static String buildComponentClassName(String packageName, String classPath) {
        return packageName + "." + classPath;
    }
}
