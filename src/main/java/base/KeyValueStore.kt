package base

import android.content.Context
import coil.ImageLoader
import okhttp3.OkHttpClient

/**
 * The app's image loader: it fetches over the graph's plain OkHttpClient and keeps the images in
 * Coil's memory and disk caches, keyed by their request.
 */
class KeyValueStore(context: Context, client: OkHttpClient) :
    ImageLoader by ImageLoader.Builder(context).okHttpClient(client).build()
