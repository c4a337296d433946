/*
 * Runs the feedback, update and token flows against stub HTTP servers, started before each test
 * and stopped once after the whole class. The stubs record what they receive (feedbacks, the
 * versions asked about, request schemes, tokens issued); those records are cleared before each
 * test, and the newest version is reset to "1.0". Answers come back on other threads, so tests
 * poll with waitFor, which also runs the main looper to let callbacks posted there reach the
 * views. Browser checks rely on a fake http-capable activity registered in setUp.
 */
package com.melvinix.app.ddrc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinix.app.ddrc.activity.MainActivity;
import com.melvinix.app.ddrc.activity.OpinionActivity;
import com.melvinix.app.ddrc.activity.UpdateActivity;
import com.melvinix.app.ddrc.dialog.UpdataDialog;
import com.melvinix.app.ddrc.util.FileUtil;
import com.melvinix.app.ddrc.util.SPUtil;
import com.melvinix.app.ddrc.util.TokenUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;
import stubs.StubServers;

/** Jobs 10, 11, 12 and 19: feedback, update screen, start-up update prompt, token. */
public class NetJobsTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        StubServers.start();
        StubServers.api.feedbacks.clear();
        StubServers.update.asked.clear();
        StubServers.update.schemes.clear();
        // "1.0" matches the installed version the update screen shows as V1.0, so by default no
        // update is offered.
        StubServers.update.newest = "1.0";
        // The device has no stock browser, only another one that opens web links.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // With activity checks switched on, starting an intent that nothing resolves fails; this
        // activity and its http VIEW filter give the download link somewhere to go.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        StubServers.stop();
    }

    /**
     * Polls every 10 ms for at most five seconds of wall-clock time, running the main looper each
     * round; the assertion fails with "timed out" once the deadline passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Fills both fields and clicks send, returning at once; the request, if any, finishes later.
     */
    private OpinionActivity sendFeedback(String title, String content) {
        OpinionActivity activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.opinion_title)).setText(title);
        ((EditText) activity.findViewById(R.id.opinion_content)).setText(content);
        activity.findViewById(R.id.commmon_right).performClick();
        return activity;
    }

    @Test
    public void feedbackIsSignedSentAndCloses() throws Exception {
        // The title is sent trimmed of its surrounding spaces, and the content, including its &,
        // must arrive unchanged.
        OpinionActivity activity = sendFeedback(" 闹钟不响 ", "周一 & 周二");
        waitFor(activity::isFinishing);
        ApiServer.Feedback feedback = StubServers.api.feedbacks.get(0);
        assertEquals("闹钟不响", feedback.title);
        assertEquals("周一 & 周二", feedback.message);
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTitleAndContent() throws Exception {
        // Whitespace-only content is refused, and below so is an empty title: two toasts, the last
        // being the error text, with the screen open and nothing sent.
        OpinionActivity activity = sendFeedback("标题", " ");
        shadowOf(getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.opinion_title)).setText("");
        ((EditText) activity.findViewById(R.id.opinion_content)).setText("内容");
        activity.findViewById(R.id.commmon_right).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.word_opin_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(StubServers.api.feedbacks.isEmpty());
    }

    @Test
    public void refusedFeedbackShowsServerMessageAndStays() throws Exception {
        // A token file holding a value the server does not know makes the server refuse the
        // feedback; its message is shown and the screen stays open.
        FileUtil.saveFileInfo(app, "token", "token.txt", "unknown-token");
        OpinionActivity activity = sendFeedback("标题", "内容");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Token无效", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(StubServers.api.feedbacks.isEmpty());
    }

    @Test
    public void tokenIsSavedAndSentWithFeedback() throws Exception {
        // Called with a null callback, getToken is expected to fetch a token and write it to
        // token.txt; the wait ends once the file is not empty.
        TokenUtil.getToken(app, null);
        waitFor(() -> !FileUtil.readFileInfo(app, "token", "token.txt").isEmpty());
        String token = FileUtil.readFileInfo(app, "token", "token.txt");
        assertTrue(StubServers.api.tokens.contains(token));
        OpinionActivity activity = sendFeedback("标题", "内容");
        waitFor(activity::isFinishing);
        // The feedback must carry the same token the server issued and the app saved.
        assertEquals(token, StubServers.api.feedbacks.get(0).token);
    }

    @Test
    public void updateScreenOffersNewerVersion() throws Exception {
        // A newer version makes the screen show the download button and the new number once the
        // check answers.
        StubServers.update.newest = "1.0.1";
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.update_number1)).getText().toString());
        View download = activity.findViewById(R.id.update_commit);
        waitFor(() -> download.getVisibility() == View.VISIBLE);
        assertEquals("V1.0.1", ((TextView) activity.findViewById(R.id.update_number2)).getText().toString());
        shadowOf(app).checkActivities(true);
        download.performClick();
        assertBrowserOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateScreenSaysLatest() throws Exception {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TextView newest = (TextView) activity.findViewById(R.id.update_number2);
        String latest = app.getString(R.string.word_update_word1);
        // With the same version on the server, the label changes to the up-to-date text, the
        // request carried "1.0", and no download button appears.
        waitFor(() -> latest.equals(newest.getText().toString()));
        assertEquals("1.0", StubServers.update.asked.get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.update_commit).getVisibility());
    }

    @Test
    public void startUpPromptsForNewerVersion() throws Exception {
        StubServers.update.newest = "1.2";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        // Exactly one update request was made at start-up, and it used https.
        assertEquals(Collections.singletonList("https"), StubServers.update.schemes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.word_update_tip) + "1.2" + app.getString(R.string.word_update_tip2),
                ((TextView) dialog.findViewById(R.id.dialog_updata_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_updata_show).getVisibility());
        shadowOf(app).checkActivities(true);
        // Update now opens the download link in the browser; stop closes the dialog and sets
        // DIALOG_UPDATE to false.
        dialog.findViewById(R.id.dialog_updata_now).performClick();
        assertBrowserOpened(shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_updata_stop).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SPUtil.getInstance().getBooleanByShared("DIALOG_UPDATE", true));
    }

    /**
     * The started intent must be a VIEW of exactly the stub server's download URL.
     */
    private static void assertBrowserOpened(Intent intent) {
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(StubServers.update.url, intent.getDataString());
    }
}
