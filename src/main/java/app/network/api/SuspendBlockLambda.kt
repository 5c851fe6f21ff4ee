package app.network.api

import app.storage.SettingsStore
import app.tasks3.DataFlowLambda
import kotlinx.coroutines.withContext
import ua.m0_2
import flow.ops.m_2

// Stages 0 and 2 read one value from the stored preferences; stages 1 and 3 run them on the dispatcher.
internal suspend fun collectStage(repository: AppRepository, stage: Int): Any? = when (stage) {
    // The cast throws ClassCastException unless localStore is a SettingsStore.
    0 -> m_2.l(
	DataFlowLambda(
	    (repository.localStore as SettingsStore).dataStore.data, 4
	)
    )
    // Stage 1 delegates to stage 0 on m0_2.a; any stage other than 0, 1 or 2 does the same with
    // stage 2.
    1 -> withContext(m0_2.a) { collectStage(repository, 0) }
    2 -> m_2.l(
	DataFlowLambda(
	    (repository.localStore as SettingsStore).dataStore.data, 3
	)
    )
    else -> withContext(m0_2.a) { collectStage(repository, 2) }
}
