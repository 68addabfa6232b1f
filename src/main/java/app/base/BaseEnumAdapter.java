/*
 * Adapter base whose view types are constants of an enum; it adds no members to DesignAdapterBase.
 */
package app.base;

import app.adapter.DesignAdapterBase;

public class BaseEnumAdapter<E extends Enum<E>> extends DesignAdapterBase<E> {
}
