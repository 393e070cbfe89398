/*
 * A coroutine body that loads RSA public keys for one user from a bundled JSON asset. It parses
 * the whole asset, takes the object stored under userId, and decodes each value from Base64 X.509
 * form into a PublicKey. It returns a map from entry name to key in the order the file lists them.
 * Any error, checked or not, leaves invokeSuspend unchanged.
 */
package app.pelsaren;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class WardrobeKeyLoader extends SuspendLambda implements TwoArgFunction {
   public final RewardRepository owner;
   public final String userId;

   public WardrobeKeyLoader(RewardRepository owner, String userId, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.userId = userId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new WardrobeKeyLoader(this.owner, this.userId, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((WardrobeKeyLoader)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure($result);
         // Each run opens and parses the asset again; nothing is cached in this class.
         InputStream stream = this.owner.appContext.getAssets().open("wardrobe-content-keys.json");
         Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
         Charset charset = Charsets.UTF_8;
         InputStreamReader reader = new InputStreamReader(stream, charset);
         BufferedReader bufferedReader;
         // InputStreamReader is not a BufferedReader subclass, so this always takes the else
         // branch and wraps the reader in an 8192-char buffer.
         if ((Object) reader instanceof BufferedReader) {
            bufferedReader = (BufferedReader) (Object) reader;
         } else {
            bufferedReader = new BufferedReader(reader, 8192);
         }

         JsonObject json;
         try {
            json = JsonParser.parseReader(bufferedReader).getAsJsonObject();
         } catch (Throwable e) {
            // On a parse failure, the reader is closed with the error attached and the error is
            // rethrown; on success, it is closed just below.
            try {
               throw e;
            } finally {
               Closeables.closeFinally(bufferedReader, e);
            }
         }

         Closeables.closeFinally(bufferedReader, null);
         // getAsJsonObject returns null for a missing userId, which makes entrySet throw a
         // NullPointerException; a member that is not an object throws ClassCastException.
         Set entries = json.getAsJsonObject(this.userId).entrySet();
         int mapCapacity = CollectionUtils.mapCapacity(CollectionSystemIntrinsics.collectionSizeOrDefault(entries));
         // The map's capacity never drops below 16, however few entries there are.
         int capacity = mapCapacity < 16 ? 16 : mapCapacity;
         Map keys = new LinkedHashMap<>(capacity);

         for (Object element : entries) {
            Map.Entry entry = (Map.Entry) element;
            Intrinsics.checkNotNull(entry);
            String name = (String) entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();
            // Each value must be a JSON string holding Base64 text. Invalid Base64 throws
            // IllegalArgumentException, and bytes that are not a valid X.509 key make
            // generatePublic throw InvalidKeySpecException.
            byte[] encoded = Base64.getDecoder().decode(value.getAsString());
            Intrinsics.checkNotNullExpressionValue(encoded, "decode(...)");
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            Intrinsics.checkNotNullExpressionValue(publicKey, "generatePublic(...)");
            keys.put(name, publicKey);
         }

         return keys;
      } catch (Throwable thrown) {
         // Checked exceptions such as IOException and the key errors reach the caller unwrapped,
         // even though the method declares none.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
