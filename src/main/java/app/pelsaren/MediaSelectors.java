/*
 * Four shared selector functions over life-feed data, chosen by mode. Mode 0 turns a post's media
 * into a list, and mode 1 tests whether a media kind equals "image". Mode 2 returns a trimmed
 * thumbnail URL and falls back to the trimmed full URL. Mode 3 returns thumbUrl, or url when
 * thumbUrl is null, without trimming.
 */
package app.pelsaren;

public final class MediaSelectors extends Lambda implements SingleArgCallback {
	public final int mode;
	public static final MediaSelectors TURNS = new MediaSelectors(0);
	public static final MediaSelectors IMAGES = new MediaSelectors(1);
	public static final MediaSelectors SOURCE_NAME = new MediaSelectors(2);
	public static final MediaSelectors EMPTY = new MediaSelectors(3);

	public MediaSelectors(int i) {
		super(1);
		this.mode = i;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.mode;
		switch (i) {
			case 0: {
				LifeFeedPost it = (LifeFeedPost) obj;
				Intrinsics.checkParameterNotNull(it, "it");
				return CollectionUtils3.toList(it.media);
			}
			case 1: {
				LifeFeedMedia it2 = (LifeFeedMedia) obj;
				Intrinsics.checkParameterNotNull(it2, "it");
				return Intrinsics.areEqual(it2.kind, "image");
			}
			case 2: {
				String thumbnail;
				LifeFeedMedia media = (LifeFeedMedia) obj;
				Intrinsics.checkParameterNotNull(media, "media");
				String str = media.thumbUrl;
				// A thumbUrl made only of spaces trims to empty, so " " falls through to the
				// trimmed url.
				if (str != null) {
					String str2 = StringUtils.trim(str).toString();
					if (str2 != null) {
						if (str2.length() > 0) {
							return str2;
						}
					}
				}
				thumbnail = StringUtils.trim(media.url).toString();
				return thumbnail;
			}
			default: {
				LifeFeedMedia it3 = (LifeFeedMedia) obj;
				Intrinsics.checkParameterNotNull(it3, "it");
				String str3 = it3.thumbUrl;
				// No trimming happens here, so a blank but non-null thumbUrl is returned as it is.
				if (str3 == null) {
					str3 = it3.url;
				}
				return str3;
			}
		}
	}
}
