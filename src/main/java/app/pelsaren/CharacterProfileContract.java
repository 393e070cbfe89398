/*
 * Declares an interface that adds no members to those inherited from BaseContract.
 */
package app.pelsaren;

public interface CharacterProfileContract extends BaseContract {
}
