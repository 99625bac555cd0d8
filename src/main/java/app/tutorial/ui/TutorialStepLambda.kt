/*
 * Renders one pager page of a tutorial: a media area on top, then two centred lines of text. When
 * the step's d field, upper-cased, equals "VIDEO", the media is an Android VideoView embedded
 * through AndroidView. Any other value, including null, shows an AsyncImage loaded from b. On the
 * video path the view, a loading flag and a finished flag live in remember state.
 * VideoPreparedListener receives the loading flag, and VideoCompletionListener and
 * VideoPlayToggleAction share the finished flag. VideoEffectLambda registers a VideoViewDisposer
 * for the view when the page leaves composition.
 */
package app.tutorial.ui

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import components.LoadingIndicator
import java.util.Locale
import tormevan.app.data.tutorial.TutorialStep
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import ui.theme.LocalThemeColors
import theme.AppPalette as Palette

/**
 * Page content for the pager. The steps list and the modifier are shared by every page, and the
 * modifier sizes only the media area, not the text below it.
 */
class TutorialStepLambda(val steps: List<TutorialStep>, val modifier: Modifier) :
    (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, flags: Int) {
        // page must be a valid index into steps, or this throws IndexOutOfBoundsException.
        val step = this.steps[page]
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val type = step.d
            // Locale.ROOT makes "video" in any casing match under every default locale, including
            // Turkish, where a lower-case i upper-cases to a dotted capital.
            if (type != null && type.uppercase(Locale.ROOT) == "VIDEO") {
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center
                ) {
                    val context = LocalContext.current
                    val loading = remember { mutableStateOf(true) }
                    val finished = remember { mutableStateOf(false) }

                    // remember has no keys, so the VideoView is built and given its URI once when
                    // the page enters composition, and the same instance is reused on every
                    // recomposition.
                    val view = remember {
                        VideoView(context).apply {
                            setVideoURI(Uri.parse(step.b ?: ""))
                            this.seekTo(1)
                            this.requestFocus(0)
                            // Passing null means no built-in playback controls appear, so taps
                            // reach the clickable modifier below.
                            this.setMediaController(null)
                            this.setOnCompletionListener(
                                VideoCompletionListener(
                                    finished
                                )
                            )
                            this.setOnPreparedListener(
                                VideoPreparedListener(
                                    loading
                                )
                            )
                        }
                    }


                    // The factory returns the remembered view instead of building one from the
                    // context, so the listeners and state wired above stay attached.
                    AndroidView(
                        factory = VideoViewFactory(view),
                        modifier = Modifier.fillMaxSize()
                            .clickable(
                                onClick = VideoPlayToggleAction(
                                    view,
                                    finished
                                )
                            )
                            .background(
                                Color.DarkGray,
                                RectangleShape
                            )
                    )

                    // The Unit key runs the effect once on entry, and its cleanup runs only when
                    // the page leaves composition, not on recomposition.
                    DisposableEffect(
                        Unit,
                        VideoEffectLambda(
                            view
                        )
                    )

                    // Only one overlay shows at a time. The indicator shows while loading is true,
                    // the play icon shows once loading is false and finished is false, and nothing
                    // shows when finished is true.
                    if (loading.value) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            LoadingIndicator()
                        }
                    } else if (!finished.value) {
                        val painter = painterResource(
                            goon.app.R.drawable.ic_triangle
                        )
                        val tint = LocalThemeColors.current.background
                        val colors = LocalThemeColors.current
                        // The 70 dp circle loses 25 dp of padding on each side and 2 dp more on
                        // the start, leaving an 18 by 20 dp drawable area shifted slightly right.
                        // The drawable is then rotated a quarter turn counter-clockwise.
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .size(70.dp)
                                .background(
                                    colors.onPrimary,
                                    CircleShape
                                )
                                .padding(25.dp)
                                .padding(start = 2.dp)
                                .rotate(-90.0f),
                            tint = tint
                        )
                    }
                }
            } else {
                // FillWidth scales the image to the full width of the modifier's bounds while
                // keeping its aspect ratio.
                AsyncImage(
                    model = step.b,
                    modifier = modifier,
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    colorFilter = null
                )
            }

            // The text block has 24 dp of padding on both sides. A null e or f shows as empty
            // text.
            Column(
                modifier = Modifier.padding(
                    start = 24.dp,
                    end = 24.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Explicit fontSize, weight and lineHeight take precedence over the matching
                // values in headlineMedium.
                Text(
                    text = step.e ?: "",
                    modifier = Modifier.padding(
                        top = 70.dp
                    ),
                    color = Palette.colorSwatch5,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W800,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = step.f ?: "",
                    modifier = Modifier.padding(
                        top = 24.dp
                    ),
                    color = Palette.colorSwatch5,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W800,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.headlineMedium

                )
            }
        }
    }
}
