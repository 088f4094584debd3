// Stand-in for OkHttp 3's Response under its letter name; holds the real okhttp3.Response.
package b;

import okhttp3.Response;

public final class ac {
    final Response response;

    ac(Response response) {
        this.response = response;
    }
}
