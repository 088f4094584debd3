// Stand-in for OkHttp 3's RequestBody under its letter name; holds the real okhttp3.RequestBody.
package b;

import okhttp3.RequestBody;

public final class ab {
    public final RequestBody body;

    public ab(RequestBody body) {
        this.body = body;
    }
}
