package app.pelsaren;

import java.util.Map;

public interface RequestLoader {

    /**
     * Both load methods declare the same three checked exceptions, so callers must handle each
     * one.
     */
    ResourceEntry load(ApiClient apiClient) throws PreallocatedException, ReusableException, LookupFailedException;

    ResourceEntry loadWithHeaders(ApiClient apiClient, Map map) throws PreallocatedException, ReusableException, LookupFailedException;

    void reset();
}
