// Stand-in for Retrofit 2's scalars converter factory: turns a reply body into the String that
// every NewsService method yields.
package d.b.a;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class c_2 {

    public static c_2 a() {
        return new c_2();
    }

    public String convert(ResponseBody body) throws IOException {
        try (ResponseBody closing = body) {
            return closing.string();
        }
    }
}
