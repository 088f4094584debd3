// Stand-in for OkHttp 3's Request and Request.Builder under letter names (e() is newBuilder, the
// builder's a() is build).
package b;

import okhttp3.Request;

public final class aa {
    final Request request;

    aa(Request request) {
        this.request = request;
    }

    public a_2 e() {
        return new a_2(request.newBuilder());
    }

    public static final class a_2 {
        private final Request.Builder builder;

        a_2(Request.Builder builder) {
            this.builder = builder;
        }

        public aa a() {
            return new aa(builder.build());
        }
    }
}
