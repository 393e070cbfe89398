/*
 * Two single-argument mappers chosen by switchingField. Mode 0 passes a string through
 * StringHelper.limit(1, …), and mode 1 maps a RecentGameItem to its profile's id.
 */
package app.pelsaren;

public final class ProfileMapper extends LambdaBase implements SingleArgCallback, kotlin.jvm.functions.Function1<Object, Object> {

	public static final ProfileMapper TEXT_MAPPER = new ProfileMapper(0);

	public static final ProfileMapper ITEM_ID_MAPPER = new ProfileMapper(1);

	/** The games search key's transform (HotMobileGamesFragment): each pinyin part to its initial (mode 0). */
	public static final ProfileMapper TRIM_MAPPER = TEXT_MAPPER;

	public final int switchingField;

	public ProfileMapper(int i) {
		super(1);
		this.switchingField = i;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.switchingField) {
			case 0:
				String str = (String) obj;
				RuntimeHelpers.checkParameter(str, "it");
				return StringHelper.limit(1, str);
			// Any value other than 0 takes this branch, so the argument must then be a
			// RecentGameItem.
			default:
				RecentGameItem recentGameItem = (RecentGameItem) obj;
				RuntimeHelpers.checkParameter(recentGameItem, "it");
				return recentGameItem.profile.id;
		}
	}
}
