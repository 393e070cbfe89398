/*
 * Activity-result contract that requests several runtime permissions at once and returns a map
 * from permission name to a granted flag. createIntent packs the requested names into the standard
 * request-permissions intent. getSynchronousResult lets the launcher skip the request when every
 * permission is already held. parseResult turns the returned names and grant codes into the map.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class RequestPermissionsContract extends ResultContract {
    @Override
    public final Intent createIntent(Context context, Object input) {
        String[] permissions = (String[]) input;
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(permissions, "input");
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        NullChecks.checkExpression(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        String[] permissions = (String[]) input;
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(permissions, "input");
        // An empty request yields an empty map at once, without checking anything.
        if (permissions.length != 0) {
            // 仅当全部权限均已授予时才直接返回结果
            for (String permission : permissions) {
                // A code other than 0 (PERMISSION_GRANTED) means at least one permission is
                // missing, so returning null forces the real request.
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return null;
                }
            }
            // The map is sized from the element count with a floor of 16; for example, if
            // growCapacity returns 4, 16 is used.
            int capacity = AppHelper.growCapacity(permissions.length);
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (String permission : permissions) {
                linkedHashMap.put(permission, Boolean.TRUE);
            }
            return new ActivityResultContract.SynchronousResult(linkedHashMap);
        }
        return new ActivityResultContract.SynchronousResult(EmptyMapHolder.INSTANCE);
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // Any result other than RESULT_OK (-1), or a missing intent, yields an empty map.
        if (resultCode != -1 || intent == null) {
            return EmptyMapHolder.INSTANCE;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return EmptyMapHolder.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            // Grant code 0 becomes true; any other code, such as -1 for denied, becomes false.
            arrayList.add(Boolean.valueOf(grantResult == 0));
        }
        ArrayList permissionList = ArrayHelper.toList(stringArrayExtra);
        Iterator it = permissionList.iterator();
        Iterator it2 = arrayList.iterator();
        ArrayList arrayList2 = new ArrayList(Math.min(CollectionHelper.sizeOrDefault(permissionList), CollectionHelper.sizeOrDefault(arrayList)));
        // Pairs names with flags by position and stops at the shorter list, so extra names or
        // codes are dropped; for example, 3 names and 2 codes give a 2-entry map.
        while (it.hasNext() && it2.hasNext()) {
            arrayList2.add(new ValuePair(it.next(), it2.next()));
        }
        return MapFactory.toMap(arrayList2);
    }
}
