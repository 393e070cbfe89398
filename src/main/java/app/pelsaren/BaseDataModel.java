/*
 * Abstract type that declares no members and inherits everything from JobBoundNode.
 */
package app.pelsaren;

public abstract class BaseDataModel extends JobBoundNode {
}
