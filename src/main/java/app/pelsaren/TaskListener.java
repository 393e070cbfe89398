/*
 * Marker interface that declares nothing beyond what BaseListener declares.
 */
package app.pelsaren;

public interface TaskListener extends BaseListener {
}
