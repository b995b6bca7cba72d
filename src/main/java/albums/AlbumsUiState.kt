package albums

/** What the albums screen shows. */
sealed interface AlbumsUiState

/** The albums are still being read. */
object PendingState : AlbumsUiState

/** The albums as read from the media store; empty when it holds none. */
data class ListFlow(@JvmField val items: List<*>) : AlbumsUiState
