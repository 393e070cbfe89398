package gm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlenix.pelsaren.databinding.ItemDebugLogBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One line of the in-app debug log. */
class DebugLogEntry(
    val timeMillis: Long,
    val level: String,
    val module: String,
    val tag: String,
    val message: String,
)

/**
 * The in-app debug log: the newest entries (at most MAX_ENTRIES) and the listeners that hear
 * about each new one, on the thread that logged it.
 */
object DebugLogBus {
    const val MAX_ENTRIES = 2000

    @JvmField
    val listeners: MutableSet<(Any?) -> Unit> = java.util.concurrent.CopyOnWriteArraySet()

    private val entries = ArrayDeque<DebugLogEntry>()

    @JvmStatic
    fun log(level: String, module: String, tag: String, message: String) {
        val entry = DebugLogEntry(System.currentTimeMillis(), level, module, tag, message)
        synchronized(entries) {
            entries.addLast(entry)
            while (entries.size > MAX_ENTRIES) entries.removeFirst()
        }
        listeners.forEach { it(entry) }
    }

    /** A copy of the stored entries, oldest first. */
    @JvmStatic
    fun snapshot(): List<DebugLogEntry> = synchronized(entries) { entries.toList() }

    @JvmStatic
    fun clear() {
        synchronized(entries) { entries.clear() }
    }
}

/** Rows of item_debug_log for the entries given to submit. */
class DebugLogAdapter : RecyclerView.Adapter<DebugLogAdapter.Holder>() {
    class Holder(val binding: ItemDebugLogBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<DebugLogEntry> = emptyList()
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    fun submit(entries: List<DebugLogEntry>) {
        items = entries
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemDebugLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = items[position]
        holder.binding.tvTime.text = timeFormat.format(Date(entry.timeMillis))
        holder.binding.tvLevel.text = entry.level
        holder.binding.tvModule.text = entry.module
        holder.binding.tvTag.text = entry.tag
        holder.binding.tvMessage.text = entry.message
    }

    override fun getItemCount(): Int = items.size
}
