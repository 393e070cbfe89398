/*
 * Holds one fragment operation: an op code, the target fragment, animation resource ids and two
 * lifecycle states.
 */
package app.pelsaren;

public final class FragmentRecord {
    public int enterAnim;
    public int exitAnim;
    public BaseFragment fragment;
    public boolean isReplace;
    public int opCode;
    public int popEnterAnim;
    public int popExitAnim;
    public LifecycleState origState;
    public LifecycleState currentState;

    /**
     * Both lifecycle states start at RESUMED, with isReplace false.
     */
    public FragmentRecord(int opCode, BaseFragment fragment) {
        this.opCode = opCode;
        this.fragment = fragment;
        this.isReplace = false;
        LifecycleState lifecycleState = LifecycleState.RESUMED;
        this.origState = lifecycleState;
        this.currentState = lifecycleState;
    }

    /**
     * The third argument is unused; this overload differs from the two-argument one only in
     * setting isReplace true.
     */
    public FragmentRecord(int opCode, BaseFragment fragment, int ignored) {
        this.opCode = opCode;
        this.fragment = fragment;
        this.isReplace = true;
        LifecycleState lifecycleState = LifecycleState.RESUMED;
        this.origState = lifecycleState;
        this.currentState = lifecycleState;
    }

    /**
     * Leaves every field at its Java default, so both lifecycle states are null.
     */
    public FragmentRecord() {}
}
