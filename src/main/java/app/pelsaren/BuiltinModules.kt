package app.pelsaren

/** The module entry built into the client, registered after [CommonUtils.baseEntry] (ClientConfigurator.registerDefaults). */
object BuiltinModules {
    @JvmField
    val defaultEntry: String = "builtin"
}
