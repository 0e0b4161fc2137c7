package com.welvatia.mf.forms;

import static com.welvatia.mf.forms.FormTestSupport.item;
import static com.welvatia.mf.forms.FormTestSupport.openForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormItemsTest {
    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsOneItemOfEachType() throws Exception {
        MainActivity main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        FormFragment form = openForm(main, server, "formtypes");
        AppTestSupport.savePng(main, "form-types");
        assertEquals("Name", ((TextView) item(form, 0, 0).findViewById(R.id.form_edittext_title)).getText().toString());
        assertNotNull(item(form, 1, 6));
    }
}
