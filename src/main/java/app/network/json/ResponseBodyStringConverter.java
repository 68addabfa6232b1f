/*
 * Turns a Retrofit response body into a String by copying its byte stream into memory and decoding
 * the bytes as UTF-8. The stream is closed on both the success path and the failure path.
 * JsonStringConverterFactory hands out one of these for String return types.
 */
package app.network.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Converter;

// Reads the whole response body as a UTF-8 string.
public final class ResponseBodyStringConverter implements Converter<ResponseBody, String> {

    public final JsonStringConverterFactory factory;

    public ResponseBodyStringConverter(JsonStringConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    public final String convert(ResponseBody body) throws IOException {
        InputStream inputStream = body.byteStream();
        String result;
        // When there is no stream, the result is null.
        if (inputStream != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[4096];
                    while (true) {
                        // Reads until -1 marks the end of the stream. For example, a 10000-byte
                        // body arrives as chunks of 4096, 4096 and 1808 bytes.
                        int i = inputStream.read(buffer);
                        if (i == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, i);
                    }
                    result = byteArrayOutputStream.toString("UTF-8");
                } finally {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable t) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                throw t;
            }
        } else {
            result = null;
        }
        try {
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
