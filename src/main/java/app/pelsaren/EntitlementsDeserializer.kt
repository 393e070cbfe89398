package app.pelsaren

/** The entitlement ids CommerceApi.fetchEntitlements answers for a session. */
typealias EntitlementsDeserializer = Set<String>
