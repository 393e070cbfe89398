package app.pelsaren;

/**
 * Which support history a list or unread mark belongs to: FEEDBACK holds the "product_feedback"
 * tickets, TICKETS every other type.
 */
public enum SupportCategory {
    FEEDBACK,
    TICKETS
}
