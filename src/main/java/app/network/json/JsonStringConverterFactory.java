package app.network.json;

import b0.r;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import ue.a0_2;
import ue.f_2;

import wd.d0_2;
import wd.f0;
import wd.v_2;

/**
 * Supplies converters only for the String request and response type, and gives null for every
 * other type.
 */
public final class JsonStringConverterFactory extends f_2.a_2 {

    public static final v_2 jsonMediaType;

    static {
        v_2.f.getClass();
        // Media type for JSON text in UTF-8.
        jsonMediaType = v_2.a_2.b("application/json; charset=utf-8");
    }

    @Override
    public final f_2<?, d0_2> a(Type type, Annotation[] annotations, Annotation[] otherAnnotations, a0_2 client) {
        if (type != String.class) {
            return null;
        }
        return new r();
    }

    @Override
    public final f_2<f0, ?> b(Type type, Annotation[] annotations, a0_2 client) {
        if (type != String.class) {
            return null;
        }
        return new ResponseBodyStringConverter(this);
    }

}
