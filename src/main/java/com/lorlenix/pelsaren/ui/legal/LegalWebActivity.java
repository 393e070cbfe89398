/*
 * Shows a legal document in a WebView. It is either a remote page taken from the "url" extra, or,
 * when the "purchase_document" extra is true, a purchase agreement bundled in assets. onCreate
 * picks the source, inflates the binding and hands the URL to loadContent, which sets up the
 * toolbar and WebView. For a remote page it loads the URL; for a purchase agreement it reads the
 * asset, checks its SHA-256 against the Document record and loads the HTML under a fixed base URL.
 * Any failure inside loadContent goes back to onCreate, which shows a toast, tries an external
 * browser for web pages, and finishes.
 */
package com.lorlenix.pelsaren.ui.legal;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityLegalWebBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ArrayUtils;
import app.pelsaren.CallbackDispatcher2;
import app.pelsaren.ClickHandler;
import app.pelsaren.Closeables;
import app.pelsaren.ConfigurableWebViewClient;
import app.pelsaren.Document;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.HashUtils;
import app.pelsaren.HexFormatter;
import app.pelsaren.KotlinHelpers;
import app.pelsaren.MenuItemClickAction;
import app.pelsaren.StringUtils;
import app.pelsaren.TextCharsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class LegalWebActivity extends AppFontActivity {

    public static final int INITIAL_VALUE = 0;
    public static final int marker = 0;

    /**
     * Set from the "purchase_document" extra at the start of onCreate, before anything reads it.
     * loadContent and onCreateOptionsMenu branch on it.
     */
    public boolean isPurchaseDocument;
    /**
     * Stays null when onCreate finishes early, which is why onDestroy tests it before touching the
     * WebView.
     */
    public ActivityLegalWebBinding binding;
    /**
     * Registered in the constructor because registerForActivityResult must run before the activity
     * starts. It asks for an HTML file to create and passes the result to CallbackDispatcher2.
     */
    public final ActivityResultLauncher resultLauncher;

    public LegalWebActivity() {
        ActivityResultLauncher l = registerForActivityResult(
                (androidx.activity.result.contract.ActivityResultContract) new ActivityResultContracts.CreateDocument("text/html"), new CallbackDispatcher2(10, this));
        KotlinHelpers.checkNotNullValue(l, "registerForActivityResult(...)");
        this.resultLauncher = l;
    }

    /**
     * Looks the Document up again from the purchase version on every call. onCreate already
     * finishes when the lookup is null, so in purchase mode this throw is not reached afterwards.
     */
    public final Document getLegalDocument() {
        Document document = ActivityUtilsKt.findPurchaseDocument(getPurchaseVersion());
        if (document == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return document;
    }

    /**
     * Falls back to a fixed default version string when the caller passes no "purchase_version"
     * extra.
     */
    public final String getPurchaseVersion() {
        String stringExtra = getIntent().getStringExtra("purchase_version");
        return stringExtra == null ? "purchase-20261022-v2" : stringExtra;
    }

    /**
     * Requires binding to be set, so it is only called after onCreate inflates it. Every
     * exception, checked or not, is rethrown unchanged so that onCreate's catch decides what the
     * user sees.
     */
    public final void loadContent(String str) {
        try {
            String title;
            ActivityLegalWebBinding activityLegalWebBinding = this.binding;
            if (activityLegalWebBinding == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            setSupportActionBar(activityLegalWebBinding.toolbar);
            androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // The built-in title is hidden because the text goes into the toolbarTitle
                // TextView instead.
                supportActionBar.setDisplayShowTitleEnabled(false);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActivityLegalWebBinding activityLegalWebBinding2 = this.binding;
            if (activityLegalWebBinding2 == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            TextView textView = activityLegalWebBinding2.toolbarTitle;
            // A web page takes its title from the "title" extra, with an empty string when that is
            // missing. A purchase agreement derives its title from the version.
            if (!this.isPurchaseDocument) {
                title = getIntent().getStringExtra("title");
                if (title == null) {
                    title = "";
                }
            } else {
                title = ActivityUtilsKt.getPurchaseTitle(getPurchaseVersion());
            }
            textView.setText(title);
            // Purchase titles are kept to one line and cut with an ellipsis at the end.
            if (this.isPurchaseDocument) {
                ActivityLegalWebBinding activityLegalWebBinding3 = this.binding;
                if (activityLegalWebBinding3 == null) {
                    KotlinHelpers.throwUninitialized("binding");
                    throw null;
                }
                activityLegalWebBinding3.toolbarTitle.setSingleLine(true);
                ActivityLegalWebBinding activityLegalWebBinding4 = this.binding;
                if (activityLegalWebBinding4 == null) {
                    KotlinHelpers.throwUninitialized("binding");
                    throw null;
                }
                activityLegalWebBinding4.toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
            ActivityUtilsKt.setupWindow(this, this);
            ActivityLegalWebBinding activityLegalWebBinding5 = this.binding;
            if (activityLegalWebBinding5 == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            activityLegalWebBinding5.toolbar.setNavigationOnClickListener(new ClickHandler(18, this));
            ActivityLegalWebBinding activityLegalWebBinding6 = this.binding;
            if (activityLegalWebBinding6 == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            WebSettings settings = activityLegalWebBinding6.webView.getSettings();
            // Scales WebView text to the user's font preset. For example, a fontScale of 1.25
            // gives a zoom of 125, and the int cast drops any fraction.
            settings.setTextZoom((int) (PelsaRenCore.sharedHelperTwo.readFontPreset(this).fontScale * 100));
            settings.setJavaScriptEnabled(false);
            settings.setDomStorageEnabled(false);
            // Cache mode 2 is LOAD_NO_CACHE, applied only to this one rules page so it is always
            // fetched from the network.
            if (KotlinHelpers.areEqual(str, "https://www.app-host.example/invite/rules.html")) {
                settings.setCacheMode(2);
            }
            // The bundled agreement is loaded from a string, so file and content URL access are
            // switched off for it.
            if (this.isPurchaseDocument) {
                settings.setAllowFileAccess(false);
                settings.setAllowContentAccess(false);
            }
            ActivityLegalWebBinding activityLegalWebBinding7 = this.binding;
            if (activityLegalWebBinding7 == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            activityLegalWebBinding7.webView.setWebViewClient(new ConfigurableWebViewClient(0, this));
            // Web pages end here. Everything below runs only for purchase agreements.
            if (!this.isPurchaseDocument) {
                ActivityLegalWebBinding activityLegalWebBinding8 = this.binding;
                if (activityLegalWebBinding8 != null) {
                    activityLegalWebBinding8.webView.loadUrl(str);
                    return;
                } else {
                    KotlinHelpers.throwUninitialized("binding");
                    throw null;
                }
            }
            // Reads assets/legal/<version>.html. A missing asset throws, and onCreate handles it
            // with a toast and finish.
            InputStream open = getAssets().open("legal/" + getLegalDocument().version + ".html");
            KotlinHelpers.checkNotNullValue(open, "open(...)");
            Charset charset = TextCharsets.DEFAULT;
            Reader inputStreamReader = new InputStreamReader(open, charset);
            BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader
                    ? (BufferedReader) inputStreamReader
                    : new BufferedReader(inputStreamReader, 8192);
            String html;
            // The reader is closed on both the success and the failure path before hashing begins.
            try {
                html = KotlinHelpers.readText(bufferedReader);
            } catch (Throwable readError) {
                Closeables.closeFinally(bufferedReader, readError);
                throw readError;
            }
            Closeables.closeFinally(bufferedReader, null);
            // Verify the bundled document against its expected SHA-256 digest.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // CRLF is turned into LF before hashing, so an asset saved with Windows line endings
            // produces the same digest. Only this normalized copy is hashed; the WebView still
            // gets the text as read.
            String normalized = StringUtils.replace(html, "\r\n", "\n");
            byte[] bytes = normalized.getBytes(charset);
            KotlinHelpers.checkNotNullValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            KotlinHelpers.checkNotNullValue(digest, "digest(...)");
            // The digest bytes are joined into a string and compared with the Document's sha256.
            // On a mismatch the page is never shown; the exception reaches onCreate, which shows
            // the purchase toast and finishes.
            if (!KotlinHelpers.areEqual(ArrayUtils.joinToString(digest, HexFormatter.BYTE_HEX_EXTRA),
                    getLegalDocument().sha256)) {
                throw new IllegalArgumentException("购买协议内容校验失败".toString());
            }
            ActivityLegalWebBinding activityLegalWebBinding9 = this.binding;
            if (activityLegalWebBinding9 == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            WebView webView = activityLegalWebBinding9.webView;
            StringBuilder sb = new StringBuilder("https://app-host.example/legal/");
            Document document = getLegalDocument();
            // Uses the same base URL that onCreate built for purchase mode, so relative references
            // resolve against it.
            webView.loadDataWithBaseURL(HashUtils.concat(sb, document.version, ".html"), html, "text/html", "UTF-8", null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        boolean booleanExtra = getIntent().getBooleanExtra("purchase_document", false);
        this.isPurchaseDocument = booleanExtra;
        // An unknown purchase version finishes the activity before anything is inflated, leaving
        // binding null.
        if (booleanExtra && ActivityUtilsKt.findPurchaseDocument(getPurchaseVersion()) == null) {
            finish();
            return;
        }
        if (this.isPurchaseDocument) {
            StringBuilder sb = new StringBuilder("https://app-host.example/legal/");
            Document document = getLegalDocument();
            str = HashUtils.concat(sb, document.version, ".html");
        } else {
            str = getIntent().getStringExtra("url");
        }
        // A missing or blank URL also ends the activity without inflating anything.
        if (str == null || StringUtils.isBlank(str)) {
            finish();
            return;
        }
        try {
            ActivityLegalWebBinding inflatedBinding = ActivityLegalWebBinding.inflate(getLayoutInflater());
            KotlinHelpers.checkNotNullValue(inflatedBinding, "inflate(...)");
            this.binding = inflatedBinding;
            setContentView(inflatedBinding.getRoot());
            loadContent(str);
        } catch (Throwable error) {
            if (this.isPurchaseDocument) {
                PelsaRenCore.showToastDefault(this, "暂无法打开购买协议，请稍后重试", 1, 8);
            } else {
                PelsaRenCore.showToastResourceDefault(this, R.string.account_legal_webview_fallback, 1, 8);
                try {
                    // BROWSABLE limits the choice to apps that accept links. If no app matches,
                    // startActivity throws and a second toast explains the failure.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    startActivity(intent);
                } catch (Exception openError) {
                    PelsaRenCore.showToastResourceDefault(this, R.string.account_link_open_failed, 0, 8);
                }
            }
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        KotlinHelpers.checkParameterNotNull(menu, "menu");
        // Only purchase agreements get the extra menu item.
        if (!this.isPurchaseDocument) {
            return super.onCreateOptionsMenu(menu);
        }
        MenuItem saveItem = menu.add("保存协议");
        // 2 is SHOW_AS_ACTION_ALWAYS, so the save item sits in the toolbar rather than the
        // overflow menu.
        saveItem.setShowAsAction(2);
        saveItem.setOnMenuItemClickListener(new MenuItemClickAction(this, 0));
        return true;
    }

    @Override
    public final void onDestroy() {
        if (this.binding != null) {
            ActivityLegalWebBinding activityLegalWebBinding = this.binding;
            if (activityLegalWebBinding == null) {
                KotlinHelpers.throwUninitialized("binding");
                throw null;
            }
            WebView webView = activityLegalWebBinding.webView;
            // Loading is stopped before destroy so that no further page work runs on a destroyed
            // WebView.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
