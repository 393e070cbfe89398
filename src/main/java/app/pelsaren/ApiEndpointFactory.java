/*
 * Builds an AuthApi for a fixed base URL through a zero-arity invoke, and shares one copy as
 * INSTANCE.
 */
package app.pelsaren;

public final class ApiEndpointFactory extends LambdaBase implements Finishable {

   public static final ApiEndpointFactory INSTANCE = new ApiEndpointFactory(0);

   public ApiEndpointFactory(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      // The base URL goes through trim and then trimEnd with '/' before AuthApi receives it.
      return new AuthApi(StringUtils.trimEnd(StringUtils.trim("https://api.vendor.example").toString(), '/'));
   }
}
