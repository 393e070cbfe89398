/*
 * Decides whether a screenshot shows the target game by running an ONNX image model and returning
 * one class's softmax probability. loadMeta overrides the input size, class index, input name and
 * normalisation from a bundled asset, and needs appContext to be set first. ensureModel queues a
 * download through ModelRegistry, and loadSession turns a verified model file into the shared
 * session that classify reads. classify and encode apply the same resize and per-channel
 * normalisation into a CHW float layout.
 */
package app.pelsaren

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import org.json.JSONObject
import java.io.File
import java.nio.FloatBuffer

/**
 * 游戏画面分类器。
 *
 * 用 ONNX Runtime 判断屏幕截图是否属于目标游戏，
 * 输出 softmax[game_index] 作为概率。
 */
object GameScreenClassifier {

    /** 默认 ImageNet mean/std，可被 model_meta.json 覆盖 */
    private val meanValues = floatArrayOf(0.485f, 0.456f, 0.406f)
    /**
     * Both arrays are val but are overwritten element by element in loadMeta, so classify and
     * encode use whichever values were loaded last.
     */
    private val stdValues = floatArrayOf(0.229f, 0.224f, 0.225f)

    // 模型输入边长，可被 model_meta.json 覆盖
    private var imageSize = 224

    /**
     * Must be assigned before loadMeta runs; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * Set only in loadSession; classify returns null until both this and ortSession are non-null.
     */
    private var ortEnvironment: OrtEnvironment? = null

    /**
     * Volatile so a session published by loadSession on one thread is seen by classify and
     * ensureModel on others; null means no model is usable.
     */
    @Volatile
    @JvmField
    var ortSession: OrtSession? = null

    /**
     * Key under which the download job is registered in ModelRegistry.handles, so repeated
     * ensureModel calls find and reuse one job.
     */
    private const val SCREEN_MODEL_FILE = "game-screen-model"

    private const val CHANNELS = 3

    /**
     * A missing key or malformed JSON is logged and swallowed, and fields assigned before the
     * failure keep their new values. Example: if "mean" is absent, imageSize, gameIndex and
     * inputName are already updated but both normalisation arrays stay unchanged.
     */
    fun loadMeta() {
        try {
            appContext.assets.open("models/vision/model_meta.json").use { stream ->
                val jsonStr = stream.bufferedReader().readText()
                val json = JSONObject(jsonStr)
                imageSize = json.getInt("image_size")
                gameIndex = json.getInt("game_index")
                inputName = json.getString("input_name")
                val meanJson = json.getJSONArray("mean")
                val stdJson = json.getJSONArray("std")
                // Only the first three entries are read; a shorter array throws partway through
                // the loop, leaving the earlier channels updated.
                for (i in 0 until CHANNELS) {
                    meanValues[i] = meanJson.getDouble(i).toFloat()
                    stdValues[i] = stdJson.getDouble(i).toFloat()
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("GameScreenClassifier", "load model_meta.json failed", e)
        }
    }

    /**
     * 从已校验的模型文件创建 ONNX 会话；会话已存在时直接返回。
     */
    fun loadSession(verifiedFile: File) {
        // While a session exists, any later file passed here is ignored.
        if (ortSession != null) return
        try {
            val cur = SystemClock.elapsedRealtime()
            val bytes = verifiedFile.readBytes()
            val bytesEnd = SystemClock.elapsedRealtime()

            // The environment is stored before createSession, so it stays set even if session
            // creation then throws.
            val env = OrtEnvironment.getEnvironment()
            this.ortEnvironment = env
            val createStart = SystemClock.elapsedRealtime()
            val sessionOptions = OrtSession.SessionOptions()
            val session = env.createSession(bytes, sessionOptions)
            ortSession = session
            val userEnd = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            // 失败时关闭已创建的会话并清空
            android.util.Log.e("GameScreenClassifier", "failed to open verified ONNX session", e)
            try {
                ortSession?.close()
            } catch (_: Exception) {}
            ortSession = null
        }
    }

    // 从 model_meta.json 读
    private var gameIndex = 1
    /**
     * inputName has to match the model's input name, otherwise session.run throws and classify
     * returns null.
     */
    private var inputName = "input"

    /**
     * 对一帧截图做分类。
     *
     * @param bitmap 任意大小，内部会 resize 到 imageSize
     * @return 该帧属于目标游戏的概率，[0,1]；模型未加载或推理失败时为 null
     */
    fun classify(bitmap: Bitmap): Float? {
        // Null here means no usable model, as distinct from a low probability.
        val session = ortSession ?: return null
        val env = ortEnvironment ?: return null

        val start = SystemClock.elapsedRealtime()
        // 缩放到模型输入尺寸
        val resized = if (bitmap.width != imageSize || bitmap.height != imageSize) {
            Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true)
        } else {
            bitmap
        }
        val preAlloc = SystemClock.elapsedRealtime()
        val resizeTime = preAlloc - start

        // ARGB 像素 → CHW 浮点数组，逐通道归一化
        val buffer = FloatArray(CHANNELS * imageSize * imageSize)
        val allocTime = SystemClock.elapsedRealtime()
        val pixels = IntArray(imageSize * imageSize)
        // A stride of imageSize gives a row-major array, so pixelIdx walks the same order as the
        // y/x loops.
        resized.getPixels(pixels, 0, imageSize, 0, 0, imageSize, imageSize)

        var pixelIdx = 0
        for (y in 0 until imageSize) {
            for (x in 0 until imageSize) {
                val color = pixels[pixelIdx++]
                // The int is ARGB and alpha is dropped. Example: 0xFF804020 gives r = 128/255 ≈
                // 0.502, normalised with the defaults to (0.502 − 0.485) / 0.229 ≈ 0.074.
                val r = ((color shr 16) and 0xFF) / 255.0f
                val g = ((color shr 8) and 0xFF) / 255.0f
                val b = (color and 0xFF) / 255.0f
                buffer[y * imageSize + x] = (r - meanValues[0]) / stdValues[0]
                buffer[imageSize * imageSize + y * imageSize + x] = (g - meanValues[1]) / stdValues[1]
                buffer[2 * imageSize * imageSize + y * imageSize + x] = (b - meanValues[2]) / stdValues[2]
            }
        }
        val fillTime = SystemClock.elapsedRealtime()

        val inputBuffer = FloatBuffer.wrap(buffer)
        val shape = longArrayOf(1, CHANNELS.toLong(), imageSize.toLong(), imageSize.toLong())
        // Shape is batch 1 in NCHW order; the tensor is closed in finally whatever happens.
        val tensor = OnnxTensor.createTensor(env, inputBuffer, shape)
        try {
            val inferStart = SystemClock.elapsedRealtime()
            val output = session.run(mapOf(inputName to tensor))

            // output: [1, num_classes]，取 game_index 的 softmax
            val prob = output.use { result ->
                val allLogits = result[0].value as Array<FloatArray>
                val logits = allLogits[0]
                if (logits.isEmpty()) {
                    0f
                } else {
                    // softmax：先减去最大 logit 保证数值稳定
                    val maxLogit = logits.max()
                    val expSum = logits.sumOf { Math.exp((it - maxLogit).toDouble()) }
                    val softmax = logits.map { (Math.exp((it - maxLogit).toDouble()) / expSum).toFloat() }
                    // Clamping keeps an out-of-range gameIndex from the metadata in bounds;
                    // gameIndex 5 with two classes reads index 1.
                    softmax[gameIndex.coerceIn(0, softmax.size - 1)]
                }
            }
            val inferEnd = SystemClock.elapsedRealtime()

            val finish = SystemClock.elapsedRealtime()
            String.format("%.3f", prob)

            return prob
        } catch (e: Exception) {
            android.util.Log.w("GameScreenClassifier", "classify failed", e)
            return null
        } finally {
            tensor.close()
            // Only the scaled copy is recycled; the caller's bitmap is never recycled here.
            if (resized !== bitmap) {
                resized.recycle()
            }
        }
    }

    /** classify under the name the frame coroutine (StateLoadCoroutine) calls. */
    @JvmStatic
    fun ortEnvironment(bitmap: Bitmap): Float? = classify(bitmap)

    /** The model input of one frame: resized to imageSize, CHW floats normalised per channel. */
    @JvmStatic
    fun encode(bitmap: Bitmap): FloatArray {
        // imageSize is read once, so the buffer size and the pixel reads agree even if loadMeta
        // changes it during the call.
        val size = imageSize
        val resized = if (bitmap.width != size || bitmap.height != size) Bitmap.createScaledBitmap(bitmap, size, size, true) else bitmap
        val pixels = IntArray(size * size)
        resized.getPixels(pixels, 0, size, 0, 0, size, size)
        // The scaled copy can be recycled right away because only the pixels array is used
        // afterwards.
        if (resized !== bitmap) resized.recycle()
        val buffer = FloatArray(CHANNELS * size * size)
        // The flat index i equals y*size + x, giving the same layout as classify.
        for (i in pixels.indices) {
            val color = pixels[i]
            buffer[i] = (((color shr 16) and 0xFF) / 255.0f - meanValues[0]) / stdValues[0]
            buffer[size * size + i] = (((color shr 8) and 0xFF) / 255.0f - meanValues[1]) / stdValues[1]
            buffer[2 * size * size + i] = ((color and 0xFF) / 255.0f - meanValues[2]) / stdValues[2]
        }
        return buffer
    }

    /**
     * 触发画面模型的检查与下载，在后台 executor 上执行。
     * @param userInitiated true 时使用 SCREEN_MODEL 优先级，会话已加载也会重新提交；
     *                      false 时使用 BACKGROUND_MODEL，会话已加载则直接返回
     */
    fun ensureModel(context: Context, userInitiated: Boolean = true) {
        val appCtx = context.applicationContext!!
        // 隐私政策版本低于 3 时不加载模型
        val privacyVersion = appCtx.applicationContext.getSharedPreferences("pelsaren_prefs", 0)
            .getInt("privacy_policy_version", 0)
        if (privacyVersion < 3) return
        // Background calls stop once a session exists; user-initiated calls go on to submit or
        // re-prioritise a job.
        if (ortSession != null && !userInitiated) {
            return
        }
        val registry = ModelRegistry
        val priority: ModelPriority = if (userInitiated) ModelPriority.SCREEN_MODEL else ModelPriority.BACKGROUND_MODEL
        val callback = TaskCallback(appCtx, 3, this)
        val handle: ModelDownloadJob
        // Check and insert happen under one lock, so two concurrent calls here cannot both create
        // a job for SCREEN_MODEL_FILE.
        synchronized(ModelRegistry.lock) {
            // 已有任务时只更新优先级
            val existing = registry.handles[SCREEN_MODEL_FILE]
            if (existing != null) {
                existing.updatePriority(priority)
                return
            }
            val newHandle = registry.createHandle(priority)
            handle = newHandle
            registry.handles[SCREEN_MODEL_FILE] = newHandle
        }
        // The task is submitted after the lock is released.
        ModelRegistry.executor.execute(DownloadTask(handle, callback, registry))
    }
}
