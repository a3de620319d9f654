/*
 * Tests OtherAgreementManager's agreement dialogs against the local Backend. Type 3 (pay) and type
 * 1 (user) open a dialog whose text is fetched from the backend's "agreement" path on a background
 * thread, and type 4 is refused. Each fetch is written to the HTTP debug log and saved to a file
 * whose path getAgreementContent returns. A saved file is shown without a fetch, and an answer
 * without text shows a failure message and saves nothing.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.app.LauncherActivity;
import com.jalnoren.stubs.Backend;
import com.jalnoren.stubs.PayBackendData;
import com.ralbetec.jalnoren.agreement.core.manager.OtherAgreementManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherAgreementManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The server starts before the launcher activity so that, with App running, SERVER_URL
        // already names it.
        Backend.start();
        activity = Robolectric.setupActivity(LauncherActivity.class);
    }

    /**
     * Fails the test if showAgreement refuses, then returns the dialog just created.
     */
    private AlertDialog show(int type, String title) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setAgreementType(type);
        builder.setTitle(title);
        assertTrue(OtherAgreementManager.INSTANCE.showAgreement(activity, builder));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's text once loaded (fetched on a background thread). */
    private static String text(AlertDialog dialog) throws InterruptedException {
        TextView message = dialog.findViewById(android.R.id.message);
        // Polls up to 200 times with 20 ms sleeps (about 4 s) while the loading text shows, idling
        // the main looper each time so the posted result can run; the text is returned as it is
        // even if still loading.
        for (int i = 0; i < 200 && message.getText().toString().startsWith("加载中"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return message.getText().toString();
    }

    private String content(int type) {
        return OtherAgreementManager.INSTANCE.getAgreementContent(activity, type);
    }

    @Test
    public void showsEachAgreementFromTheBackendAndCloses() throws Exception {
        AgreementManager.Builder unknown = new AgreementManager.Builder();
        unknown.setAgreementType(4);
        // An unknown type is refused and no dialog is created.
        assertFalse(OtherAgreementManager.INSTANCE.showAgreement(activity, unknown));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server starts only once, so start() returns the same address; the log is counted
        // first so only this test's fetch is compared.
        String url = Backend.start() + "agreement";
        long logged = DebugNetworkManager.INSTANCE.getLogs().stream().filter(g -> g.url.equals(url)).count();
        AlertDialog pay = show(3, null);
        assertEquals("付费协议", shadowOf(pay).getTitle());
        // The loaded text starts with the title line, followed by the content.
        assertTrue(text(pay).startsWith("付费协议\n1. 付费内容"));
        // the fetch is in the HTTP debug log
        HttpGroup[] fetches = DebugNetworkManager.INSTANCE.getLogs().stream().filter(g -> g.url.equals(url)).toArray(HttpGroup[]::new);
        // Exactly one new log entry for the URL, with status 200 and the served content.
        assertEquals(logged + 1, fetches.length);
        assertEquals(200, fetches[fetches.length - 1].code);
        assertTrue(fetches[fetches.length - 1].responseBody.contains("1. 付费内容"));
        // The positive button closes the dialog once the main looper runs.
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isShowing());

        // A title given to the builder replaces the type's default title.
        assertEquals("会员服务协议", shadowOf(show(3, "会员服务协议")).getTitle());
        AlertDialog user = show(1, null);
        assertEquals("用户协议", shadowOf(user).getTitle());
        assertTrue(text(user).startsWith("用户协议\n"));
    }

    @Test
    public void contentIsTheSavedFileWhichTheDialogThenReads() throws Exception {
        // Nothing is saved before a fetch, so each type gives an empty path.
        assertEquals("", content(3));
        assertEquals("", content(1));
        assertEquals("", content(0));

        String fetched = text(show(3, null));
        String path = content(3);
        // The fetched text is saved under a per-type file, and the file holds exactly what the
        // dialog shows.
        assertTrue(path.endsWith("/gamecenter/agreement/pay"));
        assertEquals(fetched, Files.readString(Path.of(path)));
        // Saving the pay agreement does not give type 2 a path.
        assertEquals("", content(2));

        // a saved file is shown as it is, without a fetch
        Files.writeString(Path.of(path), "本地保存的付费协议");
        // One idle is enough here because no fetch runs.
        AlertDialog again = show(3, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地保存的付费协议", ((TextView) again.findViewById(android.R.id.message)).getText().toString());

        text(show(1, null));
        assertTrue(content(1).endsWith("/gamecenter/agreement/user"));
    }

    @Test
    public void anAnswerWithoutTextIsAFailure() throws Exception {
        // Backend data is static and shared by the whole process, so the served JSON is saved and
        // restored in finally.
        String served = PayBackendData.get("agreement");
        // An answer with code 0 and a message but no agreement text must show the failure text and
        // save no file.
        PayBackendData.set("agreement", "{\"code\":0,\"message\":\"维护中\"}");
        try {
            assertEquals("协议加载失败，请检查网络后重试", text(show(3, null)));
            assertEquals("", content(3));
        } finally {
            PayBackendData.set("agreement", served);
        }
    }
}
