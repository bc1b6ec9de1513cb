package com.solranix.kt.mvp.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends byte[] bodies (the court server's CHIN frames) as they are and reads replies as byte[].
 */
public class ByteConverterFactory extends Converter.Factory {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public static ByteConverterFactory create() {
        return new ByteConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == byte[].class ? new ByteResponseBodyConverter() : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != byte[].class) {
            return null;
        }
        return (Converter<byte[], RequestBody>) bytes -> RequestBody.create(OCTET_STREAM, bytes);
    }
}
