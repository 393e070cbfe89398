package app.pelsaren;

import android.content.Context;
import android.os.Bundle;

import com.lorlenix.pelsaren.ui.character.CharacterListFragment;
import com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet;

/**
 * The two taps of a character card in the list: kind 0 (the card) opens the character's page;
 * kind 1 (the action button) unlocks a locked character through the unlock sheet, or asks to
 * switch to an open one. The current character and one not open yet do nothing.
 */
public final class ClickHandler4 extends LambdaBase implements Finishable {
    public final CharacterListFragment fragment;
    public final CharacterProfile profile;
    public final int kind;

    public ClickHandler4(CharacterListFragment fragment, CharacterProfile profile, int kind) {
        super(0);
        this.fragment = fragment;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Context context = fragment.getContext();
        if (context == null || !fragment.isAdded()) {
            return Placeholder2.INSTANCE;
        }
        String id = profile.id;
        if (kind == 0) {
            fragment.startActivity(ActivityNavigator.buildUrlIntent(context, id));
            return Placeholder2.INSTANCE;
        }
        // Same precedence as the card's state: access first, then enabled, then current.
        boolean unlocked = Intrinsics.areEqual(id, "xiaonuan") || CharacterAccessCache.isCharacterAllowed(context, id);
        if (!unlocked) {
            if (!fragment.getChildFragmentManager().isStateSaved()
                    && fragment.getChildFragmentManager().findFragmentByTag("CharacterUnlockBottomSheet") == null) {
                Bundle args = new Bundle();
                args.putString("character", id);
                args.putString("name", profile.name);
                CharacterUnlockBottomSheet sheet = new CharacterUnlockBottomSheet();
                sheet.setArguments(args);
                sheet.show(fragment.getChildFragmentManager(), "CharacterUnlockBottomSheet");
            }
        } else if ((profile.enabled || Intrinsics.areEqual(id, "xiaonuan"))
                && !Intrinsics.areEqual(ActivityUtilsKt.getCurrentCharacterId(context), id)) {
            AppUtils.confirmSwitch(fragment, profile, null);
        }
        return Placeholder2.INSTANCE;
    }
}
