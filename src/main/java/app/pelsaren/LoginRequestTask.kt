/*
 * Runs one login request for LoginActivity. It verifies off the main thread, hands the result to
 * the activity, and turns failures into tracked analytics events and on-screen messages. Catch
 * order matters: ErrorCodeException is handled before the generic Exception branch, and
 * cancellation is rethrown before it, so neither is reported as a network error. The finally block
 * clears the loading state on every outcome, cancellation included.
 */
package app.pelsaren

import kotlin.Unit
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LoginRequestTask:
 *  - 调用 [VerifySmsCoroutine] 方法
 *  - 调用 [LoginActivity.onRegisterLoginSuccess] 方法
 */
internal class LoginRequestTask(
    private val activity: LoginActivity,
    private val account: String,
    private val password: String,
) {

    /**
     * Must be called from a coroutine whose context can touch the activity's UI, because the code
     * after withContext runs back on the caller's dispatcher.
     */
    suspend fun run() {
        try {
            // 调用VerifySmsCoroutine 返回LoginResult
            // 关键：整段请求走 IO 线程，不阻塞主线程
            val loginResult = withContext(Dispatchers.IO) {
                // A result that is not a LoginResult fails the cast with an exception, and the
                // generic branch below reports it as a network or unknown error.
                VerifySmsCoroutine(activity, account, password, null).invokeSuspend(Unit) as LoginResult
            }

            // 调用 onRegisterLoginSuccess处理注册登录
            LoginActivity.onRegisterLoginSuccess(activity, loginResult)
        } catch (error: ErrorCodeException) {
            // 捕获到 ErrorCodeException，说明验证码校验失败
            Log2.analyticsAnchor.trackSmsVerifyFailure(
                activity = activity,
                errorCode = error.errorCode
            )
            // 显示根据错误码生成的提示信息
            activity.showMessage(
                formatErrorMessage(
                    context = activity,
                    kind = ErrorKind.VERIFY_CODE,
                    errorCode = error.errorCode,
                    rawMessage = error.message,
                ),
                true,
            )
        } catch (error: CancellationException) {
            // Rethrowing keeps coroutine cancellation working and stops a cancelled request from
            // being tracked or shown as a failure.
            throw error
        } catch (error: Exception) {
            // 其他异常按网络或未知错误处理
            Log2.analyticsAnchor.trackSmsVerifyFailure(
                activity = activity,
                errorCode = "NETWORK_OR_UNKNOWN"
            )
            // This is reported under the fixed code NETWORK_OR_UNKNOWN, not a server error code.
            activity.showMessage(LoginActivity.errorMessageFor(activity, error), true)
        } finally {
            // 将加载状态消除
            activity.setLoading(false)
        }
    }
}
