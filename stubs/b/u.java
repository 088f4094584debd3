// Stand-in for OkHttp 3's Interceptor and Interceptor.Chain under their letter names.
package b;

import okhttp3.Interceptor;

import java.io.IOException;

public interface u {
    ac a(a_2 chain) throws IOException;

    final class a_2 {
        private final Interceptor.Chain chain;

        a_2(Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request */
        public aa a() {
            return new aa(chain.request());
        }

        /** proceed */
        public ac a(aa request) throws IOException {
            return new ac(chain.proceed(request.request));
        }
    }
}
