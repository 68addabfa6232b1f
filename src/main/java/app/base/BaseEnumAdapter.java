package app.base;


/**
 * Adapter keyed by an enum type. It adds nothing to MultiTypeAdapter.
 */
public abstract class BaseEnumAdapter<E extends Enum<E>> extends MultiTypeAdapter<E> {
}
