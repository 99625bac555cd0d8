/*
 * Renders one tutorial step: a VIDEO step gets an Android VideoView embedded in Compose, and any
 * other step gets an async image. For a video, remembered flags set by the player's listeners
 * choose the overlay: a spinner until the player is prepared, a play badge until playback
 * finishes. The step's title and description follow below the media.
 */
package tormevan.app.ui.screens.tutorial

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.tutorial.ui.VideoPlayToggleAction
import app.tutorial.ui.VideoEffectLambda
import app.tutorial.ui.VideoViewFactory
import coil.compose.AsyncImage
import components.LoadingIndicator
import goon.app.R
import theme.LocalThemeColors
import tormevan.app.data.tutorial.TutorialStep
import theme.AppPalette as Palette

/** One pager page (as TutorialStepLambda draws it): a video (tap to replay) or the image, then title and text. */
@Composable
fun TutorialStepPage(step: TutorialStep, imageModifier: Modifier) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The type is compared after upper-casing, so "video" matches too; a null type shows the
        // image.
        if (step.type?.uppercase() == "VIDEO") {
            Box(imageModifier, contentAlignment = Alignment.Center) {
                val context = LocalContext.current
                // Set by the player's prepared listener; it drives the spinner.
                val loading = remember { mutableStateOf(true) }
                // Set by the completion listener; once true, the play badge is hidden.
                val finished = remember { mutableStateOf(false) }
                // remember has no key, so the view and its URI are created once for this place in
                // the composition, and recomposition reuses them.
                val view = remember {
                    VideoView(context).apply {
                        // A null URL becomes an empty URI string.
                        setVideoURI(Uri.parse(step.image_url ?: ""))
                        seekTo(1)
                        // With no media controller, taps reach only the clickable modifier.
                        setMediaController(null)
                        setOnCompletionListener { finished.value = true }
                        setOnPreparedListener { loading.value = false }
                    }
                }
                // The tap handler gets the same view and the finished flag.
                AndroidView(
                    factory = VideoViewFactory(view),
                    modifier = Modifier.fillMaxSize().clickable(onClick = VideoPlayToggleAction(view, finished)).background(Color.DarkGray),
                )
                // Keyed on the view, so the effect starts once for it, and its dispose runs when
                // the page leaves composition.
                DisposableEffect(view, effect = VideoEffectLambda(view))
                // The spinner shows while loading; after that the badge shows until finished, then
                // nothing.
                if (loading.value) {
                    LoadingIndicator()
                } else if (!finished.value) {
                    Icon(
                        painterResource(R.drawable.ic_triangle), null,
                        Modifier.size(70.dp).background(LocalThemeColors.current.onPrimary, CircleShape).padding(25.dp).padding(start = 2.dp).rotate(-90f),
                        tint = LocalThemeColors.current.background,
                    )
                }
            }
        } else {
            // FillWidth scales the image to the modifier's width and keeps its aspect ratio.
            AsyncImage(model = step.image_url, contentDescription = null, modifier = imageModifier, contentScale = ContentScale.FillWidth)
        }
        Column(Modifier.padding(horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // A null title or description is shown as empty text, keeping the spacing. The 70 dp
            // top padding separates the texts from the media box.
            Text(step.title ?: "", Modifier.padding(top = 70.dp), color = Palette.colorSwatch5, fontSize = 24.sp, fontWeight = FontWeight.W800, textAlign = TextAlign.Center, lineHeight = 24.sp)
            Text(step.description ?: "", Modifier.padding(top = 24.dp), color = Palette.colorSwatch5, fontSize = 16.sp, fontWeight = FontWeight.W800, textAlign = TextAlign.Center, lineHeight = 24.sp)
        }
    }
}
