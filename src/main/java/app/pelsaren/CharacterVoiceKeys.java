package app.pelsaren;

import java.util.Map;

/** Voice asset ids and entitlement keys of the characters, per environment. */
public abstract class CharacterVoiceKeys {

  /** Voice asset ids by character id. */
  public static final Map<String, String> voiceAssets =
      gc1.J0(new Pair<>("male_01", "guchuan-default"),
          new Pair<>("female_01", "manman-mist-blue-wrap"));

  /** Voice keys by character id. */
  public static final Map<String, String> voiceKeys =
      gc1.J0(new Pair<>("male_01", "male_01_default"),
          new Pair<>("female_01", "manman_mist_blue_wrap"));

  /** Builds the entitlement key of a character; the sandbox environment gets a "sandbox:" prefix. */
  public static String buildCharacterKey(String characterId, String environment) {
    // Only "sandbox" gets a prefix, e.g. ("female_01", "sandbox") passes "sandbox:", "character:",
    // "female_01".
    var environmentPrefix = d10.e(environment, "sandbox") ? "sandbox:" : "";
    return IdGenerator.concatStrings(environmentPrefix, "character:", characterId);
  }

  /** Returns the voice asset id of a character, or null if it has none. */
  public static String voiceAssetName(String characterId, String environment) {
    var assetId = voiceAssets.get(characterId);
    if (assetId == null) {
      return null;
    }
    // Asset ids take a hyphen prefix, unlike the colon in keys, e.g. "sandbox-guchuan-default".
    var sandboxPrefix = d10.e(environment, "sandbox") ? "sandbox-" : "";
    return sandboxPrefix.concat(assetId);
  }

  /**
   * xiaonuan is allowed unless its entitlement is a character key or its outfit is one of the
   * voice assets; any other character needs exactly its own asset id and entitlement key.
   */
  public static boolean isCharacterAllowed(WardrobeRelease release, String environment) {
    var characterId = release.characterId;
    var outfitId = release.outfitId;
    var entitlement = release.entitlement;
    if (d10.e(characterId, "xiaonuan")) {
      if (yi2.g1(yi2.X0("sandbox:", entitlement), "character:", false)) {
        return false;
      }
      for (var voiceAsset : voiceAssets.values()) {
        if (d10.e(yi2.X0("sandbox-", outfitId), voiceAsset)) {
          return false;
        }
      }
      return true;
    }
    // An unknown character has no asset id, so its outfit is compared against null.
    return d10.e(outfitId, voiceAssetName(characterId, environment))
        && d10.e(entitlement, buildCharacterKey(characterId, environment));
  }
}
