/*
 * Five shared instances each carry a variant that picks what invoke builds. Variant 1, and any
 * value outside 0 to 3, gives an HTTP client. Variants 0, 2 and 3 give an auth API client. Each
 * call builds a new object.
 */
package app.pelsaren;

import java.util.concurrent.TimeUnit;

public final class ServiceFactory extends LambdaBase implements Finishable {

  public static final ServiceFactory ZERO = new ServiceFactory(0);
  public static final ServiceFactory ONE = new ServiceFactory(1);
  public static final ServiceFactory TWO = new ServiceFactory(2);
  public static final ServiceFactory THREE = new ServiceFactory(3);
  public static final ServiceFactory FOUR = new ServiceFactory(4);
  public final int variant;

  public ServiceFactory(int variant) {
    super(0);
    this.variant = variant;
  }

  public final HttpClient createHttpClient() {
    // Both branches set a 10 second connect timeout and a 15 second read timeout.
    switch (this.variant) {
      case 1: {
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(15L, TimeUnit.SECONDS);
        return new HttpClient(clientBuilder);
      }
      default: {
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(15L, TimeUnit.SECONDS);
        return new HttpClient(clientBuilder);
      }
    }
  }

  public final AuthApi createApiService() {
    switch (this.variant) {
      case 0: {
        // Every branch uses the same base URL, trimmed and stripped of a trailing '/'.
        String base = StringHelpers.trimEnd(StringHelpers.trim("https://api.companion.example").toString(), '/');
        return new AuthApi(base);
      }
      case 2: {
        String base = StringHelpers.trimEnd(StringHelpers.trim("https://api.companion.example").toString(), '/');
        return new AuthApi(base);
      }
      default: {
        String base = StringHelpers.trimEnd(StringHelpers.trim("https://api.companion.example").toString(), '/');
        return new AuthApi(base);
      }
    }
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0: {
        return this.createApiService();
      }
      case 1: {
        return this.createHttpClient();
      }
      case 2: {
        return this.createApiService();
      }
      case 3: {
        return this.createApiService();
      }
    }
    // FOUR, and any other variant not matched above, falls through to an HTTP client.
    return this.createHttpClient();
  }
}
