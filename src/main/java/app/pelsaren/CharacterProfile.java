/*
 * Holds one character's descriptive text, traits list, availability flags, asset revision and
 * preview clip, and gives it value equality, hashing and a string form over all twenty-two fields.
 * The constructor stores every argument as passed, rejecting only a null traits list. The static
 * copy method picks each field from a source profile, a supplied argument or a default according
 * to a bit mask, null-checks the required results, and then calls the constructor. equals,
 * hashCode and toString each walk the fields in constructor order, so a new field must be added to
 * all three and to copy to keep them consistent.
 */
package app.pelsaren;

import java.util.List;

public final class CharacterProfile {

    public final String id;
    public final String name;
    public final String tagline;
    public final String ageLabel;
    public final String identity;
    /**
     * Raw List stored as the very reference passed in, so later changes made through that
     * reference show up in this profile and in its equals and hashCode results.
     */
    public final List traits;
    public final String personality;
    public final String speakingStyle;
    public final String voiceLabel;
    public final String relationship;
    public final boolean available;
    public final boolean enabled;
    public final String assetRevision;
    public final boolean voiceAvailable;
    public final boolean placeholder;
    public final boolean speechAvailable;
    public final boolean premium;
    public final String about;
    public final String interactionStyle;
    public final String quote;
    public final String previewAsset;
    /**
     * Filled with 0 by copy whenever bit 0x200000 of the mask is clear.
     */
    public final int previewDurationSeconds;

    public CharacterProfile(String id, String name, String tagline, String ageLabel,
            String identity, List traits, String personality, String speakingStyle,
            String voiceLabel, String relationship, boolean available, boolean enabled,
            String assetRevision, boolean voiceAvailable, boolean placeholder,
            boolean speechAvailable, boolean premium, String about, String interactionStyle,
            String quote, String previewAsset, int previewDurationSeconds) {
        // traits is the only constructor argument checked; the other references may be null here,
        // but hashCode dereferences id directly, so a profile built with a null id throws when
        // hashed.
        Checks.checkParameterNotNull(traits, "traits");
        this.id = id;
        this.name = name;
        this.tagline = tagline;
        this.ageLabel = ageLabel;
        this.identity = identity;
        this.traits = traits;
        this.personality = personality;
        this.speakingStyle = speakingStyle;
        this.voiceLabel = voiceLabel;
        this.relationship = relationship;
        this.available = available;
        this.enabled = enabled;
        this.assetRevision = assetRevision;
        this.voiceAvailable = voiceAvailable;
        this.placeholder = placeholder;
        this.speechAvailable = speechAvailable;
        this.premium = premium;
        this.about = about;
        this.interactionStyle = interactionStyle;
        this.quote = quote;
        this.previewAsset = previewAsset;
        this.previewDurationSeconds = previewDurationSeconds;
    }

    /**
     * Copies a profile. Every field whose bit is set in {@code mask} is taken from
     * {@code profile}; the others come from the arguments or fall back to null, false or 0.
     */
    public static CharacterProfile copy(CharacterProfile profile, String name, String tagline,
            boolean enabled, String assetRevision, boolean voiceAvailable, boolean speechAvailable,
            int mask) {
        // Bit n of the mask selects constructor parameter n, from bit 0 (id) to bit 21
        // (previewDurationSeconds); for example 0x3FFFFF keeps all 22 fields, while 0x3FFFFD
        // clears bit 1 so the name comes from the argument instead.
        String newId;
        if ((mask & 1) != 0) {
            newId = profile.id;
        } else {
            // With bit 0 clear the id becomes null and the check below throws, so a successful
            // copy needs this bit set.
            newId = null;
        }
        String newName;
        if ((mask & 2) != 0) {
            newName = profile.name;
        } else {
            // Only name, tagline, enabled, assetRevision, voiceAvailable and speechAvailable have
            // argument fallbacks; every other cleared bit yields null, false or 0.
            newName = name;
        }
        String newTagline;
        if ((mask & 4) != 0) {
            newTagline = profile.tagline;
        } else {
            newTagline = tagline;
        }
        String newAgeLabel;
        if ((mask & 8) != 0) {
            newAgeLabel = profile.ageLabel;
        } else {
            newAgeLabel = null;
        }
        String newIdentity;
        if ((mask & 0x10) != 0) {
            newIdentity = profile.identity;
        } else {
            newIdentity = null;
        }
        List newTraits;
        if ((mask & 0x20) != 0) {
            newTraits = profile.traits;
        } else {
            newTraits = null;
        }
        String newPersonality;
        if ((mask & 0x40) != 0) {
            newPersonality = profile.personality;
        } else {
            newPersonality = null;
        }
        String newSpeakingStyle;
        if ((mask & 0x80) != 0) {
            newSpeakingStyle = profile.speakingStyle;
        } else {
            newSpeakingStyle = null;
        }
        String newVoiceLabel;
        if ((mask & 0x100) != 0) {
            newVoiceLabel = profile.voiceLabel;
        } else {
            newVoiceLabel = null;
        }
        String newRelationship;
        if ((mask & 0x200) != 0) {
            newRelationship = profile.relationship;
        } else {
            newRelationship = null;
        }
        // Cleared bits for available, placeholder and premium give false, not the source value.
        boolean newAvailable = (mask & 0x400) != 0 ? profile.available : false;
        boolean newEnabled = (mask & 0x800) != 0 ? profile.enabled : enabled;
        String newAssetRevision;
        if ((mask & 0x1000) != 0) {
            newAssetRevision = profile.assetRevision;
        } else {
            newAssetRevision = assetRevision;
        }
        boolean newVoiceAvailable = (mask & 0x2000) != 0 ? profile.voiceAvailable : voiceAvailable;
        boolean newPlaceholder = (mask & 0x4000) != 0 ? profile.placeholder : false;
        boolean newSpeechAvailable = (0x8000 & mask) != 0 ? profile.speechAvailable : speechAvailable;
        boolean newPremium = (0x10000 & mask) != 0 ? profile.premium : false;
        String newAbout;
        if ((0x20000 & mask) != 0) {
            newAbout = profile.about;
        } else {
            newAbout = null;
        }
        String newInteractionStyle;
        if ((mask & 0x40000) != 0) {
            newInteractionStyle = profile.interactionStyle;
        } else {
            newInteractionStyle = null;
        }
        String newQuote;
        if ((mask & 0x80000) != 0) {
            newQuote = profile.quote;
        } else {
            newQuote = null;
        }
        String newPreviewAsset;
        if ((mask & 0x100000) != 0) {
            newPreviewAsset = profile.previewAsset;
        } else {
            newPreviewAsset = null;
        }
        int newPreviewDurationSeconds = (mask & 0x200000) != 0 ? profile.previewDurationSeconds : 0;
        // Checks run only after every field is chosen, so a required reference that ends up null,
        // such as ageLabel with bit 0x8 clear, fails here before any object is built; previewAsset
        // is not checked and may stay null, and traits is checked again by the constructor.
        Checks.checkParameterNotNull(newId, "id");
        Checks.checkParameterNotNull(newName, "name");
        Checks.checkParameterNotNull(newTagline, "tagline");
        Checks.checkParameterNotNull(newAgeLabel, "ageLabel");
        Checks.checkParameterNotNull(newIdentity, "identity");
        Checks.checkParameterNotNull(newTraits, "traits");
        Checks.checkParameterNotNull(newPersonality, "personality");
        Checks.checkParameterNotNull(newSpeakingStyle, "speakingStyle");
        Checks.checkParameterNotNull(newVoiceLabel, "voiceLabel");
        Checks.checkParameterNotNull(newRelationship, "relationship");
        Checks.checkParameterNotNull(newAssetRevision, "assetRevision");
        Checks.checkParameterNotNull(newAbout, "about");
        Checks.checkParameterNotNull(newInteractionStyle, "interactionStyle");
        Checks.checkParameterNotNull(newQuote, "quote");
        return new CharacterProfile(newId, newName, newTagline, newAgeLabel, newIdentity, newTraits,
                newPersonality, newSpeakingStyle, newVoiceLabel, newRelationship, newAvailable,
                newEnabled, newAssetRevision, newVoiceAvailable, newPlaceholder, newSpeechAvailable,
                newPremium, newAbout, newInteractionStyle, newQuote, newPreviewAsset,
                newPreviewDurationSeconds);
    }

    /**
     * Accessor for the public name field; callers can also read the field directly.
     */
    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object other) {
        // A reference match returns at once without comparing any fields.
        if (this == other) {
            return true;
        }
        // The instanceof test rejects null and other types, and because the class is final it
        // accepts only CharacterProfile itself, which keeps equals symmetric.
        if (!(other instanceof CharacterProfile)) {
            return false;
        }
        CharacterProfile profile = (CharacterProfile) other;
        // Reference fields are compared through Checks.areEqual and primitives with !=, in
        // constructor order, and the first difference returns false.
        if (!Checks.areEqual(id, profile.id)) {
            return false;
        }
        if (!Checks.areEqual(name, profile.name)) {
            return false;
        }
        if (!Checks.areEqual(tagline, profile.tagline)) {
            return false;
        }
        if (!Checks.areEqual(ageLabel, profile.ageLabel)) {
            return false;
        }
        if (!Checks.areEqual(identity, profile.identity)) {
            return false;
        }
        if (!Checks.areEqual(traits, profile.traits)) {
            return false;
        }
        if (!Checks.areEqual(personality, profile.personality)) {
            return false;
        }
        if (!Checks.areEqual(speakingStyle, profile.speakingStyle)) {
            return false;
        }
        if (!Checks.areEqual(voiceLabel, profile.voiceLabel)) {
            return false;
        }
        if (!Checks.areEqual(relationship, profile.relationship)) {
            return false;
        }
        if (available != profile.available) {
            return false;
        }
        if (enabled != profile.enabled) {
            return false;
        }
        if (!Checks.areEqual(assetRevision, profile.assetRevision)) {
            return false;
        }
        if (voiceAvailable != profile.voiceAvailable) {
            return false;
        }
        if (placeholder != profile.placeholder) {
            return false;
        }
        if (speechAvailable != profile.speechAvailable) {
            return false;
        }
        if (premium != profile.premium) {
            return false;
        }
        if (!Checks.areEqual(about, profile.about)) {
            return false;
        }
        if (!Checks.areEqual(interactionStyle, profile.interactionStyle)) {
            return false;
        }
        if (!Checks.areEqual(quote, profile.quote)) {
            return false;
        }
        if (!Checks.areEqual(previewAsset, profile.previewAsset)) {
            return false;
        }
        // Only reached when all other fields match, so the duration decides the result last.
        return previewDurationSeconds == profile.previewDurationSeconds;
    }

    @Override
    public final int hashCode() {
        // Each DataClassHelpers call folds one more field into result with multiplier 31,
        // following the same field order as equals so that equal profiles produce equal hashes.
        int result = id.hashCode() * 31;
        result = DataClassHelpers.hashString(name, result, 31);
        result = DataClassHelpers.hashString(tagline, result, 31);
        result = DataClassHelpers.hashString(ageLabel, result, 31);
        result = DataClassHelpers.hashString(identity, result, 31);
        result = DataClassHelpers.addHashCode(traits, result, 31);
        result = DataClassHelpers.hashString(personality, result, 31);
        result = DataClassHelpers.hashString(speakingStyle, result, 31);
        result = DataClassHelpers.hashString(voiceLabel, result, 31);
        result = DataClassHelpers.hashString(relationship, result, 31);
        result = DataClassHelpers.hashBoolean(available, result, 31);
        result = DataClassHelpers.hashBoolean(enabled, result, 31);
        result = DataClassHelpers.hashString(assetRevision, result, 31);
        result = DataClassHelpers.hashBoolean(voiceAvailable, result, 31);
        result = DataClassHelpers.hashBoolean(placeholder, result, 31);
        result = DataClassHelpers.hashBoolean(speechAvailable, result, 31);
        result = DataClassHelpers.hashBoolean(premium, result, 31);
        result = DataClassHelpers.hashString(about, result, 31);
        result = DataClassHelpers.hashString(interactionStyle, result, 31);
        result = DataClassHelpers.hashString(quote, result, 31);
        // previewAsset is folded in inline, with a null value counting as 0; for example, a
        // running result of 1 and a null previewAsset give 31, and a duration of 30 then gives 61,
        // since Integer.hashCode returns the int itself and the last term is added without another
        // multiplication.
        result = (result + (previewAsset == null ? 0 : previewAsset.hashCode())) * 31;
        return Integer.hashCode(previewDurationSeconds) + result;
    }

    @Override
    public final String toString() {
        // The builder collects every field label and value up to "previewDurationSeconds=", and
        // finishToString receives the last int and the closing ")"; a null reference field shows
        // up as the text null because StringBuilder.append prints it that way.
        return DataClassHelpers.finishToString(new StringBuilder("CharacterProfile(id=").append(id)
                .append(", name=").append(name).append(", tagline=").append(tagline)
                .append(", ageLabel=").append(ageLabel).append(", identity=").append(identity)
                .append(", traits=").append(traits).append(", personality=").append(personality)
                .append(", speakingStyle=").append(speakingStyle).append(", voiceLabel=").append(voiceLabel)
                .append(", relationship=").append(relationship).append(", available=").append(available)
                .append(", enabled=").append(enabled).append(", assetRevision=").append(assetRevision)
                .append(", voiceAvailable=").append(voiceAvailable).append(", placeholder=").append(placeholder)
                .append(", speechAvailable=").append(speechAvailable).append(", premium=").append(premium)
                .append(", about=").append(about).append(", interactionStyle=").append(interactionStyle)
                .append(", quote=").append(quote).append(", previewAsset=").append(previewAsset)
                .append(", previewDurationSeconds="),
                previewDurationSeconds, ")");
    }
}
