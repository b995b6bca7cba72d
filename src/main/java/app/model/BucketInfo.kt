package app.model

import media.MediaItem

/**
 * One album of the media store: its bucket id and name, the item shown as its cover and how many
 * items it holds.
 */
data class BucketInfo(val id: Int, val name: String, val mediaItem: MediaItem, var count: Int = 0)
