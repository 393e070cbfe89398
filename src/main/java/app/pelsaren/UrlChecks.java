package app.pelsaren;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks on the Location of a wardrobe endpoint's redirect before the CDN download follows it.
 */
public final class UrlChecks {
    private UrlChecks() {
    }

    /**
     * The redirect target must be an absolute https URL with a host and no user info; anything
     * else throws IllegalStateException, so the download fails without following it. requestUrl
     * (the wardrobe endpoint) and target (the transfer's target) are not read by the check.
     */
    public static void checkRedirect(String location, String requestUrl, String target) {
        if (location == null || location.isEmpty()) {
            throw new IllegalStateException("redirect_missing_location");
        }
        URI uri;
        try {
            uri = new URI(location);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("redirect_invalid_location");
        }
        if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || uri.getHost().isEmpty()
                || uri.getRawUserInfo() != null) {
            throw new IllegalStateException("redirect_not_allowed");
        }
    }
}
