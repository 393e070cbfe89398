/*
 * Node of a circular doubly linked list; a new node links to itself in both directions.
 */
package app.pelsaren;

import java.util.ArrayList;

public final class ListNode {
    public ArrayList items;
    public ListNode next = this;
    public ListNode prev = this;
    public final Object value;

    public ListNode(Object obj) {
        this.value = obj;
    }
}
