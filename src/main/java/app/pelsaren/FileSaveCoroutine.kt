/*
 * Hands the chapter, file and options straight to playCachedTurn.
 */
package app.pelsaren

import java.io.File

suspend fun saveFile(repository: StreamingTtsClient, chapter: GameRequest, file: File, options: TtsOptions) {
    repository.playCachedTurn(chapter, file, options)
}
