/*
 * Plugs into Retrofit so String parameters are sent as JSON request bodies and String return types
 * are read back as text. For any other type it returns null, and Retrofit then tries the next
 * converter factory.
 */
package app.network.json;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonStringConverterFactory extends Converter.Factory {

    public static final MediaType jsonMediaType;

    static {
        // Built once at class load and shared by every request body.
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] otherAnnotations, Retrofit client) {
        if (type != String.class) {
            return null;
        }
        return (Converter<String, RequestBody>) value -> RequestBody.create(value, jsonMediaType);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit client) {
        if (type != String.class) {
            return null;
        }
        // Each lookup gets a new converter that holds this factory.
        return new ResponseBodyStringConverter(this);
    }

}
