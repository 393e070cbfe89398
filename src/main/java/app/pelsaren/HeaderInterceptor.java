/*
 * OkHttp interceptor with two behaviours chosen by kind. Kind 0 rewrites the response's caching
 * headers, and any other kind adds fixed identification headers to the outgoing request. The
 * OkHttp entry point wraps the chain in RealChain, runs the shared logic and unwraps the real
 * response.
 */
package app.pelsaren;

public final class HeaderInterceptor implements RequestInterceptor, okhttp3.Interceptor {
    public final int kind;

    public HeaderInterceptor(int i) {
        this.kind = i;
    }

    @Override // okhttp3.Interceptor
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) {
        return intercept(new RealChain(chain)).real;
    }

    @Override // app.pelsaren.RequestInterceptor
    public final HttpResponse intercept(Tagged chain) {
        switch (this.kind) {
            case 0:
                RealChain realChain = (RealChain) chain;
                ResponseBuilder responseBuilder = new ResponseBuilder(realChain.proceed(realChain.request).real);
                responseBuilder.headers.removeAll("Pragma");
                Headers headers = responseBuilder.headers;
                headers.getClass();
                AnalyticsTracker.checkName("Cache-Control");
                AnalyticsTracker.checkValue("public, max-age=2592000", "Cache-Control");
                headers.removeAll("Cache-Control");
                headers.append("Cache-Control", "public, max-age=2592000");
                return responseBuilder.build();
            default:
                RealChain realChain2 = (RealChain) chain;
                // The request is rebuilt with four headers giving the platform, the check-in mode,
                // the app version and the version code.
                RequestBuilder2 newBuilder = realChain2.request.newBuilder();
                newBuilder.header("X-Xiaonuan-Platform", "android");
                newBuilder.header("X-Xiaonuan-Check-In", "manual-v1");
                newBuilder.header("X-Xiaonuan-App-Version", "1.4.9");
                newBuilder.header("X-Xiaonuan-Version-Code", "67");
                return realChain2.proceed(newBuilder.build());
        }
    }
}
