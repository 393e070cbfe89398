package app.pelsaren

import java.util.concurrent.CancellationException
import kotlin.Unit

/**
 * 换装：需要切换时换上目标装扮，否则只穿上当前装扮；失败时保留原装扮并提示。
 */
class ApplySkinAction(
    private val skinHelper: DressItem,
    private val skin: WardrobeRelease?,
    private val host: DressController,
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            // Cream without its product never switches; cream switches only when a target entry is
            // given.
            val shouldSwitchOutfit =
                !skinHelper.isCreamWithoutProduct() && (skinHelper.id != "cream" || skin != null)
            if (shouldSwitchOutfit) {
                if (skin == null) {
                    // Caught below, so the user sees the keep-original toast.
                    error("这套装扮还不能穿")
                }
                WardrobeStore.switchOutfit(host.activity, skin)
            } else {
                WardrobeStore.wearOutfit(host.activity)
            }
            val switchedMessage = WardrobeStore.switchMessage
            if (!switchedMessage.isBlank() && switchedMessage != "已换上这套装扮") {
                PelsaRenCore.showToastDefault(host.activity, switchedMessage, 0, 8)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception2: Exception) {
            PelsaRenCore.showToastDefault(host.activity, "装扮准备未完成，已保留原装扮", 0, 8)
        }
    }
}
