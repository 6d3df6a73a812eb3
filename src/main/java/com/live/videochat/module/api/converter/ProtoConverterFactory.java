package com.live.videochat.module.api.converter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for protobuf-nano messages: a request body is the message's bytes, a response
 * body is parsed into the declared message class.
 */
public class ProtoConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/octet-stream");

    /**
     * The repositories pass two numbers that nothing here or in their callers gives a use; they are
     * accepted as written and not read.
     */
    public static ProtoConverterFactory create(double first, double second) {
        return new ProtoConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !MessageNano.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Class<? extends MessageNano> messageClass = ((Class<?>) type).asSubclass(MessageNano.class);
        return new Converter<ResponseBody, MessageNano>() {
            @Override
            public MessageNano convert(ResponseBody body) throws IOException {
                try {
                    return MessageNano.mergeFrom(messageClass.getConstructor().newInstance(), body.bytes());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make " + messageClass.getName(), e);
                } finally {
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !MessageNano.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new Converter<MessageNano, RequestBody>() {
            @Override
            public RequestBody convert(MessageNano message) {
                return RequestBody.create(MEDIA_TYPE, MessageNano.toByteArray(message));
            }
        };
    }
}
