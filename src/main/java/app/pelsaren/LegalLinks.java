/*
 * Holds a fixed set of four host names with a check against it, and opens the app's legal pages.
 * The user agreement and privacy policy go through ActivityNavigator with a fixed URL and a
 * localized title. Purchase documents start LegalWebActivity directly, with the version in the
 * intent extras.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;

public abstract class LegalLinks {
   public static final Set trustedDomains = wa2.T(new String[]{"site-a.example", "www.site-a.example", "site-b.example", "www.site-b.example"});

   public static boolean isTrustedDomain(String host) {
      boolean trusted = false;
      if (host != null && !yi2.Q0(host)) {
         String lowerHost = host.toLowerCase(Locale.ROOT);
         d10.n(lowerHost, "toLowerCase(...)");
         Set domains = trustedDomains;
         if (!(domains instanceof Collection) || !domains.isEmpty()) {
            for (String domain : (Set<String>) domains) {
               // Each set entry is checked against the host itself and against "." plus the entry,
               // and the first hit returns true; a null host, or one that yi2.Q0 rejects, gives
               // false.
               if (d10.e(lowerHost, domain) || yi2.I0(lowerHost, "." + domain)) {
                  return true;
               }
            }
         }
      }

      return trusted;
   }

   public static void openUserAgreement(Context context) {
      d10.o(context, "context");
      // Reads the static field so LegalWebActivity is initialized.
      int marker = LegalWebActivity.marker;
      String title = context.getString(R.string.account_user_agreement);
      d10.n(title, "getString(...)");
      ActivityNavigator.open(context, "https://site-a.example/legal/agreement.html", title);
   }

   public static void openPrivacyPolicy(Context context) {
      d10.o(context, "context");
      int marker = LegalWebActivity.marker;
      String title = context.getString(R.string.account_privacy_policy);
      d10.n(title, "getString(...)");
      ActivityNavigator.open(context, "https://site-a.example/legal/privacy.html", title);
   }

   public static void openPurchaseDocument(WardrobeOrdersActivity context, String version) {
      d10.o(context, "context");
      int marker = LegalWebActivity.marker;
      // The parsed result only decides whether to launch; the activity receives the raw version
      // string, not the parsed value.
      if (ActivityUtilsKt.parseAgreementUrl(version) == null) {
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         context.startActivity(new Intent(context, LegalWebActivity.class).putExtra("purchase_document", true).putExtra("purchase_version", version));
      }
   }
}
