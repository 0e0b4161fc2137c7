package com.welvatia.mf.forms;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {
    /**
     * Eight ASCII characters, so eight bytes in UTF-8. The posted answer's "details" expects
     * exactly "8 bytes", so changing these contents changes that expectation as well.
     */
    private static final byte[] PICTURE = "JPEGDATA".getBytes(StandardCharsets.UTF_8);

    /** The photo library's type answer (its bytes are registered with the content resolver). */
    public static class PhotoProvider extends ContentProvider {
        /**
         * Every address reports image/jpeg, whatever its path.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * No rows for any query. The picture's bytes come from the stream registered on the shadow
         * resolver, not from a cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Searches depth first for a TextView whose text equals the given text exactly. It returns at
     * the first match, so it cannot tell how many times the text appears.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aLibraryPictureIsUploadedItsAnswerPostedAndTheDocumentListed() throws Exception {
        MainActivity main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        FormFragment form = openForm(main, server, "photos");
        // Waits until the attachments item (section 0, item 0) lists the existing document, so the
        // later checks run against a loaded item.
        idleUntil(() -> shows(item(form, 0, 0), "old.pdf"));

        // A picture picked from the library (the camera hands the app a file:// address, which
        // Robolectric's MediaStore cannot scan).
        item(form, 0, 0).findViewById(R.id.richmediabutton_library).performClick();
        // The library button must have started an activity for result. Its intent is reused in
        // receiveResult below, so the result goes back to that same request.
        ShadowActivity.IntentForResult library = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, library.intent.getAction());
        assertEquals("image/jpeg", library.intent.getType());
        Uri photo = Uri.parse("content://photos.test/dock.jpg");
        // The provider and stream must be in place before receiveResult, because delivering the
        // result is what hands the content address to the app.
        Robolectric.setupContentProvider(PhotoProvider.class, "photos.test");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PICTURE));
        shadowOf(main).receiveResult(library.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The answer post to photos-done is the last step waited for. Once it has arrived, the
        // upload stored as upload1.jpg must hold exactly PICTURE.
        idleUntil(() -> server.lastPost("/mpdt/cognos/photos-done") != null);
        assertArrayEquals(PICTURE, server.upload("upload1.jpg"));
        assertEquals(JsonParser.parseString("{\"title\":\"upload1.jpg\",\"details\":\"8 bytes\",\"links\":[{\"rel\":\"download\","
                + "\"href\":\"" + server.baseUrl() + "/mpdt/cognos/upload/upload1.jpg\"}]}"),
                JsonParser.parseString(server.lastPost("/mpdt/cognos/photos-done")));
        // The new document must appear in the same item (0, 0) and the older one must stay. The
        // next item (0, 1) must not show the new document.
        idleUntil(() -> shows(item(form, 0, 0), "Dock photo.jpg"));
        assertTrue(shows(item(form, 0, 0), "old.pdf"));
        assertFalse(shows(item(form, 0, 1), "Dock photo.jpg"));
    }
}
