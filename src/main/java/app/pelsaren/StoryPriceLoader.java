/*
 * Fetches the adventure catalog through ApiClient and returns the non-negative price of each
 * story, in catalog order. A missing stories array, entries that are not objects, and missing or
 * negative prices are all skipped. invoke creates a fresh instance and runs it at once. The body
 * has no suspension point, so the request runs on whatever thread runs the coroutine.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.lorlenix.pelsaren.ui.wardrobe.VitalityDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StoryPriceLoader extends SuspendLambda implements TwoArgFunction {
    public final VitalityDetailActivity activity;

    public StoryPriceLoader(VitalityDetailActivity vitalityDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = vitalityDetailActivity;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new StoryPriceLoader(this.activity, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((StoryPriceLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Placeholder2.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        Integer num;
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultSupport.throwOnFailure(obj);
        // When the response has no stories array, optJSONArray gives null and the loop below runs
        // zero times.
        JSONArray optJSONArray = new ApiClient(this.activity).request("/api/adventures/catalog", null, true).optJSONArray("stories");
        // The index range is 0 up to but not including the length; a length of 3 gives 0, 1 and 2.
        IndexRange z0 = KotlinSupport.until(0, optJSONArray != null ? optJSONArray.length() : 0);
        ArrayList arrayList = new ArrayList();
        IndexRangeIterator indexRangeIterator = z0.iterator();
        while (indexRangeIterator.hasNext) {
            int nextInt = indexRangeIterator.nextInt();
            if (optJSONArray != null) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(nextInt);
                if (optJSONObject != null) {
                    // optInt returns -1 for a missing or non-numeric price, and every negative
                    // value is then dropped while zero is kept. For example, prices 5, missing, -2
                    // and 0 give [5, 0].
                    Integer num2 = new Integer(optJSONObject.optInt("price", -1));
                    if (num2.intValue() < 0) {
                        num2 = null;
                    }
                    num = num2;
                } else {
                    num = null;
                }
            } else {
                num = null;
            }
            if (num != null) {
                arrayList.add(num);
            }
        }
        return CollectionUtils3.snapshot(arrayList);
    }
}
