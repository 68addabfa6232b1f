/*
 * Describes a generic type such as a list of some element type, built from a raw type and argument
 * types at run time. It always reports no owner type. equals and hashCode work across
 * ParameterizedType implementations that also report a null owner.
 */
package types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type built at run time, such as List&lt;AdData&gt;, for the JSON parser.
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Type rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Any ParameterizedType can be equal to this one, including the platform's, as long as it
        // has the same raw type and arguments and no owner. A nested generic type with an owner is
        // therefore never equal to it.
        return other instanceof ParameterizedType
                && rawType.equals(((ParameterizedType) other).getRawType())
                && ((ParameterizedType) other).getOwnerType() == null
                && Arrays.equals(typeArguments, ((ParameterizedType) other).getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // A null owner adds nothing to the hash, so only the raw type and the arguments count.
        return rawType.hashCode() ^ Arrays.hashCode(typeArguments);
    }
}
