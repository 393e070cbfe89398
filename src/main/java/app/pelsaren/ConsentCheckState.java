/*
 * Holds the saved locals and step label of the suspending PaymentFlow.reconcilePendingPayment call
 * while it is suspended, as a Kotlin coroutine continuation. When resumed, invokeSuspend stores
 * the incoming result, sets the top bit of label, and re-enters the owner's method with null,
 * false and this continuation, whose fields hold the state the call needs.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsentCheckState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PaymentFlow service;
    public Context context;
    public Account store;
    public SharedPreferences preferences;
    public String token;
    public JSONObject json;
    public String key;
    public String hash;
    public boolean accepted;
    public Object result;
    public int label;
    public final PaymentFlow owner;

    public ConsentCheckState(PaymentFlow owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reconcilePendingPayment(null, false, this);
    }
}
