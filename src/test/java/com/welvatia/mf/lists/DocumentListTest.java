/*
 * Tests the route "document" list, first from the sign-in screen's first tab and then from the
 * documents resource. Tapping an entry whose file already exists in Downloads under name_md5.ext
 * starts an ACTION_VIEW for it. Otherwise the tap queues a DownloadManager request that carries
 * the session cookie. Completion is simulated by writing the file, setting the request's status,
 * and handing DOWNLOAD_COMPLETE to the receiver the manifest declares. The DownloadsWithFiles
 * shadow is installed through Config so that the receiver's query can read the status and local
 * path.
 */
package com.welvatia.mf.lists;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.AppTestSupport.signIn;
import static com.welvatia.mf.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.DocumentListFragment;
import com.welvatia.mf.ui.fragments.Resource.ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import stubs.ServerStandIn;

/** The document list (route document): open what is downloaded, download the rest, then open it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DocumentListTest.DownloadsWithFiles.class)
public class DocumentListTest {

    /**
     * Robolectric's download manager records requests but answers "not implemented" for the local
     * file name; the system gives the destination's path there.
     */
    @Implements(DownloadManager.class)
    public static class DownloadsWithFiles extends ShadowDownloadManager {
        /**
         * Returns one row per requested id, giving the status the test set on the recorded request
         * and the path of its destination as the local file name.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_FILENAME});
            // The ids come from the shadowed query, so only downloads the query asked about
            // appear.
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                ShadowRequest request = Shadow.extract(getRequest(id));
                cursor.addRow(new Object[]{id, request.getStatus(), request.getDestination().getPath()});
            }
            return cursor;
        }
    }

    private ServerStandIn server;
    private MainActivity main;
    private ListView list;
    /**
     * Both fields are initialised per test instance. Setup creates the downloads directory so
     * tests can write files into it before tapping.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void openDocuments() throws IOException {
        server = startServer();
        main = signIn("cognos", "carol", "cognos-pw");
        // The first tab's list comes first.
        idleUntil(() -> screen() instanceof ListFragment && screen().getView() != null);
        // Opens the documents resource over the first tab's list.
        Router.loadResourceFragment(Uri.parse("mf://document?url=" + server.baseUrl() + "/mpdt/cognos/documents"),
                main, "Documents");
        // Waits for both entries to be laid out, since tap and text read child views by position.
        idleUntil(() -> screen() instanceof DocumentListFragment && screen().getView() != null
                && find(screen().getView()) != null && find(screen().getView()).getChildCount() == 2);
        list = find(screen().getView());
        downloads.mkdirs();
    }

    @After
    public void stopServer() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void opensADownloadedFileAndDownloadsANewOneThenOpensIt() throws Exception {
        assertEquals("Manual", text(list.getChildAt(0), R.id.title));
        assertEquals("Setup guide", text(list.getChildAt(0), R.id.details));
        assertEquals("Price list", text(list.getChildAt(1), R.id.title));

        // Writing the manual to its expected local path makes it count as already downloaded.
        File manual = local("manual", "txt");
        Files.writeString(manual.toPath(), "Plug it in.\n");
        tap(0);
        // The viewer is started from the activity, and the .txt file is offered as text/plain.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(manual), view.getData());
        assertEquals("text/plain", view.getType());

        // Prices is not on disk, so this tap only queues a download and opens nothing yet.
        tap(1);
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Robolectric numbers downloads from 0.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals(Uri.parse(server.baseUrl() + "/mpdt/cognos/files/prices.txt"), request.getUri());
        File prices = local("prices", "txt");
        assertEquals(Uri.fromFile(prices), request.getDestination());
        // The first request header carries the signed-in session cookie, so the server accepts the
        // download.
        Pair<String, String> cookie = request.getRequestHeaders().get(0);
        assertEquals("Cookie", cookie.first);
        assertTrue(cookie.second, cookie.second.startsWith(ServerStandIn.SESSION_COOKIE + "="));

        // The system fetches the file and announces it.
        Files.writeString(prices.toPath(), "Hammer 12.00\n");
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(0);
        // Opening after download starts from the application context. Android needs
        // FLAG_ACTIVITY_NEW_TASK for that, which the next check confirms.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.fromFile(prices), opened.getData());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void missingHandlerAndFailedDownloadAreReported() throws Exception {
        // Nothing on the device opens text files.
        shadowOf(app).checkActivities(true);
        Files.writeString(local("manual", "txt").toPath(), "Plug it in.\n");
        tap(0);
        assertEquals(app.getString(R.string.mf_documents_FileHandlerMissing), ShadowToast.getTextOfLatestToast());

        tap(1);
        // A fresh test gets fresh download numbering, so this request is again 0, now marked
        // failed.
        shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0))
                .setStatus(DownloadManager.STATUS_FAILED);
        complete(0);
        assertEquals(app.getString(R.string.mf_documents_SaveError), ShadowToast.getTextOfLatestToast());
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private void tap(int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idleUntil(() -> true);
    }

    /** Delivers DOWNLOAD_COMPLETE as the system does, to the receiver the manifest declares for it. */
    private void complete(long id) throws ReflectiveOperationException {
        // setPackage limits resolution to this app's receivers, as a system broadcast would reach
        // only the declared one.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(done, 0);
        assertEquals(1, receivers.size());
        // Instantiates the declared receiver by its class name and calls onReceive directly, in
        // place of delivery.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(app, done);
        idleUntil(() -> true);
    }

    /** Downloads/<name>_<md5 of the document's path>.<ext>. */
    private File local(String name, String ext) throws NoSuchAlgorithmException {
        // Hashes the document's server path. %032x pads to 32 hex digits, restoring leading zeros
        // that BigInteger would drop.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("/mpdt/cognos/files/" + name + "." + ext).getBytes(StandardCharsets.UTF_8));
        return new File(downloads, name + "_" + String.format("%032x", new BigInteger(1, md5)) + "." + ext);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and returns the first ListView found under the view, or null when there
     * is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
