/*
 * Drives DummyActivity under Robolectric through each intent action it accepts: the user agreement
 * check, the silent download of the GAMEBOX and HMS packages from the market, and installing an
 * apk through the system installer. Each test starts the activity with an action and a filePath
 * extra and reads the activity it asked to start for a result. It then feeds back a result code or
 * market broadcasts and checks AgreementCheckResult, UpgradeResult and whether the activity
 * finished.
 */
package com.huawei.gameservice.sdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.huawei.gameservice.sdk.b.GameSettings;
import com.huawei.gameservice.sdk.b.GameSettingsHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DummyActivityTest {

    /**
     * Package names that the market request and the install broadcasts refer to.
     */
    private static final String GAMEBOX = "com.huawei.gamebox";
    private static final String HMS = "com.huawei.hwid";

    /**
     * GameSettingsHolder is a process-wide singleton. Clearing it keeps the install test's
     * authority away from the test that needs no settings.
     */
    @After
    public void clearSettings() {
        GameSettingsHolder.getInstance().setSettings(null);
    }

    /**
     * setup() runs create, start and resume, so the activity's first request is already made when
     * this returns. Every start carries the same filePath, box.apk under the files directory, but
     * only the install test creates that file.
     */
    private static DummyActivity start(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DummyActivity.class);
        intent.setAction(action);
        intent.putExtra("filePath", new File(RuntimeEnvironment.getApplication().getFilesDir(), "box.apk").getPath());
        return Robolectric.buildActivity(DummyActivity.class, intent).setup().get();
    }

    /**
     * Registers an installed package with the shadow PackageManager so that version checks see it.
     * The version is narrowed to int because PackageInfo.versionCode is an int.
     */
    private static void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = (int) versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Idling the main looper delivers the queued broadcast; without it the receiver would not have
     * run before the assertions that follow.
     */
    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The market request carries its packages as a JSON array string in the params extra. This
     * joins each entry's pkgName with spaces, giving GAMEBOX + " " + HMS when both are asked for.
     */
    private static String askedPackages(ShadowActivity.IntentForResult asked) throws Exception {
        JSONArray params = new JSONArray(asked.intent.getStringExtra("params"));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < params.length(); i++) {
            names.append(params.getJSONObject(i).getString("pkgName")).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * The agreement check asks GAMEBOX for ACTION_INIT_GAME_SERVICE with request code 1000, stores
     * the result code it gets back and finishes.
     */
    @Test
    public void userAgreementCheckHandsOnTheResult() {
        DummyActivity activity = start("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT");
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.huawei.gamebox.ACTION_INIT_GAME_SERVICE", asked.intent.getAction());
        assertEquals(GAMEBOX, asked.intent.getPackage());
        assertEquals(1000, asked.requestCode);

        // RESULT_OK is -1, so seeing it stored proves the value came from the result and not from
        // the initial 0.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, AgreementCheckResult.getInstance().result);
        assertTrue(activity.isFinishing());
    }

    /**
     * With nothing installed, both packages are requested with code 2000. The activity then
     * follows the progress and install broadcasts and finishes only once both packages report
     * status 2, leaving download result 0.
     */
    @Test
    public void silentDownloadFollowsTheMarketUntilBothAreInstalled() throws Exception {
        DummyActivity activity = start("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD");
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.huawei.appmarket", asked.intent.getPackage());
        assertEquals(2000, asked.requestCode);
        assertEquals(GAMEBOX + " " + HMS, askedPackages(asked));

        // A result of 0 keeps the activity waiting for broadcasts, unlike the 4 in the cancel
        // test.
        shadowOf(activity).receiveResult(asked.intent, 0, null);
        broadcast(new Intent("com.huawei.appmarket.service.downloadservice.progress.Receiver")
                .putExtra("UpgradePkgName", GAMEBOX).putExtra("UpgradeDownloadProgress", 50));
        // After the first progress broadcast the latest dialog is the progress dialog, showing 50
        // out of 100.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(50, dialog.getProgress());

        broadcast(new Intent("com.huawei.appmarket.service.installerservice.Receiver")
                .putExtra("packagename", GAMEBOX).putExtra("status", 2));
        // One installed package is not enough; the activity keeps waiting for the other.
        assertFalse(activity.isFinishing());
        broadcast(new Intent("com.huawei.appmarket.service.installerservice.Receiver")
                .putExtra("packagename", HMS).putExtra("status", 2));
        assertTrue(activity.isFinishing());
        // Finishing also closes the progress dialog.
        assertFalse(dialog.isShowing());
        assertEquals(0, UpgradeResult.getInstance().downloadResult);
    }

    /**
     * GAMEBOX at 70000000 is treated as too old, while HMS at 20302000 is accepted, so only
     * GAMEBOX is requested.
     */
    @Test
    public void silentDownloadAsksOnlyForWhatIsMissingOrOld() throws Exception {
        install(GAMEBOX, 70000000L);
        install(HMS, 20302000L);
        DummyActivity activity = start("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD");
        assertEquals(GAMEBOX, askedPackages(shadowOf(activity).getNextStartedActivityForResult()));
    }

    /**
     * A market result of 4 is recorded as download result 7 and finishes at once. A result of 0
     * starts a wait that ends with result 3 when no broadcast arrives.
     */
    @Test
    public void silentDownloadReportsTheMarketsCancelAndTimesOut() {
        DummyActivity cancelled = start("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD");
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, 4, null);
        assertEquals(7, UpgradeResult.getInstance().downloadResult);
        assertTrue(cancelled.isFinishing());

        DummyActivity waiting = start("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD");
        shadowOf(waiting).receiveResult(shadowOf(waiting).getNextStartedActivityForResult().intent, 0, null);
        // Main-looper time is virtual. Nineteen seconds must not trigger the timeout and
        // twenty-one must, which pins the delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, UpgradeResult.getInstance().downloadResult);
        assertTrue(waiting.isFinishing());
    }

    /**
     * With a FileProvider authority in GameSettings and the apk present, the activity starts
     * ACTION_INSTALL_PACKAGE with code 3000. The data is a content Uri under that authority, and
     * an OK result stores install result 3 and finishes.
     */
    @Test
    public void installStartsTheInstallerWithAContentUri() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "box.apk");
        // Creates the apk at the same filePath that every start passes.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        GameSettingsHolder.getInstance().setSettings(new GameSettings("com.garlatec.redcmgeplaycn.fileprovider"));

        DummyActivity activity = start("com.huawei.gamebox.INSTALL_PACKAGE");
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.intent.action.INSTALL_PACKAGE", asked.intent.getAction());
        assertEquals(3000, asked.requestCode);
        Uri uri = asked.intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.garlatec.redcmgeplaycn.fileprovider", uri.getAuthority());
        // The apk must not be left writable by other users.
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(3, UpgradeResult.getInstance().installResult);
    }

    /**
     * Without GameSettings no installer is started and the activity just finishes. An activity
     * with no action also finishes at once.
     */
    @Test
    public void installWithoutSettingsOrNoActionFinishes() {
        DummyActivity install = start("com.huawei.gamebox.INSTALL_PACKAGE");
        assertNull(shadowOf(install).getNextStartedActivityForResult());
        assertTrue(install.isFinishing());

        // buildActivity without an intent starts the activity with an intent that has no action.
        DummyActivity none = Robolectric.buildActivity(DummyActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
