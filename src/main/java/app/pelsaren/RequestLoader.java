/*
 * Loads a resource entry for a binary image, with or without extra headers, and can be reset.
 */
package app.pelsaren;

import java.util.Map;

public interface RequestLoader {

    ResourceEntry load(BinaryImage apiClient) throws PreallocatedException, ReusableException, SearchFailedException;

    ResourceEntry loadWithHeaders(BinaryImage apiClient, Map map) throws PreallocatedException, ReusableException, SearchFailedException;

    void reset();
}
