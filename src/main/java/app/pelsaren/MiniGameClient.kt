package app.pelsaren

/** The client a mini-game page loads its catalog with (the page's ApiClient). */
typealias MiniGameClient = ApiClient

/** The mini-game catalog. */
fun MiniGameClient.games(): List<MiniGameCard> = GameApiClient.parseCards(request("/api/mini-games", null, true))
