/*
 * Links a StateListener to an ObserverSlot, attaching it through onAttach as soon as the binding
 * is built.
 */
package app.pelsaren;

public final class ObserverBinding
	{
	public final ObserverSlot source;
	public StateListener observer;


	public ObserverBinding(ObserverSlot observerSlot, StateListener stateListener)
		{
		source = observerSlot;
		observer = stateListener;
		observerSlot.onAttach(stateListener);
		}

	}
