package datastore.flow

import kotlinx.coroutines.flow.Flow

interface DataSource<T> {

	/**
	 * Exposes values of T as a flow; handle takes a suspending block mapping one T to another.
	 */
	val data: Flow<T>

	suspend fun handle(block: suspend (T) -> T): T
}
