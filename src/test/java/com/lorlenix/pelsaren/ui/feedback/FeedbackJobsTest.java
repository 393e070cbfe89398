/*
 * Robolectric tests that submit feedback and support tickets through the real screens against
 * TestBackend, then open the history screen to check that the submitted text is listed. Input is
 * typed straight into the view bindings, validation is checked through the latest toast, and
 * success is detected by polling await() until the form clears. A registered session is set before
 * each flow, because submission and history both need one.
 */
package com.lorlenix.pelsaren.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.MainActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Each of the up to 100 rounds advances the looper by 100 ms and sleeps 50 ms in real time,
     * and the final assert fails if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pending main-thread work is run first so a toast posted by the last tap is visible; the text
     * is read from the custom toast view's toastMessage, and an empty string is returned when no
     * toast has been shown.
     */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    /**
     * Each TextView's text, followed by a newline, in depth-first order, so contains() checks can
     * search every visible string at once.
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    static SupportHistoryActivity history(Intent intent) throws InterruptedException {
        SupportHistoryActivity history = Robolectric.buildActivity(SupportHistoryActivity.class, intent).setup().get();
        // The history list is only checked after its scroll container is shown, which the test
        // treats as the load having finished.
        await(() -> history.binding.historyScroll.getVisibility() == View.VISIBLE);
        return history;
    }

    // feedback: drawer page, the required choice and comment, submitted as a ticket, then listed in the feedback history
    @Test
    public void feedbackSubmittedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackFragment page = (FeedbackFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        page.binding.btnSubmit.performClick();
        // With nothing filled in, the reuse choice is validated before the comment.
        assertEquals(app.getString(R.string.feedback_need_reuse), toast());
        ((RadioGroup) page.binding.groupReuse).check(R.id.rbReuseYes);
        page.binding.btnSubmit.performClick();
        assertEquals(app.getString(R.string.feedback_need_comment), toast());
        page.binding.inputComment.setText("陪伴很好，希望多一些故事");
        page.binding.btnSubmit.performClick();
        // A cleared comment field marks a successful submission.
        await(() -> page.binding.inputComment.getText().length() == 0);
        // The ticket id is matched as T followed by digits, since its value comes from the back
        // end.
        assertTrue(toast().matches(app.getString(R.string.support_submitted, "T\\d+")));

        // With a session present this starts the history activity, whose intent is taken from the
        // queue.
        FeedbackFragment.openSupportOrLogin(page);
        SupportHistoryActivity history = history(shadowOf(app).getNextStartedActivity());
        assertTrue(texts(history.binding.historyList).contains("陪伴很好，希望多一些故事"));
    }

    // support tickets: opened from the feedback page, too-short input refused, a complaint submitted and listed in the ticket history
    @Test
    public void supportTicketSubmittedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.registered(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnSupportCenter).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SupportTicketActivity.class.getName(), open.getComponent().getClassName());
        SupportTicketActivity ticket = Robolectric.buildActivity(SupportTicketActivity.class, open).setup().get();
        // A one-character subject is refused even though the description is long enough; the
        // longer subject below is accepted.
        ticket.binding.inputSubject.setText("卡");
        ticket.binding.inputDescription.setText("语音通话时常常断开连接");
        ticket.binding.btnSubmitTicket.performClick();
        assertEquals(app.getString(R.string.support_invalid), toast());
        ticket.binding.inputSubject.setText("通话断开");
        ticket.binding.btnSubmitTicket.performClick();
        // Success clears the subject and re-enables the submit button, and both are awaited.
        await(() -> ticket.binding.inputSubject.getText().length() == 0 && ticket.binding.btnSubmitTicket.isEnabled());

        SupportHistoryActivity history = history(new Intent(app, SupportHistoryActivity.class).putExtra("mode", "tickets"));
        String shown = texts(history.binding.historyList);
        assertTrue(shown, shown.contains("通话断开"));
        // its status and filing time as the history maps them (a new ticket is "submitted", times are epoch ms)
        assertTrue(shown, shown.contains(app.getString(com.lorlenix.pelsaren.R.string.support_status_submitted)));
        // The filing time is expected to be shown as today's ISO date string.
        assertTrue(shown, shown.contains(java.time.LocalDate.now().toString()));
    }
}
