package support

import app.support.BaseSupportScreenItem

/**
 * The support screen's item type, as the support response models name it.
 */
typealias SupportItem = BaseSupportScreenItem
