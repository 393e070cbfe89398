package app.pelsaren

/** Installs wardrobe packs for leases (WardrobePackManager). */
interface PackInstaller
