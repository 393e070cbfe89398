package app.pelsaren

/** Whether a character switch is under way: set while [CharacterSwitchTask.switchCharacter] runs. */
object CharacterSwitchState {
    @Volatile
    @JvmStatic
    var switching = false
}
