/*
 * Declares the strategy for turning a single-handle selection layout into a Selection. It holds
 * shared instances of the providers and two boundary functions that the converters pass to
 * SelectionAdjuster.adjust. EndHandleOffset takes boundaries from the text layout, and
 * StartHandleOffset takes the enclosing paragraph.
 */
package app.imaging;

import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.foundation.text.StringHelpersKt;
import androidx.compose.foundation.text.selection.Selection;

public interface LayoutProvider {
    Selection createLayout(SingleSelectionLayout layout);

    static final class LayoutProviders {
        /**
         * Shared singletons; ImageProxyConverter and GammaColorConverter keep no instance state,
         * so one instance each is enough.
         */
        public static final DefaultLayoutProvider defaultProvider = new DefaultLayoutProvider();
        public static final ImageProxyConverter imageProxyConverter = new ImageProxyConverter();
        public static final GammaColorConverter gammaColorConverter = new GammaColorConverter();
        public static final CombinedLayoutProvider combinedProvider = new CombinedLayoutProvider();

        public static final class EndHandleOffset implements BoundaryFunction {
            public static final EndHandleOffset INSTANCE = new EndHandleOffset();

            /**
             * Returns the layout's packed boundary range at the offset.
             */
            @Override
            public final long apply(SelectionInfo info, int offset) {
                return info.textLayout.boundaryAt(offset);
            }
        }

        public static final class StartHandleOffset implements BoundaryFunction {
            public static final StartHandleOffset INSTANCE = new StartHandleOffset();

            @Override
            public final long apply(SelectionInfo info, int offset) {
                // Finds the paragraph start and end around the offset in the raw input text and
                // packs them as a TextRange. For example, in "ab\ncd" with offset 4, the range is
                // 3 to 5.
                String text = info.textLayout.input.text.value;
                return TextRangeKt.TextRange(StringHelpersKt.findParagraphStart(text, offset), StringHelpersKt.findParagraphEnd(text, offset));
            }
        }
    }
}
