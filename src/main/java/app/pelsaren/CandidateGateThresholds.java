/*
 * Immutable set of thirteen float thresholds, grouped by name into combat, motion, danger,
 * scene-change and vlmWorthy checks. The full constructor takes every value. The seven-argument
 * constructor takes only the six motion, scene-change and vlmWorthy values plus a bitmask that
 * swaps in built-in defaults. equals and hashCode go through Float.compare and Float.hashCode, and
 * toString lists every field in declaration order.
 */
package app.pelsaren;

public final class CandidateGateThresholds {
  /**
   * The five combat thresholds have no parameter in the mask constructor: a set bit gives 0.015,
   * 0.1, 0.15, 0.25 or 0.78 in turn, and a clear bit gives 0.
   */
  public final float combatRedChange;
  public final float combatEdgeChange;
  public final float combatRegionContrast;
  public final float combatSceneCut;
  public final float combatExtremeBlockDiff;
  public final float motionGlobal;
  public final float motionBlockDiff;
  /**
   * Like the combat group, the two danger thresholds become 0.045 and 0.2 when bits 128 and 256
   * are set, and 0 otherwise.
   */
  public final float dangerRedChange;
  public final float dangerBlockDiff;
  public final float sceneChangeCut;
  public final float sceneChangeBlockDiff;
  public final float vlmWorthySceneCut;
  public final float vlmWorthyBlockDiff;

  public CandidateGateThresholds(
      float combatRedChange,
      float combatEdgeChange,
      float combatRegionContrast,
      float combatSceneCut,
      float combatExtremeBlockDiff,
      float motionGlobal,
      float motionBlockDiff,
      float dangerRedChange,
      float dangerBlockDiff,
      float sceneChangeCut,
      float sceneChangeBlockDiff,
      float vlmWorthySceneCut,
      float vlmWorthyBlockDiff) {
    this.combatRedChange = combatRedChange;
    this.combatEdgeChange = combatEdgeChange;
    this.combatRegionContrast = combatRegionContrast;
    this.combatSceneCut = combatSceneCut;
    this.combatExtremeBlockDiff = combatExtremeBlockDiff;
    this.motionGlobal = motionGlobal;
    this.motionBlockDiff = motionBlockDiff;
    this.dangerRedChange = dangerRedChange;
    this.dangerBlockDiff = dangerBlockDiff;
    this.sceneChangeCut = sceneChangeCut;
    this.sceneChangeBlockDiff = sceneChangeBlockDiff;
    this.vlmWorthySceneCut = vlmWorthySceneCut;
    this.vlmWorthyBlockDiff = vlmWorthyBlockDiff;
  }

  /**
   * Each of the thirteen fields owns one bit, from 1 for combatRedChange up to 4096 for
   * vlmWorthyBlockDiff, in field order. A set bit replaces the field with its default; a clear bit
   * keeps the matching argument, or 0 for the seven fields with no argument. For example,
   * defaultMarker 2080 (32 + 2048) gives motionGlobal 0.22 and vlmWorthySceneCut 0.35, keeps the
   * other four arguments as passed and sets the combat and danger fields to 0. A value of 8191
   * sets all thirteen bits, so every argument is ignored.
   */
  public CandidateGateThresholds(
      float motionGlobal,
      float motionBlockDiff,
      float sceneChangeCut,
      float sceneChangeBlockDiff,
      float vlmWorthySceneCut,
      float vlmWorthyBlockDiff,
      int defaultMarker) {
    this(
        (defaultMarker & 1) != 0 ? 0.015f : 0.0f,
        (defaultMarker & 2) != 0 ? 0.1f : 0.0f,
        (defaultMarker & 4) != 0 ? 0.15f : 0.0f,
        (defaultMarker & 8) != 0 ? 0.25f : 0.0f,
        (defaultMarker & 16) != 0 ? 0.78f : 0.0f,
        (defaultMarker & 32) != 0 ? 0.22f : motionGlobal,
        (defaultMarker & 64) != 0 ? 0.32f : motionBlockDiff,
        (defaultMarker & 128) != 0 ? 0.045f : 0.0f,
        (defaultMarker & 256) != 0 ? 0.2f : 0.0f,
        (defaultMarker & 512) != 0 ? 0.2f : sceneChangeCut,
        (defaultMarker & 1024) != 0 ? 0.32f : sceneChangeBlockDiff,
        (defaultMarker & 2048) != 0 ? 0.35f : vlmWorthySceneCut,
        (defaultMarker & 4096) != 0 ? 0.8f : vlmWorthyBlockDiff);
  }

  /**
   * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps equals
   * consistent with the Float.hashCode values used in hashCode.
   */
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CandidateGateThresholds)) {
      return false;
    }
    CandidateGateThresholds that = (CandidateGateThresholds) other;
    if (Float.compare(this.combatRedChange, that.combatRedChange) != 0) {
      return false;
    }
    if (Float.compare(this.combatEdgeChange, that.combatEdgeChange) != 0) {
      return false;
    }
    if (Float.compare(this.combatRegionContrast, that.combatRegionContrast) != 0) {
      return false;
    }
    if (Float.compare(this.combatSceneCut, that.combatSceneCut) != 0) {
      return false;
    }
    if (Float.compare(this.combatExtremeBlockDiff, that.combatExtremeBlockDiff) != 0) {
      return false;
    }
    if (Float.compare(this.motionGlobal, that.motionGlobal) != 0) {
      return false;
    }
    if (Float.compare(this.motionBlockDiff, that.motionBlockDiff) != 0) {
      return false;
    }
    if (Float.compare(this.dangerRedChange, that.dangerRedChange) != 0) {
      return false;
    }
    if (Float.compare(this.dangerBlockDiff, that.dangerBlockDiff) != 0) {
      return false;
    }
    if (Float.compare(this.sceneChangeCut, that.sceneChangeCut) != 0) {
      return false;
    }
    if (Float.compare(this.sceneChangeBlockDiff, that.sceneChangeBlockDiff) != 0) {
      return false;
    }
    if (Float.compare(this.vlmWorthySceneCut, that.vlmWorthySceneCut) != 0) {
      return false;
    }
    return Float.compare(this.vlmWorthyBlockDiff, that.vlmWorthyBlockDiff) == 0;
  }

  /**
   * Starts from the first field's hash times 31, folds the middle eleven fields in declaration
   * order through HashUtils.combineFloat, and adds the last field's hash; a new field must join
   * both this chain and equals.
   */
  public final int hashCode() {
    int result = Float.hashCode(this.combatRedChange);
    result = HashUtils.combineFloat(this.combatEdgeChange, result * 31, 31);
    result = HashUtils.combineFloat(this.combatRegionContrast, result, 31);
    result = HashUtils.combineFloat(this.combatSceneCut, result, 31);
    result = HashUtils.combineFloat(this.combatExtremeBlockDiff, result, 31);
    result = HashUtils.combineFloat(this.motionGlobal, result, 31);
    result = HashUtils.combineFloat(this.motionBlockDiff, result, 31);
    result = HashUtils.combineFloat(this.dangerRedChange, result, 31);
    result = HashUtils.combineFloat(this.dangerBlockDiff, result, 31);
    result = HashUtils.combineFloat(this.sceneChangeCut, result, 31);
    result = HashUtils.combineFloat(this.sceneChangeBlockDiff, result, 31);
    result = HashUtils.combineFloat(this.vlmWorthySceneCut, result, 31);
    return Float.hashCode(this.vlmWorthyBlockDiff) + result;
  }

  public final String toString() {
    return "CandidateGateThresholds(combatRedChange="
        + this.combatRedChange
        + ", combatEdgeChange="
        + this.combatEdgeChange
        + ", combatRegionContrast="
        + this.combatRegionContrast
        + ", combatSceneCut="
        + this.combatSceneCut
        + ", combatExtremeBlockDiff="
        + this.combatExtremeBlockDiff
        + ", motionGlobal="
        + this.motionGlobal
        + ", motionBlockDiff="
        + this.motionBlockDiff
        + ", dangerRedChange="
        + this.dangerRedChange
        + ", dangerBlockDiff="
        + this.dangerBlockDiff
        + ", sceneChangeCut="
        + this.sceneChangeCut
        + ", sceneChangeBlockDiff="
        + this.sceneChangeBlockDiff
        + ", vlmWorthySceneCut="
        + this.vlmWorthySceneCut
        + ", vlmWorthyBlockDiff="
        + this.vlmWorthyBlockDiff
        + ")";
  }
}
