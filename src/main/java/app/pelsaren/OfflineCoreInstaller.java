/*
 * Installs the embedded basic core pack from app assets into private storage. prepareCore reads
 * the asset index b1/index.dat, passes it through P5.b and checks its fields. It then rebuilds
 * each listed file from hashed chunk assets, verifies it, passes it through P5.g and writes it as
 * a .foce file in a staging directory, which is renamed into place and recorded in
 * installed.properties. startPrewarm launches a background thread at most once per process when
 * the stored privacy-policy version is at least 3. The static helpers decide whether an embedded
 * core exists and where its root lives.
 */
package app.pelsaren;

import android.content.Context;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import com.lorlenix.pelsaren.runtime.P5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineCoreInstaller {

   public static final OfflineCoreInstaller instance = new OfflineCoreInstaller();
   /**
    * When set, startPrewarm does nothing; volatile so a write from another thread is seen.
    */
   public static volatile boolean prewarmDisabled;
   /**
    * Flipped to true by the first startPrewarm that passes every check, so later calls start no
    * second thread.
    */
   public static final AtomicBoolean prewarmStarted = new AtomicBoolean(false);
   /** Outcome of the last prewarm's preparation (true once the core is in place). */
   public static volatile boolean preparing;

   // Writes to a ".pending" sibling, syncs it, then renames it over the target.
   public static void writeAtomically(File file, byte[] data) throws ErrnoException, IOException {
      // The target must have a parent directory; missing directories along it are created, which
      // lets pack files with nested paths be written.
      File parentFile = file.getParentFile();
      KotlinHelpers.checkNotNull(parentFile);
      parentFile.mkdirs();
      File pendingFile = new File(file.getPath() + ".pending");
      FileOutputStream output = new FileOutputStream(pendingFile);

      try {
         output.write(data);
         // Syncing before the rename makes the data durable first; Os.rename maps to rename(2),
         // which replaces the target in one step on the same filesystem, so readers see either the
         // old file or the whole new one.
         output.getFD().sync();
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            Closeables.closeFinally(output, e);
         }
      }

      Closeables.closeFinally(output, (Throwable)null);
      Os.rename(pendingFile.getPath(), file.getPath());
   }

   public static boolean hasEmbeddedCore(Context context) {
      KotlinHelpers.checkNotNullParameter(context, "context");
      Object result;
      try {
         // Opening and at once closing the index asset is the whole test; any throwable, such as a
         // missing asset, yields false.
         Closeables.closeFinally(context.getAssets().open("b1/index.dat"), (Throwable)null);
         result = Boolean.TRUE;
      } catch (Throwable e) {
         result = ResultSupport.createFailure(e);
      }

      return ((Boolean)(result instanceof Failure2 ? Boolean.FALSE : result)).booleanValue();
   }

   /**
    * True when the app carries its own embedded player core: catalogs are then limited to the
    * packs that core plays.
    */
   public static boolean restrictsToCurrentPlayer(Context context) {
      return hasEmbeddedCore(context);
   }

   public static boolean isCoreRoot(File root) {
      KotlinHelpers.checkNotNullParameter(root, "root");
      // Only the directory's name is compared, not its location, so any directory with this name
      // counts.
      return KotlinHelpers.areEqual(root.getName(), "frame_ocean_basic_v1");
   }

   public static void startPrewarm(Context context) {
      KotlinHelpers.checkNotNullParameter(context, "context");
      // All four checks must pass: a consent version of at least 3, prewarm not disabled, an
      // embedded core, and winning the compareAndSet. The task is handed the application context
      // rather than the passed one.
      if(context.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0)
            .getInt("privacy_policy_version", 0) >= 3 && !prewarmDisabled && hasEmbeddedCore(context) && prewarmStarted.compareAndSet(false, true)) {
         Context applicationContext = context.getApplicationContext();
         new Thread(new DispatchTask4(applicationContext, 8), "basic-core-prewarm").start();
      }
   }

   public static File getCoreRoot(Context context) {
      KotlinHelpers.checkNotNullParameter(context, "context");
      return new File(context.getFilesDir(), "frame_ocean_basic_v1");
   }

   /**
    * Synchronized on the singleton, so concurrent calls run one after another. Returns true when
    * there is nothing to do or the install succeeds, and false after logging any failure.
    */
   public final synchronized boolean prepareCore(Context context) {
      KotlinHelpers.checkNotNullParameter(context, "context");
      SystemClock.elapsedRealtime();
      if(!hasEmbeddedCore(context)) {
         // Without an embedded core there is nothing to install, which counts as success.
         return true;
      }

      Object result;
      try {
         File root = getCoreRoot(context);
         root.mkdirs();
         File propertiesFile = new File(root, "installed.properties");
         Properties properties = new Properties();
         if(propertiesFile.isFile()) {
            FileInputStream propertiesInput = new FileInputStream(propertiesFile);
            try {
               properties.load(propertiesInput);
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  Closeables.closeFinally(propertiesInput, e);
               }
            }

            Closeables.closeFinally(propertiesInput, (Throwable)null);
         }

         File packDir = new File(root, "packs/basic-core-v1");
         // Already installed and recorded in the properties file.
         if(KotlinHelpers.areEqual(properties.getProperty("basic-core"), "packs/" + packDir.getName())
               && new File(packDir, "manifest.json.foce").isFile()) {
            // Skipping needs both the recorded pack path and the manifest file, so a missing
            // manifest leads to a full reinstall.
            return true;
         }

         P5 codec = P5.INSTANCE;
         InputStream indexInput = context.getAssets().open("b1/index.dat");
         byte[] sealedIndex;
         try {
            KotlinHelpers.checkNotNull(indexInput);
            sealedIndex = KotlinHelpers.readBytes(indexInput);
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               Closeables.closeFinally(indexInput, e);
            }
         }

         Closeables.closeFinally(indexInput, (Throwable)null);
         // A null result from P5.b aborts the install; the returned bytes are passed to
         // ByteArrays.wipe once parsed, even when parsing fails.
         byte[] indexBytes = codec.b(sealedIndex);
         if(indexBytes == null) {
            throw new IllegalStateException("Required value was null.".toString());
         }

         JSONObject index;
         try {
            index = new JSONObject(new String(indexBytes, TextCharsets.UTF_8));
         } finally {
            ByteArrays.wipe(indexBytes);
         }

         if(index.getInt("format") != 1 || index.getInt("version") != 1
               || !KotlinHelpers.areEqual(index.getString("packId"), "basic-core")) {
            throw new IllegalArgumentException("Failed requirement.".toString());
         }

         int minPlayer = index.getInt("minPlayer");
         // Requires minPlayer <= 4 <= maxPlayer: a range of 2..5 passes, while 5..6 or 1..3 fails.
         if(4 > index.getInt("maxPlayer") || minPlayer > 4) {
            throw new IllegalArgumentException("Failed requirement.".toString());
         }

         // The index must name one fixed motherSHA256 value; any other value fails the install.
         if(!KotlinHelpers.areEqual(index.getString("motherSHA256"),
               "efee3ffb691758b5057fbbeeadba009db38fb760a5c84388afb0bc88b709d87c")) {
            throw new IllegalArgumentException("Failed requirement.".toString());
         }

         File stagingDir = new File(root, "packs/.basic-embedded-staging");
         // Leftovers from an earlier interrupted run are removed first; mkdirs returning false
         // means the fresh directory could not be made.
         FileTrees.deleteRecursively(stagingDir);
         if(!stagingDir.mkdirs()) {
            throw new IllegalStateException("Check failed.".toString());
         }

         // Any failure from here on removes the staging directory.
         try {
            JSONArray files = index.getJSONArray("files");
            Set paths = new LinkedHashSet<>();
            int fileCount = files.length();
            // Allows 1 to 200 files.
            if(1 > fileCount || fileCount >= 201) {
               throw new IllegalArgumentException("Failed requirement.".toString());
            }

            int length = files.length();
            for(int i = 0; i < length; i++) {
               JSONObject entry = files.getJSONObject(i);
               String path = entry.getString("path");
               KotlinHelpers.checkNotNull(path);
               // Reject absolute, parent-relative, backslash, drive and duplicate paths.
               if(StringSearch.startsWith(path, "/", false) || StringSearch.contains(path, "..", false)
                     || StringSearch.contains(path, '\\') || StringSearch.contains(path, ':') || !paths.add(path)) {
                  // '..' is rejected anywhere in the path, so even a name such as a..b fails; the
                  // paths set also feeds the manifest.json and poster.png check after the loop.
                  throw new IllegalArgumentException("Failed requirement.".toString());
               }

               int size = entry.getInt("bytes");
               // Each file must be 1 to 16,777,216 bytes (16 MiB), and the buffer is allocated at
               // exactly that size.
               if(1 > size || size >= 16777217) {
                  throw new IllegalArgumentException("Failed requirement.".toString());
               }

               byte[] content = new byte[size];
               try {
                  JSONArray chunks = entry.getJSONArray("chunks");
                  int chunkCount = chunks.length();
                  // Between 1 and 65 chunks per file.
                  if(1 > chunkCount || chunkCount >= 66) {
                     throw new IllegalArgumentException("Failed requirement.".toString());
                  }

                  int chunkLength = chunks.length();
                  int offset = 0;
                  for(int j = 0; j < chunkLength; j++) {
                     JSONObject chunk = chunks.getJSONObject(j);
                     String name = chunk.getString("name");
                     KotlinHelpers.checkNotNull(name);
                     // Chunk names must be 24 lowercase hex digits plus .dat, so a name cannot
                     // reach outside the b1 asset folder.
                     Pattern pattern = Pattern.compile("[a-f0-9]{24}\\.dat");
                     KotlinHelpers.checkNotNullExpressionValue(pattern, "compile(...)");
                     if(!pattern.matcher(name).matches()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                     }

                     InputStream chunkInput = context.getAssets().open("b1/" + name);
                     byte[] sealedChunk;
                     try {
                        KotlinHelpers.checkNotNull(chunkInput);
                        sealedChunk = KotlinHelpers.readBytes(chunkInput);
                     } catch (Throwable e) {
                        try {
                           throw e;
                        } finally {
                           Closeables.closeFinally(chunkInput, e);
                        }
                     }

                     Closeables.closeFinally(chunkInput, (Throwable)null);
                     byte[] chunkDigest = MessageDigest.getInstance("SHA-256").digest(sealedChunk);
                     KotlinHelpers.checkNotNullExpressionValue(chunkDigest, "digest(...)");
                     // The SHA-256 of the chunk as stored, joined to a string by HexByteFormatter,
                     // must equal the chunk's sha256 before P5.b is applied to it.
                     if(!KotlinHelpers.areEqual(ByteArrays.joinToString(chunkDigest, HexByteFormatter.INSTANCE), chunk.getString("sha256"))) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                     }

                     byte[] plainChunk = P5.INSTANCE.b(sealedChunk);
                     if(plainChunk == null) {
                        throw new IllegalStateException("Required value was null.".toString());
                     }

                     int plainLength;
                     try {
                        // A chunk that would run past the declared size fails before any copy, so
                        // content is never overrun.
                        if(plainChunk.length + offset > size) {
                           throw new IllegalArgumentException("Failed requirement.".toString());
                        }

                        ByteArrays.copyInto(plainChunk, content, offset, 0, 0, 12);
                        plainLength = plainChunk.length;
                     } catch (Throwable e) {
                        ByteArrays.wipe(plainChunk);
                        throw e;
                     }

                     offset += plainLength;
                     ByteArrays.wipe(plainChunk);
                  }

                  // Chunk outputs must fill the file exactly: for 10 bytes, outputs of 6 and 4
                  // leave offset at 10 and pass, while 6 and 3 leave 9 and fail.
                  if(offset != size) {
                     throw new IllegalArgumentException("Failed requirement.".toString());
                  }

                  byte[] contentDigest = MessageDigest.getInstance("SHA-256").digest(content);
                  KotlinHelpers.checkNotNullExpressionValue(contentDigest, "digest(...)");
                  // A second SHA-256, over the assembled content, must match the file entry's own
                  // sha256.
                  if(!KotlinHelpers.areEqual(ByteArrays.joinToString(contentDigest, HexByteFormatter.INSTANCE), entry.getString("sha256"))) {
                     throw new IllegalArgumentException("Failed requirement.".toString());
                  }

                  byte[] sealedContent = P5.INSTANCE.g(content);
                  if(sealedContent == null) {
                     throw new IllegalStateException("Required value was null.".toString());
                  }

                  // Written as path plus .foce inside staging, so manifest.json becomes
                  // manifest.json.foce, the name the skip check looks for in the pack directory.
                  writeAtomically(new File(stagingDir, path + ".foce"), sealedContent);
               } catch (Throwable e) {
                  // content is passed to ByteArrays.wipe on both the failure and the success path.
                  ByteArrays.wipe(content);
                  throw e;
               }

               ByteArrays.wipe(content);
            }

            // The pack must include manifest.json and poster.png, or nothing is moved into place.
            if(!paths.contains("manifest.json") || !paths.contains("poster.png")) {
               throw new IllegalArgumentException("Failed requirement.".toString());
            }

            if(packDir.exists()) {
               FileTrees.deleteRecursively(packDir);
            }

            // The properties record is updated only after the new pack has been renamed into
            // place.
            Os.rename(stagingDir.getPath(), packDir.getPath());
            properties.setProperty("basic-core", "packs/" + packDir.getName());
            ByteArrayOutputStream propertiesOutput = new ByteArrayOutputStream();
            properties.store(propertiesOutput, null);
            byte[] propertiesBytes = propertiesOutput.toByteArray();
            KotlinHelpers.checkNotNull(propertiesBytes);
            writeAtomically(propertiesFile, propertiesBytes);
         } catch (Throwable e) {
            // The error is rethrown to the outer catch, which logs it under BasicEmbeddedCore and
            // makes the method return false.
            if(stagingDir.exists()) {
               FileTrees.deleteRecursively(stagingDir);
            }

            throw e;
         }

         if(stagingDir.exists()) {
            FileTrees.deleteRecursively(stagingDir);
         }

         SystemClock.elapsedRealtime();
         result = Boolean.TRUE;
      } catch (Throwable e) {
         result = ResultSupport.createFailure(e);
      }

      Throwable failure = ResultChecks.exceptionOrNull(result);
      if(failure != null) {
         Log.e("BasicEmbeddedCore", "offline core preparation failed", failure);
      }

      // A Failure2 result maps to false; otherwise the stored Boolean is returned.
      return ((Boolean)(result instanceof Failure2 ? Boolean.FALSE : result)).booleanValue();
   }
}
