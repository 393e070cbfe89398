/*
 * Builds a FeedbackService client for one of three preset instances, chosen by the integer type.
 * createApiClient makes a new client on each call, and invoke simply delegates to it, so the
 * factory can be passed where a no-argument callable is expected.
 */
package app.pelsaren;

/** Supplies an API client for the service base URL. */
public final class ApiClientFactory extends LambdaBase implements Finishable {

    public static final ApiClientFactory LOCAL =
            new ApiClientFactory(0);

    public static final ApiClientFactory STAGING =
            new ApiClientFactory(1);

    public static final ApiClientFactory PRODUCTION =
            new ApiClientFactory(2);

    /**
     * Picks the branch in createApiClient: 0 and 1 have their own cases, and every other value,
     * including 2, falls to default.
     */
    public final int type;

    public ApiClientFactory(int type) {
        super(0);
        this.type = type;
    }

    /** Creates a new API client configured with the base URL. */
    public final FeedbackService createApiClient() {
        switch (type) {
            case 0:
                {
                    String str = StringUtils.trim("https://api.service.example").toString();
                    // Strips trailing '/' after the whitespace trim; e.g. " x/ " trims to "x/" and
                    // then becomes "x".
                    String baseUrl = StringUtils.trimEnd(str, '/');
                    return new FeedbackService(baseUrl);
                }
            case 1:
                {
                    String str = StringUtils.trim("https://api.service.example").toString();
                    String baseUrl = StringUtils.trimEnd(str, '/');
                    return new FeedbackService(baseUrl);
                }
            default:
                {
                    String str = StringUtils.trim("https://api.service.example").toString();
                    String baseUrl = StringUtils.trimEnd(str, '/');
                    return new FeedbackService(baseUrl);
                }
        }
    }

    @Override
    public final Object invoke() {
        // Returns a new client on every call; nothing is cached.
        return createApiClient();
    }
}
