package scanid.camera

import java.io.File
import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.scanid.ScanIdViewModel

/**
 * Sends the photo file to the view model's channel.
 */
class TakePhotoCoroutine(
    private val model: ScanIdViewModel,
    private val photoFile: File,
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // send can suspend until the channel accepts the file. If the scope is cancelled before
        // then, the file is not delivered.
        model.photoChannel.send(photoFile)
    }

}
