/*
 * Runs as a coroutine body that fetches an image from a URL with an HTTP client held by
 * PersonalProfileActivity and decodes it into a Bitmap. create copies the lambda and stores the
 * scope in L$0. invoke builds that copy and runs invokeSuspend, which sends the request and
 * decodes the reply in one pass without suspending.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.graphics.BitmapFactory;

import com.lorlenix.pelsaren.ui.account.PersonalProfileActivity;

import java.io.InputStream;

public final class AvatarLoader extends SuspendLambda implements mr0 {
    public Object L$0;
    public final PersonalProfileActivity this$0;
    public final String avatarUrl;

    public AvatarLoader(PersonalProfileActivity activity, String str, Continuation u) {
        super(2, u);
        this.this$0 = activity;
        this.avatarUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation u) {
        AvatarLoader loader = new AvatarLoader(this.this$0, this.avatarUrl, u);
        loader.L$0 = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object u) {
        return ((AvatarLoader) create((CoroutineScope) coroutineScope, (Continuation) u)).invokeSuspend(tq2.a);
    }

    // Downloads the avatar and decodes it; any failure yields null.
    @Override
    public final Object invokeSuspend(Object obj) {
        cn1 client;
        Object b;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        s21.i1(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        try {
            PersonalProfileActivity activity = this.this$0;
            client = (cn1) activity.cameraCaptureOptions.getValue();
            t42 builder = new t42();
            String url = this.avatarUrl;
            builder.g(url);
            builder.d();
            n62 response = client.b(builder.b()).f();
            Object bitmap;
            try {
                // The body is read only when response.l() is true; otherwise, or when the body or
                // its stream is null, bitmap stays null.
                if (response.l()) {
                    p62 body = response.g;
                    InputStream stream = body == null ? null : body.a();
                    if (stream != null) {
                        try {
                            // decodeStream returns null for data it cannot decode, which also ends
                            // as a null result.
                            bitmap = BitmapFactory.decodeStream(stream);
                        } catch (Throwable error) {
                            // wa2.q gets the stream with the error before rethrowing, and with
                            // null on the normal path, so it is called on both exits; the response
                            // gets the same treatment below.
                            wa2.q(stream, error);
                            throw error;
                        }
                        wa2.q(stream, null);
                    } else {
                        bitmap = null;
                    }
                } else {
                    bitmap = null;
                }
            } catch (Throwable error) {
                wa2.q(response, error);
                throw error;
            }
            wa2.q(response, null);
            b = bitmap;
        } catch (Throwable error) {
            // Any throwable from building, sending or reading is caught here and handed to s21.B
            // rather than escaping the coroutine.
            b = s21.B(error);
        }
        if (!(b instanceof s62)) {
            return b;
        }
        return null;
    }
}
