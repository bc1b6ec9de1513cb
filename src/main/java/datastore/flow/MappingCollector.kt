package datastore.flow

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(val downstream: FlowCollector<Any?>, val code: Int) : FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		// Code 0 expects StoreState values, emits only DataState contents and rethrows a failure's
		// error. Any other code expects the preferences type and emits its key set.
		when (code) {
			// Unwraps a store state into the value it holds
			0 -> when (val state = value as StoreState<*>) {
				is FailedState -> throw state.error
				is DataState -> downstream.emit(state.value)
				is InitState, is UnexpectedState -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
				else -> throw NoWhenBranchMatchedException()
			}
			// Maps stored preferences to their key set
			else -> downstream.emit((value as androidx.datastore.preferences.core.a_2).a().keys)
		}
	}
}
