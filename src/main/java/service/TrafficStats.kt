package service

/** Speeds in bytes per second, totals in bytes since connect. */
data class TrafficStats(val uploadSpeed: Long, val downloadSpeed: Long, val uploaded: Long, val downloaded: Long)
