package app.pelsaren;

/**
 * Where an utterance's audio comes from: a bundled asset or cloud synthesis.
 */
public enum UtteranceSource {
    ASSET,
    CLOUD
}
