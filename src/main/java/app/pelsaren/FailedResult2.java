/*
 * Result object whose only behaviour is printing itself as "Failed".
 */
package app.pelsaren;

public class FailedResult2 {
    @Override
    public String toString() {
        return "Failed";
    }
}
