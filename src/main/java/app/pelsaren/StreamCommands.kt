package app.pelsaren

// Commands of the streaming player's command channel (read by CommandProcessingLoop).

/** Runs [command] against the stream controller, unless [epoch] is no longer current. */
class ExecuteCommand(@JvmField val epoch: Long, @JvmField val command: StreamSignal) : ControlEvent

/** Queues [data] on the player. */
class WriteCommand(@JvmField val data: ByteArray) : StreamSignal

/** Closes the player normally. */
object CloseCommand : StreamSignal

/** Cancels the stream; [value] tells whether the remote side is cancelled as well. */
class CancelCommand(@JvmField val value: Boolean) : StreamSignal

/** Closes the player and ends the command loop. */
object Idle : ControlEvent
