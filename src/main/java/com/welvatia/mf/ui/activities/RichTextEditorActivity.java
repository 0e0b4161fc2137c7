/*
 * Full-screen editor for the rich text of one StringFormItem, which is passed in through the
 * static formItem and dependencyMap fields. A caller must set formItem before starting the
 * activity, because onCreate reads it at once. The editor view comes from RichTextComponent, sized
 * to the screen height, and a Save action returns RESULT_OK. Back returns RESULT_CANCELED and puts
 * the value captured at creation back into formItem.
 */
package com.welvatia.mf.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.itemTypes.RichTextComponent;
import com.welvatia.mf.ui.models.form.models.StringFormItem;
import com.welvatia.mf.util.BrandingManager;

import java.util.HashMap;

public class RichTextEditorActivity extends ActionBarActivity{
    private WebView webView;
    public static StringFormItem formItem;
    public static HashMap<String, FormDependencyInfo> dependencyMap = null;

    /**
     * Intent extra key whose value becomes the activity title in onCreate.
     */
    public static final String TITLE = "title";
    public static final String EDITOR_CONTENT = "editorContent";
    public static final String HTML = "html";

    private String originalValue;
    private String saveStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rich_text_editor);
        saveStr = getString(R.string.mf_generic_Save);

        // Captured before the editor is built so that back can restore the item to this value.
        originalValue = formItem.getValue();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int deviceHeightPixels = metrics.heightPixels;
        FrameLayout mainLayout = (FrameLayout)findViewById(R.id.main);
        RichTextComponent rich = new RichTextComponent(null, dependencyMap, null, formItem, getLayoutInflater(), null, 0,0);
        // The screen height in pixels is passed so the editor view can size itself.
        View newFrame = rich.getRichTextView(deviceHeightPixels);
        mainLayout.addView(newFrame);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mfAction);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(BrandingManager.getDefaultColorInt());
        String title = getIntent().getStringExtra(TITLE);
        setTitle(title);
        webView = (WebView)newFrame.findViewById(R.id.form_richtext_webview);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Focusing the web view lets the editor take input without an extra tap.
        webView.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The Save item is recognised later only by its title, so saveStr must be set before the
        // menu is created, as onCreate does.
        menu.add(saveStr).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item whose title equals the localized Save text is treated as Save.
        if (item.getTitle().equals(saveStr))
        {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        // Undoes any changes made to the shared formItem during editing, because the caller reads
        // that same object.
        formItem.setValue(originalValue);
        finish();
    }
}
