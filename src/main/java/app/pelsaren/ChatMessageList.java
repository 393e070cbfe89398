package app.pelsaren;

import java.util.ArrayList;

/**
 * java.util.ArrayList (kotlin.collections.ArrayList) under the app's name.
 */
public class ChatMessageList<E> extends ArrayList<E> {
    public ChatMessageList() {
    }
}
