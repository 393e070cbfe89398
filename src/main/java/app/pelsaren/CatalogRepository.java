/*
 * Checks an RS256-signed, three-part JWT lease token and its JSON catalog against a release and
 * session, and returns an ActivationState only when every check passes. The public keys used to
 * check signatures are looked up by the token header's kid. The order is: size limits, token shape
 * and header, signature, claims bound to the request and release, the catalog digest and lease
 * times, then the catalog's packs and asset URLs. A failed check throws IllegalArgumentException,
 * except an unknown kid, which throws IllegalStateException.
 */
package app.pelsaren;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import kotlin.text.Charsets;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class CatalogRepository {
    /**
     * Maps a key id, as it appears in the token header's kid, to the public key that checks that
     * token's signature.
     */
    public final Map<String, PublicKey> trustedKeys;

    public CatalogRepository(Map<String, ? extends PublicKey> trustedKeys) {
        Intrinsics.checkNotNullParameter(trustedKeys, "trustedKeys");
        this.trustedKeys = (Map)trustedKeys;
    }

    /**
     * Verifies a saved (non-preparation, non-preview) lease token; minVersion is the lowest
     * entitlement version still accepted.
     */
    public final ActivationState verifyWardrobeToken(String token, String catalogJson, WardrobeSession session, WardrobeRelease release, String installationId, long leaseSessionId, String bootId, String requestNonce, long minVersion) {
        // The mask 1536 is 512 plus 1024, so isPreparation and isPreview are forced to false. Bit
        // 256 is clear, so the caller's minVersion is kept.
        return verifyWardrobeToken(this, token, catalogJson, session, release, installationId, leaseSessionId, bootId, requestNonce, minVersion, false, false, 1536);
    }

    /**
     * Bits of defaultsMask replace arguments with defaults: 256 sets minVersion to 0, 512 clears
     * isPreparation and 1024 clears isPreview. The method either returns a fully checked
     * ActivationState or throws.
     */
    public static ActivationState verifyWardrobeToken(CatalogRepository repository, String token, String catalogJson, WardrobeSession session, WardrobeRelease release, String installationId, long leaseSessionId, String bootId, String requestNonce, long minVersion, boolean isPreparation, boolean isPreview, int defaultsMask) {
        if ((defaultsMask & 256) != 0) {
            minVersion = 0L;
        }

        if ((defaultsMask & 512) != 0) {
            isPreparation = false;
        }

        if ((defaultsMask & 1024) != 0) {
            isPreview = false;
        }

        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(release, "release");
        Intrinsics.checkNotNullParameter(bootId, "bootId");
        Intrinsics.checkNotNullParameter(requestNonce, "requestNonce");
        // A token can be for preparation or for preview, never both.
        if (isPreparation && isPreview) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else if (token.length() <= 8192) {
            Charset utf8 = Charsets.UTF_8;
            byte[] catalogBytes = catalogJson.getBytes(utf8);
            // The limit applies to the catalog's UTF-8 byte count, which can exceed its character
            // count. The limit is 262144 bytes.
            if (catalogBytes.length <= 262144) {
                List parts = StringUtils.split((CharSequence)token, new char[]{'.'}, 0, 6);
                // A token must have exactly three parts: header, payload and signature.
                if (parts.size() == 3) {
                    boolean allSegmentsValid = true;
                    Iterable segments = (Iterable)parts;
                    // Each part must be one or more base64url characters. An empty part, or one
                    // containing '=' padding or other characters, fails the pattern.
                    if (!(segments instanceof Collection) || !((Collection)segments).isEmpty()) {
                        for (Object element : segments) {
                            String segment = (String)element;
                            Pattern pattern = Pattern.compile("[A-Za-z0-9_-]+");
                            if (!pattern.matcher(segment).matches()) {
                                allSegmentsValid = false;
                                break;
                            }
                        }
                    }

                    if (allSegmentsValid) {
                        byte[] headerBytes = Base64.getUrlDecoder().decode((String)parts.get(0));
                        JsonObject header = JsonParser.parseString(new String(headerBytes, utf8)).getAsJsonObject();
                        // The header's key set must equal exactly {alg, kid, typ}, so an extra or
                        // missing header field is rejected as well as a wrong alg or typ.
                        if (!Intrinsics.areEqual(header.get("alg").getAsString(), "RS256") || !Intrinsics.areEqual(header.get("typ").getAsString(), "JWT") || !Intrinsics.areEqual(header.keySet(), ArraysUtils.setOf(new String[]{"alg", "kid", "typ"}))) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        } else {
                            String keyId = header.get("kid").getAsString();
                            PublicKey key = (PublicKey)repository.trustedKeys.get(keyId);
                            // Only key ids present in trustedKeys are accepted.
                            if (key == null) {
                                throw new IllegalStateException("Unknown content authorization key".toString());
                            }

                            // Any failure while verifying counts as an invalid signature
                            Object verified;
                            try {
                                Signature signer = Signature.getInstance("SHA256withRSA");
                                signer.initVerify(key);
                                Object headerPart = parts.get(0);
                                Object payloadPart = parts.get(1);
                                // As in JWS, the signed input is the still-encoded header and
                                // payload text joined by a dot, not the decoded JSON.
                                signer.update((headerPart + "." + payloadPart).getBytes(utf8));
                                verified = signer.verify(Base64.getUrlDecoder().decode((String)parts.get(2)));
                            } catch (Throwable e) {
                                verified = KotlinSupport.createFailure(e);
                            }

                            // A failure captured from the try block counts the same as a signature
                            // that does not verify.
                            if (!((Boolean)(verified instanceof ResultFailure ? Boolean.FALSE : verified))) {
                                throw new IllegalArgumentException("Invalid content authorization signature".toString());
                            } else {
                                byte[] payloadBytes = Base64.getUrlDecoder().decode((String)parts.get(1));
                                JsonObject claims = JsonParser.parseString(new String(payloadBytes, utf8)).getAsJsonObject();
                                // The expected purpose follows the mode; for example, isPreview
                                // true requires "wardrobe_preview_v1", and both flags false
                                // require "wardrobe_playback_v1".
                                String purpose = isPreview ? "wardrobe_preview_v1" : (isPreparation ? "wardrobe_preparation_v1" : "wardrobe_playback_v1");
                                // Each claim must equal the caller's value exactly. This binds the
                                // token to this request nonce, user, environment, outfit, release,
                                // entitlement, release digest and installation.
                                if (!Intrinsics.areEqual(claims.get("request_nonce").getAsString(), requestNonce) || !Intrinsics.areEqual(claims.get("purpose").getAsString(), purpose) || !Intrinsics.areEqual(claims.get("user_id").getAsString(), session.userId) || !Intrinsics.areEqual(claims.get("environment").getAsString(), session.environment) || !Intrinsics.areEqual(claims.get("outfit_id").getAsString(), release.outfitId) || !Intrinsics.areEqual(claims.get("release_id").getAsString(), release.releaseId) || !Intrinsics.areEqual(claims.get("entitlement_key").getAsString(), release.entitlement) || !Intrinsics.areEqual(claims.get("release_sha256").getAsString(), release.digest) || !Intrinsics.areEqual(claims.get("installation").getAsString(), installationId)) {
                                    throw new IllegalArgumentException("Failed requirement.".toString());
                                } else {
                                    String catalogSha256 = claims.get("catalog_sha256").getAsString();
                                    byte[] catalogDigest;
                                    try {
                                        catalogDigest = MessageDigest.getInstance("SHA-256").digest(catalogJson.getBytes(utf8));
                                    } catch (NoSuchAlgorithmException e) {
                                        // SHA-256 must be present on every Java platform, so this
                                        // unchecked rethrow is not expected to run.
                                        throw sneakyThrow(e);
                                    }
                                    // The token's catalog_sha256 must equal the hex digest of the
                                    // catalog's UTF-8 bytes, so the catalog cannot differ from the
                                    // one the token names.
                                    if (!Intrinsics.areEqual(catalogSha256, ArrayUtils.toHex(catalogDigest, SwitchFunction.BYTE_HEX_7))) {
                                        throw new IllegalArgumentException("Failed requirement.".toString());
                                    } else {
                                        long entitlementVersion = PelsaRenUtils.INSTANCE.readLong(claims, "entitlement_version");
                                        long iat = PelsaRenUtils.INSTANCE.readLong(claims, "iat");
                                        long exp = PelsaRenUtils.INSTANCE.readLong(claims, "exp");
                                        // The lease lifetime exp minus iat may be at most 900
                                        // seconds for preview, 1800 for preparation and 86400 for
                                        // playback. For example, iat 1000 and exp 2000 give 1000,
                                        // which fails for preview and passes for preparation. The
                                        // entitlement version must also reach minVersion,
                                        // leaseSessionId must be non-negative and bootId
                                        // non-blank.
                                        if (entitlementVersion < minVersion || iat <= 0L || exp <= iat || exp - iat > (isPreview ? 900L : (isPreparation ? 1800L : 86400L)) || leaseSessionId < 0L || StringUtils.isBlank((CharSequence)bootId)) {
                                            throw new IllegalArgumentException("Failed requirement.".toString());
                                        } else {
                                            JsonObject catalog = JsonParser.parseString(catalogJson).getAsJsonObject();
                                            // Only catalog schema version 1 is accepted, and the
                                            // release may not require a player version above 4.
                                            if (PelsaRenUtils.INSTANCE.readLong(catalog, "schemaVersion") != 1L) {
                                                throw new IllegalArgumentException("Failed requirement.".toString());
                                            } else if (release.minPlayerVersion > 4) {
                                                throw new IllegalArgumentException("Failed requirement.".toString());
                                            } else {
                                                JsonArray packs = catalog.getAsJsonArray("packs");
                                                int packCount = packs.size();
                                                // The catalog must list from 1 to 200 packs.
                                                if (1 <= packCount && packCount < 201) {
                                                    Set packIds = new LinkedHashSet();
                                                    Set urls = new LinkedHashSet();
                                                    // Every asset URL must start with this
                                                    // release-specific path, so one release's catalog
                                                    // cannot point at another release's packs.
                                                    String packPrefix = "/api/wardrobe/releases/" + release.getReleasePath() + "/packs/";
                                                    boolean hasBootstrapPack = false;

                                                    // packIds and urls span the whole loop, so pack ids
                                                    // and asset URLs must be unique across the catalog,
                                                    // not just within one pack.
                                                    for (JsonElement packElement : packs) {
                                                        JsonObject pack = packElement.getAsJsonObject();
                                                        String packId = pack.get("id").getAsString();
                                                        if (!packIds.add(packId) || !Intrinsics.areEqual(pack.get("entitlement").getAsString(), release.entitlement)) {
                                                            throw new IllegalArgumentException("Failed requirement.".toString());
                                                        }

                                                        // Each pack must target player version exactly 4 and
                                                        // carry a positive version.
                                                        if (PelsaRenUtils.INSTANCE.readLong(pack, "minPlayerVersion") != 4L || PelsaRenUtils.INSTANCE.readLong(pack, "version") <= 0L) {
                                                            throw new IllegalArgumentException("Failed requirement.".toString());
                                                        }

                                                        // hasBootstrapPack becomes true only when a pack
                                                        // marked required has the catalog's bootstrapPackId.
                                                        // Without such a pack the final check fails.
                                                        if (pack.get("required").getAsBoolean() && Intrinsics.areEqual(pack.get("id").getAsString(), catalog.get("bootstrapPackId").getAsString())) {
                                                            hasBootstrapPack = true;
                                                        }

                                                        Collection entries = (Collection)KotlinSupport.entriesOf(pack);
                                                        JsonArray assets = pack.getAsJsonArray("assets");
                                                        ArrayList assetObjects = new ArrayList(CollectionUtils.sizeOrDefault(assets));
                                                        for (JsonElement assetElement : assets) {
                                                            assetObjects.add(assetElement.getAsJsonObject());
                                                        }

                                                        // The entries from the pack are checked together
                                                        // with its assets array, under the same URL, digest
                                                        // and size rules.
                                                        for (JsonObject asset : (ArrayList<JsonObject>)CollectionUtils3.plus(assetObjects, entries)) {
                                                            String url = asset.get("url").getAsString();
                                                            Intrinsics.checkNotNull(url);
                                                            // A URL fails if it lacks the pack prefix, fails the
                                                            // zip file-name pattern, or repeats an earlier URL.
                                                            if (!StringUtils.startsWith(url, packPrefix, false) || !RegexOutlines.matches("[a-zA-Z0-9._-]+\\.zip", "compile(...)", StringUtils.removePrefix(packPrefix, url)) || !urls.add(url)) {
                                                                throw new IllegalArgumentException("Failed requirement.".toString());
                                                            }

                                                            // The asset digest must be 64 lowercase hex
                                                            // characters and its size from 1 to 536870912 bytes.
                                                            // Anything else falls through to the throw below.
                                                            if (RegexOutlines.matches("[a-f0-9]{64}", "compile(...)", Outlines.requireString(asset, "sha256", "getAsString(...)"))) {
                                                                long sizeBytes = PelsaRenUtils.INSTANCE.readLong(asset, "sizeBytes");
                                                                if (1L <= sizeBytes && sizeBytes < 536870913L) {
                                                                    continue;
                                                                }
                                                            }

                                                            throw new IllegalArgumentException("Failed requirement.".toString());
                                                        }
                                                    }

                                                    // The result is not used; any exception thrown while
                                                    // parsing the companion visuals still aborts
                                                    // verification.
                                                    AppHelper.parseCompanionVisuals(catalog);
                                                    if (hasBootstrapPack && StringUtils.startsWith(session.baseUrl, "https://", false)) {
                                                        // The flag passed after bootId is true for playback
                                                        // and preview tokens and false for preparation
                                                        // tokens.
                                                        return new ActivationState(token, catalogJson, session, release, entitlementVersion, iat, exp, leaseSessionId, bootId, !isPreparation, isPreview);
                                                    } else {
                                                        throw new IllegalArgumentException("Failed requirement.".toString());
                                                    }
                                                } else {
                                                    throw new IllegalArgumentException("Failed requirement.".toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                } else {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            } else {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        } else {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
