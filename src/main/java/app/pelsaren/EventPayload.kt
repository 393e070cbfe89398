package app.pelsaren

/**
 * Properties of a home campaign announcement event: the entry it was shown from and the campaign
 * id (logged as entry / campaign_id).
 */
class EventPayload(
    @JvmField val entry: String? = null,
    @JvmField val campaignId: String? = null,
)
