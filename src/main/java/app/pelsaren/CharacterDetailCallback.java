/*
 * Single-argument callback bound to a CharacterDetailFragment, doing one of two jobs chosen by
 * switchingField and always returning Placeholder2.INSTANCE.
 */
package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.ui.character.CharacterDetailFragment;

public final class CharacterDetailCallback extends LambdaBase implements SingleArgCallback {

	public final int switchingField;

	public final CharacterDetailFragment fragment;

	public CharacterDetailCallback(CharacterDetailFragment characterDetailFragment, int i) {
		super(1);
		this.switchingField = i;
		this.fragment = characterDetailFragment;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.switchingField) {
			case 0:
				// Mode 0: the listen button is marked as this character's only when the preview
				// state's character id equals the fragment's, with the playing flag passed
				// through.
				CharacterPreviewState characterPreviewState = (CharacterPreviewState) obj;
				RuntimeHelpers.checkParameter(characterPreviewState, "state");
				PreviewButtonView previewButtonView = this.fragment.listenButton;
				if (previewButtonView != null) {
					String characterId = this.fragment.getCharacterId();
					previewButtonView.updateListenState(RuntimeHelpers.areEqual(characterPreviewState.characterId, characterId), characterPreviewState.playing);
				}
				break;
			default:
				String str = (String) obj;
				RuntimeHelpers.checkParameter(str, "message");
				// Any other mode toasts the message, which is dropped when the fragment has no
				// context, as when it is detached.
				Context context = this.fragment.getContext();
				if (context != null) {
					PelsaRenCore.showToastDefault(context, str, 0, 12);
				}
				break;
		}
		return Placeholder2.INSTANCE;
	}
}
