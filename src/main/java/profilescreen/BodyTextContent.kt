package profilescreen

import androidx.compose.runtime.Composer
import androidx.compose.material.Text

class BodyTextContent(private val text: String) : (Composer, Int) -> Unit {
    /**
     * Mask 131070 has bits 1 to 16 set, so all sixteen arguments after text use defaults.
     */
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the text is given; every other parameter keeps its default.
            Text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                131070)
        }
    }
}
