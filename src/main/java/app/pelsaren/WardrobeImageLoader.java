/*
 * Coroutine body that builds a character's wardrobe visuals from an installed image pack.
 * invokeSuspend parses the visuals JSON and finds the installed pack directory. It then loads the
 * avatar, poster crop, backdrop and chat background through loadVerifiedBitmap, which checks path,
 * size, hash and pixel dimensions before decoding. One ValueHolder shared by every load records
 * the current stage, so any failure is logged with where it happened and the whole load returns
 * null instead of partial visuals. create and invoke copy the captured values into a fresh
 * instance and run it.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lorlenix.pelsaren.runtime.P2;

import java.io.File;
import java.security.MessageDigest;
import gm.ClientConfigurator;
import gm.CompanionVisuals;

public final class WardrobeImageLoader extends SuspendLambda implements TwoArgFunction {
  public Object scope;
  public final ActivationState source;
  public final File installRoot;
  public final String characterId;
  public final Context context;

  public WardrobeImageLoader(ActivationState source, File installRoot, String characterId, Context context, Continuation completion) {
    super(2, completion);
      this.source = source;
      this.installRoot = installRoot;
      this.characterId = characterId;
      this.context = context;
  }

  /**
   * Loads and checks one image: the path must stay inside packDir, the file must be at most 8
   * MiB, the SHA-256 must match image.sha256, and the size is limited. holder.value tracks the
   * current stage for the failure log.
   */
  public static final Bitmap loadVerifiedBitmap(ValueHolder holder, File packDir, Context context, ActivationState source, WardrobeVisualImage image) {
    try {
      holder.value = HashUtils.concat("file:", image.path);
      String miniPath = image.path;
      // getCanonicalFile resolves '..' segments and symbolic links, so the prefix test below sees
      // the real location. The image path gets a fixed suffix before the lookup.
      File imageFile = (new File(packDir, HashUtils.buildString(new StringBuilder(), miniPath, ".foce"))).getCanonicalFile();

      String str = imageFile.getPath();
      Checks.checkExpressionValue(str, "getPath(...)");
      // The separator suffix stops a sibling such as "pack2" from matching "pack". 8388608 bytes
      // is 8 MiB, checked before any read.
      if(!StringHelpers.startsWith(str, packDir.getCanonicalPath() + File.separator, false) || !imageFile.isFile() || imageFile.length() > 8388608L) {
        throw new IllegalStateException("Check failed.".toString());
      }

      holder.value = HashUtils.concat("decrypt:", miniPath);
      // The cache may supply the bytes. Only a cache miss reads the file and checks it before
      // writing it to the cache.
      byte[] cachedBytes = ImageCacheStore.readCached(context, source, image);
      byte[] decryptedBytes;

      if (cachedBytes != null) {
          decryptedBytes = cachedBytes;
      }

      else {
          P2 resMgr = P2.INSTANCE;
          String path = imageFile.getPath();
          Checks.checkExpressionValue(path, "getPath(...)");
          byte[] encryptedBytes = resMgr.h(path);
          if (encryptedBytes == null)
              throw new IllegalStateException("Required value was null.".toString());

          // The buffer returned by the loader is held to the same 8 MiB cap as the file on disk.
          if (encryptedBytes.length > 8388608)
              throw new IllegalStateException("Check failed.".toString());

          MessageDigest encryptedDigest = MessageDigest.getInstance("SHA-256");
          byte[] encryptedDigestBytes = encryptedDigest.digest(encryptedBytes);
          Checks.checkExpressionValue(encryptedDigestBytes, "digest(...)");

          // The digest is turned into text with the shared byte formatter and compared with
          // image.sha256.
          if (!Checks.areEqual(ArrayFormat.joinToString(encryptedDigestBytes, SwitchFunction.BYTE_HEX_7), image.sha256))
              throw new IllegalStateException("Check failed.".toString());

          try {
              // A failed cache write is ignored, and the checked bytes are still used.
              ImageCacheStore.writeCached(context, source, image, encryptedBytes);
          } catch (Throwable e) {
              Results.createFailure(e);
          }
          decryptedBytes = encryptedBytes;
      }

      holder.value = HashUtils.concat("digest:", miniPath);
      // Repeats the size and hash checks on whichever bytes were chosen, so cached data is held to
      // the same rules.
      if (decryptedBytes.length > 8388608) {
          throw new IllegalStateException("Check failed.".toString());
      }
      byte[] decryptedDigestBytes = MessageDigest.getInstance("SHA-256").digest(decryptedBytes);
      Checks.checkExpressionValue(decryptedDigestBytes, "digest(...)");
      if (!Checks.areEqual(ArrayFormat.joinToString(decryptedDigestBytes, SwitchFunction.BYTE_HEX_7), image.sha256)) {
          throw new IllegalStateException("Check failed.".toString());
      }
      holder.value = HashUtils.concat("decode:", miniPath);
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      // A bounds-only pass reads the dimensions without allocating pixels.
      decodeOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(decryptedBytes, 0, decryptedBytes.length, decodeOptions);
      int imageWidth = decodeOptions.outWidth;
      if (imageWidth < 1 || imageWidth >= 4097) {
          throw new IllegalStateException("Check failed.".toString());
      }
      int imageHeight = decodeOptions.outHeight;
      // Each side must be 1 to 4096 pixels, and the area at most 8,000,000. For example, 4096 x
      // 2048 is 8,388,608 and fails, while 2500 x 3200 is exactly 8,000,000 and passes.
      if (imageHeight < 1 || imageHeight >= 4097 || ((long) imageWidth * imageHeight) > 8000000L) {
          throw new IllegalStateException("Check failed.".toString());
      }
      BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
      int sampleWidth  = decodeOptions.outWidth;
      int sampleHeight = decodeOptions.outHeight;
      if (sampleWidth < 1 || sampleWidth >= 4097 || sampleHeight < 1 || sampleHeight >= 4097 || ((long) sampleWidth * sampleHeight) > 8000000L) {
          throw new IllegalArgumentException("Failed requirement.".toString());
      }
      int scale = 1;
      // Doubles the sample size until the width fits 2048 and the height fits 3840. For 2500 x
      // 3200, scale 2 gives 1250 x 1600 and the loop stops.
      while (sampleWidth / scale > 2048 || sampleHeight / scale > 3840) {
          scale *= 2;
      }
      sampleOptions.inSampleSize = scale;
      Bitmap result = BitmapFactory.decodeByteArray(decryptedBytes, 0, decryptedBytes.length, sampleOptions);
      // decodeByteArray returns null for data it cannot decode, and that null becomes an exception
      // here.
      if(result == null) throw new IllegalStateException("Required value was null.".toString());
      return result;
    } catch (Throwable thrown) {
      // Passes any throwable on unchanged, so callers see the original exception type.
      throw rethrow(thrown);
    }
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
      // The fresh instance carries the same captured values, with the coroutine scope stored for
      // the crop loader.
      WardrobeImageLoader loader = new WardrobeImageLoader(this.source, this.installRoot, this.characterId, this.context, completion);
      loader.scope = value;
      return loader;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
      // Creates the instance and runs its body at once.
      return ((WardrobeImageLoader)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Placeholder2.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
      // Rethrows if the value resumed with is a failure.
      Results.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;

      ValueHolder keyholder = new ValueHolder();
      // Stage label used if parsing fails before any image is loaded.
      keyholder.value = "manifest";
      ActivationState source = this.source;
      File installRoot = this.installRoot;
      String characterId = this.characterId;
      Context context = this.context;

      Object outcome;
      try {
          String visualsJson = source.b;
          Checks.checkParameter(visualsJson, "value");
          com.google.gson.JsonObject visualsPayload = com.google.gson.JsonParser.parseString(visualsJson).getAsJsonObject();
          CompanionVisuals visuals = ClientConfigurator.parseCompanionVisuals(visualsPayload);
          // No parsed visuals, or no installed directory for them, gives null without a failure
          // log.
          if (visuals == null) {
              outcome = null;
          } else {
              WardrobeVisualImage chatBackgroundImage = visuals.chatBackgroundImage;
              File file = OutfitStateCache.findInstalledDir(installRoot, visuals);
              if (file != null) {
                  // Images load one after another, and an exception in any of them skips the rest
                  // and ends in the catch below.
                  Bitmap avatar = loadVerifiedBitmap(keyholder, file, context, source, visuals.avatarImage);
                  Bitmap poster = OutfitStateCache.cropPoster(avatar, visuals, new CropSourceLoader(keyholder, file, context, source, scope));
                  Bitmap backdrop = loadVerifiedBitmap(keyholder, file, context, source, visuals.backdropImage);
                  Bitmap chatBackground = loadVerifiedBitmap(keyholder, file, context, source, chatBackgroundImage);
                  WardrobeBubble bubbles = visuals.bubbleStyle;
                  String chatBackgroundHash = chatBackgroundImage.sha256;
                  Object posterResult;
                  // A stored poster is optional: a failure to load it becomes null, and the theme
                  // then falls back to the backdrop.
                  try {
                      posterResult = OutfitStateCache.loadPosterBitmap(file);
                  } catch (Throwable e) {
                      posterResult = Results.createFailure(e);
                  }

                  Bitmap storedPoster = (Bitmap) (posterResult instanceof Failure2 ? null : posterResult);
                  Bitmap theme = storedPoster == null ? backdrop : storedPoster;
                  ResourceVerticalCrop crop = visuals.crop;
                  Bitmap posterOrDefault = OutfitStateCache.decodePosterOrDefault(file, poster);
                  outcome = new WardrobeVisuals(characterId, avatar, backdrop, chatBackground, bubbles, chatBackgroundHash, false, theme, poster, crop, posterOrDefault, 352);
              } else {
                  outcome = null;
              }
          }
      } catch (Throwable e) {
          outcome = Results.createFailure(e);
      }

      // Only the stage label and the exception class name are logged, not the message.
      Throwable failure = ResultCheck.exceptionOrNull(outcome);
      if (failure != null) {
          Object key = keyholder.value;
          String className = failure.getClass().getSimpleName();
          Log.w("WardrobeVisuals", "Companion image unavailable at " + key + " (" + className + ")");
      }

      // Callers see null for every failure, so the log is the only trace of which stage failed.
      return outcome instanceof Failure2 ? null : (WardrobeVisuals)outcome;
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
