// Stand-in for Retrofit 2 under its letter name. No served Retrofit reads the d.c annotations, so
// create() is this stub's own: a proxy that reads them, sends the request through the OkHttp
// client and yields the reply body as a String in an f_2. A reply that is not 2xx is an error.
package d;

import b.ab;
import b.x;

import d.a.a.h;
import d.b.a.c_2;
import d.c.e;
import d.c.f;
import d.c.k;
import d.c.o;
import d.c.t;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class n {
    private final HttpUrl baseUrl;
    private final c_2 converter;
    private final h callAdapter;
    private final x client;

    n(a_2 builder) {
        this.baseUrl = HttpUrl.get(builder.baseUrl);
        this.converter = builder.converter;
        this.callAdapter = builder.callAdapter;
        this.client = builder.client;
    }

    /** create */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    Request request = toRequest(method, args == null ? new Object[0] : args);
                    return callAdapter.adapt(() -> {
                        Response response = client.client.newCall(request).execute();
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        return converter.convert(response.body());
                    });
                });
    }

    private Request toRequest(Method method, Object[] args) {
        f get = method.getAnnotation(f.class);
        o post = method.getAnnotation(o.class);
        HttpUrl.Builder url = baseUrl.resolve(get != null ? get.a() : post.a()).newBuilder();
        FormBody.Builder form = method.isAnnotationPresent(e.class) ? new FormBody.Builder() : null;
        RequestBody body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (args[i] == null) {
                    continue;
                }
                if (annotation instanceof t) {
                    url.addQueryParameter(((t) annotation).a(), String.valueOf(args[i]));
                } else if (annotation instanceof d.c.c_2) {
                    form.add(((d.c.c_2) annotation).a(), String.valueOf(args[i]));
                } else if (annotation instanceof d.c.a_2) {
                    body = ((ab) args[i]).body;
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        k header = method.getAnnotation(k.class);
        if (header != null) {
            int colon = header.a().indexOf(':');
            String name = header.a().substring(0, colon).trim();
            String value = header.a().substring(colon + 1).trim();
            request.header(name, value);
            if (body != null && name.equalsIgnoreCase("Content-Type")) {
                body = withType(body, MediaType.get(value));
            }
        }
        if (form != null) {
            body = form.build();
        }
        if (get != null) {
            return request.get().build();
        }
        return request.post(body != null ? body : RequestBody.create(null, new byte[0])).build();
    }

    /** The declared Content-Type header names the body's type, as it does in Retrofit. */
    private static RequestBody withType(final RequestBody body, final MediaType type) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }

    public static final class a_2 {
        private String baseUrl;
        private c_2 converter;
        private h callAdapter;
        private x client;

        /** baseUrl */
        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** addConverterFactory */
        public a_2 a(c_2 converter) {
            this.converter = converter;
            return this;
        }

        /** addCallAdapterFactory */
        public a_2 a(h callAdapter) {
            this.callAdapter = callAdapter;
            return this;
        }

        /** client */
        public a_2 a(x client) {
            this.client = client;
            return this;
        }

        /** build */
        public n a() {
            return new n(this);
        }
    }
}
