/*
 * Callback that receives either one item or a whole list of items.
 */
package app.pelsaren;

import java.util.List;

// 回调接口
public interface DataCallback {
    void onItemReceived(ItemData item);
    void onListReceived(List items);
}
