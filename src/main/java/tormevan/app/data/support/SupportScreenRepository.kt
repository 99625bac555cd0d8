package tormevan.app.data.support

import app.support.SupportScreenItem
import app.support.SupportTicketApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The support screen's items per language and flow, as last synced from the back end. */
class SupportScreenRepository(private val api: SupportTicketApi) {

    private val items = MutableStateFlow<Map<Pair<String, String>, List<SupportScreenItem>>>(emptyMap())

    fun supportScreenItems(language: String, flow: String): Flow<List<SupportScreenItem>?> = items.map { it[language to flow] }

    /** Fetches every page of the items in [language] for [flow]; items of a kind this app doesn't know are left out. */
    suspend fun syncSupportScreenItems(language: String, flow: String) {
        val all = mutableListOf<SupportScreenItem>()
        var page = 1
        while (true) {
            val response = api.supportScreen(language, page, mapOf("flow" to SupportScreenBody(flow).flow))
            if (response.items.isEmpty()) break
            all += response.items.filterIsInstance<SupportScreenItem>()
            page++
        }
        items.value = items.value + ((language to flow) to all)
    }
}
