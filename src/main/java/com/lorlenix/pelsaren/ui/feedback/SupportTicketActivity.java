/*
 * Runs the support-ticket form for complaints, reports, appeals and order after-sales requests.
 * onCreate refuses to open without a non-blank auth token. When an order id extra is present, the
 * commerce_owner extra must also equal the trimmed base URL, a '|' and the stored user id, and
 * onResume repeats that check each time the screen returns. ticketType drives updateTypeUi, which
 * toggles the type-specific input groups and the hint text. A badge listener joins the shared
 * SupportTickets listener set in onResume and leaves it in onPause, while refreshHistoryBadge
 * mirrors the shared unread flag onto the toolbar history badge.
 */
package com.lorlenix.pelsaren.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivitySupportTicketBinding;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import app.pelsaren.ActionDispatcher;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ApiClientFactory;
import app.pelsaren.BubbleViews;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.SupportTicketClickListener;
import app.pelsaren.SupportTickets;
import app.pelsaren.TicketTypeListener;
import app.pelsaren.kk2;

import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class SupportTicketActivity extends SecondaryPageActivity {
    public static final int $r8$clinit = 0;
    /**
     * Set in onCreate only after the login and ownership checks pass, so it stays null if the
     * activity finishes early.
     */
    public ActivitySupportTicketBinding binding;
    /**
     * Added to SupportTickets.listeners in onResume and removed in onPause, so it is registered
     * only while the screen is in the foreground.
     */
    public final ActionDispatcher badgeListener;
    /**
     * Kept from onCreateOptionsMenu so refreshHistoryBadge can reach the badge view; null until
     * the menu is created, or when the menu has no history item.
     */
    public MenuItem ticketHistoryItem;
    public final kk2 stateHolder = new kk2(ApiClientFactory.PRODUCTION);

    /**
     * Copied from the commerce_owner extra in onCreate; it stays null when there is no order id
     * extra, and in that case isOrderOwner never reads it.
     */
    public String ownerToken;

    /**
     * Expected to be complaint, report, appeal or order_after_sales; any value other than the last
     * three falls through to the complaint hint in updateTypeUi.
     */
    public String ticketType = "complaint";

    public SupportTicketActivity() {
        this.badgeListener = new ActionDispatcher(14, this);
    }

    /**
     * Returns true for screens not tied to an order, and false when the owner token is missing.
     * Otherwise the token must equal the base URL with surrounding whitespace and trailing slashes
     * removed, a '|' and the trimmed user_id from the production auth preferences. For example, a
     * stored user_id of " 42 " becomes "42", so the token must end in "|42".
     */
    public final boolean isOrderOwner() {
        if (!getIntent().hasExtra("commerce_order_id")) {
            return true;
        }
        String str2 = this.ownerToken;
        if (str2 != null) {
            String o1 = StringsKt.trimEnd(StringsKt.trim("https://api.ticketdesk.example").toString(), '/');
            Context applicationContext = getApplicationContext();
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("pelsaren_auth_production", 0);
            String str = null;
            String stringExtra3 = sharedPreferences.getString("user_id", null);
            if (stringExtra3 != null) {
                String stringExtra = StringsKt.trim(stringExtra3).toString();
                if (stringExtra.length() > 0) {
                    str = stringExtra;
                }
            }
            return str2.equals(o1 + "|" + str);
        }
        return false;
    }

    /**
     * Shows the badge (VISIBLE, 0) when SupportTickets.ticketsUnread is set and hides it (GONE, 8)
     * otherwise. It does nothing when the menu item, its action view or the badge view is absent,
     * so calling it before the menu exists has no effect.
     */
    public final void refreshHistoryBadge() {
        MenuItem menuItem = this.ticketHistoryItem;
        View view = null;
        if (menuItem != null) {
            view = menuItem.getActionView();
        }
        boolean c = SupportTickets.ticketsUnread;
        if (view != null) {
            View findViewById = view.findViewById(R.id.toolbarTextBadge);
            if (findViewById != null) {
                findViewById.setVisibility(c ? 0 : 8);
            }
        }
    }

    /**
     * Hides both optional groups first, so switching types never leaves the previous type's group
     * showing, then re-shows only the group that matches the current type.
     */
    public final void updateTypeUi() {
        int i;
        this.binding.reportedContentLayout.setVisibility(8);
        this.binding.groupAppealType.setVisibility(8);
        this.binding.groupAfterSalesReason.setVisibility("order_after_sales".equals(this.ticketType) ? 0 : 8);
        String str2 = this.ticketType;
        // The type string is matched by hashCode and then confirmed with equals, so an unknown
        // value whose hash collides still reaches the complaint hint.
        int hashCode = str2.hashCode();
        if (hashCode != -1411068529) {
            if (hashCode != -934521548) {
                if (hashCode == -704627336 && str2.equals("order_after_sales")) {
                    // The order number is shown only if it is exactly 16 ASCII digits. For
                    // example, "12345" or a 17-digit value becomes an empty prefix, which leaves
                    // the hint starting with a newline.
                    String str = getIntent().getStringExtra("commerce_order_number");
                    if (str != null) {
                        Pattern pattern = Pattern.compile("[0-9]{16}");
                        if (!pattern.matcher(str).matches()) {
                            str = null;
                        }
                    }
                    TextView textView = this.binding.tvPageHint;
                    StringBuilder sb = new StringBuilder();
                    if (str == null) {
                        str = "";
                    }
                    sb.append(str);
                    sb.append("\n请选择问题类型并描述具体情况，退款申请会进入人工核实，不会直接触发退款。");
                    textView.setText(sb.toString());
                    // Returns early because the after-sales hint is literal text, not the string
                    // resource set at the end.
                    return;
                }
                i = R.string.support_complaint_page_hint;
            } else if (str2.equals("report")) {
                this.binding.reportedContentLayout.setVisibility(0);
                i = R.string.support_report_page_hint;
            } else {
                i = R.string.support_complaint_page_hint;
            }
        } else if (str2.equals("appeal")) {
            this.binding.groupAppealType.setVisibility(0);
            i = R.string.support_appeal_page_hint;
        } else {
            i = R.string.support_complaint_page_hint;
        }
        this.binding.tvPageHint.setText(i);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a non-blank token the screen shows a login-required toast and closes before any
        // layout is inflated.
        String g0 = PelsaRenCore.getAuthToken(this);
        if (g0 == null || StringsKt.isBlank(g0)) {
            PelsaRenCore.showToast(this, R.string.support_need_login, 0, 12);
            finish();
            return;
        }
        // The ownership check runs before inflation, so a mismatched owner closes the screen
        // without ever building its views.
        if (getIntent().hasExtra("commerce_order_id")) {
            this.ownerToken = getIntent().getStringExtra("commerce_owner");
            if (!isOrderOwner()) {
                finish();
                return;
            }
        }
        ActivitySupportTicketBinding inflate = ActivitySupportTicketBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setSupportActionBar(this.binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityUtilsKt.applyToolbarStyle(this, this);
        this.binding.toolbar.setNavigationOnClickListener(new SupportTicketClickListener(this, 1));
        this.binding.toolbarTitle.setText(R.string.support_center_title);
        this.binding.groupTicketType.addOnButtonCheckedListener(new TicketTypeListener(this));
        // The after-sales type is forced and the type selector hidden before updateTypeUi runs, so
        // order screens never offer the other ticket types.
        if (getIntent().hasExtra("commerce_order_id")) {
            this.ticketType = "order_after_sales";
            this.binding.groupTicketType.setVisibility(8);
            this.binding.toolbarTitle.setText(R.string.support_order_after_sales);
        }
        updateTypeUi();
        // Runs only on first creation; after recreation the restored views keep the subject and
        // hint the user already had.
        if (bundle == null) {
            String stringExtra = getIntent().getStringExtra("commerce_order_id");
            String str = StringsKt.trimEnd(StringsKt.trim("https://api.ticketdesk.example").toString(), '/') + "|" + PelsaRenCore.getUserId(this);
            String stringExtra2 = getIntent().getStringExtra("commerce_owner");
            // Prefilling needs a non-null order id and an owner extra that matches the current
            // base URL and user id.
            if (Objects.equals(stringExtra2, str) && stringExtra != null) {
                // Only a canonical UUID counts as a valid order id
                boolean validOrderId;
                try {
                    // Parsing and then printing back rejects forms that UUID.fromString accepts
                    // but does not print, such as upper-case hex; the catch covers text that does
                    // not parse at all.
                    validOrderId = UUID.fromString(stringExtra).toString().equals(stringExtra);
                } catch (Throwable e) {
                    validOrderId = false;
                }
                if (validOrderId) {
                    // Prefills the subject and rebuilds the same hint that updateTypeUi produced,
                    // with the same 16-digit check on the order number.
                    this.binding.inputSubject.setText("装扮订单售后");
                    String stringExtra1 = getIntent().getStringExtra("commerce_order_number");
                    if (stringExtra1 == null || !Pattern.compile("[0-9]{16}").matcher(stringExtra1).matches()) {
                        stringExtra1 = null;
                    }
                    this.binding.tvPageHint.setText("" + (stringExtra1 == null ? "" : stringExtra1) + "\n请选择问题类型并描述具体情况，退款申请会进入人工核实，不会直接触发退款。");
                }
            }
        }
        this.binding.btnSubmitTicket.setOnClickListener(new SupportTicketClickListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The history item uses a custom action view, so its title text and click handling are set
        // on that view directly instead of going through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.support_ticket_toolbar, menu);
        MenuItem findItem = menu.findItem(R.id.action_ticket_history);
        if (findItem != null) {
            View actionView = findItem.getActionView();
            String string2 = getString(R.string.support_history_title);
            if (actionView != null) {
                TextView textView = (TextView) actionView.findViewById(R.id.toolbarTextActionTitle);
                if (textView != null) {
                    textView.setText(string2);
                }
                actionView.setTranslationX(0.0f);
            }
            View actionView2 = findItem.getActionView();
            if (actionView2 != null) {
                actionView2.setOnClickListener(new SupportTicketClickListener(this, 0));
            }
            refreshHistoryBadge();
        } else {
            findItem = null;
        }
        this.ticketHistoryItem = findItem;
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Reached when the history item is selected through the menu system itself; it opens the
        // history screen in tickets mode.
        if (item.getItemId() == R.id.action_ticket_history) {
            startActivity(new Intent(this, SupportHistoryActivity.class).putExtra("mode", "tickets"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Removing the listener here pairs with the add in onResume, so the shared listener set
        // never keeps this paused activity.
        SupportTickets.listeners.remove(this.badgeListener);
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Refreshes the badge each time the menu is prepared, including after the menu is
        // invalidated.
        refreshHistoryBadge();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ownership is rechecked on every resume, not only at creation, and a failed check closes
        // the screen before the listener is added.
        if (!isOrderOwner()) {
            finish();
            return;
        }
        SupportTickets.listeners.add(this.badgeListener);
        // Asks SupportTickets to refresh, then updates the badge at once from the current unread
        // flag.
        SupportTickets.refresh(this, BubbleViews.forActivity(this));
        refreshHistoryBadge();
    }
}
