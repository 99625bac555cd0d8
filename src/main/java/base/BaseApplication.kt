package base

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * The application as the graph sets it up: it hands Coil the graph's image loader.
 */
abstract class BaseApplication : Application(), ImageLoaderFactory {

    lateinit var keyValueStore: KeyValueStore

    override fun newImageLoader(): ImageLoader = keyValueStore
}
