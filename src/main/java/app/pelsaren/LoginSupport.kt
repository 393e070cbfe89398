package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.auth.LoginActivity
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet
import kotlin.Unit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import okhttp3.Request
import org.json.JSONObject

/** Client fields (install id and channel) sent with every login request. */
internal fun loginClientContext(context: Context): LoginClientContext =
    LoginClientContext(InstallTracker.getInstallId(context), ChannelResolver.INSTANCE.resolve(context).channel)

/**
 * Runs a registered login with the given credentials (blocking; call on IO) and returns the
 * session: WeChat and QQ go through their OAuth endpoints, one-click through the token exchange.
 */
internal fun loginRequest(activity: LoginActivity, request: LoginCredentials): LoginResult {
    val api = LoginActivity.getRepository(activity)
    val deviceHash = PelsaRenCore.sharedHelperSeven.getDeviceHash(activity)
    val client = loginClientContext(activity)
    return when (request.channel) {
        AuthChannel.WECHAT -> api.loginWithWechat(request.credential, deviceHash, client)
        AuthChannel.QQ -> api.loginWithQq(request.credential, deviceHash, client)
        AuthChannel.ONECLICK -> api.loginWithOneClick(request.credential, deviceHash, client)
        AuthChannel.SMS -> throw IllegalArgumentException("SMS login needs phone and code")
    }
}

/**
 * Exchanges a carrier one-click token for a session: POST /api/auth/oneclick {token,
 * adult_confirmed, ai_disclosure_confirmed, device_hash?, client fields}. The response has the same
 * shape as the other logins.
 */
internal fun AuthApi.loginWithOneClick(token: String, deviceHash: String?, client: LoginClientContext): LoginResult {
    val payload = JSONObject().put("token", token).put("adult_confirmed", true).put("ai_disclosure_confirmed", true)
    if (!deviceHash.isNullOrBlank()) payload.put("device_hash", deviceHash)
    client.fillJson(payload)
    val request = ListUtils.buildRequestWithBody(payload.toString(), jsonMediaType, Request.Builder().url("$baseUrl/api/auth/oneclick"), "POST")
    httpClient.newCall(request).execute().use { response ->
        val raw = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            val error = AuthApi.parseError(raw, "一键登录失败")
            throw ErrorCodeException(error.code, error.message)
        }
        return AuthApi.parseSession(JSONObject(raw))
    }
}

/**
 * Asks the server to text a login code: POST /api/auth/sms/send {phone} ->
 * {phone_masked, expires_in_sec}.
 */
internal fun AuthApi.sendSms(phone: String): SendSmsResult {
    val payload = JSONObject().put("phone", phone)
    val request = ListUtils.buildRequestWithBody(payload.toString(), jsonMediaType, Request.Builder().url("$baseUrl/api/auth/sms/send"), "POST")
    httpClient.newCall(request).execute().use { response ->
        val raw = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            val error = AuthApi.parseError(raw, "验证码发送失败")
            throw ErrorCodeException(error.code, error.message)
        }
        val json = JSONObject(raw)
        return SendSmsResult(json.optString("phone_masked", phone), json.optInt("expires_in_sec", 60))
    }
}

/** Which login step an error message is for. */
internal enum class AuthAction { SEND_CODE }

internal enum class ErrorKind { VERIFY_CODE }

/** The server's message when it has one, otherwise the step's generic text. */
internal fun authErrorMessage(context: Context, action: AuthAction, errorCode: String?, message: String?): String =
    message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.login_failed)

internal fun formatErrorMessage(context: Context, kind: ErrorKind, errorCode: String?, rawMessage: String?): String =
    rawMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.login_code_invalid)

/** Login capabilities of the backend (one-click, WeChat, QQ), two attempts 800 ms apart. */
internal fun loginTokenCheck(activity: LoginActivity): AppCapabilities =
    AuthApi.fetchCapabilities(LoginActivity.getRepository(activity), activity, 0, 6)

internal fun fetchAuthState(activity: LoginActivity): AppCapabilities = loginTokenCheck(activity)

/** The login sheet's capabilities load, as a block for withContext. */
internal fun LoginConfigTask(context: Context, sheet: LoginBottomSheet, baseUrl: String): suspend CoroutineScope.() -> AppCapabilities =
    { AuthApi.fetchCapabilities(AuthApi(baseUrl), context, 0, 6) }

/** Guest sign-in request of the login screen (blocking; run on IO). */
internal class GuestLoginRequest(private val activity: LoginActivity, private val deviceId: String) {
    fun run(scope: CoroutineScope): GuestLoginResult =
        LoginActivity.getRepository(activity).loginGuest(deviceId, loginClientContext(activity))
}

/** WeChat sign-in request of the login sheet: the authorization code goes to the OAuth endpoint. */
internal class LoginBottomSheetRequest(private val sheet: LoginBottomSheet, private val token: AbstractToken, private val context: Context) {
    fun run(scope: CoroutineScope): LoginResult {
        val code = (token as CodeResult).code
        val api = sheet.stateHolder.a() as AuthApi
        return api.loginWithWechat(code, PelsaRenCore.sharedHelperSeven.getDeviceHash(context), loginClientContext(context))
    }
}

/** Java entry points that start the login sheet's OAuth logins in the sheet's lifecycle scope. */
object AccountLaunchers {
    @JvmStatic
    fun launchSheetWechatLogin(sheet: LoginBottomSheet, token: AbstractToken, context: Context): Job =
        sheet.lifecycleScope.launch { LoginBottomSheetJob(sheet, token, context).run() }

    @JvmStatic
    fun launchSheetQqLogin(sheet: LoginBottomSheet, result: EmptyBase, context: Context): Job =
        sheet.lifecycleScope.launch {
            try {
                val session = withContext(Dispatchers.IO) {
                    LoginSubmitCoroutine(sheet, result, context, null).invokeSuspend(Unit) as LoginResult
                }
                LoginBottomSheet.handleLoginSuccess(sheet, session)
            } catch (e: ErrorCodeException) {
                sheet.showLoginError(e.message?.takeIf { it.isNotBlank() } ?: LoginBottomSheet.getStringOrEmpty(sheet, R.string.login_failed))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                sheet.showLoginError(LoginBottomSheet.buildErrorMessage(sheet, e))
            } finally {
                sheet.setLoading(false)
            }
        }
}

/** The server's message when it has one, otherwise the channel's generic failure text. */
internal fun loginErrorMessage(context: Context, channel: AuthChannel, errorCode: String?, message: String?): String =
    message?.takeIf { it.isNotBlank() }
        ?: context.getString(if (channel == AuthChannel.ONECLICK) R.string.login_oneclick_unavailable else R.string.login_failed)
