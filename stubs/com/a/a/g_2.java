// Stand-in for Glide 3 under its letter name. b(Context) is Glide itself (h() clears its memory
// cache); c(Context) and a(Fragment) give the request manager, whose c() resumes and b() pauses
// requests and whose a(url) starts a load. Every call is handed on to com.bumptech.glide.
package com.a.a;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class g_2 {
    private final Glide glide;

    private g_2(Glide glide) {
        this.glide = glide;
    }

    public static g_2 b(Context context) {
        return new g_2(Glide.get(context));
    }

    public static Requests c(Context context) {
        return new Requests(Glide.with(context));
    }

    public static Requests a(Fragment fragment) {
        return new Requests(Glide.with(fragment));
    }

    /** clearMemory */
    public void h() {
        glide.clearMemory();
    }

    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** resumeRequests */
        public void c() {
            manager.resumeRequests();
        }

        /** pauseRequests */
        public void b() {
            manager.pauseRequests();
        }

        /** load */
        public DrawableTypeRequest<String> a(String url) {
            return manager.load(url);
        }
    }
}
