// Stand-in for OkHttp 3's OkHttpClient and its Builder under their letter names; holds the real
// okhttp3.OkHttpClient.
package b;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class x {
    public final OkHttpClient client;

    x(OkHttpClient client) {
        this.client = client;
    }

    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** readTimeout */
        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public a_2 c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** connectTimeout */
        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** addInterceptor */
        public a_2 a(final u interceptor) {
            builder.addInterceptor(chain -> interceptor.a(new u.a_2(chain)).response);
            return this;
        }

        /** build */
        public x a() {
            return new x(builder.build());
        }
    }
}
