package app.pelsaren

import java.io.IOException

/** The text shown for a failed checkout step. */
object ErrorFormatter {
    @JvmStatic
    fun format(error: Throwable): String = when {
        error is IOException -> "网络或数据暂不可用，请稍后重试"
        (error is PurchaseException || error is IllegalStateException) && !error.message.isNullOrBlank() -> error.message!!
        else -> "购买未完成，请稍后查询订单"
    }
}
