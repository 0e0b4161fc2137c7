/*
 * Builds the two web-based views for a string form item that holds rich text. getView makes a
 * read-only preview whose height comes from a resource; lifting a finger on it opens
 * RichTextEditorActivity. getRichTextView makes the editable view: a contenteditable page with a
 * toolbar of formatting buttons. The page reports every edit back through a JavaScript bridge,
 * which stores the new HTML on the item and, when a fragment is present, refreshes the views that
 * depend on it. The section title is passed through the static tempSectionTitle, and the editor
 * receives the item and dependency map through static fields on RichTextEditorActivity.
 */
package com.welvatia.mf.ui.models.form.itemTypes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.activities.RichTextEditorActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.FormDependencyInfo;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.ui.models.form.models.StringFormItem;
import com.welvatia.mf.ui.views.RichTextWebview;
import com.welvatia.mf.util.UriFormat;

import java.util.HashMap;

public class RichTextComponent extends FormEntryComponent {

    /**
     * Request code handed to startActivityForResult, so the fragment's result callback can tell
     * that the rich text editor is the activity returning.
     */
    public static final int LAUNCH_EDITOR = 5012;

    /**
     * Shared across all instances and read once when getView runs, so it must be set before the
     * preview is built; changing it later does not alter views already built.
     */
    public static String tempSectionTitle;
    /**
     * Each of these javascript: URLs runs document.execCommand in the editor page, acting on the
     * current selection inside the contenteditable div.
     */
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_BOLD_FALSE_NULL = "javascript:document.execCommand('bold', false, null);";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_ITALIC = "javascript:document.execCommand('italic');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_UNDERLINE = "javascript:document.execCommand('underline');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_INSERT_UNORDERED_LIST = "javascript:document.execCommand('insertUnorderedList');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_INSERT_ORDERED_LIST = "javascript:document.execCommand('insertOrderedList');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_UNDO = "javascript:document.execCommand('undo');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_REDO = "javascript:document.execCommand('redo');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_DECREASE_FONT_SIZE = "javascript:document.execCommand('decreaseFontSize');";
    private final static String JAVASCRIPT_DOCUMENT_EXEC_COMMAND_INCREASE_FONT_SIZE = "javascript:document.execCommand('increaseFontSize');";

    public RichTextComponent(FormFragment fragment, HashMap<String, FormDependencyInfo> dependencyMap, FormDependencyInfo selectedDependency, FormItemModel formItem, LayoutInflater inflater, Context context, int sectionId, int itemId) {
        super(fragment, dependencyMap, selectedDependency, formItem, inflater, context, sectionId, itemId);
    }

    @Override
    public View getView() {
        // The cast assumes this component was created for a StringFormItem; any other item type
        // throws ClassCastException here.
        final StringFormItem stringFormItem = (StringFormItem) formItem;

        final View richtextLayout = inflater.inflate(R.layout.form_read_only_rich_text_view, null);
        final RichTextWebview webView =
                (RichTextWebview) richtextLayout.findViewById(R.id.form_richtext_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        //Get the resource for rich text height
        String strHeight =
                String.valueOf(inflater.getContext().getResources().getInteger(R.integer.html_webview_edit_text_height));
        //load html data for webview
        String tapToEditStr = mFragment.getResources().getString(R.string.tapToEdit);
        String contentText = stringFormItem.getValue();
        // A null or empty value shows the tap-to-edit prompt in place of content, so the preview
        // is never a blank box.
        contentText = (contentText == null || contentText.isEmpty()) ? tapToEditStr : contentText;
        // The content is passed as the format argument, so a '%' inside it is not treated as a
        // format sign; it is placed into the page as raw HTML.
        String html = String.format(getReadOnlyTemplate(strHeight), contentText);
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        // Copied into a local at build time so the touch listener sends the title that was current
        // when this view was made.
        final String sectionTitle = tempSectionTitle;
        richtextLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                // Only the finger-up event opens the editor and reports the touch as handled;
                // every other action returns false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The item and dependency map reach the editor through static fields set just
                    // before launch; only the title travels in the intent.
                    RichTextEditorActivity.formItem = (StringFormItem) formItem;
                    RichTextEditorActivity.dependencyMap = dependencyMap;
                    Intent intent = new Intent(inflater.getContext(), RichTextEditorActivity.class);
                    intent.putExtra("title", sectionTitle);
                    mFragment.startActivityForResult(intent, LAUNCH_EDITOR);
                    result = true;
                }

                return result;
            }
        });
        // Stores the preview web view in the fragment's map under the item's id.
        mFragment.webViewMap.put(stringFormItem.getId(), webView);
        return richtextLayout;
    }

    /**
     * Read-only page: one fixed-height div with no script and no editing, whose %s receives the
     * content.
     */
    private String getReadOnlyTemplate(String editTextFieldHeightStr) {
        //Html template required to show text in read mode
        String htmlTemplate =
                "<!DOCTYPE html>" + "<html><body>" + "<div style=\"height:" +
                        editTextFieldHeightStr + "px;outline:none;\">%s</div>" +
                        "</body></html>";

        return htmlTemplate;
    }

    /**
     * Editable page: on load, init adds an input listener and asks Java to focus the editor. Each
     * edit sends the div's innerHTML to HTMLOUT.processHTML, with every character above 127
     * written as a hex entity. For example, 'é' (code 233) becomes "&#xe9;".
     */
    private String getTemplate(String editTextFieldHeightStr) {
        String htmlTemplate =
                "<!DOCTYPE html>" + "<html><head>" +
                        "<script type=\"text/javascript\">" +
                        "function htmlCharEscape(charCode) {" +
                        "    return '&#x' + charCode.toString(16) + ';';" +
                        "}" +
                        "function htmlEscape(string) {" +
                        "    return string.split('').map(function(char) {" +
                        "        var charCode = char.charCodeAt(0);" +
                        "        return charCode > 127 ? htmlCharEscape(charCode) : char;" +
                        "    }" +
                        "    ).join('');" +
                        "}" +
                        "function getHtmlEscapedContents() {" +
                        "    return htmlEscape(document.getElementById('content').innerHTML);" +
                        "}" +
                        "function focusser() {" +
                        "    document.getElementById('content').focus();" +
                        "}" +
                        "function javaFocusserKeyboard() {" +
                        "    window.HTMLOUT.javaFocus(true);" +
                        "}" +
                        "function init() {" +
                        "    var content = document.getElementById ('content');" +
                        "    content.addEventListener('input', function() {" +
                        "        window.HTMLOUT.processHTML(getHtmlEscapedContents());" +
                        "    }, false);" +
                        "   javaFocusserKeyboard();" +
                        "}" +
                        "</script>" +
                        "</head>" +
                        "<body onload=\"init()\">" +
                        "<div id=\"content\" contenteditable=\"true\" style=\"height:" +
                        editTextFieldHeightStr + "px;outline:none;\">%s</div>" +
                        "</body></html>";

        return htmlTemplate;
    }

    /**
     * Returns richtext item for data entry / read.
     */
    public View getRichTextView(int height) {
        // The height argument sets the editable div's pixel height in the template; the cast has
        // the same StringFormItem precondition as getView.
        final StringFormItem stringFormItem = (StringFormItem) formItem;
        final View richTextLayout = inflater.inflate(R.layout.form_richtext_item, null);

        ImageButton boldButton = (ImageButton) richTextLayout.findViewById(R.id.richtext_bold);
        ImageButton italicButton = (ImageButton) richTextLayout.findViewById(R.id.richtext_italic);
        ImageButton underlineButton =
                (ImageButton) richTextLayout.findViewById(R.id.richtext_underline);
        ImageButton bulletButton =
                (ImageButton) richTextLayout.findViewById(R.id.richtext_bulletList);
        ImageButton numberedButton =
                (ImageButton) richTextLayout.findViewById(R.id.richtext_numberList);
        ImageButton increaseFontButton =
                (ImageButton) richTextLayout.findViewById(R.id.richtext_increasefont);
        ImageButton decreaseFontButton =
                (ImageButton) richTextLayout.findViewById(R.id.richtext_decreasefont);
        ImageButton undoButton = (ImageButton) richTextLayout.findViewById(R.id.richtext_undo);
        ImageButton redoButton = (ImageButton) richTextLayout.findViewById(R.id.richtext_redo);

        final WebView webView = (WebView) richTextLayout.findViewById(R.id.form_richtext_webview);
        webView.getSettings().setJavaScriptEnabled(true);


        // Bridge object whose @JavascriptInterface methods the page calls as
        // window.HTMLOUT.processHTML and window.HTMLOUT.javaFocus.
        class JsObject {
            @JavascriptInterface
            public void processHTML(final String html) {
                // The page calls in on its own thread; the value and the dependent views change on
                // the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The UriFormat holds only this item's id and new HTML, and it is the
                        // change that reloadDependedView receives.
                        UriFormat uriFormat = new UriFormat();
                        uriFormat.addToUri(stringFormItem.getId(), html);
                        stringFormItem.setValue(html);
                        // The editor builds this view without a fragment; the form reloads the
                        // dependent views when the editor returns.
                        if (mFragment != null)
                            reloadDependedView(dependencyMap, stringFormItem, mFragment, uriFormat);
                    }
                });
            }

            @JavascriptInterface
            public void javaFocus(final boolean shouldForceOpenKeyboard) {
                // The Thread is used only as a Runnable: webView.post runs its run() on the UI
                // thread, and start() is never called, so no separate thread exists.
                Thread t = new Thread("Java focusser thread") {
                    @Override
                    public void run() {
                        webView.requestFocus(View.FOCUS_DOWN);
                        // Runs the page's focusser function, which focuses the content div so
                        // typing goes into it.
                        webView.loadUrl("javascript:focusser();");
                        if (shouldForceOpenKeyboard) {
                            // The editor builds this view without a fragment.
                            InputMethodManager mgr = (InputMethodManager) webView.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            // SHOW_IMPLICIT asks the input method to show the keyboard for the web
                            // view.
                            mgr.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                };
                webView.post(t);
            }
        }
        final JsObject jsObject = new JsObject();
        // The name must match window.HTMLOUT in the template script, and it is registered before
        // the page loads so init finds the bridge when onload fires.
        webView.addJavascriptInterface(jsObject, "HTMLOUT");
        // A null value gives an empty editor; a height of 300 gives a 300px div.
        String html = String.format(getTemplate(String.valueOf(height)),
                stringFormItem.getValue() == null ? "" : stringFormItem.getValue());
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

        // Each button gets its command from its view id in setStyleOnClickListener, so the order
        // of these calls does not matter.
        setStyleOnClickListener(webView, increaseFontButton);
        setStyleOnClickListener(webView, decreaseFontButton);
        setStyleOnClickListener(webView, boldButton);
        setStyleOnClickListener(webView, italicButton);
        setStyleOnClickListener(webView, underlineButton);
        setStyleOnClickListener(webView, bulletButton);
        setStyleOnClickListener(webView, numberedButton);
        setStyleOnClickListener(webView, undoButton);
        setStyleOnClickListener(webView, redoButton);
        return richTextLayout;
    }

    /**
     * Sets styles i.e. bold, italic, underline etc on rich text item.
     */
    private void setStyleOnClickListener(WebView webView, ImageButton button) {
        int buttonId = button.getId();
        // If the id matches none of the branches, command stays null and is still passed on to the
        // click listener.
        String command = null;
        if (buttonId == R.id.richtext_bold) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_BOLD_FALSE_NULL;
        } else if (buttonId == R.id.richtext_italic) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_ITALIC;
        } else if (buttonId == R.id.richtext_underline) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_UNDERLINE;
        } else if (buttonId == R.id.richtext_bulletList) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_INSERT_UNORDERED_LIST;
        } else if (buttonId == R.id.richtext_numberList) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_INSERT_ORDERED_LIST;
        } else if (buttonId == R.id.richtext_undo) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_UNDO;
        } else if (buttonId == R.id.richtext_redo) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_REDO;
        } else if (buttonId == R.id.richtext_increasefont) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_INCREASE_FONT_SIZE;
        } else if (buttonId == R.id.richtext_decreasefont) {
            command = JAVASCRIPT_DOCUMENT_EXEC_COMMAND_DECREASE_FONT_SIZE;
        }
        setWebViewButtonOnClickListener(webView, command, button);
    }

    private void setWebViewButtonOnClickListener(final WebView webView, final String command, ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading a javascript: URL runs the command in the page already loaded, without
                // navigating away from the editor content.
                webView.loadUrl(command);
            }
        });
    }
}
